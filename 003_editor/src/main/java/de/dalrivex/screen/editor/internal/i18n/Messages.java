/*
 * Loads the editor's user-visible texts from a properties bundle into static String fields the
 * first time the class is used, using the Eclipse NLS mechanism. The static initializer at the end
 * passes BUNDLE_NAME and this class to NLS.initializeMessages. That call reads the bundle for the
 * default locale and uses reflection to store each key's text in the public static field with the
 * same name. Afterwards, callers read the fields directly as plain constants, with no lookup
 * method and no cost per call. Adding a text therefore takes two matching changes: a field here
 * and a key with the identical name in the bundle's properties files.
 */
package de.dalrivex.screen.editor.internal.i18n;

import org.eclipse.osgi.util.NLS;

/**
 * Externalized Strings.
 *
 */
public class Messages {
  /**
   * Base name of the bundle, resolved like a class name: the dots become path separators, so NLS
   * looks for messages.properties in this same package. It also tries locale-specific siblings
   * built from the default locale; a German default locale, for instance, adds a
   * messages_de.properties candidate. The files are found through this class's class loader, so
   * they have to be packaged alongside the class. A key missing from a more specific file falls
   * back to the less specific one, ending at the plain messages.properties.
   */
  private static final String BUNDLE_NAME = "de.dalrivex.screen.editor.internal.i18n.messages";

  /**
   * Each field is filled by name: NLS looks for the key model_button_browse, matched exactly and
   * case-sensitively, and stores its text here. Fields must stay public, static and non-final,
   * because NLS writes them through reflection while the static initializer runs; a final field
   * cannot be assigned that way. A field with no matching key is not left null. It gets a
   * placeholder text naming the missing key instead, so a misspelt key shows up in the UI rather
   * than as a NullPointerException.
   */
  public static String model_button_browse;

  public static String model_show_source;

  public static String error_opening_frame;

  public static String error_opening_frame_title;

  /**
   * Declaration order has no effect on loading, because NLS matches keys to fields by name, not by
   * position. A new field can go anywhere in the class, and grouping it with others of the same
   * prefix only helps readers find it.
   */
  public static String tooltip_variables_unknown;

  public static String tooltip_custom_field;

  public static String screen_title_abbreviation_standard;

  public static String screen_title_abbreviation_custom;

  public static String screen_editor_common_properties;

  public static String screen_editor_screen_type;

  public static String smart_screen_id;

  public static String show_info_dialog_title;

  public static String show_info_dialog_message;

  public static String file_editor_input_save_error;

  public static String file_editor_load_error;

  public static String action_reload_variables_tooltip;

  public static String action_perspective_reset_question;

  public static String action_perspective_reset_message;

  public static String file_editor_input_no_file_name;

  public static String error_please_enter_a_number;

  /**
   * These table_column_* texts, like every field here, are read once during class initialization
   * and never reloaded by this class. Changing the default locale while the program runs therefore
   * does not change them; a new language only shows after the class is loaded again.
   */
  public static String table_column_erp_type;

  public static String table_column_erp_name;

  public static String table_column_erp_name_english;

  public static String table_column_description;

  public static String table_column_width;

  public static String table_column_meaning;

  public static String table_column_deprecation;

  public static String variables_outline_no_variables;

  public static String variables_message_all_variables;

  public static String variables_message_used_variables;

  public static String variables_message_unused_variables;

  public static String variables_message_custom_variables;

  public static String overview_no_content;

  public static String action_show_all_variables_tooltip;

  public static String action_show_used_variables_tooltip;

  public static String action_show_unused_variables_tooltip;

  public static String action_show_custom_variables_tooltip;

  public static String action_maximize_view;

  public static String action_minimize_view;

  /**
   * command_remove_column_question sits beside its _tooltip sibling but is an independent key. NLS
   * draws no link between fields that share a prefix, so each one needs its own entry in every
   * locale file meant to translate it. Otherwise that single field falls back to the base file on
   * its own.
   */
  public static String command_remove_column_tooltip;

