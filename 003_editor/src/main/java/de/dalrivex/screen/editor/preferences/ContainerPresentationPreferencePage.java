/*
 * Defines, stores and hands out the colors and line widths used to draw the screen editor's layout
 * containers: grids, cells, split panes, notebooks, group lines, labels, columns and column
 * groups. initDefaults seeds defaults for every key, and the page's field editors read and write
 * those same keys in the store returned by PreferenceHelper.getPreferenceStore(). The static
 * getters read the keys back through PreferenceHelper for drawing code. On OK or Apply, performOk
 * first stores the edited values and then tells each open editor on the active page that
 * implements IPresentationChangedListener to redraw. performOk relies on the workbench saved by
 * init, so init has to run before OK or Apply is pressed.
 */
package de.dalrivex.screen.editor.preferences;

import de.dalrivex.screen.editor.PreferenceHelper;
import de.dalrivex.screen.editor.internal.i18n.Messages;

import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.jface.preference.ColorFieldEditor;
import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.IntegerFieldEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

/**
 * This preference page is used to modify the presentation of the ScreenLayout
 * widgets. You can define line width and color, and fill color
 */
public class ContainerPresentationPreferencePage extends FieldEditorPreferencePage implements IWorkbenchPreferencePage {

	/**
	 * Each key string is shared by initDefaults, by the field editor bound to it in
	 * createFieldEditors and by its static getter. Changing a string's value means values users
	 * stored under the old key are no longer read, and the new key falls back to its default.
	 */
	private static final String GROUPLINE_BG_COLOR = "GROUPLINE_BG_COLOR"; //$NON-NLS-1$
	private static final String GROUPLINE_FG_COLOR = "GROUPLINE_FG_COLOR"; //$NON-NLS-1$
	private static final String LABEL_FG_COLOR = "LABEL_FG_COLOR"; //$NON-NLS-1$
	private static final String COLUMN_GROUP_TITLE_BG_COLOR = "COLUMN_GROUP_TITLE_BG_COLOR"; //$NON-NLS-1$
	private static final String COLUMN_GROUP_TITLE_FG_COLOR = "COLUMN_GROUP_TITLE_FG_COLOR"; //$NON-NLS-1$
	private static final String COLUMN_GROUP_BG_COLOR = "COLUMN_GROUP_BG_COLOR"; //$NON-NLS-1$
	private static final String COLUMN_GROUP_FG_COLOR = "COLUMN_GROUP_FG_COLOR"; //$NON-NLS-1$
	private static final String COLUMN_GROUP_DROP_BORDER_BG_COLOR = "COLUMN_GROUP_DROP_BORDER_BG_COLOR"; //$NON-NLS-1$
	private static final String COLUMN_TITLE_BG_COLOR = "COLUMN_TITLE_BG_COLOR"; //$NON-NLS-1$
	private static final String COLUMN_TITLE_FG_COLOR = "COLUMN_TITLE_FG_COLOR"; //$NON-NLS-1$
	private static final String COLUMN_BG_COLOR = "COLUMN_BG_COLOR"; //$NON-NLS-1$
	private static final String COLUMN_FG_COLOR = "COLUMN_FG_COLOR"; //$NON-NLS-1$
	private static final String COLUMN_DROP_BORDER_BG_COLOR = "COLUMN_DROP_BORDER_BG_COLOR"; //$NON-NLS-1$
	private static final String GRID_TITLE_BG_COLOR = "GRID_TITLE_BG_COLOR"; //$NON-NLS-1$
	private static final String GRID_TITLE_FG_COLOR = "GRID_TITLE_FG_COLOR"; //$NON-NLS-1$
	private static final String GRID_FILL_COLOR = "GRID_FILL_COLOR"; //$NON-NLS-1$
	private static final String GRID_LINE_COLOR = "GRID_LINE_COLOR"; //$NON-NLS-1$
	private static final String GRID_LINE_WIDTH = "GRID_LINE_WIDTH"; //$NON-NLS-1$
	private static final String CELL_FILL_COLOR = "CELL_FILL_COLOR"; //$NON-NLS-1$
	private static final String CELL_LINE_COLOR = "CELL_LINE_COLOR"; //$NON-NLS-1$
	private static final String CELL_LINE_WIDTH = "CELL_LINE_WIDTH"; //$NON-NLS-1$
	private static final String SPLITPANE_FILL_COLOR = "SPLITPANE_FILL_COLOR"; //$NON-NLS-1$
	private static final String SPLITPANE_LINE_COLOR = "SPLITPANE_LINE_COLOR"; //$NON-NLS-1$
	private static final String SPLITPANE_LINE_WIDTH = "SPLITPANE_LINE_WIDTH"; //$NON-NLS-1$
	private static final String NOTEBOOK_LAYOUT_FILL_COLOR = "NOTEBOOK_LAYOUT_FILL_COLOR"; //$NON-NLS-1$
	private static final String NOTEBOOK_LAYOUT_LINE_COLOR = "NOTEBOOK_LAYOUT_LINE_COLOR"; //$NON-NLS-1$
	private static final String NOTEBOOK_LAYOUT_LINE_WIDTH = "NOTEBOOK_LAYOUT_LINE_WIDTH"; //$NON-NLS-1$
	private static final String NOTEBOOK_PANE_FILL_COLOR = "NOTEBOOK_PANE_FILL_COLOR"; //$NON-NLS-1$
	private static final String NOTEBOOK_PANE_TAB_ACTIVE_BG_COLOR = "NOTEBOOK_PANE_TAB_ACTIVE_BG_COLOR"; //$NON-NLS-1$
	private static final String NOTEBOOK_PANE_TAB_INACTIVE_BG_COLOR = "NOTEBOOK_PANE_TAB_INACTIVE_BG_COLOR"; //$NON-NLS-1$
	private static final String NOTEBOOK_PANE_TAB_ACTIVE_FG_COLOR = "NOTEBOOK_PANE_TAB_ACTIVE_FG_COLOR"; //$NON-NLS-1$
	private static final String NOTEBOOK_PANE_TAB_INACTIVE_FG_COLOR = "NOTEBOOK_PANE_TAB_INACTIVE_FG_COLOR"; //$NON-NLS-1$
	private static final String NOTEBOOK_PANE_LINE_COLOR = "NOTEBOOK_PANE_LINE_COLOR"; //$NON-NLS-1$
	private static final String NOTEBOOK_PANE_LINE_WIDTH = "NOTEBOOK_PANE_LINE_WIDTH"; //$NON-NLS-1$
	/**
	 * Default colors, read only by initDefaults. Several constants hold identical components, but
	 * each is its own object, so changing one default leaves the keys that use the others
	 * unchanged.
	 */
	private static final RGB RGB_WHITE = new RGB(0xFF, 0xFF, 0xFF);
	private static final RGB RGB_BLACK = new RGB(0, 0, 0);
	private static final RGB RGB_COLUMN_TITLE_BG = new RGB(0xCB, 0xCC, 0xCE);
	private static final RGB RGB_COLUMN_TITLE_FG = new RGB(0, 0, 0);
	private static final RGB RGB_COLUMN_GROUP_TITLE_BG = new RGB(0xCB, 0xCC, 0xCE);
	private static final RGB RGB_COLUMN_GROUP_TITLE_FG = new RGB(0, 0, 0);
	private static final RGB RGB_COLUMN_BG = new RGB(0x67, 0x87, 0xBA);
	private static final RGB RGB_COLUMN_FG = new RGB(0x67, 0x87, 0xBA);
	private static final RGB RGB_COLUMN_DROP_BORDER_BG = new RGB(0x67, 0x87, 0xBA);
	private static final RGB RGB_COLUMN_GROUP_BG = new RGB(0x67, 0x87, 0xBA);
	private static final RGB RGB_COLUMN_GROUP_FG = new RGB(0x67, 0x87, 0xBA);
	private static final RGB RGB_COLUMN_GROUP_DROP_BORDER_BG = new RGB(0x67, 0x87, 0xBA);
	private static final RGB RGB_GRID_TITLE_BG = new RGB(0x67, 0x87, 0xBA);
	private static final RGB RGB_GROUPLINE_BG = new RGB(0x67, 0x87, 0xBA);
	private static final RGB RGB_GRID_FILL = new RGB(0xE7, 0xF3, 0xF3);
	private static final RGB RGB_GRID_LINE = new RGB(0xDD, 0xE9, 0xE9);
	private static final RGB RGB_CELL_FILL = new RGB(0xE7, 0xFA, 0xFA);
	private static final RGB RGB_CELL_LINE = new RGB(0xDD, 0xE9, 0xE9);
	private static final RGB RGB_SPLITPANE_FILL = new RGB(0xE7, 0xFA, 0xFA);
	private static final RGB RGB_SPLITPANE_LINE = new RGB(0xDD, 0xE9, 0xE9);
	private static final RGB RGB_NOTEBOOK_LAYOUT_FILL = new RGB(0xE7, 0xF0, 0xF0);
	private static final RGB RGB_NOTEBOOK_LAYOUT_LINE = new RGB(0xDD, 0xDF, 0xDF);
	private static final RGB RGB_NOTEBOOK_PANE_FILL = new RGB(0xE7, 0xF3, 0xF3);
	private static final RGB RGB_NOTEBOOK_PANE_TAB_ACTIVE_COLOR = new RGB(0xE7, 0xF3, 0xF3);
	private static final RGB RGB_NOTEBOOK_PANE_TAB_INACTIVE_COLOR = new RGB(0xE7, 0xE7, 0xE7);
	private static final RGB RGB_NOTEBOOK_PANE_LINE = new RGB(0xDD, 0xE9, 0xE9);
	
