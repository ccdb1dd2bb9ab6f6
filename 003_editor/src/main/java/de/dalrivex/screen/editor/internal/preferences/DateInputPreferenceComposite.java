package de.dalrivex.screen.editor.internal.preferences;

import de.dalrivex.screen.editor.PreferenceHelper;
import de.dalrivex.screen.editor.internal.i18n.Messages;
import de.dalrivex.screen.editor.preferences.FieldPreferenceComposite;
import de.dalrivex.screen.editor.preferences.VartabEntryPreferencePage;
import de.dalrivex.screen.smartscreen.smartscreen.SmartScreen;

import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.jface.preference.BooleanFieldEditor;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.IntegerFieldEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;

public class DateInputPreferenceComposite extends FieldPreferenceComposite {

	/**
	 * Preference store keys; renaming one leaves values saved under the old name unread and the
	 * default applies.
	 */
	protected static final String DATE_CUT_LONG = "DATE_CUT_LONG"; //$NON-NLS-1$
	protected static final String DATE_CUT_LONG_AMOUNT = "DATE_CUT_LONG_AMOUNT"; //$NON-NLS-1$
	protected static final String DATE_ADD_LABEL_TO_NEIGHBOR = "DATE_ADD_LABEL_TO_NEIGHBOR"; //$NON-NLS-1$
	protected static final String DATE_ADD_LABEL_AS_ELEMENT_TITLE = "DATE_ADD_LABEL_AS_ELEMENT_TITLE"; //$NON-NLS-1$
	protected static final String DATE_OPTIONAL = "DATE_OPTIONAL"; //$NON-NLS-1$

	private Composite c;

	protected Group fieldLengthGroup;
	protected BooleanFieldEditor cutLongFieldsEditor;
	protected IntegerFieldEditor cutLongFieldsAmountEditor;

	protected Group labelCreationGroup;
	protected BooleanFieldEditor addLabelToNeighborEditor;
	protected BooleanFieldEditor addLabelAsElementTitleEditor;

	@Override
	protected void enableOption(boolean selected) {
		// Groups and editors are toggled together with the switch, so the date specific values are
		// editable only while the override is selected.
		fieldLengthGroup.setEnabled(selected);
		cutLongFieldsEditor.setEnabled(selected, fieldLengthGroup);
		cutLongFieldsAmountEditor.setEnabled(selected, fieldLengthGroup);
		labelCreationGroup.setEnabled(selected);
		addLabelToNeighborEditor.setEnabled(selected, labelCreationGroup);
		/// Only enable 'add label as element title' if Web Client features are
		/// enabled.
		if (PreferenceHelper.isWebClientFeaturesEnabled()) {
			// Skipped when Web Client features are off, leaving the title editor disabled as init
			// left it, regardless of the switch.
			addLabelAsElementTitleEditor.setEnabled(selected, labelCreationGroup);
		}
	}

	@Override
	public void performOk(IPreferenceStore ps) {
		// Only the override switch is stored here; the values in the groups belong to the editors
		// registered with addField.
		boolean b = getOptionsEnabled();
		ps.setValue(DATE_OPTIONAL, b);
	}