  public static String command_remove_column_question;

  public static String command_add_column_before_tooltip;

  public static String command_add_column_after_tooltip;

  public static String command_add_column;

  public static String command_remove_row_tooltip;

  public static String command_remove_row_question;

  public static String command_add_row_lower_tooltip;

  public static String command_add_row_upper_tooltip;

  public static String command_move_tablecolumn_left;

  public static String command_move_tablecolumn_right;

  public static String command_delete_tablecolumn;

  public static String command_add_page;

  public static String command_add_page_title;

  public static String command_add_page_message;

  public static String command_add_label;

  public static String command_cut_label;

  public static String command_copy_label;

  public static String command_paste_label;

  public static String command_delete_label;
  
  public static String command_split_swap_elements_label;
  
  public static String command_split_add;
  
  public static String command_delete_page;

  public static String command_reorder_page_title;

  public static String command_reorder_page_message;

  public static String command_reorder_pages_before;

  public static String command_reorder_pages_after;

  public static String command_reorder_column_title;

  public static String command_set_metainfo;

  public static String action_save;

  public static String action_generate;

  public static String tooltip_is_custom;

  public static String tooltip_custom;

  public static String tooltip_not_custom;

  public static String tooltip_field;

  public static String tooltip_field_english;

  public static String tooltip_writeable;

  public static String tooltip_change_priority;

  public static String tooltip_view_priority;

  public static String tooltip_vartab_writeable;

  public static String tooltip_infosystem_writeable;

  public static String tooltip_label;

  public static String tooltip_meaning;

  public static String tooltip_description;

  public static String tooltip_type;

  public static String tooltip_required;

  public static String tooltip_scope;

  public static String tooltip_variables_table_name;

  public static String tooltip_version;

  public static String tooltip_deprecated_value_deprecated;

  public static String tooltip_valid;

  public static String tooltip_valid_value_valid;

  public static String tooltip_valid_value_not_found;
  
  public static String tooltip_free_text_view_type;

  /**
   * Each dialog_* field holds the raw text exactly as stored in the properties value. Any
   * placeholder or mnemonic syntax inside such a value is kept as written by this class, so
   * changing how a text looks means editing the bundle file, not this declaration.
   */
  public static String dialog_alignment_title;

  public static String dialog_alignment_description;

  public static String dialog_new_column;

  public static String dialog_new_column_title;

  public static String dialog_new_label_title;

  public static String dialog_new_label;

  public static String dialog_new_label_default_value;

  public static String dialog_new_label_error_value_empty;

  public static String dialog_show_model;

  public static String dialog_show_contexts;

  public static String dialog_form_info_title;

  public static String dialog_form_info_filter;

  public static String dialog_form_info_message;

  public static String dialog_edit_gridlayout_text;

  public static String dialog_edit_gridlayout_description;

  public static String dialog_add_gridlayout_text;

  public static String dialog_add_gridlayout_description;

  public static String dialog_add_gridlayout_rows;

  public static String dialog_add_gridlayout_columns;

  public static String dialog_add_columns_text;

  public static String dialog_add_columns_description;

  public static String dialog_add_columns_columns;

  public static String dialog_add_columns_before;

  public static String dialog_add_columns_after;

  public static String dialog_split_grid_invalid_row;

  public static String dialog_split_grid_select_row_title;

  public static String dialog_split_grid_select_row_message;

  public static String dialog_add_rows_text;

  public static String dialog_add_rows_description;

  public static String dialog_add_rows_rows;

  public static String dialog_pane_delete_title;

  public static String dialog_pane_delete_message;

  public static String dialog_pane_add_title;

  public static String dialog_variables_title;

  public static String dialog_select_view_language_title;

  public static String dialog_select_view_language_message;

  public static String command_create_label;

  public static String command_create_description;

  /**
   * Six of the tool fields (tree, grid, split_vertical, split_horizontal, notebooklayout and
   * create_label) are each followed by an _id field; tool_selection, tool_tools and tool_creation
   * are not. The _id values are loaded from the bundle like every other field. An _id can
   * therefore differ by language unless every locale file either gives the same value or leaves
   * the key out so it falls back to the base file.
   */
  public static String tool_selection;

