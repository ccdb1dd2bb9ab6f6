/*
 * Builds the button section of a preference page and resolves button-specific settings for
 * shortening long fields and placing labels. init creates a three-column root composite, then an
 * optional group from createOptionalGroup containing a field-length group and a label-creation
 * group of JFace field editors, each added through addField. initOptionButton is bound to
 * BUTTON_OPTIONAL. Each static getter checks isOptional(BUTTON_OPTIONAL): if it is true, the
 * button key is read through PreferenceHelper; if not, the call is forwarded to the matching
 * VartabEntryPreferencePage method. performOk stores just the optional flag taken from
 * getOptionsEnabled.
 */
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

public class ButtonPreferenceComposite extends FieldPreferenceComposite {

	/**
	 * Keys under which the button editors store their values; BUTTON_OPTIONAL instead selects
	 * between these keys and the general vartab settings.
	 */
	protected static final String BUTTON_CUT_LONG = "BUTTON_CUT_LONG";
	protected static final String BUTTON_CUT_LONG_AMOUNT = "BUTTON_CUT_LONG_AMOUNT";
	protected static final String BUTTON_ADD_LABEL_TO_NEIGHBOR = "BUTTON_ADD_LABEL_TO_NEIGHBOR";
	protected static final String BUTTON_ADD_LABEL_AS_ELEMENT_TITLE = "BUTTON_ADD_LABEL_AS_ELEMENT_TITLE";
	protected static final String BUTTON_OPTIONAL = "BUTTON_OPTIONAL";

	/**
	 * Root composite handed out by getControl; it stays null until init creates it.
	 */
	private Composite c;
	protected Group fieldLengthGroup;
	protected BooleanFieldEditor cutLongFieldsEditor;
	protected IntegerFieldEditor cutLongFieldsAmountEditor;
	protected Group labelCreationGroup;
	protected BooleanFieldEditor addLabelToNeighborEditor;
	protected BooleanFieldEditor addLabelAsElementTitleEditor;

	@Override
	protected void enableOption(boolean enable) {
		// Groups and editors are enabled one by one because each editor is given its parent group
		// explicitly; all are assigned in init, so init must come first.
		fieldLengthGroup.setEnabled(enable);
		cutLongFieldsEditor.setEnabled(enable, fieldLengthGroup);
		cutLongFieldsAmountEditor.setEnabled(enable, fieldLengthGroup);
		labelCreationGroup.setEnabled(enable);
		addLabelToNeighborEditor.setEnabled(enable, labelCreationGroup);
		// Without web client features, the title editor is left as init disabled it, so enabling
		// the options does not make it editable.
		if (PreferenceHelper.isWebClientFeaturesEnabled()) {
			this.addLabelAsElementTitleEditor.setEnabled(enable, labelCreationGroup);
		}

	}

	@Override
	public void performOk(IPreferenceStore store) {
		// The editors' values are not written here; this method sets only BUTTON_OPTIONAL.
		boolean checked = getOptionsEnabled();
		store.setValue(BUTTON_OPTIONAL, checked);
	}