	/**
	 * Saved by init and used only by performOk to reach the editors of the active workbench page.
	 */
	private IWorkbench workbench;

	/**
	 * Registers only defaults and leaves values the user already stored untouched, so each key's
	 * getter returns the stored value if there is one and otherwise the default set here. Colors
	 * go through PreferenceHelper.setDefaultColor, while the integer widths use the store's own
	 * setDefault. The store passed in should be the one PreferenceHelper reads from, or the
	 * getters will not see these defaults.
	 */
	public static void initDefaults(IPreferenceStore store) {
		PreferenceHelper.setDefaultColor(store,COLUMN_TITLE_BG_COLOR, RGB_COLUMN_TITLE_BG);
		PreferenceHelper.setDefaultColor(store,COLUMN_TITLE_FG_COLOR, RGB_COLUMN_TITLE_FG);
		PreferenceHelper.setDefaultColor(store,COLUMN_BG_COLOR, RGB_COLUMN_BG);
		PreferenceHelper.setDefaultColor(store,COLUMN_FG_COLOR, RGB_COLUMN_FG);
		PreferenceHelper.setDefaultColor(store,COLUMN_DROP_BORDER_BG_COLOR, RGB_COLUMN_DROP_BORDER_BG);
		
		PreferenceHelper.setDefaultColor(store,COLUMN_GROUP_TITLE_BG_COLOR, RGB_COLUMN_GROUP_TITLE_BG);
		PreferenceHelper.setDefaultColor(store,COLUMN_GROUP_TITLE_FG_COLOR, RGB_COLUMN_GROUP_TITLE_FG);
		PreferenceHelper.setDefaultColor(store,COLUMN_GROUP_BG_COLOR, RGB_COLUMN_GROUP_BG);
		PreferenceHelper.setDefaultColor(store,COLUMN_GROUP_FG_COLOR, RGB_COLUMN_GROUP_FG);
		PreferenceHelper.setDefaultColor(store,COLUMN_GROUP_DROP_BORDER_BG_COLOR, RGB_COLUMN_GROUP_DROP_BORDER_BG);
		
		// Defaults for the grid title, the group line and the label text. White and black come
		// from the shared RGB_WHITE and RGB_BLACK constants rather than per-key ones.
		PreferenceHelper.setDefaultColor(store,GRID_TITLE_FG_COLOR, RGB_WHITE);
		PreferenceHelper.setDefaultColor(store,GRID_TITLE_BG_COLOR, RGB_GRID_TITLE_BG);
		PreferenceHelper.setDefaultColor(store,GRID_TITLE_FG_COLOR, RGB_WHITE);
		PreferenceHelper.setDefaultColor(store,GROUPLINE_BG_COLOR, RGB_GROUPLINE_BG);
		PreferenceHelper.setDefaultColor(store,GROUPLINE_FG_COLOR, RGB_WHITE);
		PreferenceHelper.setDefaultColor(store,LABEL_FG_COLOR, RGB_BLACK);
	
		PreferenceHelper.setDefaultColor(store,GRID_FILL_COLOR, RGB_GRID_FILL);
		PreferenceHelper.setDefaultColor(store,GRID_LINE_COLOR, RGB_GRID_LINE);
		// A width of 2 lies inside the range of 1 to 20 that the page's integer editors accept.
		// Resetting to defaults therefore always leaves a value the page counts as valid.
		store.setDefault(GRID_LINE_WIDTH, 2);
		
		PreferenceHelper.setDefaultColor(store,CELL_FILL_COLOR, RGB_CELL_FILL);
		PreferenceHelper.setDefaultColor(store,CELL_LINE_COLOR, RGB_CELL_LINE);
		store.setDefault(CELL_LINE_WIDTH, 2);
		
		PreferenceHelper.setDefaultColor(store,SPLITPANE_FILL_COLOR, RGB_SPLITPANE_FILL);
		PreferenceHelper.setDefaultColor(store,SPLITPANE_LINE_COLOR, RGB_SPLITPANE_LINE);
		store.setDefault(SPLITPANE_LINE_WIDTH, 2);
	
		PreferenceHelper.setDefaultColor(store,NOTEBOOK_LAYOUT_FILL_COLOR, RGB_NOTEBOOK_LAYOUT_FILL);
		PreferenceHelper.setDefaultColor(store,NOTEBOOK_LAYOUT_LINE_COLOR, RGB_NOTEBOOK_LAYOUT_LINE);
		// Both notebook widths default to 1, while the grid, cell and split-pane widths default to
		// 2.
		store.setDefault(NOTEBOOK_LAYOUT_LINE_WIDTH, 1);
		
		PreferenceHelper.setDefaultColor(store,NOTEBOOK_PANE_FILL_COLOR, RGB_NOTEBOOK_PANE_FILL);
		PreferenceHelper.setDefaultColor(store,NOTEBOOK_PANE_TAB_ACTIVE_BG_COLOR, RGB_NOTEBOOK_PANE_TAB_ACTIVE_COLOR);
		PreferenceHelper.setDefaultColor(store,NOTEBOOK_PANE_TAB_INACTIVE_BG_COLOR, RGB_NOTEBOOK_PANE_TAB_INACTIVE_COLOR);
		PreferenceHelper.setDefaultColor(store,NOTEBOOK_PANE_TAB_ACTIVE_FG_COLOR, RGB_BLACK);
		PreferenceHelper.setDefaultColor(store,NOTEBOOK_PANE_TAB_INACTIVE_FG_COLOR, RGB_BLACK);
		PreferenceHelper.setDefaultColor(store,NOTEBOOK_PANE_LINE_COLOR, RGB_NOTEBOOK_PANE_LINE);
		store.setDefault(NOTEBOOK_PANE_LINE_WIDTH, 1);
			
	}

