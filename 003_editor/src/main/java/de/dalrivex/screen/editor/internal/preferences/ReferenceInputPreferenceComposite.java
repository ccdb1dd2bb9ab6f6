/*
 * Builds the reference-input section of the field preferences and answers queries about
 * reference-input settings. init lays out a composite holding two groups inside the optional group
 * (field lengths, label creation) and a separate view-type group, registering each editor through
 * addField. An override switch stored under REFERENCEINPUT_OPTIONAL is wired by initOptionButton
 * and written by performOk, and enableOption turns the override controls on or off. The static
 * getters read the reference-specific keys only while that switch is on and otherwise defer to
 * VartabEntryPreferencePage; initDefault seeds the five value keys.
 */
package de.dalrivex.screen.editor.internal.preferences;

import de.dalrivex.screen.editor.PreferenceHelper;
import de.dalrivex.screen.editor.internal.i18n.Messages;
import de.dalrivex.screen.editor.preferences.FieldPreferenceComposite;
import de.dalrivex.screen.editor.preferences.VartabEntryPreferencePage;
import de.dalrivex.screen.model.core.ViewType;
import de.dalrivex.screen.smartscreen.smartscreen.SmartScreen;

import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.jface.preference.BooleanFieldEditor;
import org.eclipse.jface.preference.ComboFieldEditor;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.IntegerFieldEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Layout;

public class ReferenceInputPreferenceComposite extends FieldPreferenceComposite {

	/**
	 * Preference store keys shared by the field editors, the static getters and initDefault.
	 */
	protected static final String REFERENCE_CUT_LONG = "REFERENCE_CUT_LONG";
	protected static final String REFERENCE_CUT_LONG_AMOUNT = "REFERENCE_CUT_LONG_AMOUNT";
	protected static final String REFERENCE_ADD_LABEL_TO_NEIGHBOR = "REFERENCE_ADD_LABEL_TO_NEIGHBOR";
	protected static final String REFERENCE_ADD_LABEL_AS_ELEMENT_TITLE = "REFERENCE_ADD_LABEL_AS_ELEMENT_TITLE";
	/**
	 * The string differs from the constant's name, but every use here goes through the constant,
	 * so editor, getter and default agree on one key.
	 */
	protected static final String REFERENCE_INPUT_VIEW_TYPE = "FREE_TEXT_VIEW_TYPE";
	/**
	 * Key of the override switch; each getter except getDefaultViewType checks it with isOptional
	 * before reading a reference-specific key.
	 */
	protected static final String REFERENCEINPUT_OPTIONAL = "REFERENCEINPUT_OPTIONAL";

	/**
	 * Top-level composite created in init and returned by getControl; it is null until init has
	 * run.
	 */
	private Composite c;
	/**
	 * Groups and editors are kept as fields so enableOption can toggle them after init; calling
	 * enableOption before init would dereference null fields.
	 */
	protected Group fieldLengthGroup;
	protected BooleanFieldEditor cutLongFieldsEditor;
	protected IntegerFieldEditor cutLongFieldsAmountEditor;
	protected Group labelCreationGroup;
	protected BooleanFieldEditor addLabelToNeighborEditor;
	protected BooleanFieldEditor addLabelAsElementTitleEditor;

	/**
	 * Each group is switched together with its editors. The element-title editor is changed only
	 * when web client features are on, so with them off it keeps the disabled state init gave it,
	 * whatever enable is.
	 */
	protected void enableOption(boolean enable) {
		fieldLengthGroup.setEnabled(enable);
		cutLongFieldsEditor.setEnabled(enable, fieldLengthGroup);
		cutLongFieldsAmountEditor.setEnabled(enable, fieldLengthGroup);
		labelCreationGroup.setEnabled(enable);
		addLabelToNeighborEditor.setEnabled(enable, labelCreationGroup);
		if (PreferenceHelper.isWebClientFeaturesEnabled()) {
			addLabelAsElementTitleEditor.setEnabled(enable, labelCreationGroup);
		}
	}
	
