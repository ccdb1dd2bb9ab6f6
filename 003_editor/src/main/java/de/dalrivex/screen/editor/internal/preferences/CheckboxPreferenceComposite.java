/*
 * Builds the checkbox section of a preference page and resolves checkbox-specific label settings.
 * init creates a three-column composite and an optional group holding two SWT groups: one for
 * placing labels on a neighbor or as an element title, and one for placing the label next to the
 * box. The optional switch is bound to CHECKBOX_OPTIONAL through initOptionButton.
 * addLabelToNeighbor and addLabelAsElementTitle honor that switch and otherwise fall back to
 * VartabEntryPreferencePage. addLabelNextToBox and addCheckboxToSelectionList read their keys
 * directly, whatever the switch says.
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
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;

/**
 * Pereferences for checkboxes
 */
public class CheckboxPreferenceComposite extends FieldPreferenceComposite {

	/**
	 * Store keys for the checkbox options; CHECKBOX_OPTIONAL chooses between the checkbox keys and
	 * the general vartab settings in the two label getters.
	 */
	protected static final String CHECKBOX_ADD_TO_SELECTION_LIST = "CHECKBOX_ADD_TO_SELECTION_LIST";
	protected static final String CHECKBOX_ADD_LABEL_TO_NEIGHBOR = "CHECKBOX_ADD_LABEL_TO_NEIGHBOR";
	protected static final String CHECKBOX_ADD_LABEL_AS_ELEMENT_TITLE = "CHECKBOX_ADD_LABEL_AS_ELEMENT_TITLE";
	protected static final String CHECKBOX_ADD_LABEL_NEXT_TO_CHECKBOX = "CHECKBOX_ADD_LABEL_NEXT_TO_CHECKBOX";
	protected static final String CHECKBOX_OPTIONAL = "CHECKBOX_OPTIONAL";

	/**
	 * Root composite, created in init and returned by getControl.
	 */
	private Composite c;
	protected Group labelCreationGroup;
	protected BooleanFieldEditor addLabelToNeighborEditor;
	protected BooleanFieldEditor addLabelAsElementTitleEditor;
	/**
	 * Second group, holding the editor for placing the label next to the box.
	 */
	private Group otherCreationGroup;
	private BooleanFieldEditor addLabelNextToCheckbox;

	@Override
	protected void enableOption(boolean enable) {
		// All groups and editors are set only in init, so calling this earlier fails on a null
		// field.
		labelCreationGroup.setEnabled(enable);
		addLabelToNeighborEditor.setEnabled(enable, labelCreationGroup);
		otherCreationGroup.setEnabled(enable);
		addLabelNextToCheckbox.setEnabled(enable, otherCreationGroup);
		// The title editor follows the switch only with web client features on; otherwise it stays
		// disabled from init.
		if (PreferenceHelper.isWebClientFeaturesEnabled()) {
			addLabelAsElementTitleEditor.setEnabled(enable, labelCreationGroup);
		}
	}

	@Override
	public void performOk(IPreferenceStore store) {
		// Only CHECKBOX_OPTIONAL is written; the editor values are not stored by this method.
		boolean checked = getOptionsEnabled();
		store.setValue(CHECKBOX_OPTIONAL, checked);
	}