	/**
	 * GRID style makes the base page lay out the field editors in a grid. The store is set here,
	 * before createFieldEditors runs, so every editor loads from and stores to PreferenceHelper's
	 * store and not to a default store of the base page.
	 */
	public ContainerPresentationPreferencePage() {
		super(GRID);
		setPreferenceStore(PreferenceHelper.getPreferenceStore());
		setDescription(Messages.container_presentation_message);
	}

	/**
	 * Only keeps the workbench; the page reads nothing here, and the values are loaded later by
	 * the field editors.
	 */
	public void init(IWorkbench workbench) {
        this.workbench = workbench;
	}

	@Override
	public void createFieldEditors() {

		// The outer composite has two unequal columns, col1 and col2, side by side. Each inner
		// composite is itself two columns wide, because every field editor takes one cell for its
		// label and one for its control. col1 gets a 10-pixel side margin and col2 keeps
		// fillDefaults' zero margins.
		Composite comp = new Composite(getFieldEditorParent(), SWT.NONE);
		GridDataFactory.fillDefaults().grab(true, true).applyTo(comp);
		GridLayoutFactory.fillDefaults().numColumns(2).equalWidth(false).margins(0, 0).applyTo(comp);

		Composite col1 = new Composite(comp, SWT.NONE);
		GridDataFactory.fillDefaults().grab(true, true).applyTo(col1);
		GridLayoutFactory.fillDefaults().margins(10, 0).numColumns(2).equalWidth(false).applyTo(col1);
		
		Composite col2 = new Composite(comp, SWT.NONE);
		GridDataFactory.fillDefaults().grab(true, true).applyTo(col2);
		GridLayoutFactory.fillDefaults().numColumns(2).equalWidth(false).applyTo(col2);

		
		// Grid, cell and split-pane settings fill col1 top to bottom. Each group is followed by a
		// spacer two cells wide that takes up a full blank row.
		addColorFieldEditor(col1,GRID_TITLE_BG_COLOR, Messages.container_presentation_grid_title_bg_color, true);
		addColorFieldEditor(col1,GRID_TITLE_FG_COLOR, Messages.container_presentation_grid_title_fg_color, true);
		addColorFieldEditor(col1,GRID_FILL_COLOR, Messages.container_presentation_grid_fill_color, true);
		addColorFieldEditor(col1,GRID_LINE_COLOR, Messages.container_presentation_grid_line_color, true);
		addIntegerFieldEitor(col1,GRID_LINE_WIDTH, Messages.container_presentation_grid_line_width, 1, 20);
		createHorizontalSpacer(col1, 2);
		addColorFieldEditor(col1,CELL_FILL_COLOR, Messages.container_presentation_cell_fill_color, true);
		addColorFieldEditor(col1,CELL_LINE_COLOR, Messages.container_presentation_cell_line_color, true);
		addIntegerFieldEitor(col1,CELL_LINE_WIDTH, Messages.container_presentation_cell_line_width, 1, 20);
		createHorizontalSpacer(col1, 2);
		addColorFieldEditor(col1,SPLITPANE_FILL_COLOR, Messages.container_presentation_splitpane_fill_color, true);
		addColorFieldEditor(col1,SPLITPANE_LINE_COLOR, Messages.container_presentation_splitpane_line_color, true);
		addIntegerFieldEitor(col1,SPLITPANE_LINE_WIDTH, Messages.container_presentation_splitpane_line_width, 1, 20);
		createHorizontalSpacer(col1, 2);
		
		// Notebook layout and notebook pane settings start col2. Rows appear in the order they are
		// created within each column composite.
		addColorFieldEditor(col2,NOTEBOOK_LAYOUT_FILL_COLOR, Messages.container_presentation_notebook_layout_fill_color, true);
		addColorFieldEditor(col2,NOTEBOOK_LAYOUT_LINE_COLOR, Messages.container_presentation_notebook_layout_line_color, true);
		addIntegerFieldEitor(col2,NOTEBOOK_LAYOUT_LINE_WIDTH, Messages.container_presentation_notebook_layout_line_width, 1, 20);
		createHorizontalSpacer(col2, 2);
		addColorFieldEditor(col2,NOTEBOOK_PANE_FILL_COLOR, Messages.container_presentation_notebook_pane_fill_color, true);
		addColorFieldEditor(col2,NOTEBOOK_PANE_TAB_ACTIVE_BG_COLOR, Messages.container_presentation_notebook_pane_tab_active_bg_color, true);
		addColorFieldEditor(col2,NOTEBOOK_PANE_TAB_INACTIVE_BG_COLOR, Messages.container_presentation_notebook_pane_tab_inactive_bg_color, true);
		addColorFieldEditor(col2,NOTEBOOK_PANE_TAB_ACTIVE_FG_COLOR, Messages.container_presentation_notebook_pane_tab_active_fg_color, true);
		addColorFieldEditor(col2,NOTEBOOK_PANE_TAB_INACTIVE_FG_COLOR, Messages.container_presentation_notebook_pane_tab_inactive_fg_color, true);
		addColorFieldEditor(col2,NOTEBOOK_PANE_LINE_COLOR, Messages.container_presentation_notebook_pane_line_color, true);
		addIntegerFieldEitor(col2,NOTEBOOK_PANE_LINE_WIDTH, Messages.container_presentation_notebook_pane_line_width, 1, 20);
		createHorizontalSpacer(col2, 2);
		
		addColorFieldEditor(col2,GROUPLINE_BG_COLOR, Messages.container_presentation_groupline_bg_color, true);
		addColorFieldEditor(col2,GROUPLINE_FG_COLOR, Messages.container_presentation_groupline_fg_color, true);
		addColorFieldEditor(col2,LABEL_FG_COLOR, Messages.container_presentation_label_fg_color, true);

		// The column settings go into col1 even though they are created after the col2 entries.
		// Because SWT orders rows by creation within each parent, they appear below the split-pane
		// group at the bottom of col1.
		createHorizontalSpacer(col2, 2);
		addColorFieldEditor(col1,COLUMN_TITLE_BG_COLOR, Messages.container_presentation_column_title_bg_color, true);
		addColorFieldEditor(col1,COLUMN_TITLE_FG_COLOR, Messages.container_presentation_column_title_fg_color, true);
		addColorFieldEditor(col1,COLUMN_BG_COLOR, Messages.container_presentation_column_bg_color, true);
		addColorFieldEditor(col1,COLUMN_FG_COLOR, Messages.container_presentation_column_fg_color, true);
		addColorFieldEditor(col1,COLUMN_DROP_BORDER_BG_COLOR, Messages.container_presentation_column_drop_border_bg_color, true);
		
		//group options are always shown, but only enabled with the web client features
		boolean enable = PreferenceHelper.isWebClientFeaturesEnabled();
		// The enable flag is read once, when the page is built, so a later change to the web
		// client setting shows only when the page is built again. Disabled editors are still added
		// through addField, so they still load, reset and store their values like the others.
		addColorFieldEditor(col2,COLUMN_GROUP_TITLE_BG_COLOR, Messages.container_presentation_column_group_title_bg_color, enable);
		addColorFieldEditor(col2,COLUMN_GROUP_TITLE_FG_COLOR, Messages.container_presentation_column_group_title_fg_color, enable);
		addColorFieldEditor(col2,COLUMN_GROUP_BG_COLOR, Messages.container_presentation_column_group_bg_color, enable);
		addColorFieldEditor(col2,COLUMN_GROUP_FG_COLOR, Messages.container_presentation_column_group_fg_color, enable);
		addColorFieldEditor(col2,COLUMN_GROUP_DROP_BORDER_BG_COLOR, Messages.container_presentation_column_group_drop_border_bg_color, enable);

		createHorizontalSpacer(col2, 2);
		// The base page checks validity again from the field editors after loading them. An
		// integer editor holding a value outside its range can then mark the page invalid, which
		// keeps OK from storing.
		setValid(true);
	}

