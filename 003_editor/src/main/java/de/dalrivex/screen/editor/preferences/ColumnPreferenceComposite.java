/*
 * Builds the column section of the vartab entry preferences and answers column settings for the
 * rest of the editor. It has two groups of field editors: cut-long settings and label-creation
 * settings. A checkbox decides whether the column's own cut-long values override the shared ones.
 * The static getters read the stored values and fall back to VartabEntryPreferencePage when the
 * override flag is off. The filterable and presetable options count only when web client features
 * are on. The host page must call setControl and setVartabPreferencePage before init, and
 * initDefault seeds the store defaults.
 */
package de.dalrivex.screen.editor.preferences;

import de.dalrivex.screen.editor.PreferenceHelper;
import de.dalrivex.screen.editor.internal.i18n.Messages;

import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.jface.preference.BooleanFieldEditor;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.IntegerFieldEditor;
import org.eclipse.jface.preference.StringFieldEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;

public class ColumnPreferenceComposite extends FieldPreferenceComposite {

	/**
	 * Store keys for the field editors. The two cut-long keys are read only while COLUMN_OPTIONAL
	 * is set, and the filterable and presetable keys only while web client features are enabled.
	 */
	public static final String COLUMN_CUT_LONG = "COLUMN_CUT_LONG";
	public static final String COLUMN_CUT_LONG_AMOUNT = "COLUMN_CUT_LONG_AMOUNT";
	public static final String COLUMN_DEFAULT_TITLE = "COLUMN_DEFAULT_TITLE";
	public static final String COLUMN_FILTERABLE = "COLUMN_FILTERABLE";
	public static final String COLUMN_PRESETABLE = "COLUMN_PRESETABLE";

	/**
	 * Key for the override flag. performOk writes it from the checkbox rather than from a field
	 * editor, and initDefault gives it no default.
	 */
	protected static final String COLUMN_OPTIONAL = "COLUMN_OPTIONAL";

	/**
	 * Root composite returned by getControl; it stays null until init runs.
	 */
	private Composite c;

	private Group fieldLengthGroup;
	private BooleanFieldEditor cutLongColumnsEditor;
	private IntegerFieldEditor cutLongColumnsAmountEditor;

	private Group labelCreationGroup;
	private StringFieldEditor columnDefaultTitleEditor;
	private BooleanFieldEditor filterableEditor;
	private BooleanFieldEditor presetableEditor;

	@Override
	protected void enableOption(final boolean enabled) {
		fieldLengthGroup.setEnabled(enabled);
		cutLongColumnsEditor.setEnabled(enabled, fieldLengthGroup);
		cutLongColumnsAmountEditor.setEnabled(enabled, fieldLengthGroup);
		labelCreationGroup.setEnabled(enabled);
		columnDefaultTitleEditor.setEnabled(enabled, labelCreationGroup);
		if (PreferenceHelper.isWebClientFeaturesEnabled()) {
			filterableEditor.setEnabled(enabled, labelCreationGroup);
			presetableEditor.setEnabled(enabled, labelCreationGroup);
		}
	}