	@Override
	public void init(IPreferenceStore store) {
		c = getToolkit().createComposite(getContainer());
		// Three columns with 5-pixel margins; both groups below span all three columns.
		GridLayoutFactory.fillDefaults().numColumns(3).margins(5, 5).applyTo(c);
		GridDataFactory.fillDefaults().span(3, 1).grab(true, true).applyTo(c);

		Composite optionalGroup = createOptionalGroup(c, Messages.prefs_vartab_checkbox_specific);

		// <Label Creation
		labelCreationGroup = new Group(optionalGroup, SWT.SHADOW_ETCHED_IN);
		labelCreationGroup.setText(Messages.prefs_vartab_group_labels_creation);
		GridDataFactory.fillDefaults().grab(true, false).span(3, 1).applyTo(labelCreationGroup);

		addLabelToNeighborEditor = new BooleanFieldEditor(CHECKBOX_ADD_LABEL_TO_NEIGHBOR,
				Messages.prefs_vartab_add_label_to_neighbor, labelCreationGroup);
		// The field editor makes its own description label, which is adapted afterwards.
		getToolkit().adapt(addLabelToNeighborEditor.getDescriptionControl(labelCreationGroup), false, false);
		addField(addLabelToNeighborEditor);

		addLabelAsElementTitleEditor = new BooleanFieldEditor(CHECKBOX_ADD_LABEL_AS_ELEMENT_TITLE,
				Messages.prefs_vartab_add_label_as_element_title, labelCreationGroup);
		getToolkit().adapt(addLabelAsElementTitleEditor.getDescriptionControl(labelCreationGroup), false, false);
		addField(addLabelAsElementTitleEditor);

		// Disabled unless web client features are on, matching the guard in enableOption.
		addLabelAsElementTitleEditor.setEnabled(PreferenceHelper.isWebClientFeaturesEnabled(), labelCreationGroup);

		getToolkit().adapt(labelCreationGroup);
		updateMargins(labelCreationGroup);
		// Label Creation>

		otherCreationGroup = new Group(optionalGroup, SWT.SHADOW_ETCHED_IN);
		otherCreationGroup.setText(Messages.prefs_vartab_group_labels_creation);
		GridDataFactory.fillDefaults().grab(true, false).span(3, 1).applyTo(otherCreationGroup);

		// This editor lives in the second group, so enableOption toggles it with
		// otherCreationGroup.
		addLabelNextToCheckbox = new BooleanFieldEditor(CHECKBOX_ADD_LABEL_NEXT_TO_CHECKBOX,
				Messages.prefs_vartab_checkbox_add_next_to_checkbox, otherCreationGroup);
		getToolkit().adapt(addLabelNextToCheckbox.getDescriptionControl(otherCreationGroup), false, false);
		addField(addLabelNextToCheckbox);
		getToolkit().adapt(otherCreationGroup);
		updateMargins(otherCreationGroup);

		initOptionButton(store, CHECKBOX_OPTIONAL);
	}

	/**
	 * Returns whether the labels of checkboxes should be placed next to the checkbox or not.
	 * 
	 * @return true if the labels of checkboxes should be placed next to the checkbox.
	 */
	public static boolean addLabelNextToBox() {
		// CHECKBOX_OPTIONAL is not checked here, so the stored checkbox value always applies, even
		// with checkbox options off.
		return PreferenceHelper.getBoolean(CHECKBOX_ADD_LABEL_NEXT_TO_CHECKBOX);
	}

	/**
	 * Returns, whether labels should be added to neighbor elements or not.
	 * 
	 * @return true, if labels should be added to neighbor elements.
	 */
	public static boolean addLabelToNeighbor() {
		// With checkbox options on, the checkbox key is read; otherwise the general vartab setting
		// is returned.
		if (isOptional(CHECKBOX_OPTIONAL)) {
			return PreferenceHelper.getBoolean(CHECKBOX_ADD_LABEL_TO_NEIGHBOR);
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
		// screen is passed only to the fallback and is unused when checkbox options are on.
		if (isOptional(CHECKBOX_OPTIONAL)) {
			return PreferenceHelper.getBoolean(CHECKBOX_ADD_LABEL_AS_ELEMENT_TITLE);
		} else {
			return VartabEntryPreferencePage.addLabelAsElementTitle(screen);
		}
	}

	/**
	 * Returns whether checkboxes should be added to the selection list or not.
	 * 
	 * @return true, if the checkboxes should be added to the selection list.
	 */
	public static boolean addCheckboxToSelectionList() {
		// Read directly from the store without the optional check, so the default of false applies
		// unless something else writes the key.
		return PreferenceHelper.getBoolean(CHECKBOX_ADD_TO_SELECTION_LIST);
	}

	@Override
	public Composite getControl() {
		return this.c;
	}

	@Override
	public void initDefault(IPreferenceStore store) {
		// Defaults: the label goes to the neighbor, while selection-list adding, element title and
		// label next to the box are all off.
		store.setDefault(CHECKBOX_ADD_TO_SELECTION_LIST, false);
		store.setDefault(CHECKBOX_ADD_LABEL_AS_ELEMENT_TITLE, false);
		store.setDefault(CHECKBOX_ADD_LABEL_TO_NEIGHBOR, true);
		store.setDefault(CHECKBOX_ADD_LABEL_NEXT_TO_CHECKBOX, false);
	}
}