	/**
	 * The range is inclusive: with 1 and 20, an entry of 0 or 21 is rejected with an error and the
	 * page becomes invalid. Non-numeric text is also rejected by IntegerFieldEditor itself.
	 */
	private void addIntegerFieldEitor(Composite parent, String name, String label, int min, int max) {
		IntegerFieldEditor editor = new IntegerFieldEditor(name, label, parent);
		editor.setValidRange(min,max);
		addField(editor);
	}
	/**
	 * Registers the editor with the page before changing its enabled state. Passing the parent
	 * lets setEnabled disable both the label and the color button that the editor placed in that
	 * composite.
	 */
	private void addColorFieldEditor(Composite parent, String name, String label,boolean enabled) {
		ColorFieldEditor editor = new ColorFieldEditor(name, label, parent);
		addField(editor);
		editor.setEnabled(enabled, parent);
	}

	@Override
	public boolean performOk() {
		// The base class stores every field editor first, so the listeners below already read the
		// new values through the static getters when they redraw.
		boolean result = super.performOk();

		// Only editors of the active page in the active window are reached. Editors in other
		// windows or pages are not notified here.
		final IEditorReference[] editorRefs = this.workbench.getActiveWorkbenchWindow().getActivePage()
				.getEditorReferences();

		for (int i = 0; i < editorRefs.length; i++) {
			IEditorReference ref = editorRefs[i];
			// false asks for the editor part without restoring it, so an editor that is not yet
			// restored yields null. The instanceof test below is false for null, so such editors
			// are skipped.
			IEditorPart editorPart = ref.getEditor(false);
			if (editorPart instanceof IPresentationChangedListener) {
				IPresentationChangedListener presentationListener = (IPresentationChangedListener) editorPart;
				presentationListener.presentationChanged();
			}
		}

		// Returns the base store result, however many editors were notified.
		return result;
	}