	/**
	 * Only the override switch is written here, taken from getOptionsEnabled and stored under
	 * REFERENCEINPUT_OPTIONAL.
	 */
	public void performOk(IPreferenceStore prefStore) {
		boolean optional = getOptionsEnabled();
		prefStore.setValue(REFERENCEINPUT_OPTIONAL, optional);
	}
	
	/**
	 * Must run before getControl or enableOption, because it creates every control they use.
	 */
	public void init(final IPreferenceStore preferenceStore) {
		
		c = getToolkit().createComposite(getContainer());
		// Three columns with 5-pixel margins; the composite then spans all three parent columns
		// and grabs space both ways.
		Layout l = GridLayoutFactory.fillDefaults().numColumns(3).margins(5, 5)
				.create();
		c.setLayout(l);
		GridDataFactory.fillDefaults().span(3, 1).grab(true, true).applyTo(c);
		// Controls parented to preferencesGroup form the overridable part; the view-type group
		// further down is parented to c and so sits outside it.
		Composite preferencesGroup = createOptionalGroup(c,
				Messages.prefs_vartab_referenceinput_specific);
		
		// fields length group
		this.fieldLengthGroup = new Group(preferencesGroup, SWT.SHADOW_IN);
		this.fieldLengthGroup.setText(Messages.prefs_vartab_group_field_lengths);
		GridDataFactory.fillDefaults().grab(true, false).span(3, 1)
				.applyTo(this.fieldLengthGroup);

		this.cutLongFieldsEditor = new BooleanFieldEditor(REFERENCE_CUT_LONG,
				Messages.prefs_vartab_cut_long_fields, this.fieldLengthGroup);
		this.cutLongFieldsEditor.getDescriptionControl(this.fieldLengthGroup);
		// A BooleanFieldEditor's checkbox is its description control, so that control is the one
		// adapted to the toolkit.
		this.getToolkit().adapt(
				this.cutLongFieldsEditor
						.getDescriptionControl(this.fieldLengthGroup), false,
				false);
		addField(this.cutLongFieldsEditor);

		// Text limit of 10 characters for the cut length; the stored default is 100 from
		// initDefault.
		this.cutLongFieldsAmountEditor = new IntegerFieldEditor(
				REFERENCE_CUT_LONG_AMOUNT,
				Messages.prefs_vartab_cut_long_fields_length,
				this.fieldLengthGroup, 10);
		// An IntegerFieldEditor shows its caption as a separate label control, hence
		// getLabelControl instead of getDescriptionControl.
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
				REFERENCE_ADD_LABEL_TO_NEIGHBOR,
				Messages.prefs_vartab_add_label_to_neighbor, labelCreationGroup);
		getToolkit().adapt(
				addLabelToNeighborEditor
						.getDescriptionControl(labelCreationGroup), false,
				false);
		addField(addLabelToNeighborEditor);

		addLabelAsElementTitleEditor = new BooleanFieldEditor(
				REFERENCE_ADD_LABEL_AS_ELEMENT_TITLE,
				Messages.prefs_vartab_add_label_as_element_title,
				labelCreationGroup);
		getToolkit().adapt(
				addLabelAsElementTitleEditor
						.getDescriptionControl(labelCreationGroup), false,
				false);
		addField(addLabelAsElementTitleEditor);
		// Starts disabled unless web client features are on, the same condition enableOption
		// checks.
		addLabelAsElementTitleEditor.setEnabled(PreferenceHelper
				.isWebClientFeaturesEnabled(), labelCreationGroup);
		
		getToolkit().adapt(labelCreationGroup);
		updateMargins(labelCreationGroup);

		// other default settings

		Group reserved = new Group(c, SWT.SHADOW_ETCHED_IN);
		// A sibling of preferencesGroup inside c, so enableOption never touches this group or its
		// editor.
		reserved.setText(Messages.prefs_vartab_group_labels_creation);
		GridDataFactory.fillDefaults().grab(true, false).span(3, 1).applyTo(
				reserved);

