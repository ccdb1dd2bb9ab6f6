package de.dalrivex.screen.api.mapping.erp.core;

/**
 * What {@link MappingCreator#retrieveMappings(MappingQuery)} lists: database screens, infosystem screens, each of
 * which type.
 */
public class MappingQuery {

	/**
	 * With both flags false the query lists nothing.
	 */
	private final boolean databases;

	private final boolean infosystems;

	/**
	 * Read only when databases is true.
	 */
	private final ScreenType databaseType;

	/**
	 * Read only when infosystems is true.
	 */
	private final ScreenType infosystemType;

	/**
	 * @param databases
	 *            <code>true</code> to list database screens
	 * @param infosystems
	 *            <code>true</code> to list infosystem screens
	 * @param databaseType
	 *            which database screens
	 * @param infosystemType
	 *            which infosystem screens
	 */
	public MappingQuery(boolean databases, boolean infosystems, ScreenType databaseType, ScreenType infosystemType) {
		this.databases = databases;
		this.infosystems = infosystems;
		this.databaseType = databaseType;
		this.infosystemType = infosystemType;
	}

	public boolean isDatabases() {
		return databases;
	}

	public boolean isInfosystems() {
		return infosystems;
	}

	public ScreenType getDatabaseType() {
		return databaseType;
	}

	public ScreenType getInfosystemType() {
		return infosystemType;
	}
}
