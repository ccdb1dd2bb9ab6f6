package de.dalrivex.screen.editor.gui;

/**
 * This class is to reduce the burden of having the same ids for UI elements in <br>
 * both classes which use them. Otherwise there could be fail test when id text differ.
 */
public class TestIds {

  /** ************* EDITOR PAGE ********************* **/

  /** Standard Label Text Label of Editor Page. **/
  public static final String EDITOR_PAGE_COMMON_LABEL_STANDARD = "de.dalrivex.screen.editor.internal.editor.CommonsPage.standardLabel";

  /** Customize Button. **/
  public static final String EDITOR_PAGE_COMMON_BUTTON_CUSTOMIZE = "de.dalrivex.screen.editor.internal.editor.CommonsPage.customizeButton";

  /** Priority Label. **/
  public static final String EDITOR_PAGE_COMMON_LABEL_PRIORITY = "de.dalrivex.screen.editor.internal.editor.CommonsPage.priorityLabel";

  /** Change Priority Button. **/
  public static final String EDITOR_PAGE_COMMON_BUTTON_PRIORITY = "de.dalrivex.screen.editor.internal.editor.CommonsPage.changePriorityButton";

  /** Language Label. **/
  public static final String EDITOR_PAGE_COMMON_LABEL_LANGUAGE = "de.dalrivex.screen.editor.internal.editor.CommonsPage.languageLabel";

  /** Change Language Button. **/
  public static final String EDITOR_PAGE_COMMON_BUTTON_CHANGE_LANGUAGE =
      "de.dalrivex.screen.editor.internal.editor.CommonsPage.changeLanguageButton";

  /** Database Number Label. **/
  public static final String EDITOR_PAGE_COMMON_LABEL_DATABASE_NUMBER =
      "de.dalrivex.screen.editor.internal.editor.CommonsPage.databaseNumberLabel";

  /** Database Group Label. **/
  public static final String EDITOR_PAGE_COMMON_LABEL_DATABASE_GROUP =
      "de.dalrivex.screen.editor.internal.editor.CommonsPage.databaseGroupLabel";

  /** Infosystem Area Label. **/
  public static final String EDITOR_PAGE_COMMON_LABEL_INFOSYSTEM_AREA =
      "de.dalrivex.screen.editor.internal.editor.CommonsPage.infosystemAreaLabel";

  /** Infosystem search word Label. **/
  public static final String EDITOR_PAGE_COMMON_LABEL_INFOSYSTEM_SEARCHWORD =
      "de.dalrivex.screen.editor.internal.editor.CommonsPage.infosystemSearchWordLabel";

  /** Frame Title Text. **/
  public static final String EDITOR_PAGE_COMMON_TEXT_FRAME_TITLE = "de.dalrivex.screen.editor.internal.editor.CommonsPage.frameTitleText";

  /** Standard Helptext, unchanged. **/
  public static final String EDITOR_PAGE_COMMON_TEXT_HELP_STANDARD = "de.dalrivex.screen.editor.internal.editor.CommonsPage.standardHelpText";

  /** Custom Helptext, changed. **/
  public static final String EDITOR_PAGE_COMMON_TEXT_HELP_CUSTOM = "de.dalrivex.screen.editor.internal.editor.CommonsPage.customHelpText";
}
