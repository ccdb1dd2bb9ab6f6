/*
 * Holds the connector's localized UI texts as public static fields, which Eclipse NLS fills from a
 * properties bundle when the class is initialized.
 */
package de.dalrivex.tools.connector.internal.i18n;

import org.eclipse.osgi.util.NLS;

public class Messages {
	/**
	 * This must be declared above the static block, because static initializers run in textual
	 * order; declared below it, the field would still be null when NLS reads it.
	 */
	private static String BUNDLE_NAME = "de.dalrivex.tools.connector.internal.i18n.messages"; //$NON-NLS-1$
	static {
		// NLS assigns each public static String field the property whose key equals the field
		// name.
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Renaming any field below also requires renaming its key in every properties file, or the
	 * field gets NLS's missing-message text.
	 */
	public static String preferences_intro_page;

	public static String connection_login_failed;
	public static String connection_foreign_session;

	public static String connection_name;
	public static String connection_host;
	public static String connection_mandant;
	public static String connection_password;
	public static String connection_add;
	public static String connection_edit;
	public static String connection_remove;
	public static String connection_dialog_title;
	public static String connection_dialog_message;
	public static String connection_error_name;
	public static String connection_error_name_used;
	public static String connection_error_host;
	public static String connection_error_mandant;
	public static String connection_error_disconnect;

	public static String choose_connection_title;
	public static String choose_connection_description;
	public static String choose_connection_configure;
	public static String choose_connection_none;

	public static String disconnect_title;
	public static String disconnect_message;
	public static String disconnect_none;
	public static String disconnect_vetoed;
}