  public static String tool_tree;

  public static String tool_tree_id;

  public static String tool_grid;

  public static String tool_grid_id;

  public static String tool_split_vertical;

  public static String tool_split_vertical_id;

  public static String tool_split_horizontal;

  public static String tool_split_horizontal_id;

  public static String tool_notebooklayout;

  public static String tool_notebooklayout_id;

  public static String tool_tools;

  public static String tool_creation;

  public static String tool_create_label;

  public static String tool_create_label_id;

  public static String table_action_column_remove;

  public static String table_action_column_move_right;

  public static String table_action_column_move_left;

  public static String error_save_standard_form_message;

  public static String error_save_standard_form_title;

  /**
   * state_true and state_false are separate keys from boolean_true and boolean_false further down.
   * NLS loads each pair independently, so changing the text of one pair never changes the other.
   */
  public static String state_true;

  public static String state_false;

  public static String header_fields;

  public static String table_fields;

  public static String pane_name;

  public static String pane_remove_title;

  public static String pane_remove_message;

  /**
   * Short keys such as template, columns and rows follow the same rule as the prefixed ones: the
   * field name is the whole key. A properties key can only reach a field if it is a valid Java
   * identifier, so a key containing dots or hyphens is never assigned to any field here.
   */
  public static String template;

  public static String template_message;

  public static String template_title;

  public static String columns;

  public static String rows;

  public static String property_variable_no_english_name;

  public static String property_variable_no_german_name;

  public static String property_error_no_label;

  public static String property_scope;

  /**
   * The key must keep the mixed case of property_s3Name. Matching is case-sensitive, so a key
   * spelled in all lower case would leave this field holding the missing-message placeholder.
   */
  public static String property_s3Name;

  public static String property_name_english;

  public static String property_description;

  public static String property_meaning;

  public static String property_width;

  public static String property_height;

  public static String property_title_height;

  public static String property_meaning_vartab;

  public static String property_description_vartab;

  public static String property_alias_vartab;

  public static String property_skip_vartab;

  public static String property_change_priority_vartab;

  public static String property_view_priority_vartab;

  public static String property_screen_protection_vartab;

  public static String property_type_vartab;

  public static String property_type;

  public static String property_required;

  public static String property_access_type;

  public static String property_spacing_type;

  public static String property_spacing_type_none;

  public static String property_spacing_type_equidistant;

  public static String property_axis_type;

  public static String property_axis_row;

  public static String property_axis_column;
  
  /**
   * The sixteen alignment fields, from property_alignment_top_left to
   * property_alignment_fill_right_vertically, are independent keys with no index or order built
   * into them. This class offers no array or lookup over them, so any mapping from an alignment
   * value to its text has to name the field directly.
   */
  public static String property_alignment_top_left;

  public static String property_alignment_top;

  public static String property_alignment_top_right;

  public static String property_alignment_fill_top_horizontally;

  public static String property_alignment_fill_centered_horizontally;

  public static String property_alignment_fill_bottom_horizontally;

  public static String property_alignment_left;

  public static String property_alignment_centered;

  public static String property_alignment_right;

  public static String property_alignment_fill;

  public static String property_alignment_bottom_left;

  public static String property_alignment_bottom;
  
  public static String property_alignment_bottom_right;
  
  public static String property_alignment_fill_left_vertically;
  
  public static String property_alignment_fill_centered_vertically;
  
  public static String property_alignment_fill_right_vertically;

  public static String property_pane_text;

  public static String property_split_layout_size;

  /**
   * The three vertical indent texts and the two vertical and two horizontal stretch texts sit next
   * to the property_indent and property_stretch labels but are loaded as separate keys. Each one
   * is looked up on its own, so a locale file that translates the label but not its choices shows
   * a mix of languages.
   */
  public static String property_vertical_indent_no;

  public static String property_vertical_indent_normal;

