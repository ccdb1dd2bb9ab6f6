/*
 * Holds the texts of the SmartScreen pages and views as public static fields. NLS fills these
 * fields when the class is first loaded, reading them from the properties bundle named by
 * BUNDLE_NAME; each field name is the key looked up in that bundle.
 */
package de.dalrivex.screen.editor.internal.smartscreen.i18n;

import org.eclipse.osgi.util.NLS;

/**
 * Externalized Strings of the SmartScreen pages and views.
 *
 */
public class Messages {
  /**
   * This is the base name of the properties files in this package. Every field below must match a
   * key in them.
   */
  private static final String BUNDLE_NAME = "de.dalrivex.screen.editor.internal.smartscreen.i18n.messages";

  public static String column_description;
  public static String column_id;
  public static String column_location;
  public static String column_location_type_filesystem;
  public static String column_location_type_internal;
  public static String column_version;

  public static String new_screen_wizard_select_title;
  public static String new_screen_wizard_select_message;

  public static String select_schema_title;
  public static String select_schema_message;
  public static String select_schema_file_name;
  public static String select_schema_error_no_file_name;
  public static String select_schema_missing_schema;

  public static String error_dialog_title;

  static {
    // initialize resource bundle
    NLS.initializeMessages(BUNDLE_NAME, Messages.class);
  }

}
