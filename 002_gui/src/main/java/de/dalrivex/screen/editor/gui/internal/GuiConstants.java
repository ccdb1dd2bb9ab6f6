package de.dalrivex.screen.editor.gui.internal;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;

/**
 * Constants for all gui elements of the editor.
 */
public class GuiConstants {

  /** ID for SWTBotKeys. */
  public static final String SWTBOT_ID = "org.eclipse.swtbot.widget.key";

  /** Background color of read only fields. */
  public static final Color BG_COLOR_READONLY = new Color(new RGB(243, 243, 243));

  /** Background color of writable fields. */
  public static final Color BG_COLOR_WRITEABLE = new Color(new RGB(255, 255, 255));

  /** Image path String. */
  private static final String IMAGE_PATH = "icons/";

  /** Image path 48x48 icons String. */
  private static final String ICONS_48X48 = IMAGE_PATH + "48/";

  /** Image path 16x16 icons String. */
  private static final String ICONS_16X16 = IMAGE_PATH + "16/";

  /** Image path for pane icons. */
  private static final String ICONS_PANE_48 = ICONS_48X48 + "pane/";

  /** Image for subFrame button. */
  public static final String IMG_SUBFRAME_BUTTON = ICONS_16X16 + "subframe_button.png";

  /** Image for empty groupline. */
  public static final String IMG_EMPTY_GROUPLINE = ICONS_16X16 + "arrow_down_green.png";

  /** Image for error dialog. */
  public static final String IMG_ERROR = ICONS_48X48 + "error.png";

  /** Other image path. */
  public static final String IMG_PATH = "icons/refactor_wiz.gif";

  /** Image for subframe dialog. */
  public static final String DIALOG_SUBFRAME = ICONS_48X48 + "subform.png";

  /** Image for languages dialog. */
  public static final String DIALOG_LANGUAGES = ICONS_48X48 + "messages.png";

  /** Pipe icon. */
  public static final String IMG_PIPE_48 = ICONS_48X48 + "node.png";

  /** Image for adding a pane. */
  public static final String IMG_PANE_ADD_48 = ICONS_PANE_48 + "window_add.png";
}