	@Override
	public void init(IPreferenceStore store) {
		// Uses getContainer, so setControl must have been called; the addField calls below also
		// need the preference page to be set.
		c = getToolkit().createComposite(getContainer());
		GridLayoutFactory.fillDefaults().numColumns(3).margins(5, 5).applyTo(c);
		GridDataFactory.fillDefaults().span(3, 1).grab(true, true).applyTo(c);

		// Besides the group, this creates the override checkbox, whose listener calls
		// enableOption.
		final Composite optionalGroup = createOptionalGroup(c, Messages.prefs_vartab_column_specific);

		fieldLengthGroup = new Group(optionalGroup, SWT.SHADOW_IN);
		fieldLengthGroup.setText(Messages.prefs_vartab_group_field_lengths);
		GridDataFactory.fillDefaults().grab(true, false).span(3, 1).applyTo(fieldLengthGroup);

		cutLongColumnsEditor = new BooleanFieldEditor(COLUMN_CUT_LONG, Messages.prefs_column_cut_long_columns, fieldLengthGroup);
		getToolkit().adapt(cutLongColumnsEditor.getDescriptionControl(fieldLengthGroup), false, false);
		addField(cutLongColumnsEditor);

		// The final 10 is the text limit, the most characters the number field accepts.
		cutLongColumnsAmountEditor =
				new IntegerFieldEditor(COLUMN_CUT_LONG_AMOUNT, Messages.prefs_column_cut_long_columns_length, fieldLengthGroup, 10);
		getToolkit().adapt(cutLongColumnsAmountEditor.getLabelControl(fieldLengthGroup), false, false);
		addField(cutLongColumnsAmountEditor);
		getToolkit().adapt(fieldLengthGroup);
		updateMargins(fieldLengthGroup);

		labelCreationGroup = new Group(optionalGroup, SWT.SHADOW_IN);
		labelCreationGroup.setText(Messages.prefs_vartab_group_labels_creation);
		GridDataFactory.fillDefaults().grab(true, false).span(3, 1).applyTo(labelCreationGroup);

		columnDefaultTitleEditor = new StringFieldEditor(COLUMN_DEFAULT_TITLE, Messages.prefs_column_title, labelCreationGroup);
		getToolkit().adapt(columnDefaultTitleEditor.getLabelControl(labelCreationGroup), false, false);
		addField(columnDefaultTitleEditor);

		filterableEditor = new BooleanFieldEditor(COLUMN_FILTERABLE, Messages.prefs_column_filterable, labelCreationGroup);
		getToolkit().adapt(filterableEditor.getDescriptionControl(labelCreationGroup), false, false);
		addField(filterableEditor);
		// Disables the editor when web client features are off; enableOption then never enables it
		// again.
		filterableEditor.setEnabled(PreferenceHelper.isWebClientFeaturesEnabled(), labelCreationGroup);

		presetableEditor = new BooleanFieldEditor(COLUMN_PRESETABLE, Messages.prefs_column_presetable, labelCreationGroup);
		getToolkit().adapt(presetableEditor.getDescriptionControl(labelCreationGroup), false, false);
		addField(presetableEditor);
		presetableEditor.setEnabled(PreferenceHelper.isWebClientFeaturesEnabled(), labelCreationGroup);

		getToolkit().adapt(labelCreationGroup);
		updateMargins(labelCreationGroup);

		// Must come last, because it calls enableOption on all of the editors built above. An
		// unset flag reads as false, so the groups start disabled.
		initOptionButton(store, COLUMN_OPTIONAL);
	}

	public static String getDefaultTitle() {
		return PreferenceHelper.getString(COLUMN_DEFAULT_TITLE);
	}

	/**
	 * Example: with the flag off, the shared page's amount is returned; with it on and nothing
	 * stored, the default of 40 from initDefault is returned.
	 */
	public static int cutLongAmount() {
		if (isOptional(COLUMN_OPTIONAL)) {
			return PreferenceHelper.getInt(COLUMN_CUT_LONG_AMOUNT);
		} else {
			return VartabEntryPreferencePage.cutLongAmount();
		}
	}

	/**
	 * Same choice as cutLongAmount; with the flag on and nothing stored, the default is false.
	 */
	public static boolean cutLong() {
		if (isOptional(COLUMN_OPTIONAL)) {
			return PreferenceHelper.getBoolean(COLUMN_CUT_LONG);
		} else {
			return VartabEntryPreferencePage.cutLong();
		}
	}

	/**
	 * Returns false whenever web client features are off, even though the stored default is true.
	 */
	public static boolean isFilterable() {
		if (PreferenceHelper.isWebClientFeaturesEnabled()) {
			return PreferenceHelper.getBoolean(COLUMN_FILTERABLE);
		}

		return false;
	}

	/**
	 * Same gate as isFilterable; the stored default is false.
	 */
	public static boolean isPresetable() {
		if (PreferenceHelper.isWebClientFeaturesEnabled()) {
			return PreferenceHelper.getBoolean(COLUMN_PRESETABLE);
		}

		return false;
	}

	@Override
	public Composite getControl() {
		return c;
	}

	@Override
	public void initDefault(IPreferenceStore store) {
		// Registers defaults only; values the user has already stored keep taking precedence.
		store.setDefault(COLUMN_CUT_LONG, false);
		store.setDefault(COLUMN_CUT_LONG_AMOUNT, 40);
		store.setDefault(COLUMN_DEFAULT_TITLE, "Column");
		store.setDefault(COLUMN_FILTERABLE, true);
		store.setDefault(COLUMN_PRESETABLE, false);
	}

	@Override
	public void performOk(IPreferenceStore store) {
		// Stores only the override flag. The editor values are not written here, because addField
		// registered them with the page.
		boolean optionsEnabled = getOptionsEnabled();
		store.setValue(COLUMN_OPTIONAL, optionsEnabled);
	}
}