  public static String property_vertical_indent_large;

  public static String property_indent;

  public static String property_stretch;

  public static String property_vertical_stretch_no;

  public static String property_vertical_stretch_zoom;

  public static String property_horizontal_stretch_no;

  public static String property_horizontal_stretch_zoom;

  public static String property_common;

  public static String property_key;

  public static String property_message;

  public static String property_valid;

  public static String property_input_type;

  public static String property_text_area_input_type;

  public static String page_menu;

  public static String page_mainframe;

  public static String menu_page_title;

  public static String menu_page_header_title;

  public static String menu_page_table_title;

  public static String menu_page_action_add;

  public static String menu_page_action_remove;

  public static String menu_page_action_up;

  public static String menu_page_action_down;

  public static String menu_page_edit;

  public static String menu_page_column_text;

  public static String menu_page_column_name;

  public static String menu_page_column_toolbar;

  public static String menu_page_description;

  public static String menu_page_add_item;

  public static String menu_page_name;

  public static String menu_page_type;

  public static String menu_page_scope;

  public static String menu_page_dialog_text;

  public static String menu_page_dialog_scope;

  public static String menu_page_dialog_title;

  public static String menu_page_dialog_message;

  public static String menu_page_confirm_delete_title;

  public static String menu_page_confirm_delete_message;

  public static String menu_page_dialog_error_name_empty;

  public static String menu_page_no_message_found;

  /**
   * The key must match the spelling access_type_readonmodify exactly. Renaming this field requires
   * renaming the key in every properties file at the same time, or the field receives the
   * missing-message placeholder.
   */
  public static String access_type_readonly;

  public static String access_type_readonmodify;

  public static String access_type_any;

  public static String palette_tools;

  public static String palette_tools_selection;

  public static String palette_tools_marquee;

  public static String error_loading_editor;

  public static String version_error_page_title;

  public static String error_opening_screen_title;

  public static String error_opening_screen_message;

  public static String error_connection_title;

  public static String error_connection_message;

  /**
   * error_connection_message2 is a key of its own, not a continuation of error_connection_message.
   * NLS does not join fields that share a stem and differ only by a numeric suffix, so the two
   * texts are loaded and translated separately.
   */
  public static String error_connection_message2;

  public static String error_set_language_title;

  public static String error_set_language_message;

  public static String warning_connection_data_missing_title;

  public static String warning_connection_data_missing_message;

  public static String warning_table_insert_not_allowed_title;

  public static String warning_table_insert_not_allowed;

  public static String font_prefs_intro_message;

  public static String font_prefs_message;

  public static String font_prefs_label_font_name;

  public static String font_prefs_preview_text;

  public static String font_prefs_grid_font_name;

  public static String font_prefs_button_font_name;

  public static String font_prefs_checkbox_font_name;

  public static String font_prefs_notebook_pane_font_name;

  public static String font_prefs_column_pane_font_name;

  public static String connection_client_unknown;

  public static String connection_user_id_unknown;

  public static String copy_command_message_title;

  public static String copy_command_message_table_not_allowed_to_copy;

  public static String copy_command_message_notebook_page_not_allowed_to_copy;

  public static String wizard_pane_name_message;

  public static String wizard_pane_name_title;

  /**
   * The container_presentation_* fields hold only the text loaded for each key. This class does
   * not parse or store a color or line width that one of these texts refers to.
   */
  public static String container_presentation_message;

  public static String container_presentation_grid_title_bg_color;

  public static String container_presentation_grid_title_fg_color;

  public static String container_presentation_grid_fill_color;

  public static String container_presentation_grid_line_color;

  public static String container_presentation_grid_line_width;

  public static String container_presentation_cell_fill_color;

  public static String container_presentation_cell_line_color;

  public static String container_presentation_cell_line_width;

  public static String container_presentation_splitpane_fill_color;

  public static String container_presentation_splitpane_line_color;

  public static String container_presentation_splitpane_line_width;

  public static String container_presentation_notebook_layout_fill_color;

