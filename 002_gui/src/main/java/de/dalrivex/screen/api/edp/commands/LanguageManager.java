package de.dalrivex.screen.api.edp.commands;

import de.dalrivex.ceks.jedp.EDPSession;
import de.dalrivex.ceks.jedp.InvalidQueryException;
import de.dalrivex.screen.model.screen.ErpLanguage;
import de.dalrivex.screen.model.screen.ScreenFactory;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.ecore.util.EcoreUtil;

/**
 * Reads the user interface languages installed on an ERP server: its table {@value #TABLE}, one language a record
 * with the fields iso code (de, en ...), ERP code (D, E ...) and name.
 */
public class LanguageManager {

	/** The server's table of installed user interface languages. */
	public static final String TABLE = "languages"; //$NON-NLS-1$

	private LanguageManager() {
	}

	/**
	 * @param session
	 *            a session logged in to the server
	 * @return the installed languages, in the server's order
	 * @throws InvalidQueryException
	 *             if the server cannot list them
	 */
	public static List<ErpLanguage> readInstalledUILanguages(EDPSession session) throws InvalidQueryException {
		List<ErpLanguage> languages = new ArrayList<ErpLanguage>();
		for (String[] record : session.query(TABLE)) {
			ErpLanguage language = ScreenFactory.eINSTANCE.createErpLanguage();
			// Every record needs at least one field; an empty record throws
			// ArrayIndexOutOfBoundsException.
			language.setIso(record[0].trim());
			// Missing fields fall back to the iso code, so the record {" de"} gives iso, code and
			// name all "de".
			language.setCode(record.length > 1 ? record[1].trim() : record[0].trim());
			language.setText(record.length > 2 ? record[2].trim() : record[0].trim());
			languages.add(language);
		}
		return languages;
	}

	/**
	 * @param languages
	 *            the installed languages
	 * @param iso
	 *            an iso code
	 * @return a copy of the installed language of the iso code; a new language of only that code if none is
	 *         installed
	 */
	public static ErpLanguage find(List<ErpLanguage> languages, String iso) {
		for (ErpLanguage language : languages) {
			// The match is exact and case-sensitive; a null iso matches nothing and gets a new
			// language with null fields.
			if (language.getIso().equals(iso)) {
				// A copy, so the caller can change or contain it without moving or altering the
				// list's element.
				return EcoreUtil.copy(language);
			}
		}
		ErpLanguage language = ScreenFactory.eINSTANCE.createErpLanguage();
		language.setIso(iso);
		language.setCode(iso);
		language.setText(iso);
		return language;
	}
}