	@Override
	public void performApply() {
		// Apply does the same as OK: it stores all values and notifies the open editors. The
		// boolean result is discarded because performApply returns nothing.
		performOk();
	}
	
	/**
	 * create a label used for adding some space
	 * @param comp
	 * @param numlines
	 */
	public void createHorizontalSpacer (Composite comp, int numlines) {
		   // An empty label used only to fill space. With a span of 2 it fills a whole row of the
		   // two-column composites, so following editors start on a fresh row.
		   Label lbl = new Label(comp, SWT.NONE);
		   GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		   gd.horizontalSpan = numlines;
		   lbl.setLayoutData(gd);
    }
	
	/**
	 * Like every getter below, this static method reads through PreferenceHelper rather than from
	 * a page instance. It works with the page closed and returns either the stored value or the
	 * default from initDefaults.
	 */
	public static RGB getNotebookPaneTabActiveBackgroundColor() {
		return PreferenceHelper.getColor(NOTEBOOK_PANE_TAB_ACTIVE_BG_COLOR);
	}

	public static RGB getNotebookPaneTabInactiveBackgroundColor() {
		return PreferenceHelper.getColor(NOTEBOOK_PANE_TAB_INACTIVE_BG_COLOR);
	}

	public static RGB getNotebookPaneTabActiveForegroundColor() {
		return PreferenceHelper.getColor(NOTEBOOK_PANE_TAB_ACTIVE_FG_COLOR);
	}
	
