/*
 * Builds the browser section of a preference page and resolves the browser settings for cutting
 * long fields and creating labels. init lays out a three-column composite with an optional group
 * holding two SWT groups of JFace field editors, each registered through addField, and then calls
 * initOptionButton with BROWSER_OPTIONAL. The static getters read the browser keys through
 * PreferenceHelper only when isOptional reports that key as set; otherwise they return the shared
 * values of VartabEntryPreferencePage. initDefault supplies the store defaults, and performOk
 * records only the optional flag.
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

/**
 * Preference Composite to set preferences for browsers
 */
public class BrowserPreferenceComposite extends FieldPreferenceComposite {

	/**
	 * Each of these store keys backs one field editor below, except BROWSER_OPTIONAL, which
	 * decides whether the static getters use the browser keys at all.
	 */
	protected static final String BROWSER_CUT_LONG = "BROWSER_CUT_LONG";
	protected static final String BROWSER_CUT_LONG_AMOUNT = "BROWSER_CUT_LONG_AMOUNT";
	protected static final String BROWSER_ADD_LABEL_TO_NEIGHBOR = "BROWSER_ADD_LABEL_TO_NEIGHBOR";
	protected static final String BROWSER_ADD_LABEL_AS_ELEMENT_TITLE = "BROWSER_ADD_LABEL_AS_ELEMENT_TITLE";
	protected static final String BROWSER_OPTIONAL = "BROWSER_OPTIONAL";

	/**
	 * Root composite created in init and returned by getControl; it is null until init has run.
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
		// Every group and editor field is assigned only in init, so this must not be called before
		// init or it fails on a null field.
		fieldLengthGroup.setEnabled(enable);
		cutLongFieldsEditor.setEnabled(enable, fieldLengthGroup);
		cutLongFieldsAmountEditor.setEnabled(enable, fieldLengthGroup);
		labelCreationGroup.setEnabled(enable);
		addLabelToNeighborEditor.setEnabled(enable, labelCreationGroup);
		// The title editor is toggled only when web client features are on; otherwise it keeps the
		// disabled state set in init, whatever the option switch says.
		if (PreferenceHelper.isWebClientFeaturesEnabled()) {
			addLabelAsElementTitleEditor.setEnabled(enable, labelCreationGroup);
		}
	}

	@Override
	public void performOk(IPreferenceStore store) {
		// Only the optional flag is written here; this method does not write the field editors'
		// values.
		boolean checked = getOptionsEnabled();
		store.setValue(BROWSER_OPTIONAL, checked);
	}

	@Override
	public void init(IPreferenceStore store) {
		c = getToolkit().createComposite(getContainer());
		// Three columns with 5-pixel margins; each group below spans all three columns and grabs
		// only horizontal space.
		GridLayoutFactory.fillDefaults().numColumns(3).margins(5, 5).applyTo(c);
		GridDataFactory.fillDefaults().span(3, 1).grab(true, true).applyTo(c);

		Composite optionalGroup = createOptionalGroup(c, Messages.prefs_vartab_browser_specific);

		// <Field Length
		fieldLengthGroup = new Group(optionalGroup, SWT.SHADOW_IN);
		fieldLengthGroup.setText(Messages.prefs_vartab_group_field_lengths);
		GridDataFactory.fillDefaults().grab(true, false).span(3, 1).applyTo(fieldLengthGroup);

		cutLongFieldsEditor = new BooleanFieldEditor(BROWSER_CUT_LONG, Messages.prefs_vartab_cut_long_fields,
				fieldLengthGroup);
		// The editor creates its description label itself, so the label is passed to the toolkit
		// after construction.
		getToolkit().adapt(cutLongFieldsEditor.getDescriptionControl(fieldLengthGroup), false, false);
		addField(cutLongFieldsEditor);

		// The trailing 10 is the entry's text limit, so at most ten characters can be typed.
		cutLongFieldsAmountEditor = new IntegerFieldEditor(BROWSER_CUT_LONG_AMOUNT,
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

		addLabelToNeighborEditor = new BooleanFieldEditor(BROWSER_ADD_LABEL_TO_NEIGHBOR,
				Messages.prefs_vartab_add_label_to_neighbor, labelCreationGroup);
		getToolkit().adapt(addLabelToNeighborEditor.getDescriptionControl(labelCreationGroup), false, false);
		addField(addLabelToNeighborEditor);

		addLabelAsElementTitleEditor = new BooleanFieldEditor(BROWSER_ADD_LABEL_AS_ELEMENT_TITLE,
				Messages.prefs_vartab_add_label_as_element_title, labelCreationGroup);
		getToolkit().adapt(addLabelAsElementTitleEditor.getDescriptionControl(labelCreationGroup), false, false);
		addField(addLabelAsElementTitleEditor);

		// Starts disabled unless web client features are on, matching the guard in enableOption.
		addLabelAsElementTitleEditor.setEnabled(PreferenceHelper.isWebClientFeaturesEnabled(), labelCreationGroup);

		getToolkit().adapt(labelCreationGroup);
		updateMargins(labelCreationGroup);
		// Label Creation>

		initOptionButton(store, BROWSER_OPTIONAL);
	}

	/**
	 * Returns, whether labels should be added to neighbor elements or not.
	 * 
	 * @return true, if labels should be added to neighbor elements.
	 */
	public static boolean addLabelToNeighbor() {
		// With browser options on, the browser key is read; with them off, the general vartab
		// setting applies, and a stored browser value has no effect.
		if (isOptional(BROWSER_OPTIONAL)) {
			return PreferenceHelper.getBoolean(BROWSER_ADD_LABEL_TO_NEIGHBOR);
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
		// screen is used only by the fallback; when browser options are on it is ignored.
		if (isOptional(BROWSER_OPTIONAL)) {
			return PreferenceHelper.getBoolean(BROWSER_ADD_LABEL_AS_ELEMENT_TITLE);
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
		if (isOptional(BROWSER_OPTIONAL)) {
			// Example: with browser options on and only defaults stored, this returns 10; with
			// them off, it returns whatever VartabEntryPreferencePage.cutLongAmount gives.
			return PreferenceHelper.getInt(BROWSER_CUT_LONG_AMOUNT);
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
		if (isOptional(BROWSER_OPTIONAL)) {
			return PreferenceHelper.getBoolean(BROWSER_CUT_LONG);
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
		// Defaults: cutting is on at 10 characters, the label goes to the neighbor, and no element
		// title is set; BROWSER_OPTIONAL gets no default here.
		store.setDefault(BROWSER_CUT_LONG, true);
		store.setDefault(BROWSER_CUT_LONG_AMOUNT, 10);
		store.setDefault(BROWSER_ADD_LABEL_AS_ELEMENT_TITLE, false);
		store.setDefault(BROWSER_ADD_LABEL_TO_NEIGHBOR, true);
	}

}