	@Override
	public void init(IPreferenceStore store) {
		c = getToolkit().createComposite(getContainer());
		// The root uses three columns, and it spans three columns of its container, grabbing both
		// directions.
		GridLayoutFactory.fillDefaults().numColumns(3).margins(5, 5).applyTo(c);
		GridDataFactory.fillDefaults().span(3, 1).grab(true, true).applyTo(c);

		Composite optionalGroup = createOptionalGroup(c, Messages.prefs_vartab_button_specific);

		// <Field Length
		fieldLengthGroup = new Group(optionalGroup, SWT.SHADOW_IN);
		fieldLengthGroup.setText(Messages.prefs_vartab_group_field_lengths);
		GridDataFactory.fillDefaults().grab(true, false).span(3, 1).applyTo(fieldLengthGroup);

		cutLongFieldsEditor = new BooleanFieldEditor(BUTTON_CUT_LONG, Messages.prefs_vartab_cut_long_fields,
				fieldLengthGroup);
		// The description label is created by the field editor, so it is adapted only after
		// construction.
		getToolkit().adapt(cutLongFieldsEditor.getDescriptionControl(fieldLengthGroup), false, false);
		addField(cutLongFieldsEditor);

		// The last argument limits the text entry to ten characters, which still allows the
		// default of 100.
		cutLongFieldsAmountEditor = new IntegerFieldEditor(BUTTON_CUT_LONG_AMOUNT,
				Messages.prefs_vartab_cut_long_fields_length, fieldLengthGroup, 10);
		getToolkit().adapt(cutLongFieldsAmountEditor.getLabelControl(fieldLengthGroup), false, false);
		addField(cutLongFieldsAmountEditor);

		getToolkit().adapt(fieldLengthGroup);
		updateMargins(fieldLengthGroup);
		// Field Length>

		// <Label Creation
		labelCreationGroup = new Group(optionalGroup, SWT.SHADOW_ETCHED_IN);
		labelCreationGroup.setText(Messages.prefs_vartab_group_labels_creation);
		GridDataFactory.fillDefaults().grab(true, false).span(3, 1).applyTo(labelCreationGroup);

		addLabelToNeighborEditor = new BooleanFieldEditor(BUTTON_ADD_LABEL_TO_NEIGHBOR,
				Messages.prefs_vartab_add_label_to_neighbor, labelCreationGroup);
		getToolkit().adapt(addLabelToNeighborEditor.getDescriptionControl(labelCreationGroup), false, false);
		addField(addLabelToNeighborEditor);

		addLabelAsElementTitleEditor = new BooleanFieldEditor(BUTTON_ADD_LABEL_AS_ELEMENT_TITLE,
				Messages.prefs_vartab_add_label_as_element_title, labelCreationGroup);
		getToolkit().adapt(addLabelAsElementTitleEditor.getDescriptionControl(labelCreationGroup), false, false);
		addField(addLabelAsElementTitleEditor);

		// The title editor is enabled only when web client features are on; enableOption keeps the
		// same guard.
		addLabelAsElementTitleEditor.setEnabled(PreferenceHelper.isWebClientFeaturesEnabled(), labelCreationGroup);

		getToolkit().adapt(labelCreationGroup);
		updateMargins(labelCreationGroup);
		// Label Creation>

		initOptionButton(store, BUTTON_OPTIONAL);
	}

	/**
	 * Returns, whether labels should be added to neighbor elements or not.
	 * 
	 * @return true, if labels should be added to neighbor elements.
	 */
	public static boolean addLabelToNeighbor() {
		// A stored button value counts only while BUTTON_OPTIONAL is reported as set; otherwise
		// the general vartab value is returned.
		if (isOptional(BUTTON_OPTIONAL)) {
			return PreferenceHelper.getBoolean(BUTTON_ADD_LABEL_TO_NEIGHBOR);
		} else {
			return VartabEntryPreferencePage.addLabelToNeighbor();
		}
	}

	/**
	 * Returns, whether labels should be added to the title of the element or not.
	 * 
	 * @return true, if labels should be added to the title of the element.
	 */
	public static boolean addLabelAsElementTitle(SmartScreen screen) {
		// The screen argument reaches only VartabEntryPreferencePage; the button key is read
		// without it.
		if (isOptional(BUTTON_OPTIONAL)) {
			return PreferenceHelper.getBoolean(BUTTON_ADD_LABEL_AS_ELEMENT_TITLE);
		} else {
			return VartabEntryPreferencePage.addLabelAsElementTitle(screen);
		}
	}

	/**
	 * Returns the amount of chars that a field should have maximal.
	 * 
	 * @return The amount of chars that a field should have maximal.
	 */
	public static int cutLongAmount() {
		if (isOptional(BUTTON_OPTIONAL)) {
			// Example: with button options on and only defaults stored, this returns 100; with
			// them off, the general amount is returned.
			return PreferenceHelper.getInt(BUTTON_CUT_LONG_AMOUNT);
		} else {
			return VartabEntryPreferencePage.cutLongAmount();
		}
	}

	/**
	 * Returns whether long fields should be shortened or not.
	 * 
	 * @return true, if long fields should be shortened. false otherwise
	 */
	public static boolean cutLong() {
		if (isOptional(BUTTON_OPTIONAL)) {
			return PreferenceHelper.getBoolean(BUTTON_CUT_LONG);
		} else {
			return VartabEntryPreferencePage.cutLong();
		}
	}

	@Override
	public void initDefault(IPreferenceStore store) {
		// Button defaults differ from the browser ones: cutting is off with a limit of 100, and
		// both label options are off.
		store.setDefault(BUTTON_CUT_LONG, false);
		store.setDefault(BUTTON_CUT_LONG_AMOUNT, 100);
		store.setDefault(BUTTON_ADD_LABEL_AS_ELEMENT_TITLE, false);
		store.setDefault(BUTTON_ADD_LABEL_TO_NEIGHBOR, false);
	}

	@Override
	public Composite getControl() {
		// Returns null if init has not yet run.
		return c;
	}

}