	public static RGB getNotebookPaneTabInactiveForegroundColor() {
		return PreferenceHelper.getColor(NOTEBOOK_PANE_TAB_INACTIVE_FG_COLOR);
	}

	public static RGB getNotebookPaneFillColor() {
		return PreferenceHelper.getColor(NOTEBOOK_PANE_FILL_COLOR);
	}

	public static RGB getNotebookPaneLineColor() {
		return PreferenceHelper.getColor(NOTEBOOK_PANE_LINE_COLOR);
	}
		
	/**
	 * When set through this page the value lies between 1 and 20. If nothing is stored, it is the
	 * default of 1 from initDefaults.
	 */
	public static int getNotebookPaneLineWidth() {
		return PreferenceHelper.getInt(NOTEBOOK_PANE_LINE_WIDTH);
	}

	public static RGB getNotebookLayoutFillColor() {
		return PreferenceHelper.getColor(NOTEBOOK_LAYOUT_FILL_COLOR);
	}
	
	public static RGB getNotebookLayoutLineColor() {
		return PreferenceHelper.getColor(NOTEBOOK_LAYOUT_LINE_COLOR);
	}
		
	/**
	 * Same rule as the notebook pane width: 1 to 20 when edited here, otherwise the default of 1.
	 */
	public static int getNotebookLayoutLineWidth() {
		return PreferenceHelper.getInt(NOTEBOOK_LAYOUT_LINE_WIDTH);
	}
	