  public static String container_presentation_notebook_layout_line_color;

  public static String container_presentation_notebook_layout_line_width;

  public static String container_presentation_notebook_pane_fill_color;

  public static String container_presentation_notebook_pane_tab_active_bg_color;
  
  public static String container_presentation_notebook_pane_tab_inactive_bg_color;
  
  public static String container_presentation_notebook_pane_tab_active_fg_color;
  
  public static String container_presentation_notebook_pane_tab_inactive_fg_color;

  public static String container_presentation_notebook_pane_line_color;

  public static String container_presentation_notebook_pane_line_width;

  public static String container_presentation_groupline_bg_color;

  public static String container_presentation_groupline_fg_color;

  public static String container_presentation_label_fg_color;

  public static String container_presentation_column_group_title_bg_color;

  public static String container_presentation_column_group_title_fg_color;

  public static String container_presentation_column_group_bg_color;

  public static String container_presentation_column_group_drop_border_bg_color;

  public static String container_presentation_column_group_fg_color;

  public static String container_presentation_column_title_bg_color;

  public static String container_presentation_column_title_fg_color;

  public static String container_presentation_column_bg_color;

  public static String container_presentation_column_fg_color;

  public static String container_presentation_column_drop_border_bg_color;

  /**
   * The JVM guards class initialization, so a thread that touches any field here first waits for
   * the static initializer to finish. Readers on any thread therefore see the loaded texts, never
   * the null these fields hold before initialization.
   */
  public static String status_line_readonly;

  public static String status_line_editable;

  public static String status_line_is_standard;

  public static String status_line_is_custom;

  public static String vartab_title_vartab;

  public static String vartab_title_upgrade_vartab;

  public static String vartab_diff_column_diff;

  public static String vartab_diff_reload_differences;

  public static String boolean_true;

  public static String boolean_false;

  /**
   * A key that stays in a properties file after its field is removed from here has no target and
   * is not assigned anywhere. Loading does not fail because of it, so stale keys can build up in
   * the files without any error.
   */
  public static String prefs_vartab_label_options;

  public static String prefs_vartab_field_options;

  public static String prefs_vartab_button_specific;

  public static String prefs_vartab_browser_specific;

  public static String prefs_vartab_checkbox_specific;

  public static String prefs_vartab_combobox_specific;

  public static String prefs_vartab_dateinput_specific;

  public static String prefs_vartab_filereferenceinput_specific;

  public static String prefs_vartab_freetext_specific;

  public static String prefs_vartab_imageinput_specific;

  /**
   * The key must keep the capital E exactly as spelled in this field name, since NLS matches
   * case-sensitively.
   */
  public static String prefs_vartab_imagereferenceEinput_specific;

  public static String prefs_vartab_integerinput_specific;

  public static String prefs_vartab_realinput_specific;

  public static String prefs_vartab_referenceinput_specific;

  public static String prefs_vartab_textareainput_specific;

  public static String prefs_vartab_textinput_specific;

  public static String prefs_vartab_column_specific;

  public static String prefs_vartab_title;

  public static String prefs_vartab_group_descriptions;

  public static String prefs_vartab_use_description_if_existant;

  public static String prefs_vartab_group_field_lengths;

  public static String prefs_vartab_group_field_write_protection;

  public static String prefs_vartab_cut_long_fields;

  public static String prefs_vartab_cut_long_fields_length;
  
  public static String prefs_vartab_text_area_default_height;
  
  public static String prefs_column_cut_long_columns;
  
  public static String prefs_column_cut_long_columns_length;

  public static String prefs_column_title;

  public static String prefs_column_filterable;

  public static String prefs_column_presetable;

  public static String prefs_vartab_add_label_to_neighbor;

  public static String prefs_vartab_add_label_as_element_title;

  public static String prefs_vartab_disable_write_access_conversion;

  public static String prefs_vartab_group_labels_creation;

  public static String prefs_vartab_group_labels_creation_message_key_creation;

  public static String prefs_vartab_group_labels_creation_message_key_old;

