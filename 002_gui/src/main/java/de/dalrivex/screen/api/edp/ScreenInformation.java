package de.dalrivex.screen.api.edp;

import de.dalrivex.screen.model.screen.DatabaseId;
import de.dalrivex.screen.model.screen.ErpLanguage;
import de.dalrivex.screen.model.screen.ScreenId;

/**
 * What an ERP server tells of one of its screens (one priority of a screen number) before the screen is read: its
 * id, its language, where it lies on the server and whether it has a table detail frame.
 */
public class ScreenInformation {

	/**
	 * No argument is checked; the language may be null, and MappingCreator turns a null language
	 * into an empty iso code.
	 */
	private final ScreenId screenId;

	private final ErpLanguage language;

	private final String serverPath;

	private final boolean tableDetail;

	private final String searchWord;

	/**
	 * Information on a database or infosystem screen.
	 * 
	 * @param screenId
	 *            the id of the screen
	 * @param language
	 *            the language of the screen
	 * @param serverPath
	 *            the screen's folder on the server, relative to the client's folder
	 * @param tableDetail
	 *            <code>true</code> if the screen has a table detail frame
	 * @param searchWord
	 *            the search word of the screen's database group or infosystem
	 */
	public ScreenInformation(ScreenId screenId, ErpLanguage language, String serverPath, boolean tableDetail, String searchWord) {
		this.screenId = screenId;
		this.language = language;
		this.serverPath = serverPath;
		this.tableDetail = tableDetail;
		this.searchWord = searchWord;
	}

	/**
	 * @return the id of the screen; a {@link DatabaseId} for a database screen
	 */
	public ScreenId getScreenId() {
		return screenId;
	}

	public ErpLanguage getLanguage() {
		return language;
	}

	public String getServerPath() {
		return serverPath;
	}

	public boolean hasTableDetail() {
		return tableDetail;
	}

	public String getSearchWord() {
		return searchWord;
	}

	@Override
	public String toString() {
		// This throws a NullPointerException if the id is null; a null path prints as "null".
		return screenId.getSimpleId() + " (" + serverPath + ")"; //$NON-NLS-1$ //$NON-NLS-2$
	}
}