	@Override
	public void init(IPreferenceStore ps) {
		// Created first because all other controls are children of it; getControl returns null
		// before init.
		c = getToolkit().createComposite(getContainer());
		// Three columns, spanned fully, so each group below takes a whole row.
		GridLayoutFactory.fillDefaults().numColumns(3).margins(5, 5).applyTo(c);
		GridDataFactory.fillDefaults().span(3, 1).grab(true, true).applyTo(c);

		Composite optionGroup = createOptionalGroup(c, Messages.prefs_vartab_dateinput_specific);

		// Field lengths
		fieldLengthGroup = new Group(optionGroup, SWT.FILL);
		fieldLengthGroup.setText(Messages.prefs_vartab_group_field_lengths);
		GridDataFactory.fillDefaults().grab(true, false).span(3, 1).applyTo(fieldLengthGroup);
		cutLongFieldsEditor = new BooleanFieldEditor(DATE_CUT_LONG,
				Messages.prefs_vartab_cut_long_fields, fieldLengthGroup);
		getToolkit().adapt(cutLongFieldsEditor.getDescriptionControl(fieldLengthGroup), false, false);
		addField(cutLongFieldsEditor);
		// The last argument is the text limit of the input, so the cut length takes at most 10
		// characters.
		cutLongFieldsAmountEditor = new IntegerFieldEditor(DATE_CUT_LONG_AMOUNT,
				Messages.prefs_vartab_cut_long_fields_length, fieldLengthGroup, 10);
		getToolkit().adapt(cutLongFieldsAmountEditor.getLabelControl(fieldLengthGroup), false, false);
		addField(cutLongFieldsAmountEditor);
		getToolkit().adapt(fieldLengthGroup);
		updateMargins(fieldLengthGroup);

		// Label creation
		labelCreationGroup = new Group(optionGroup, 16);
		labelCreationGroup.setText(Messages.prefs_vartab_group_labels_creation);
		GridDataFactory.fillDefaults().grab(true, false).span(3, 1).applyTo(labelCreationGroup);
		addLabelToNeighborEditor = new BooleanFieldEditor(DATE_ADD_LABEL_TO_NEIGHBOR,
				Messages.prefs_vartab_add_label_to_neighbor, labelCreationGroup);
		getToolkit().adapt(addLabelToNeighborEditor.getDescriptionControl(labelCreationGroup), false, false);
		addField(addLabelToNeighborEditor);
		addLabelAsElementTitleEditor = new BooleanFieldEditor(DATE_ADD_LABEL_AS_ELEMENT_TITLE,
				Messages.prefs_vartab_add_label_as_element_title, labelCreationGroup);
		getToolkit().adapt(addLabelAsElementTitleEditor.getDescriptionControl(labelCreationGroup), false, false);
		addField(addLabelAsElementTitleEditor);
		/// Add label as element title is only available for Web Client
		addLabelAsElementTitleEditor.setEnabled(PreferenceHelper.isWebClientFeaturesEnabled(), labelCreationGroup);
		getToolkit().adapt(labelCreationGroup);
		updateMargins(labelCreationGroup);

		// Must come after all groups and editors are built, since enableOption dereferences every
		// one of them.
		initOptionButton(ps, DATE_OPTIONAL);
	}

	@Override
	public void initDefault(IPreferenceStore ps) {
		// Unlike the other field types, date inputs are cut by default, at a length of 10; labels
		// go to the neighbor, not into the element title.
		ps.setDefault(DATE_CUT_LONG, true);
		ps.setDefault(DATE_CUT_LONG_AMOUNT, 10);
		ps.setDefault(DATE_ADD_LABEL_AS_ELEMENT_TITLE, false);
		ps.setDefault(DATE_ADD_LABEL_TO_NEIGHBOR, true);
	}

	@Override
	public Composite getControl() {
		return c;
	}

	/**
	 * Convenience method to determine whether to add labels to neighbors, using
	 * the date input specific setting if enabled and the general one otherwise.
	 *
	 * @see VartabEntryPreferencePage#addLabelToNeighbor()
	 */
	public static boolean addLabelToNeighbor() {
		// The date input keys apply only while the override switch is stored as set; otherwise the
		// general vartab setting is returned.
		if (isOptional(DATE_OPTIONAL)) {
			return PreferenceHelper.getBoolean(DATE_ADD_LABEL_TO_NEIGHBOR);
		}
		return VartabEntryPreferencePage.addLabelToNeighbor();
	}

	/**
	 * Convenience method to determine whether to add labels as element titles,
	 * using the date input specific setting if enabled and the general one
	 * otherwise.
	 *
	 * @see VartabEntryPreferencePage#addLabelAsElementTitle(SmartScreen)
	 */
	public static boolean addLabelAsElementTitle(SmartScreen smartScreen) {
		// The screen is only passed on to the general fallback; the date input value does not
		// depend on it.
		if (isOptional(DATE_OPTIONAL)) {
			return PreferenceHelper.getBoolean(DATE_ADD_LABEL_AS_ELEMENT_TITLE);
		}
		return VartabEntryPreferencePage.addLabelAsElementTitle(smartScreen);
	}

	/**
	 * Convenience method to determine the length at which long fields are cut,
	 * using the date input specific setting if enabled and the general one
	 * otherwise.
	 *
	 * @see VartabEntryPreferencePage#cutLongAmount()
	 */
	public static int cutLongAmount() {
		if (isOptional(DATE_OPTIONAL)) {
			return PreferenceHelper.getInt(DATE_CUT_LONG_AMOUNT);
		}
		return VartabEntryPreferencePage.cutLongAmount();
	}

	/**
	 * Convenience method to determine whether to cut long field lengths, using
	 * the date input specific setting if enabled and the general one otherwise.
	 *
	 * @see VartabEntryPreferencePage#cutLong()
	 */
	public static boolean cutLong() {
		if (isOptional(DATE_OPTIONAL)) {
			return PreferenceHelper.getBoolean(DATE_CUT_LONG);
		}
		return VartabEntryPreferencePage.cutLong();
	}
}
