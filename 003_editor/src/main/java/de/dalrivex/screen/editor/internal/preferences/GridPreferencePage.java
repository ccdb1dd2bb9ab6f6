/*
 * Defines the grid-layout preference keys, registers their defaults, and shows them on a workbench
 * preference page; the static getters read the stored values back for the rest of the editor.
 * initDefaults supplies the fallback values: a from-parent split alignment, no remove questions,
 * and 3 rows and 3 columns. When the page opens, init attaches the store from PreferenceHelper.
 * createFieldEditors then binds one field editor to each of the five keys, and the
 * FieldEditorPreferencePage base loads, checks and saves them.
 */
package de.dalrivex.screen.editor.internal.preferences;

import de.dalrivex.screen.editor.PreferenceHelper;
import de.dalrivex.screen.editor.internal.i18n.Messages;
import de.dalrivex.screen.smartscreen.smartscreen.SmartScreen;

import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.preference.BooleanFieldEditor;
import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.IntegerFieldEditor;
import org.eclipse.jface.preference.RadioGroupFieldEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

/**
 * Preference page for the grid layout.
 *
 */
public class GridPreferencePage extends FieldEditorPreferencePage
		implements IWorkbenchPreferencePage {

	/**
	 * Store key whose value is one of the two SPLIT_GRID_ALIGNMENT_TYPE_* strings; the radio group
	 * writes it and getSplitGridAlignment returns it unchanged.
	 */
	public static final String SPLIT_GRID_ALIGNMENT = "SPLIT_GRID_ALIGNMENT";

	public static final String SPLIT_GRID_ALIGNMENT_TYPE_FROM_PARENT = "SPLIT_GRID_ALIGNMENT_TYPE_FROM_PARENT";

	/**
	 * Causes the splitted groups to fill both dimensions (horizontal and vertical).
	 */
	public static final String SPLIT_GRID_ALIGNMENT_TYPE_FILL_BOTH = "SPLIT_GRID_ALIGNMENT_TYPE_FILL_BOTH";

	/**
	 * Boolean key, false by default, read by hasRemoveColumnQuestion; the row key below works the
	 * same way through hasRemoveRowQuestion.
	 */
	public static final String GRIDLAYOUT_REMOVE_COLUMN_QUESTION = "GRIDLAYOUT_REMOVE_COLUMN_QUESTION";

	public static final String GRIDLAYOUT_REMOVE_ROW_QUESTION = "GRIDLAYOUT_REMOVE_ROW_QUESTION";

	/**
	 * Integer keys for the row and column counts, 3 each by default; unlike the other getters,
	 * they are read together with a SmartScreen.
	 */
	public static final String GRIDLAYOUT_DEFAULT_AMOUNT_ROWS = "GRIDLAYOUT_DEFAULT_AMOUNT_ROWS";

	public static final String GRIDLAYOUT_DEFAULT_AMOUNT_COLUMNS = "GRIDLAYOUT_DEFAULT_AMOUNT_COLUMNS";

	/**
	 * Initialize the default preferences.
	 *
	 * @param store the preferences
	 */
	public static void initDefaults(IPreferenceStore store) {
		store.setDefault(SPLIT_GRID_ALIGNMENT, SPLIT_GRID_ALIGNMENT_TYPE_FROM_PARENT);
		store.setDefault(GRIDLAYOUT_REMOVE_COLUMN_QUESTION, false);
		store.setDefault(GRIDLAYOUT_REMOVE_ROW_QUESTION, false);
		store.setDefault(GRIDLAYOUT_DEFAULT_AMOUNT_ROWS, 3);
		store.setDefault(GRIDLAYOUT_DEFAULT_AMOUNT_COLUMNS, 3);
	}

	/**
	 * Creates a new preference page.
	 */
	public GridPreferencePage() {
		// The GRID style makes the base class lay all editors out in shared columns so their
		// labels and controls line up.
		super(GRID);
		setDescription(Messages.preference_grid);
	}

	@Override
	public void init(IWorkbench workbench) {
		// The field editors load and save their values through this store.
		setPreferenceStore(PreferenceHelper.getPreferenceStore());
	}

	public static int getDefaultColumns(SmartScreen smartScreen) {
		return PreferenceHelper.getInt(smartScreen, GRIDLAYOUT_DEFAULT_AMOUNT_COLUMNS);
	}

	public static int getDefaultRows(SmartScreen smartScreen) {
		return PreferenceHelper.getInt(smartScreen, GRIDLAYOUT_DEFAULT_AMOUNT_ROWS);
	}

	public static boolean hasRemoveColumnQuestion() {
		return PreferenceHelper.getBoolean(GRIDLAYOUT_REMOVE_COLUMN_QUESTION);
	}

	public static boolean hasRemoveRowQuestion() {
		return PreferenceHelper.getBoolean(GRIDLAYOUT_REMOVE_ROW_QUESTION);
	}

	public static String getSplitGridAlignment() {
		return PreferenceHelper.getString(SPLIT_GRID_ALIGNMENT);
	}

	@Override
	public void createFieldEditors() {

		// Each row pairs the shown label with the value that is stored; the stored half must be a
		// SPLIT_GRID_ALIGNMENT_TYPE_* constant, because the radio group selects the button whose
		// value equals the stored string.
		final String[][] labelsAndValues = new String[][] {
				{ Messages.preference_grid_split_grid_alignment_from_parent, SPLIT_GRID_ALIGNMENT_TYPE_FROM_PARENT },
				{ Messages.preference_grid_split_grid_alignment_fill_both, SPLIT_GRID_ALIGNMENT_TYPE_FILL_BOTH } };
		// One column stacks the two radio buttons vertically.
		final RadioGroupFieldEditor splitGridAlignment = new RadioGroupFieldEditor(SPLIT_GRID_ALIGNMENT,
				Messages.preference_grid_split_grid_alignment, 1, labelsAndValues, getFieldEditorParent());
		addField(splitGridAlignment);

		// A plain separator label, not a field editor, so nothing is stored for it; it is indented
		// 10 pixels from above and stretches horizontally.
		final Label l = new Label(getFieldEditorParent(), SWT.SEPARATOR | SWT.HORIZONTAL);
		GridDataFactory.fillDefaults().indent(0, 10).grab(true, false).applyTo(l);

		final BooleanFieldEditor removeColumQuestion = new BooleanFieldEditor(GRIDLAYOUT_REMOVE_COLUMN_QUESTION,
				Messages.preference_grid_remove_column_question, getFieldEditorParent());
		addField(removeColumQuestion);

		final BooleanFieldEditor removeRowQuestion = new BooleanFieldEditor(GRIDLAYOUT_REMOVE_ROW_QUESTION,
				Messages.preference_grid_remove_row_question, getFieldEditorParent());
		addField(removeRowQuestion);

		// IntegerFieldEditor accepts only whole numbers in its default range and marks the page
		// invalid otherwise, so the counts stored are never negative.
		final IntegerFieldEditor amountColumns = new IntegerFieldEditor(GRIDLAYOUT_DEFAULT_AMOUNT_COLUMNS,
				Messages.preference_grid_default_columns, getFieldEditorParent());
		addField(amountColumns);

		final IntegerFieldEditor amountRows = new IntegerFieldEditor(GRIDLAYOUT_DEFAULT_AMOUNT_ROWS,
				Messages.preference_grid_default_rows, getFieldEditorParent());
		addField(amountRows);

		// The page starts out valid; the integer editors re-check it as their text changes.
		setValid(true);

	}

	@Override
	public boolean performOk() {
		// Only delegates; the base class writes every registered field editor's value to the
		// store.
		return super.performOk();
	}

}
