/*
 * Holds the plug-in's localized UI texts as one public static String per key of the messages
 * bundle. Eclipse NLS fills these fields reflectively in the static initializer. That initializer
 * runs on the first access to any field, so every text is set before callers such as the preview
 * handler read it as a dialog title, message or task name. A field's name must equal its key in
 * the bundle for the value to be found.
 */
package de.dalrivex.screen.editor.gui.internal.i18n;

import org.eclipse.osgi.util.NLS;

/**
 * The Class Messages. Contains the
 * de.dalrivex.screen.editor.gui.internal.i18n.messages. For each message key there
 * is a static variable.
 */
public class Messages {
	/**
	 * Base name that NLS resolves to messages.properties in this package, plus locale variants
	 * such as messages_de.properties; the most specific variant found for the current locale wins,
	 * with fallback to the base file. Because this field is private and final, NLS skips it when
	 * it assigns message fields.
	 */
	private static final String BUNDLE_NAME = "de.dalrivex.screen.editor.gui.internal.i18n.messages"; //$NON-NLS-1$

	/**
	 * NLS assigns only public static non-final fields, so making one of these final or non-public
	 * would leave it null.
	 */
	public static String error_connection_title;
	public static String error_connection_message;
	public static String error_connection_message2;
	public static String error_open_frame;
	public static String version_error_page_title;

	/**
	 * A field with no matching key does not stay null: NLS gives it a placeholder text naming the
	 * missing key and logs a warning, so a misspelled key shows up as odd text in the UI rather
	 * than as an exception.
	 */
	public static String reading_screens;

	/**
	 * Keys in the properties file that have no field here are reported by NLS as unused, so
	 * removing a field should go with removing its key in every locale file.
	 */
	public static String action_open_edp_title;

	public static String action_open_edp_database;
	public static String action_open_edp_database_select;
	public static String action_open_edp_database_screennumber;
	public static String action_open_edp_database_read_screens;

	public static String action_open_edp_infosystem_error_searchword_area;
	public static String action_open_edp_infosystem;
	public static String action_open_edp_infosystem_select;
	public static String action_open_edp_infosystem_searchword;
	public static String action_open_edp_infosystem_area;

	/**
	 * Key lookup is exact and case-sensitive; renaming a field needs the same rename of its key in
	 * each properties file.
	 */
	public static String handler_delete_close_screens_title;
	public static String handler_delete_close_screens_questions;

	public static String wizard_delete_title;

	public static String wizard_screensselection_page_title;
	public static String wizard_screensselection_page_message;
	public static String wizard_screensselection_page_filter;
	public static String wizard_screensselection_page_screens_info;
	public static String wizard_screensselection_page_reading;
	public static String wizard_screensselection_page_reading_custom;
	public static String wizard_screensselection_page_selection_0;
	public static String wizard_screensselection_page_selection_1;
	public static String wizard_screensselection_page_selection_many;
	public static String wizard_screensselection_page_column_group;
	public static String wizard_screensselection_page_column_group_name;
	public static String wizard_screensselection_page_column_database_name;
	public static String wizard_screensselection_page_column_database;
	public static String wizard_screensselection_page_column_screen;
	public static String wizard_screensselection_page_column_standard;
	public static String wizard_screensselection_page_column_standard_true;
	public static String wizard_screensselection_page_column_standard_false;
	public static String wizard_screensselection_page_column_priority;
	public static String wizard_screensselection_page_column_language;

	public static String action_delete_deleting_task;
	public static String action_delete_error_title;

	public static String wizard_screen_type_title;
	public static String wizard_screen_type_message;
	public static String wizard_screen_type_standard_screen;
	public static String wizard_screen_type_priority;

	/**
	 * The text comes only from the bundle, so changing what a label shows means editing the
	 * properties files, not this class.
	 */
	public static String screen_information_page_screen_number;
	public static String screen_information_page_group;
	public static String screen_information_page_group_number;
	public static String screen_information_page_database;
	public static String screen_information_page_database_number;
	public static String screen_information_page_column_server_path;
	public static String screen_information_page_column_language;
	public static String screen_information_page_column_table_detail;

	public static String screen_id_column_name;
	public static String screen_id_column_searchword;
	public static String screen_id_column_number;
	public static String screen_id_selected_infosystem_for_open;

	public static String message_error;

	public static String dialog_selection_error_not_positive_number;
	public static String dialog_selection_error_not_number;

	public static String open_frame_title;
	public static String open_frame_message;

	public static String state_true;
	public static String state_false;

	/**
	 * Values are read once, when the class is initialized. Later edits to the properties files or
	 * a later change of the default locale take effect only when the class is loaded again.
	 */
	public static String connection_hostname;
	public static String connection_client;
	public static String connection_clientdir;
	public static String connection_screen_type;
	public static String connection_screen_priority;

	public static String remote_info_database_standard_open_ok;
	public static String remote_info_database_custom_open_ok;
	public static String remote_info_infosystem_standard_open_ok;
	public static String remote_info_infosystem_custom_open_ok;