	public static RGB getSplitPaneFillColor() {
		return PreferenceHelper.getColor(SPLITPANE_FILL_COLOR);
	}

	public static RGB getSplitPaneLineColor() {
		return PreferenceHelper.getColor(SPLITPANE_LINE_COLOR);
	}
	
	/**
	 * Split-pane, cell and grid widths share the editor range of 1 to 20, but default to 2.
	 */
	public static int getSplitPaneLineWidth() {
		return PreferenceHelper.getInt(SPLITPANE_LINE_WIDTH);
	}
	
	public static RGB getCellFillColor() {
		return PreferenceHelper.getColor(CELL_FILL_COLOR);
	}

	public static RGB getCellLineColor() {
		return PreferenceHelper.getColor(CELL_LINE_COLOR);
	}
	
	public static int getCellLineWidth() {
		return PreferenceHelper.getInt(CELL_LINE_WIDTH);
	}

	/**
	 * Both grid title colors are edited in the first group of col1. If the user has stored
	 * nothing, the foreground falls back to the white default.
	 */
	public static RGB getGridTitleBackgroundColor() {
		return PreferenceHelper.getColor(GRID_TITLE_BG_COLOR);
	}
	
	public static RGB getGridTitleForegroundColor() {
		return PreferenceHelper.getColor(GRID_TITLE_FG_COLOR);
	}
	
	
	/**
	 * The group line colors, and the label color read further below, are edited in col2 just above
	 * the column group entries.
	 */
	public static RGB getGrouplineBackgroundColor() {
		return PreferenceHelper.getColor(GROUPLINE_BG_COLOR);
	}
	
