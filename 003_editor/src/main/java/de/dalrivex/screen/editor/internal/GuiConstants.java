/*
 * Holds the relative resource paths of the editor's icons and the widget key used by SWTBot.
 * Private folder constants are built by concatenating onto an icons root path and onto each other,
 * and each public image constant appends a file name to one of these folders, so moving a folder
 * usually means changing one private constant. The $nl$ root segment is the Eclipse placeholder
 * that FileLocator can resolve to a locale-specific folder.
 */
package de.dalrivex.screen.editor.internal;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;

public class GuiConstants {

	/**
	 * Key under which widgets can carry an id through setData so SWTBot UI tests can find them.
	 */
	public static final String SWTBOT_ID = "org.eclipse.swtbot.widget.key";

	
	/**
	 * Concatenating this IPath with a String uses its toString, so every folder constant below is
	 * a plain string rooted here.
	 */
	private static final IPath ICONS_PATH = new Path("$nl$/icons/");
	private static final String ICONS_FLAGS = ICONS_PATH + "flags/";
	private static final String ICONS_FLAGS_16 = ICONS_PATH + ICONS_FLAGS + "16/";
	/**
	 * Each folder constant ends with a slash so a file name can be appended directly, as in
	 * ICONS_16X16 + "checked.gif" for a file in the 16 folder.
	 */
	private static final String ICONS_16X16 = ICONS_PATH + "16/";
	private static final String ICONS_24X24 = ICONS_PATH + "24/";
	private static final String ICONS_48X48 = ICONS_PATH + "48/";
	private static final String ICONS_ERROR = ICONS_PATH + "error/";
	private static final String WINDOW_ICONS = ICONS_PATH + "window_icons/";
	
	/**
	 * The alignment subfolder exists under both the 24 and the 48 folder with the same file names;
	 * the IMG_LAYOUT_ constants draw from the 48 one, the shorter IMG_ alignment constants from
	 * the 24 one.
	 */
	private static final String ICONS_ALIGNMENT_24 = ICONS_24X24 + "alignment/";

	
	private static final String ICONS_ALIGNMENT_48 = ICONS_48X48+ "alignment/";
	private static final String ICONS_GRID_48 = ICONS_48X48 + "grid/";
	
	/**
	 * The figure, split and tree icons sit below the root without a size level.
	 */
	private static final String ICONS_FIGURE = ICONS_PATH + "figure/";

	private static final String ICONS_PANE = ICONS_16X16 + "pane/";
	private static final String ICONS_PANE_48 = ICONS_48X48 + "pane/";

	
	/*** plugin file icons ***/
	public static final String IMG_DATABASE_CUSTOM = ICONS_16X16 + "database_custom.png";
	public static final String IMG_DATABASE_STANDARD = ICONS_16X16 + "database_standard.png";
	public static final String IMG_INFOSYSTEM_CUSTOM = ICONS_16X16 + "infosystem_custom.png";
	public static final String IMG_INFOSYSTEM_STANDARD = ICONS_16X16 + "infosystem_standard.png";
	public static final String IMG_SCREEN_FILE = WINDOW_ICONS + "screen_file.png";

	/*** ALIGNMENT ****************************************************************/
	public static final String IMG_LAYOUT_TOP_LEFT = ICONS_ALIGNMENT_48 + "layout_northwest.png";
	public static final String IMG_LAYOUT_TOP = ICONS_ALIGNMENT_48 + "layout_north.png";
	public static final String IMG_LAYOUT_TOP_RIGHT = ICONS_ALIGNMENT_48 + "layout_northeast.png";
	public static final String IMG_LAYOUT_LEFT = ICONS_ALIGNMENT_48 + "layout_west.png";
	public static final String IMG_LAYOUT_CENTER = ICONS_ALIGNMENT_48 + "layout_center.png";
	public static final String IMG_LAYOUT_RIGHT = ICONS_ALIGNMENT_48 + "layout_east.png";
	public static final String IMG_LAYOUT_BOTTOM_LEFT = ICONS_ALIGNMENT_48 + "layout_southwest.png";
	public static final String IMG_LAYOUT_BOTTOM = ICONS_ALIGNMENT_48 + "layout_south.png";
	public static final String IMG_LAYOUT_BOTTOM_RIGHT = ICONS_ALIGNMENT_48 + "layout_southeast.png";
	public static final String IMG_LAYOUT_FILL = ICONS_ALIGNMENT_48 + "layout_fill.png";
	public static final String IMG_LAYOUT_FILL_HORIZONTAL_TOP = ICONS_ALIGNMENT_48 + "layout_horizontal_top.png";
	public static final String IMG_LAYOUT_FILL_HORIZONTAL = ICONS_ALIGNMENT_48 + "layout_horizontal.png";
	public static final String IMG_LAYOUT_FILL_HORIZONTAL_BOTTOM = ICONS_ALIGNMENT_48 + "layout_horizontal_bottom.png";
	public static final String IMG_LAYOUT_FILL_VERTICAL_LEFT = ICONS_ALIGNMENT_48 + "layout_vertical_left.png";
	public static final String IMG_LAYOUT_FILL_VERTICAL = ICONS_ALIGNMENT_48 + "layout_vertical.png";
	public static final String IMG_LAYOUT_FILL_VERTICAL_RIGHT = ICONS_ALIGNMENT_48 + "layout_vertical_right.png";

