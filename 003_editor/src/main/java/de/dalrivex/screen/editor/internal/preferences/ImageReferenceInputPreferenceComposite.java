/*
 * Builds the image-reference-input section of the entry preferences, with its own field-length and
 * label-creation settings that apply only while the section's optional switch is on. init lays out
 * two groups of field editors inside an optional group and then sets up the switch. enableOption
 * enables or disables those editors as the switch changes, and performOk stores only the switch
 * state. The static getters check the switch through isOptional: when it is on they return this
 * section's IMAGEREFERENCE_* values, otherwise the general values from VartabEntryPreferencePage.
 * initDefault sets different defaults from the image-input section: cutting off, at 100.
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

public class ImageReferenceInputPreferenceComposite extends FieldPreferenceComposite {

	/**
	 * The IMAGEREFERENCE prefix keeps these values separate from the image-input section and from
	 * the general entry settings.
	 */
	protected static final String IMAGEREFERENCE_CUT_LONG = "IMAGEREFERENCE_CUT_LONG";
	protected static final String IMAGEREFERENCE_CUT_LONG_AMOUNT = "IMAGEREFERENCE_CUT_LONG_AMOUNT";
	protected static final String IMAGEREFERENCE_ADD_LABEL_TO_NEIGHBOR = "IMAGEREFERENCE_ADD_LABEL_TO_NEIGHBOR";
	protected static final String IMAGEREFERENCE_ADD_LABEL_AS_ELEMENT_TITLE = "IMAGEREFERENCE_ADD_LABEL_AS_ELEMENT_TITLE";
	/**
	 * Switch key that selects between this section's values and the VartabEntryPreferencePage
	 * fallback in every getter.
	 */
	protected static final String IMAGEREFERENCEINPUT_OPTIONAL = "IMAGEREFERENCEINPUT_OPTIONAL";

	/**
	 * Root composite returned by getControl; it stays null until init has run.
	 */
	private Composite c;
	protected Group fieldLengthGroup;
	protected BooleanFieldEditor cutLongFieldsEditor;
	protected IntegerFieldEditor cutLongFieldsAmountEditor;

	protected Group labelCreationGroup;
	protected BooleanFieldEditor addLabelToNeighborEditor;
	protected BooleanFieldEditor addLabelAsElementTitleEditor;

	@Override
	protected void enableOption(boolean checked) {

		// Each group is disabled, and each editor is disabled by itself as well, so that its label
		// and input show the switch state.
		fieldLengthGroup.setEnabled(checked);
		cutLongFieldsEditor.setEnabled(checked, fieldLengthGroup);
		cutLongFieldsAmountEditor.setEnabled(checked, fieldLengthGroup);

		labelCreationGroup.setEnabled(checked);
		addLabelToNeighborEditor.setEnabled(checked, labelCreationGroup);
		// The title editor follows the switch only when web client features are on; otherwise it
		// stays as init set it.
		if (PreferenceHelper.isWebClientFeaturesEnabled()) {
			addLabelAsElementTitleEditor.setEnabled(checked, labelCreationGroup);
		}
	}

	@Override
	public void performOk(IPreferenceStore store) {
		// Only the switch value is written here.
		boolean optionalEnabled = getOptionsEnabled();
		store.setValue(IMAGEREFERENCEINPUT_OPTIONAL, optionalEnabled);
	}

	@Override
	public void init(IPreferenceStore store) {

		// Three-column root with 5-pixel margins that spans three columns of the container.
		c = getToolkit().createComposite(getContainer());
		GridLayoutFactory.fillDefaults().numColumns(3).margins(5, 5).applyTo(c);
		GridDataFactory.fillDefaults().span(3, 1).grab(true, true).applyTo(c);

		// The groups below are created inside the composite returned by createOptionalGroup.
		Composite optionalGroup = createOptionalGroup(c, Messages.prefs_vartab_imagereferenceEinput_specific);

		fieldLengthGroup = new Group(optionalGroup, SWT.SHADOW_IN);
		fieldLengthGroup.setText(Messages.prefs_vartab_group_field_lengths);
		GridDataFactory.fillDefaults().grab(true, false).span(3, 1).applyTo(fieldLengthGroup);

		cutLongFieldsEditor = new BooleanFieldEditor(IMAGEREFERENCE_CUT_LONG, Messages.prefs_vartab_cut_long_fields,
				fieldLengthGroup);
		cutLongFieldsEditor.getDescriptionControl(fieldLengthGroup);
		getToolkit().adapt(cutLongFieldsEditor.getDescriptionControl(fieldLengthGroup), false, false);
		addField(cutLongFieldsEditor);
		// The last argument limits the amount field to 10 characters; 100 and other values up to
		// ten digits fit.
		cutLongFieldsAmountEditor = new IntegerFieldEditor(IMAGEREFERENCE_CUT_LONG_AMOUNT,
				Messages.prefs_vartab_cut_long_fields_length, fieldLengthGroup, 10);
		getToolkit().adapt(cutLongFieldsAmountEditor.getLabelControl(fieldLengthGroup), false, false);
		addField(cutLongFieldsAmountEditor);

		getToolkit().adapt(fieldLengthGroup);
		updateMargins(fieldLengthGroup);

		labelCreationGroup = new Group(optionalGroup, SWT.SHADOW_ETCHED_IN);
		labelCreationGroup.setText(Messages.prefs_vartab_group_labels_creation);
		GridDataFactory.fillDefaults().grab(true, false).span(3, 1).applyTo(labelCreationGroup);

		addLabelToNeighborEditor = new BooleanFieldEditor(IMAGEREFERENCE_ADD_LABEL_TO_NEIGHBOR,
				Messages.prefs_vartab_add_label_to_neighbor, labelCreationGroup);
		// Gives the checkbox label the toolkit look, without tracking or a border.
		getToolkit().adapt(addLabelToNeighborEditor.getDescriptionControl(labelCreationGroup), false, false);
		addField(addLabelToNeighborEditor);
		addLabelAsElementTitleEditor = new BooleanFieldEditor(IMAGEREFERENCE_ADD_LABEL_AS_ELEMENT_TITLE,
				Messages.prefs_vartab_add_label_as_element_title, labelCreationGroup);
		getToolkit().adapt(addLabelAsElementTitleEditor.getDescriptionControl(labelCreationGroup), false, false);
		addField(addLabelAsElementTitleEditor);
		// The starting enabled state of the title editor comes only from the web client flag.
		addLabelAsElementTitleEditor.setEnabled(PreferenceHelper.isWebClientFeaturesEnabled(), labelCreationGroup);

		getToolkit().adapt(labelCreationGroup);
		updateMargins(labelCreationGroup);

		// Runs after every group and editor is assigned, since enableOption dereferences all of
		// them.
		initOptionButton(store, IMAGEREFERENCEINPUT_OPTIONAL);
	}

	/**
	 * With the switch on this returns IMAGEREFERENCE_ADD_LABEL_TO_NEIGHBOR (true by default); with
	 * it off, it returns the general setting.
	 */
	public static boolean addLabelToNeighbor() {
		if (isOptional(IMAGEREFERENCEINPUT_OPTIONAL)) {
			return PreferenceHelper.getBoolean(IMAGEREFERENCE_ADD_LABEL_TO_NEIGHBOR);
		} else {
			return VartabEntryPreferencePage.addLabelToNeighbor();
		}
	}

	/**
	 * Only the fallback receives the SmartScreen; this section's own key ignores it.
	 */
	public static boolean addLabelAsElementTitle(SmartScreen smartscreen) {
		if (isOptional(IMAGEREFERENCEINPUT_OPTIONAL)) {
			return PreferenceHelper.getBoolean(IMAGEREFERENCE_ADD_LABEL_AS_ELEMENT_TITLE);
		} else {
			return VartabEntryPreferencePage.addLabelAsElementTitle(smartscreen);
		}
	}

	/**
	 * With the switch on and no user value, this yields 100, unlike the image-input default of 10.
	 */
	public static int cutLongAmount() {
		if (isOptional(IMAGEREFERENCEINPUT_OPTIONAL)) {
			return PreferenceHelper.getInt(IMAGEREFERENCE_CUT_LONG_AMOUNT);
		} else {
			return VartabEntryPreferencePage.cutLongAmount();
		}
	}

	/**
	 * With the switch on and no user value, this returns false, because cutting is off by default
	 * here.
	 */
	public static boolean cutLong() {
		if (isOptional(IMAGEREFERENCEINPUT_OPTIONAL)) {
			return PreferenceHelper.getBoolean(IMAGEREFERENCE_CUT_LONG);
		} else {
			return VartabEntryPreferencePage.cutLong();
		}
	}

	@Override
	public Composite getControl() {
		return c;
	}

	@Override
	public void initDefault(IPreferenceStore store) {
		// Defaults are: cutting off at 100 characters, label to the neighbor on, and element title
		// off; the switch key gets no default here.
		store.setDefault(IMAGEREFERENCE_CUT_LONG, false);
		store.setDefault(IMAGEREFERENCE_CUT_LONG_AMOUNT, 100);
		store.setDefault(IMAGEREFERENCE_ADD_LABEL_AS_ELEMENT_TITLE, false);
		store.setDefault(IMAGEREFERENCE_ADD_LABEL_TO_NEIGHBOR, true);
	}

}