	public static RGB getGrouplineForegroundColor() {
		return PreferenceHelper.getColor(GROUPLINE_FG_COLOR);
	}

	
	/**
	 * The five column colors are edited in the block added to col1 after the col2 entries. Unlike
	 * the column group colors, their editors are always enabled.
	 */
	public static RGB getColumnTitleBackgroundColor() {
		return PreferenceHelper.getColor(COLUMN_TITLE_BG_COLOR);
	}

	public static RGB getColumnTitleForegroundColor() {
		return PreferenceHelper.getColor(COLUMN_TITLE_FG_COLOR);
	}
	
	public static RGB getColumnBackgroundColor() {
		return PreferenceHelper.getColor(COLUMN_BG_COLOR);
	}

	public static RGB getColumnDropBorderBackgroundColor() {
		return PreferenceHelper.getColor(COLUMN_DROP_BORDER_BG_COLOR);
	}

	public static RGB getColumnForegroundColor() {
		return PreferenceHelper.getColor(COLUMN_FG_COLOR);
	}

	/**
	 * The column group getters return the stored or default value whatever the web client setting
	 * is. That setting only decides whether the page lets the user edit these keys.
	 */
	public static RGB getColumnGroupTitleBackgroundColor() {
		return PreferenceHelper.getColor(COLUMN_GROUP_TITLE_BG_COLOR);
	}

	public static RGB getColumnGroupTitleForegroundColor() {
		return PreferenceHelper.getColor(COLUMN_GROUP_TITLE_FG_COLOR);
	}
	
	public static RGB getColumnGroupBackgroundColor() {
		return PreferenceHelper.getColor(COLUMN_GROUP_BG_COLOR);
	}

	public static RGB getColumnGroupDropBorderBackgroundColor() {
		return PreferenceHelper.getColor(COLUMN_GROUP_DROP_BORDER_BG_COLOR);
	}

	public static RGB getColumnGroupForegroundColor() {
		return PreferenceHelper.getColor(COLUMN_GROUP_FG_COLOR);
	}
	
	public static RGB getGridFillColor() {
		return PreferenceHelper.getColor(GRID_FILL_COLOR);
	}	
	
	public static RGB getGridLineColor() {
		return PreferenceHelper.getColor(GRID_LINE_COLOR);
	}
	
	/**
	 * Read by the same path as the other widths; the default is 2.
	 */
	public static int getGridLineWidth() {
		return PreferenceHelper.getInt(GRID_LINE_WIDTH);
	}	
	
	/**
	 * The label text color is edited in col2 next to the group line colors and defaults to black.
	 */
	public static RGB getLabelForegroundColor() {
		return PreferenceHelper.getColor(LABEL_FG_COLOR);
	}
}