		ViewType[] views = ViewType.values();
		// Combo entries are {label, value} pairs: the literal is shown and the name is stored. For
		// n view types this is an n-by-2 array, and storing the name is what lets
		// getDefaultViewType map it back with getByName.
		String[][] viewTypes = new String[views.length][2];
		for (int v = 0; v < views.length; v++) {
			viewTypes[v][0] = views[v].getLiteral();
			viewTypes[v][1] = views[v].getName();
		}
		ComboFieldEditor viewtypeEditor = new ComboFieldEditor(
				REFERENCE_INPUT_VIEW_TYPE, 	Messages.prefs_referenceinput_view_type,
				viewTypes, reserved);
		this.getToolkit().adapt(viewtypeEditor.getLabelControl(reserved), false, false);
		// Enabled only with web client features; unlike the other editors it does not follow the
		// override switch.
		viewtypeEditor.setEnabled(PreferenceHelper.isWebClientFeaturesEnabled(), reserved);
		addField(viewtypeEditor);
		
		getToolkit().adapt(reserved);
		updateMargins(reserved);
		
		// Called last, once every editor has been created and added.
		initOptionButton(preferenceStore, REFERENCEINPUT_OPTIONAL);
	}

	/**
	 * Override on: the reference-specific key, true by default; off: the general vartab setting.
	 */
	public static boolean addLabelToNeighbor() {
		if (isOptional(REFERENCEINPUT_OPTIONAL)) {
			return PreferenceHelper
					.getBoolean(REFERENCE_ADD_LABEL_TO_NEIGHBOR);
		} else {
			return VartabEntryPreferencePage.addLabelToNeighbor();
		}
	}

	/**
	 * element is passed on only in the fallback branch; with the override on, one stored boolean
	 * applies to every element.
	 */
	public static boolean addLabelAsElementTitle(SmartScreen element) {
		if (isOptional(REFERENCEINPUT_OPTIONAL)) {
			return PreferenceHelper
					.getBoolean(REFERENCE_ADD_LABEL_AS_ELEMENT_TITLE);
		} else {
			return VartabEntryPreferencePage.addLabelAsElementTitle(element);
		}
	}
	
	/**
	 * Override on: the reference-specific amount, 100 by default; off: the general vartab amount.
	 */
	public static int cutLongAmount() {
		if (isOptional(REFERENCEINPUT_OPTIONAL)) {
			return PreferenceHelper
					.getInt(REFERENCE_CUT_LONG_AMOUNT);
		} else {
			return VartabEntryPreferencePage.cutLongAmount();
		}
	}
	
	/**
	 * Override on: the reference-specific flag, false by default; off: the general vartab flag.
	 */
	public static boolean cutLong() {
		if (isOptional(REFERENCEINPUT_OPTIONAL)) {
			return PreferenceHelper
					.getBoolean(REFERENCE_CUT_LONG);
		} else {
			return VartabEntryPreferencePage.cutLong();
		}
	}
	
	/**
	 * Reads the reference key with no override check. The stored string is a ViewType name,
	 * ViewType.TEXT's name by default, and getByName turns it back into the enum value.
	 */
	public static ViewType getDefaultViewType() {
		String name = PreferenceHelper
				.getString(REFERENCE_INPUT_VIEW_TYPE);
		return ViewType.getByName(name);
	}

	public Composite getControl() {
		return c;
	}

	/**
	 * REFERENCEINPUT_OPTIONAL gets no default here, only the five value keys do.
	 */
	public void initDefault(IPreferenceStore store) {
		store.setDefault(REFERENCE_CUT_LONG, false);
		store.setDefault(REFERENCE_CUT_LONG_AMOUNT, 100);
		store.setDefault(REFERENCE_ADD_LABEL_AS_ELEMENT_TITLE, false);
		store.setDefault(REFERENCE_ADD_LABEL_TO_NEIGHBOR, true);
		store.setDefault(REFERENCE_INPUT_VIEW_TYPE, ViewType.TEXT.getName());
	}
	
}
