package de.dalrivex.screen.api.edp;

import de.dalrivex.screen.model.screen.InfosystemId;

/**
 * An infosystem of an ERP server as {@link ScreenCore#readAllInfosystems()} lists it.
 */
public class InfosystemInfo {

	private final String number;

	private final String area;

	private final String searchWord;

	private final String name;

	private final InfosystemId screenId;

	/**
	 * @param number
	 *            the ERP's number of the infosystem
	 * @param area
	 *            its area (working directory)
	 * @param searchWord
	 *            its search word
	 * @param name
	 *            its name
	 * @param screenId
	 *            the id of its screen (without priority)
	 */
	public InfosystemInfo(String number, String area, String searchWord, String name, InfosystemId screenId) {
		// All values are stored as given, none checked for null.
		this.number = number;
		this.area = area;
		this.searchWord = searchWord;
		this.name = name;
		// The id is shared, not copied. readInformations copies it before setting a priority, so
		// this one stays without priority.
		this.screenId = screenId;
	}

	public String getNumber() {
		return number;
	}

	public String getArea() {
		return area;
	}

	public String getSearchWord() {
		return searchWord;
	}

	public String getName() {
		return name;
	}

	public InfosystemId getScreenId() {
		return screenId;
	}
}