  public static String prefs_vartab_group_labels_creation_message_key_new;

  public static String prefs_vartab_group_labels_creation_message_key_unique;

  public static String prefs_vartab_checkbox_to_selection_list;

  public static String prefs_vartab_checkbox_add_next_to_checkbox;

  public static String prefs_vartab_title_text_field;

  public static String prefs_vartab_title_reference_field;

  public static String prefs_save_actions;

  public static String prefs_save_actions_clean_checkbox_column;

  public static String prefs_save_actions_clean_button_column;

  public static String prefs_fix_message_title;

  public static String handler_fix_messages_warning_dialog_title;

  public static String handler_fix_messages_warning_dialog_message;

  public static String page_name_default;

  public static String page_name_preference_description;

  public static String page_name_preference_label;

  public static String page_amount_columns_label;

  public static String page_amount_rows_label;

  /**
   * The three scoped_* groups below (other, config and webui) each consist of a label, a
   * line_color and a line_width field with the same middle part. Adding another scope means adding
   * the same three keys to every locale file that should translate it.
   */
  public static String prefs_visualization_description;

  public static String prefs_visualization_custom_label;

  public static String prefs_visualization_scoped_other_label;

  public static String prefs_visualization_scoped_other_line_color;

  public static String prefs_visualization_scoped_other_line_width;

  public static String prefs_visualization_scoped_config_label;

  public static String prefs_visualization_scoped_config_line_color;

  public static String prefs_visualization_scoped_config_line_width;

  public static String prefs_visualization_scoped_webui_label;

  public static String prefs_visualization_scoped_webui_line_color;

  public static String prefs_visualization_scoped_webui_line_width;

  public static String prefs_languages_description;

  public static String prefs_languages_title;

  public static String prefs_languages_add_button;

  public static String prefs_languages_add_title;

  public static String prefs_languages_add_message;

  public static String prefs_languages_remove_button;

  public static String prefs_languages_remove_title;

  public static String prefs_languages_remove_message;

  public static String prefs_languages_list_title;

  public static String prefs_languages_source_language;

  public static String prefs_freetext_view_type;
  
  public static String prefs_referenceinput_view_type;
  
  public static String prefs_main_category;

  public static String preference_convert_message_keys_question;

  public static String preference_select_first_tab;

  public static String preference_select_first_tab_main_screen;

  public static String preference_select_first_tab_general;

  public static String preference_select_first_tab_menu;

  public static String preference_use_default_connection;

  public static String preference_use_default_connection_tooltip;

  public static String handler_grid_remove_content_title;

  public static String handler_grid_remove_content_question;

  public static String preference_grid;

  public static String preference_grid_split_grid_alignment;

  public static String preference_grid_split_grid_alignment_from_parent;

  public static String preference_grid_split_grid_alignment_fill_both;

  public static String preference_grid_remove_column_question;

  public static String preference_grid_remove_row_question;

  public static String preference_grid_default_columns;

  public static String preference_grid_default_rows;

  /**
   * The eight upgrade_diff_column_* fields form four added/deleted pairs, one pair for each of
   * four combinations of new or old and custom or standard. The four upgrade_diff_type_* fields
   * below carry one text for each of those four sides.
   */
  public static String upgrade_diff_column_added_new_custom_new_standard;

  public static String upgrade_diff_column_deleted_new_custom_new_standard;

  public static String upgrade_diff_column_added_new_custom_old_custom;

  public static String upgrade_diff_column_deleted_new_custom_old_custom;

  public static String upgrade_diff_column_added_new_standard_old_standard;

  public static String upgrade_diff_column_deleted_new_standard_old_standard;

  public static String upgrade_diff_column_added_old_custom_old_standard;

  public static String upgrade_diff_column_deleted_old_custom_old_standard;

  public static String upgrade_diff_type_standard_old;

  public static String upgrade_diff_type_custom_old;

  public static String upgrade_diff_type_standard_new;

  public static String upgrade_diff_type_custom_new;

  public static String upgrade_diff;

