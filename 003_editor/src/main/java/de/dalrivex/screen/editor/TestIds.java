/*
 * Collects string constants that tag dialog and editor widgets, grouped by the page or dialog they
 * belong to, each a dotted name under the editor's internal package. The class holds no state or
 * behavior. @SuppressWarnings("nls") silences Eclipse's warnings about string literals that are
 * not externalized for translation.
 */
package de.dalrivex.screen.editor;

/**
 * Eclipse part for SWTBot needs unique id(s) for GUI parts. JFace and SWT
 * delivers no ids, therefore swtbot recommends to set those manually.
 *
 *
 */
@SuppressWarnings("nls")
public class TestIds {

        /**
         * The three sub-frame dialog ids share one prefix and differ only in their last segment,
         * so each needs a distinct suffix to stay unique.
         */
        public static final String DIALOG_SUB_FRAME_LIST="de.dalrivex.screen.editor.internal.menus.list";
        public static final String DIALOG_SUB_FRAME_BUTTON_OK="de.dalrivex.screen.editor.internal.menus.button.ok";
        public static final String DIALOG_SUB_FRAME_BUTTON_CANCEL="de.dalrivex.screen.editor.internal.menus.button.cancel";

        // ids for EditorCommonPage
        public static final String EDITOR_PAGE_COMMON_LABEL_STANDARD = "de.dalrivex.screen.editor.internal.editor.CommonsPage.standardLabel";
        /**
         * Each value ends with the widget's role, and the constant's name mirrors that role. These
         * are compile-time constants, so classes compiled against an older value keep that value
         * inlined until they are recompiled.
         */
        public static final String EDITOR_PAGE_COMMON_BUTTON_CUSTOMIZE = "de.dalrivex.screen.editor.internal.editor.CommonsPage.customizeButton";
        public static final String EDITOR_PAGE_COMMON_LABEL_PRIORITY = "de.dalrivex.screen.editor.internal.editor.CommonsPage.priorityLabel";
        public static final String EDITOR_PAGE_COMMON_BUTTON_PRIORITY = "de.dalrivex.screen.editor.internal.editor.CommonsPage.changePriorityButton";
        public static final String EDITOR_PAGE_COMMON_LABEL_LANGUAGE = "de.dalrivex.screen.editor.internal.editor.CommonsPage.languageLabel";
        public static final String EDITOR_PAGE_COMMON_BUTTON_CHANGE_LANGUAGE = "de.dalrivex.screen.editor.internal.editor.CommonsPage.changeLanguageButton";
        public static final String EDITOR_PAGE_COMMON_LABEL_DATABASE_NUMBER = "de.dalrivex.screen.editor.internal.editor.CommonsPage.databaseNumberLabel";
        public static final String EDITOR_PAGE_COMMON_LABEL_DATABASE_GROUP = "de.dalrivex.screen.editor.internal.editor.CommonsPage.databaseGroupLabel";
        public static final String EDITOR_PAGE_COMMON_LABEL_INFOSYSTEM_AREA = "de.dalrivex.screen.editor.internal.editor.CommonsPage.infosystemAreaLabel";
        public static final String EDITOR_PAGE_COMMON_LABEL_INFOSYSTEM_SEARCHWORD = "de.dalrivex.screen.editor.internal.editor.CommonsPage.infosystemSearchWordLabel";
        /**
         * Text ids end in Text, while label and button ids end in Label or Button, matching the
         * last word of the constant's name.
         */
        public static final String EDITOR_PAGE_COMMON_TEXT_FRAME_TITLE = "de.dalrivex.screen.editor.internal.editor.CommonsPage.frameTitleText";
        public static final String EDITOR_PAGE_COMMON_TEXT_HELP_STANDARD = "de.dalrivex.screen.editor.internal.editor.CommonsPage.standardHelpText";
        public static final String EDITOR_PAGE_COMMON_TEXT_HELP_CUSTOM = "de.dalrivex.screen.editor.internal.editor.CommonsPage.customHelpText";

        // ids for EditorMenusPage
        public static final String EDITOR_PAGE_MENUS_VIEWER_HEADER ="de.dalrivex.screen.editor.internal.editor.MenusPage.headerViewer";
        /**
         * The header buttons here and the table buttons below cover the same five actions. Only
         * the headerButton or tableButton segment tells them apart.
         */
        public static final String EDITOR_PAGE_MENUS_HEADER_BUTTON_ADD="de.dalrivex.screen.editor.internal.editor.MenusPage.headerButtonAdd";
        public static final String EDITOR_PAGE_MENUS_HEADER_BUTTON_REMOVE="de.dalrivex.screen.editor.internal.editor.MenusPage.headerButtonRemove";
        public static final String EDITOR_PAGE_MENUS_HEADER_BUTTON_BEFORE="de.dalrivex.screen.editor.internal.editor.MenusPage.headerButtonBefore";
        public static final String EDITOR_PAGE_MENUS_HEADER_BUTTON_AFTER="de.dalrivex.screen.editor.internal.editor.MenusPage.headerButtonAfter";
        public static final String EDITOR_PAGE_MENUS_HEADER_BUTTON_EDIT="de.dalrivex.screen.editor.internal.editor.MenusPage.headerButtonEdit";

        /**
         * Viewer ids name the widget itself rather than an action performed on it.
         */
        public static final String EDITOR_PAGE_MENUS_VIEWER_TABLE="de.dalrivex.screen.editor.internal.editor.MenusPage.tableViewer";
        public static final String EDITOR_PAGE_MENUS_TABLE_BUTTON_ADD="de.dalrivex.screen.editor.internal.editor.MenusPage.tableButtonAdd";
        public static final String EDITOR_PAGE_MENUS_TABLE_BUTTON_REMOVE="de.dalrivex.screen.editor.internal.editor.MenusPage.tableButtonRemove";
        public static final String EDITOR_PAGE_MENUS_TABLE_BUTTON_BEFORE="de.dalrivex.screen.editor.internal.editor.MenusPage.tableButtonBefore";
        public static final String EDITOR_PAGE_MENUS_TABLE_BUTTON_AFTER="de.dalrivex.screen.editor.internal.editor.MenusPage.tableButtonAfter";
        public static final String EDITOR_PAGE_MENUS_TABLE_BUTTON_EDIT="de.dalrivex.screen.editor.internal.editor.MenusPage.tableButtonEdit";

        // ids for Properties (EditorPropertyTab)
        public static final String EDITOR_PROPERTY_TAB_TEXT_PROPERTY_PREFIX="de.dalrivex.screen.editor.internal.editpart.propertytab.text.";
        /**
         * Both property-tab values end with a dot, so they are prefixes to be completed with a
         * further name rather than whole ids. The text and spinner forms differ only in their
         * widget-type segment.
         */
        public static final String EDITOR_PROPERTY_TAB_SPINNER_PROPERTY_PREFIX="de.dalrivex.screen.editor.internal.editpart.propertytab.spinner.";

        /**
         * Unlike the others, this id sits directly under the editor package, outside the internal
         * segment.
         */
        public static final String VARIABLES_HEADER_VIEWER_TABLE = "de.dalrivex.screen.editor.variables.header.viewer.table";

        
}
