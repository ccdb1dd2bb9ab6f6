package de.dalrivex.screen.api.mapping.erp.core;

/**
 * Which screens a {@link MappingQuery} asks for.
 */
public enum ScreenType {
	/** Only standard screens. */
	STANDARD,
	/** Only custom screens. */
	CUSTOM,
	/** Standard and custom screens. */
	BOTH;

	/**
	 * @param custom
	 *            <code>true</code> for a custom screen
	 * @return <code>true</code> if this type takes the screen
	 */
	public boolean accepts(boolean custom) {
		// BOTH takes everything; otherwise CUSTOM takes only custom screens and STANDARD only
		// standard ones.
		return this == BOTH || (this == CUSTOM) == custom;
	}
}
