/*
 * Builds the text-area-input section of the field preferences and answers queries about text-area
 * settings. init creates field-length and label-creation groups inside the optional group, plus a
 * default-height group directly under the top composite, adding each editor through addField. An
 * override switch under TEXTAREAINPUT_OPTIONAL is wired by initOptionButton and written by
 * performOk. Cut and label getters read text-area keys while the switch is on and otherwise fall
 * back to VartabEntryPreferencePage; getDefaultHeight always reads its own key.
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
import org.eclipse.swt.widgets.Layout;

public class TextAreaInputPreferenceComposite extends FieldPreferenceComposite {

	protected static final String TEXT_AREA_CUT_LONG = "TEXT_AREA_CUT_LONG";
	protected static final String TEXT_AREA_CUT_LONG_AMOUNT = "TEXT_AREA_CUT_LONG_AMOUNT";
	protected static final String TEXT_AREA_ADD_LABEL_TO_NEIGHBOR = "TEXT_AREA_ADD_LABEL_TO_NEIGHBOR";
	protected static final String TEXT_AREA_ADD_LABEL_AS_ELEMENT_TITLE = "TEXT_AREA_ADD_LABEL_AS_ELEMENT_TITLE";
	/**
	 * Default height key; getDefaultHeight reads it directly and never checks the override switch.
	 */
	protected static final String TEXT_AREA_DEFAULT_HEIGHT = "TEXT_AREA_DEFAULT_HEIGHT";
	/**
	 * Override switch key tested through isOptional by the cut and label getters.
	 */
	protected static final String TEXTAREAINPUT_OPTIONAL = "TEXTAREAINPUT_OPTIONAL";

	/**
	 * Top-level composite, null until init has run; getControl returns it.
	 */
	private Composite c;
	protected Group fieldLengthGroup;
	protected BooleanFieldEditor cutLongFieldsEditor;
	protected IntegerFieldEditor cutLongFieldsAmountEditor;
	protected Group labelCreationGroup;
	protected BooleanFieldEditor addLabelToNeighborEditor;
	protected BooleanFieldEditor addLabelAsElementTitleEditor;
	/**
	 * Group placed directly in c, outside preferencesGroup, holding only the default-height
	 * editor.
	 */
	private Group otherCreationGroup;
	private IntegerFieldEditor defaultHeightEditor;
	
	/**
	 * Also toggles the default-height group and editor, even though they lie outside the optional
	 * group. The element-title editor changes only with web client features on, so otherwise it
	 * stays disabled as init left it.
	 */
	protected void enableOption(boolean enable) {
		fieldLengthGroup.setEnabled(enable);
		cutLongFieldsEditor.setEnabled(enable, fieldLengthGroup);
		cutLongFieldsAmountEditor.setEnabled(enable, fieldLengthGroup);
		labelCreationGroup.setEnabled(enable);
		addLabelToNeighborEditor.setEnabled(enable, labelCreationGroup);
		otherCreationGroup.setEnabled(enable);
		defaultHeightEditor.setEnabled(enable, otherCreationGroup);
		if (PreferenceHelper.isWebClientFeaturesEnabled()) {
			addLabelAsElementTitleEditor.setEnabled(enable, labelCreationGroup);
		}
	}

	/**
	 * Only the override switch state from getOptionsEnabled is stored here.
	 */
	public void performOk(IPreferenceStore prefStore) {
		boolean optional = getOptionsEnabled();
		prefStore.setValue(TEXTAREAINPUT_OPTIONAL, optional);
	}

	/**
	 * Must run before getControl or enableOption, which rely on the fields it assigns.
	 */
	public void init(IPreferenceStore preferenceStore) {
		c = getToolkit().createComposite(getContainer());
		Layout l = GridLayoutFactory.fillDefaults().numColumns(3).margins(5, 5)
				.create();
		c.setLayout(l);
		GridDataFactory.fillDefaults().span(3, 1).grab(true, true).applyTo(c);
		// Editors parented inside preferencesGroup make up the overridable section.
		Composite preferencesGroup = createOptionalGroup(c,
				Messages.prefs_vartab_textareainput_specific);

		// fields length group
		this.fieldLengthGroup = new Group(preferencesGroup, SWT.SHADOW_IN);
		fieldLengthGroup
				.setText(Messages.prefs_vartab_group_field_lengths);
		GridDataFactory.fillDefaults().grab(true, false).span(3, 1).applyTo(
				this.fieldLengthGroup);

		this.cutLongFieldsEditor = new BooleanFieldEditor(
				TEXT_AREA_CUT_LONG,	Messages.prefs_vartab_cut_long_fields,
				fieldLengthGroup);
		// The checkbox of a BooleanFieldEditor is its description control, so that is what gets
		// adapted.
		this.getToolkit().adapt(
				this.cutLongFieldsEditor
						.getDescriptionControl(fieldLengthGroup), false,
				false);
		addField(this.cutLongFieldsEditor);

		// Text limit of 10 characters; the stored default is 100.
		this.cutLongFieldsAmountEditor = new IntegerFieldEditor(
				TEXT_AREA_CUT_LONG_AMOUNT,
				Messages.prefs_vartab_cut_long_fields_length, fieldLengthGroup,
				10);
		// The integer editor's caption is a separate label control, hence getLabelControl.
		this.getToolkit().adapt(
				this.cutLongFieldsAmountEditor
						.getLabelControl(this.fieldLengthGroup), false, false);
		addField(this.cutLongFieldsAmountEditor);

		this.getToolkit().adapt(this.fieldLengthGroup);
		updateMargins(this.fieldLengthGroup);

		labelCreationGroup = new Group(preferencesGroup, SWT.SHADOW_ETCHED_IN);
		labelCreationGroup
				.setText(Messages.prefs_vartab_group_labels_creation);
		GridDataFactory.fillDefaults().grab(true, false).span(3, 1).applyTo(
				labelCreationGroup);

		addLabelToNeighborEditor = new BooleanFieldEditor(
				TEXT_AREA_ADD_LABEL_TO_NEIGHBOR,
				Messages.prefs_vartab_add_label_to_neighbor,
				labelCreationGroup);
		getToolkit().adapt(
				addLabelToNeighborEditor
						.getDescriptionControl(labelCreationGroup), false,
				false);
		addField(addLabelToNeighborEditor);

		addLabelAsElementTitleEditor = new BooleanFieldEditor(
				TEXT_AREA_ADD_LABEL_AS_ELEMENT_TITLE,
				Messages.prefs_vartab_add_label_as_element_title,
				labelCreationGroup);
		getToolkit().adapt(
				addLabelAsElementTitleEditor
						.getDescriptionControl(labelCreationGroup), false,
				false);
		addField(addLabelAsElementTitleEditor);
		// Disabled from the start unless web client features are on, matching the check in
		// enableOption.
		addLabelAsElementTitleEditor.setEnabled(PreferenceHelper
				.isWebClientFeaturesEnabled(), labelCreationGroup);

		getToolkit().adapt(labelCreationGroup);
		updateMargins(labelCreationGroup);
		
		// Parented to c, not preferencesGroup, yet enableOption still toggles it along with its
		// editor.
		otherCreationGroup = new Group(c, SWT.SHADOW_ETCHED_IN);
		otherCreationGroup.setText(Messages.prefs_vartab_group_labels_creation);
		GridDataFactory.fillDefaults().grab(true, false).span(3, 1).applyTo(
				otherCreationGroup);

		// A text limit of 3 characters caps typed heights at 999; initDefault sets 3.
		defaultHeightEditor = new IntegerFieldEditor(
				TEXT_AREA_DEFAULT_HEIGHT,
				Messages.prefs_vartab_text_area_default_height,
				otherCreationGroup, 3);
		getToolkit().adapt(
				defaultHeightEditor.getLabelControl(otherCreationGroup), false, false);
		addField(defaultHeightEditor);
	
		getToolkit().adapt(otherCreationGroup);
		
		// Called after every editor has been created and added.
		initOptionButton(preferenceStore, TEXTAREAINPUT_OPTIONAL);
	}

	/**
	 * Override on: the text-area key, true by default; off: the general vartab setting.
	 */
	public static boolean addLabelToNeighbor() {
		if (isOptional(TEXTAREAINPUT_OPTIONAL)) {
			return PreferenceHelper
					.getBoolean(TEXT_AREA_ADD_LABEL_TO_NEIGHBOR);
		} else {
			return VartabEntryPreferencePage.addLabelToNeighbor();
		}
	}

	/**
	 * element is used only by the fallback; with the override on, one stored boolean covers every
	 * element.
	 */
	public static boolean addLabelAsElementTitle(SmartScreen element) {
		if (isOptional(TEXTAREAINPUT_OPTIONAL)) {
			return PreferenceHelper
					.getBoolean(TEXT_AREA_ADD_LABEL_AS_ELEMENT_TITLE);
		} else {
			return VartabEntryPreferencePage.addLabelAsElementTitle(element);
		}
	}
	
	/**
	 * Override on: the text-area amount, 100 by default; off: the general vartab amount.
	 */
	public static int cutLongAmount() {
		if (isOptional(TEXTAREAINPUT_OPTIONAL)) {
			return PreferenceHelper
					.getInt(TEXT_AREA_CUT_LONG_AMOUNT);
		} else {
			return VartabEntryPreferencePage.cutLongAmount();
		}
	}
	
	/**
	 * Override on: the text-area flag, false by default; off: the general vartab flag.
	 */
	public static boolean cutLong() {
		if (isOptional(TEXTAREAINPUT_OPTIONAL)) {
			return PreferenceHelper
					.getBoolean(TEXT_AREA_CUT_LONG);
		} else {
			return VartabEntryPreferencePage.cutLong();
		}
	}
	
	/**
	 * Returns 3 unless the user changed it, whatever the override switch says.
	 */
	public static int getDefaultHeight() {
		return PreferenceHelper
		.getInt(TEXT_AREA_DEFAULT_HEIGHT);
	}
	
	/**
	 * Seeds the five value keys; TEXTAREAINPUT_OPTIONAL gets no default here.
	 */
	public void initDefault(IPreferenceStore store) {
		store.setDefault(TEXT_AREA_CUT_LONG, false);
		store.setDefault(TEXT_AREA_CUT_LONG_AMOUNT, 100);
		store.setDefault(TEXT_AREA_ADD_LABEL_AS_ELEMENT_TITLE, false);
		store.setDefault(TEXT_AREA_ADD_LABEL_TO_NEIGHBOR, true);
		store.setDefault(TEXT_AREA_DEFAULT_HEIGHT, 3);
	}

	public Composite getControl() {
		return c;
	}
	
}
