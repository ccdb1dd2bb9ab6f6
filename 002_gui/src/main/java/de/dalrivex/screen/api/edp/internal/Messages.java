/*
 * Holds the user texts of the ERP screen access as static strings, which Eclipse NLS fills from a
 * properties bundle when the class is first loaded.
 */
package de.dalrivex.screen.api.edp.internal;

import org.eclipse.osgi.util.NLS;

/**
 * The texts of the ERP screen access.
 */
public class Messages extends NLS {
	private static final String BUNDLE_NAME = "de.dalrivex.screen.api.edp.internal.messages"; //$NON-NLS-1$

	/**
	 * The name of each field must match a key in the bundle, so renaming a field without its key
	 * leaves the field without that text.
	 */
	public static String version_too_old;
	public static String no_database_screen;
	public static String no_infosystem_screen;
	public static String read_failed;
	public static String variables_read_failed;
	public static String screen_not_found;
	public static String screen_read_failed;
	public static String standard_screen_not_changed;
	public static String generate_failed;
	public static String customize_no_standard;
	public static String customize_already;
	public static String no_free_priority;
	public static String priority_taken;
	public static String write_failed;
	public static String write_table_failed;
	public static String delete_failed;
	public static String mapping_failed;

	static {
		// Runs once when the class loads, before any field can be read.
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