	/**
	 * Used by PreviewHandler as the task name given to the progress monitor before the preview
	 * starts.
	 */
	public static String preview_show;
	/**
	 * Title of every preview error dialog. The generic message heads the dialogs for query,
	 * business and connection failures, with the exception detail after a blank line.
	 */
	public static String preview_error_title;
	public static String preview_error_message;
	public static String preview_error_gui_client_not_open;
	/**
	 * Selected by exception type in PreviewHandler: the wrong-host text for UnknownHostException,
	 * the pipe-not-found text for FileNotFoundException, and the cannot-write text for any other
	 * IOException.
	 */
	public static String preview_error_wrong_host;
	public static String preview_error_pipe_not_found;
	public static String preview_error_cannot_write_to_pipe;

	public static String change_priority;
	public static String change_priority_select_from_list;
	public static String change_priority_error_message;
	public static String change_priority_error_title;
	public static String change_priority_error_reading_priorities;

	public static String page_common;
	public static String page_common_screen_section;
	public static String page_common_screen_type;
	public static String page_common_screen_title;
	public static String page_common_screen_number;
	public static String page_common_screen_priority;
	public static String page_common_screen_language;
	public static String page_common_database_name;
	public static String page_common_database_group;
	public static String page_common_class_name;
	public static String page_common_infosystem_searchword;
	public static String page_common_infosystem_area;
	public static String page_common_screen_type_standard;
	public static String page_common_screen_type_custom;
	public static String page_common_standard_help;
	public static String page_common_custom_help;
	public static String page_common_generated;
	public static String page_common_pipe_information;
	public static String page_common_pipe_information_message;
	public static String page_common_pipe_information_open_button;

	public static String button_change_language;
	public static String question_change_language;
	public static String question_change_language_title;

	public static String dialog_label;
	public static String dialog_languages_title;

	public static String command_customize_label;
	public static String customize_error_message;
	public static String customize_error_title;

	public static String change_language_error;
	public static String change_language_error_title;

	public static String action_save_error_title;
	public static String action_save_and_generate_error_title;
	public static String action_reload_variables_tooltip;
	public static String action_generate_error_title;

	public static String external_preferences;
	public static String external_preferences_remote_port_base;
	public static String external_preferences_fixed_remote_port;
	public static String external_preferences_user_home;

	/**
	 * The title and message head the DiagnosticDialog shown when a screen fails the preview
	 * preconditions.
	 */
	public static String validation_error_title;
	public static String validation_error_message;
	public static String validation_error_main_reason;

	public static String command_remove_sub_frame_button_error_title;
	public static String command_remove_sub_frame_button_error_message;
	public static String command_create_no_subframes_title;
	public static String command_create_no_subframes_message;

	public static String subframe_delete;
	public static String subframe_delete_select_from_list;
	public static String subframe_add;
	public static String subframe_add_select_from_list;
	public static String subframe_page_name_default;
	public static String subframe_page_name_preference_description;
	public static String subframe_page_name_preference_label;
	public static String subframe_page_font_prefs_preview_text;

	public static String property_subFrameNumber;
	public static String property_width;
	public static String property_height;

	public static String error_please_enter_a_number;

	public static String font_prefs_message;
	public static String font_prefs_preview_text;
	public static String font_prefs_subframe_button_font_name;
	public static String font_prefs_groupline_pane_font_name;

	public static String page_subframe;
	public static String page_tabledetail;

	public static String remove_table_detail_title;
	public static String remove_table_detail_message;

	public static String action_add_tabledetail_page;
	public static String action_remove_tabledetail_page;

	public static String table_detail_page_name_default;
	public static String table_detail_page_name_title;
	public static String table_detail_page_name_question;

	public static String tooltip_subframe;

	public static String dialog_new_groupline_title;
	public static String dialog_new_groupline;
	public static String dialog_subframe_button;
	public static String dialog_subframe_number;
	public static String dialog_subframe_title;

	public static String tool_create_button_subscreen;
	public static String tool_create_button_subscreen_id;
	public static String tool_create_groupline;
	public static String tool_create_groupline_id;

	/**
	 * The fields are mutable statics shared across the whole plug-in, so assigning one at runtime
	 * changes that text for every later reader.
	 */
	public static String prefs_wingui_category;
	public static String sub_screen_creation_button;
	public static String sub_screen_page_title;

	public static String dialog_pipe_information_title;
	public static String dialog_pipe_information_message;
	public static String dialog_pipe_information_pipename_1;
	public static String dialog_pipe_information_pipename_2;
	public static String dialog_pipe_information_error_title;
	public static String dialog_pipe_information_error_text;

	public static String wizard_open_group_screens_title;
	public static String wizard_open_group_screens_task;
	public static String wizard_open_group_screens_wrong_erp_version;

	public static String title_error_save;
	public static String error_message_saving;
	public static String title_error_save_and_generate;
	public static String error_message_save_and_generate;
	public static String title_error_generate;
	public static String error_message_generate;

	/**
	 * Declaration order has no effect on loading, since NLS matches fields to keys by name only.
	 */
	public static String screen_not_valid;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

}
