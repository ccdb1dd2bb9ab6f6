/*
 * Builds the text-input section of a preference page and reads its settings back. init lays out
 * two groups of field editors inside an optional group tied to the TEXTINPUT_OPTIONAL flag, and
 * enableOption greys those editors in or out. The static getters return this section's own store
 * values only while that flag is set. Otherwise they defer to VartabEntryPreferencePage, so the
 * section works as a per-type override of the general settings.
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

public class TextInputPreferenceComposite extends FieldPreferenceComposite {

	/**
	 * Preference-store keys shared by the editors built in init, the defaults in initDefault and
	 * the static getters, so a renamed key must change in all three places.
	 */
	protected static final String TEXT_CUT_LONG = "TEXT_CUT_LONG";
	protected static final String TEXT_CUT_LONG_AMOUNT = "TEXT_CUT_LONG_AMOUNT";

	protected static final String TEXT_ADD_LABEL_TO_NEIGHBOR = "TEXT_ADD_LABEL_TO_NEIGHBOR";
	protected static final String TEXT_ADD_LABEL_AS_ELEMENT_TITLE = "TEXT_ADD_LABEL_AS_ELEMENT_TITLE";

	protected static final String TEXTINPUT_OPTIONAL = "TEXTINPUT_OPTIONAL";

	/**
	 * Root composite created in init and handed out by getControl; it stays null until init has
	 * run.
	 */
	private Composite c;

	protected Group fieldLengthGroup;
	protected BooleanFieldEditor cutLongFieldsEditor;
	protected IntegerFieldEditor cutLongFieldsAmountEditor;

	protected Group labelCreationGroup;
	protected BooleanFieldEditor addLabelToNeighborEditor;
	protected BooleanFieldEditor addLabelAsElementTitleEditor;

	@Override
	protected void enableOption(boolean enabled) {
		// Every group and editor dereferenced here is assigned only in init, so calling this first
		// throws a NullPointerException.
		fieldLengthGroup.setEnabled(enabled);
		cutLongFieldsEditor.setEnabled(enabled, fieldLengthGroup);
		cutLongFieldsAmountEditor.setEnabled(enabled, fieldLengthGroup);

		labelCreationGroup.setEnabled(enabled);
		addLabelToNeighborEditor.setEnabled(enabled, labelCreationGroup);
		// Without this check, enabling the options would re-enable the element-title editor that
		// init disables when web client features are off.
		if (PreferenceHelper.isWebClientFeaturesEnabled()) {
			addLabelAsElementTitleEditor.setEnabled(enabled, labelCreationGroup);
		}
	}

	@Override
	public void performOk(IPreferenceStore store) {
		// Only the optional flag is written here; the values of the editors registered through
		// addField are not touched by this method.
		boolean optionsEnabled = getOptionsEnabled();
		store.setValue(TEXTINPUT_OPTIONAL, optionsEnabled);
	}

	@Override
	public void init(IPreferenceStore store) {
		c = getToolkit().createComposite(getContainer());
		// Three columns with a 5-pixel margin; the groups below span all three columns so each
		// fills the full width.
		GridLayoutFactory.fillDefaults().numColumns(3).margins(5, 5).applyTo(c);
		GridDataFactory.fillDefaults().span(3, 1).grab(true, true).applyTo(c);
		Composite optionalGroup = createOptionalGroup(c, Messages.prefs_vartab_textinput_specific);

		/* field lengths */
		fieldLengthGroup = new Group(optionalGroup, SWT.SHADOW_IN);
		fieldLengthGroup.setText(Messages.prefs_vartab_group_field_lengths);
		GridDataFactory.fillDefaults().grab(true, false).span(3, 1).applyTo(fieldLengthGroup);

		cutLongFieldsEditor = new BooleanFieldEditor(TEXT_CUT_LONG,
				Messages.prefs_vartab_cut_long_fields, fieldLengthGroup);
		getToolkit().adapt(cutLongFieldsEditor.getDescriptionControl(fieldLengthGroup), false,
				false);
		addField(cutLongFieldsEditor);

		// The last argument is the JFace text limit, so at most 10 characters can be typed as the
		// cut length.
		cutLongFieldsAmountEditor = new IntegerFieldEditor(TEXT_CUT_LONG_AMOUNT,
				Messages.prefs_vartab_cut_long_fields_length, fieldLengthGroup, 10);
		getToolkit().adapt(cutLongFieldsAmountEditor.getLabelControl(fieldLengthGroup), false,
				false);
		addField(cutLongFieldsAmountEditor);

		getToolkit().adapt(fieldLengthGroup);
		updateMargins(fieldLengthGroup);

		/* label creation */
		labelCreationGroup = new Group(optionalGroup, SWT.SHADOW_ETCHED_IN);
		labelCreationGroup.setText(Messages.prefs_vartab_group_labels_creation);
		GridDataFactory.fillDefaults().grab(true, false).span(3, 1).applyTo(labelCreationGroup);

		addLabelToNeighborEditor = new BooleanFieldEditor(TEXT_ADD_LABEL_TO_NEIGHBOR,
				Messages.prefs_vartab_add_label_to_neighbor,
				labelCreationGroup);
		getToolkit().adapt(addLabelToNeighborEditor.getDescriptionControl(labelCreationGroup),
				false, false);
		addField(addLabelToNeighborEditor);

		// This editor is still created and registered when web client features are off, so its key
		// keeps a stored value; it is only disabled.
		addLabelAsElementTitleEditor = new BooleanFieldEditor(TEXT_ADD_LABEL_AS_ELEMENT_TITLE,
				Messages.prefs_vartab_add_label_as_element_title,
				labelCreationGroup);
		getToolkit().adapt(addLabelAsElementTitleEditor.getDescriptionControl(labelCreationGroup),
				false, false);
		addField(addLabelAsElementTitleEditor);

		/* only editable when web client features are enabled */
		addLabelAsElementTitleEditor.setEnabled(PreferenceHelper.isWebClientFeaturesEnabled(),
				labelCreationGroup);

		getToolkit().adapt(labelCreationGroup);
		updateMargins(labelCreationGroup);

		// Runs after every editor exists; enableOption dereferences all of them, so any path from
		// here into it needs them set.
		initOptionButton(store, TEXTINPUT_OPTIONAL);
	}

	/**
	 * When the section is optional its own key decides, otherwise the general page's value is
	 * returned. With no stored value and the override on, initDefault makes this true.
	 */
	public static boolean addLabelToNeighbor() {
		if (isOptional(TEXTINPUT_OPTIONAL)) {
			return PreferenceHelper
					.getBoolean(TEXT_ADD_LABEL_TO_NEIGHBOR);
		} else {
			return VartabEntryPreferencePage.addLabelToNeighbor();
		}
	}

	/**
	 * smartScreen is used only on the fallback path; the override path reads the key alone.
	 */
	public static boolean addLabelAsElementTitle(SmartScreen smartScreen) {
		if (isOptional(TEXTINPUT_OPTIONAL)) {
			return PreferenceHelper
					.getBoolean(TEXT_ADD_LABEL_AS_ELEMENT_TITLE);
		} else {
			return VartabEntryPreferencePage.addLabelAsElementTitle(smartScreen);
		}
	}

	/**
	 * With the override on and nothing stored, this yields 100 from initDefault.
	 */
	public static int cutLongAmount() {
		if (isOptional(TEXTINPUT_OPTIONAL)) {
			return PreferenceHelper.getInt(TEXT_CUT_LONG_AMOUNT);
		} else {
			return VartabEntryPreferencePage.cutLongAmount();
		}
	}

	public static boolean cutLong() {
		if (isOptional(TEXTINPUT_OPTIONAL)) {
			return PreferenceHelper.getBoolean(TEXT_CUT_LONG);
		} else {
			return VartabEntryPreferencePage.cutLong();
		}
	}

	@Override
	public void initDefault(IPreferenceStore store) {
		// Defaults apply only to this section's keys; the TEXTINPUT_OPTIONAL flag gets no default
		// here.
		store.setDefault(TEXT_CUT_LONG, false);
		store.setDefault(TEXT_CUT_LONG_AMOUNT, 100);
		store.setDefault(TEXT_ADD_LABEL_AS_ELEMENT_TITLE, false);
		store.setDefault(TEXT_ADD_LABEL_TO_NEIGHBOR, true);
	}

	@Override
	public Composite getControl() {
		return c;
	}

}