  public static String upgrade_diff_title;

  public static String upgrade_diff_title_message;

  public static String upgrade_diff_message;

  public static String upgrade_diff_tooltip;

  public static String handler_test_debug_dump_message;

  public static String handler_test_debug_dump_title;

  public static String view_show_outline_view_error;

  public static String view_show_outline_view_error_message;

  public static String view_show_properties_view_error;

  public static String view_show_properties_view_error_message;

  public static String view_show_variables_view_error;

  public static String view_show_variables_view_error_message;

  public static String editpart_unknown_model_element;

  public static String editpart_unknown_model_element_label;

  public static String translations_outline_title;

  public static String view_show_translations_view_error_message;

  public static String view_actual_language;

  public static String view_language_viewer_column_key;
  
  public static String languages_import_error_title;
  
  public static String languages_import_error_message;
  
  public static String main_frame_page_name_default;
  
  public static String main_frame_page_name_title;
  
  public static String main_frame_page_name_question;

  public static String remove_main_frame_title;

  public static String remove_main_frame_message;

  public static String file_conflict_label;

  public static String file_conflict;

  public static String abstract_wizard_page_folder_empty;

  public static String abstract_wizard_page_filename_empty;
  
  /**
   * Like every other text here, validation_* values are fixed for the default locale that was
   * active when the class was first loaded. They do not change if a different language is chosen
   * later in the same run.
   */
  public static String validation_error_wrong_field_type;
  
  public static String validation_warning_has_wrong_type;
  
  public static String validation_error_main_reason;
  
  public static String validation_error_title;
  
  public static String validation_error_message;
  
  public static String task_validating_screen_files;
  
  /**
   * Within the messageentry group, the calculated and optional parts each have four fields: _part,
   * _dialog_title, _dialog_message and _valid_chars. The two sets are independent keys, so a text
   * changed for one part is not picked up by the other.
   */
  public static String property_section_messageentry_group_message;

  public static String property_section_messageentry_group_actions;
  
  public static String property_section_messageentry_group_key;
  
  public static String property_section_messageentry_delete_message;
  
  public static String property_section_messageentry_new_message;
  
  public static String property_section_messageentry_default_text;
  
  public static String property_section_messageentry_preference_description;
  
  public static String property_section_messageentry_preference_label;
  
  public static String property_section_messageentry_not_valid_key;
  
  public static String property_section_messageentry_edit_button;
  
  public static String property_section_messageentry_calculated_part;
  
  public static String property_section_messageentry_calculated_dialog_title;
  
  public static String property_section_messageentry_calculated_dialog_message;
  
  public static String property_section_messageentry_optional_part;
  
  public static String property_section_messageentry_optional_dialog_title;
  
  public static String property_section_messageentry_optional_dialog_message;
  
  public static String property_section_messageentry_calculated_valid_chars;
  
  public static String property_section_messageentry_optional_valid_chars;
  
  public static String property_section_messageentry_same_key_exists;
  
  public static String property_section_message_key;
  
  public static String table_and_zoomline_page_name_preference_description;
  
  public static String table_and_zoomline_page_name_preference_label;
  
  /**
   * key_dialog_duplicate_key and property_section_messageentry_same_key_exists are separate keys
   * and are loaded and translated on their own, even though both names refer to keys.
   */
  public static String key_dialog_title;
  
  public static String key_dialog_message;
  
  public static String key_dialog_shell_title;
  
  public static String key_dialog_label;
  
  public static String key_dialog_duplicate_key;
  
  public static String dialog_save_and_generate_all_error_title;
  
  public static String dialog_save_and_generate_error_title;
  
  /**
   * The static block follows every declaration, so it runs last during class initialization. No
   * field has a literal initializer, so nothing overwrites what NLS assigns. If a field were given
   * a literal and the block moved above it, that literal would replace the loaded text.
   */
  public static String dialog_save_error_title;

  static {
    // initialize resource bundle
    NLS.initializeMessages(BUNDLE_NAME, Messages.class);
  }

}
