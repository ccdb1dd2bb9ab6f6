package de.dalrivex.screen.api.mapping.erp;

/**
 * One screen of an ERP server (one priority of a screen number) with the database group it belongs to.
 */
public class GroupMapping {

	private final int screenNumber;

	private final String priority;

	private final boolean custom;

	/**
	 * This is 0 for an infosystem screen; its area is in the database name and its search word in
	 * the group name.
	 */
	private final int databaseNumber;

	private final String databaseName;

	private final int groupNumber;

	private final String groupName;

	/**
	 * Empty when the screen's language is unknown.
	 */
	private final String languageIso;

	public GroupMapping(int screenNumber, String priority, boolean custom, int databaseNumber, String databaseName, int groupNumber,
			String groupName, String languageIso) {
		this.screenNumber = screenNumber;
		this.priority = priority;
		this.custom = custom;
		this.databaseNumber = databaseNumber;
		this.databaseName = databaseName;
		this.groupNumber = groupNumber;
		this.groupName = groupName;
		this.languageIso = languageIso;
	}

	public int getScreenNumber() {
		return screenNumber;
	}

	public String getPriority() {
		return priority;
	}

	/** @return <code>true</code> for a custom screen, <code>false</code> for a standard one */
	public boolean isCustom() {
		return custom;
	}

	public int getDatabaseNumber() {
		return databaseNumber;
	}

	public String getDatabaseName() {
		return databaseName;
	}

	public int getGroupNumber() {
		return groupNumber;
	}

	public String getGroupName() {
		return groupName;
	}

	/** @return the iso code of the screen's language */
	public String getLanguageIso() {
		return languageIso;
	}

	/** @return the key of the mapping in {@link Mappings#getGroupMappings()}: screen number and priority */
	public String getKey() {
		// For example, screen 12 with priority "A" gives "12:A". Two screens with the same number
		// and priority share a key, so the later one replaces the earlier.
		return screenNumber + ":" + priority; //$NON-NLS-1$
	}
}