	public static final String IMG_SPLIT_HANDLE_HORIZONTAL = ICONS_PATH + "split/split_handle_h.png";
	public static final String IMG_SPLIT_HANDLE_VERTICAL = ICONS_PATH + "split/split_handle_v.png";
	
	public static final String IMG_MENU_ADD_BIG = ICONS_48X48 + "menu_add.png";
	public static final String DIALOG_MENU_ENTRY = ICONS_48X48 + "toolbox.png";

	/**
	 * Unlike IMG_CHECKBOX in the figure folder, these two checkbox images live in the 16 folder
	 * and are GIF files.
	 */
	public static final String IMG_CHECKBOX_CHECKED = ICONS_16X16 + "checked.gif";
	public static final String IMG_CHECKBOX_UNCHECKED = ICONS_16X16 + "unchecked.gif";
	
	public static final String IMG_IMAGE_BIG = ICONS_48X48 + "image.png";
	public static final String IMG_CHECKBOX = ICONS_FIGURE + "checkbox.gif";
	public static final String IMG_CHECKBOX_RED = ICONS_FIGURE + "checkbox_red.png";
	
	public static final String IMG_DUMMY_FIELD_BIG = ICONS_ERROR + "dummyfield.png";
	/**
	 * The same file name window_add.png also exists in the 48 pane folder, referenced by
	 * IMG_PANE_ADD_48.
	 */
	public static final String IMG_PANE_ADD =  ICONS_PANE + "window_add.png";

	public static final String IMG_TREE_CONTROL = ICONS_PATH + "tree.png";

	
	public static final String IMG_FILL_HORIZONTAL = ICONS_ALIGNMENT_24 + "layout_horizontal.png";
	public static final String IMG_FILL_VERTICAL = ICONS_ALIGNMENT_24 + "layout_vertical.png";
	public static final String IMG_TOP_LEFT = ICONS_ALIGNMENT_24 + "layout_northwest.png";
	public static final String IMG_TOP = ICONS_ALIGNMENT_24 + "layout_north.png";
	public static final String IMG_TOP_RIGHT = ICONS_ALIGNMENT_24 + "layout_northeast.png";
	public static final String IMG_LEFT = ICONS_ALIGNMENT_24 + "layout_west.png";
	public static final String IMG_CENTER = ICONS_ALIGNMENT_24 + "layout_center.png";
	public static final String IMG_RIGHT = ICONS_ALIGNMENT_24 + "layout_east.png";
	public static final String IMG_BOTTOM_LEFT = ICONS_ALIGNMENT_24 + "layout_southwest.png";
	public static final String IMG_BOTTOM = ICONS_ALIGNMENT_24 + "layout_south.png";
	public static final String IMG_BOTTOM_RIGHT = ICONS_ALIGNMENT_24 + "layout_southeast.png";
	/**
	 * Though named for a wizard, this image is taken from the 48 alignment folder like the
	 * IMG_LAYOUT_ constants.
	 */
	public static final String WIZ_IMG_ALIGNMENT = ICONS_ALIGNMENT_48 + "table_view.png";
	public static final String IMG_PANE_CLOSE = ICONS_PANE + "close_view.gif";


	/**
	 * Grid images come from the grid subfolder of the 48 folder.
	 */
	public static final String IMG_ADD_COLUMN_48 = ICONS_GRID_48 + "table_column_add.png";
	public static final String IMG_GRID_48 = ICONS_GRID_48 + "layout.png";

	public static final String IMG_FLAG_GENERIC = ICONS_FLAGS_16 + "flag_generic.png";

	/**
	 * The pane reorder and pane add images use the 48 pane folder, while the text key image sits
	 * directly in the 48 folder.
	 */
	public static final String IMG_TEXT_KEY_EDIT_48 = ICONS_48X48 + "document_edit.png";
	public static final String IMG_PANE_REORDER_48 = ICONS_PANE_48 + "windows.png";
	public static final String IMG_PANE_ADD_48 = ICONS_PANE_48 + "window_add.png";
}
