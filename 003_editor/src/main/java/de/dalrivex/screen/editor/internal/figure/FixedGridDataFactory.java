package de.dalrivex.screen.editor.internal.figure;

/**
 * Creates {@link FixedGridData} the way the JFace <code>GridDataFactory</code> creates SWT grid
 * data.
 */
public class FixedGridDataFactory {

	private final FixedGridData data;

	private FixedGridDataFactory(FixedGridData data) {
		this.data = data;
	}

	/**
	 * @return a factory for layout data that fills the cell in both directions, without grabbing
	 *         excess space, without span, indents or size hints
	 */
	public static FixedGridDataFactory fillDefaults() {
		// The returned factory hands out this one data object, not a copy.
		FixedGridData data = new FixedGridData();
		data.horizontalAlignment = FixedGridData.FILL;
		data.verticalAlignment = FixedGridData.FILL;
		return new FixedGridDataFactory(data);
	}

	/**
	 * @return the layout data of this factory
	 */
	public FixedGridData getGridData() {
		return data;
	}
}
