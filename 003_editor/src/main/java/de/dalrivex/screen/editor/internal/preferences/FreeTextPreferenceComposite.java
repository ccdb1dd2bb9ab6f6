/*
 * Builds the free-text section of a preference composite. An optional block holds the field-length
 * and label-creation settings, and a separate group always shows default height and view type. The
 * inherited option button, set up with FREE_TEXT_OPTIONAL, feeds enableOption, and performOk
 * stores its state. The static getters read the free-text keys only when isOptional reports that
 * flag set; otherwise they delegate to VartabEntryPreferencePage. getDefaultHeight and
 * getDefaultViewType always read their own keys. initDefault seeds every key except the optional
 * flag.
 */
package de.dalrivex.screen.editor.internal.preferences;

import de.dalrivex.screen.editor.PreferenceHelper;
import de.dalrivex.screen.editor.internal.i18n.Messages;
import de.dalrivex.screen.editor.preferences.FieldPreferenceComposite;
import de.dalrivex.screen.editor.preferences.VartabEntryPreferencePage;
import de.dalrivex.screen.model.core.FreeTextViewType;
import de.dalrivex.screen.smartscreen.smartscreen.SmartScreen;

import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.jface.preference.BooleanFieldEditor;
import org.eclipse.jface.preference.ComboFieldEditor;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.IntegerFieldEditor;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;

/**
 * This class allows the user to change the settings for free text elements. If the specific
 * settings are not enabled, the values from {@link VartabEntryPreferencePage} get used by
 * {@link VartabEntryPreferencePage#addLabelToNeighbor()},
 * {@link VartabEntryPreferencePage#addLabelAsElementTitle(SmartScreen)},
 * {@link VartabEntryPreferencePage#cutLongAmount()}, {@link VartabEntryPreferencePage#cutLong()}.
 */
public class FreeTextPreferenceComposite extends FieldPreferenceComposite {

	/**
	 * Store keys; the four getters with fallbacks read the cut and label keys only after the
	 * optional check.
	 */
	protected static final String FREE_TEXT_CUT_LONG = "FREE_TEXT_CUT_LONG";
	protected static final String FREE_TEXT_CUT_LONG_AMOUNT = "FREE_TEXT_CUT_LONG_AMOUNT";
	protected static final String FREE_TEXT_ADD_LABEL_TO_NEIGHBOR = "FREE_TEXT_ADD_LABEL_TO_NEIGHBOR";
	protected static final String FREE_TEXT_ADD_LABEL_AS_ELEMENT_TITLE = "FREE_TEXT_ADD_LABEL_AS_ELEMENT_TITLE";
	protected static final String FREE_TEXT_DEFAULT_HEIGHT = "FREE_TEXT_DEFAULT_HEIGHT";
	protected static final String FREE_TEXT_VIEW_TYPE = "FREE_TEXT_VIEW_TYPE";

	/**
	 * Key for the state of the option button, written by performOk and passed to isOptional by the
	 * getters.
	 */
	protected static final String FREE_TEXT_OPTIONAL = "FREE_TEXT_OPTIONAL";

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
	private Group otherCreationGroup;
	private IntegerFieldEditor defaultHeightEditor;
	private ComboFieldEditor viewTypeEditor;

	/**
	 * Writes only the option-button state; the values of the added field editors are not written
	 * by this override.
	 */
	@Override
	public void performOk(IPreferenceStore store) {
		boolean optionsEnabled = this.getOptionsEnabled();

		store.setValue(FREE_TEXT_OPTIONAL, optionsEnabled);
	}

	@Override
	protected void enableOption(boolean enabled) {
		fieldLengthGroup.setEnabled(enabled);
		cutLongFieldsEditor.setEnabled(enabled, fieldLengthGroup);
		cutLongFieldsAmountEditor.setEnabled(enabled, fieldLengthGroup);
		labelCreationGroup.setEnabled(enabled);
		addLabelToNeighborEditor.setEnabled(enabled, labelCreationGroup);
		otherCreationGroup.setEnabled(enabled);
		defaultHeightEditor.setEnabled(enabled, otherCreationGroup);
		viewTypeEditor.setEnabled(enabled, otherCreationGroup);

		if(PreferenceHelper.isWebClientFeaturesEnabled()) {
			addLabelAsElementTitleEditor.setEnabled(enabled, labelCreationGroup);
		}
	}

	@Override
	public void init(IPreferenceStore store) {
		c = getToolkit().createComposite(getContainer());

		// Three columns with 5-pixel margins; the composite itself spans three columns of its
		// container and takes spare space both ways.
		GridLayoutFactory.fillDefaults().numColumns(3).margins(5, 5).applyTo(c);
		GridDataFactory.fillDefaults().span(3, 1).grab(true, true).applyTo(c);

		// Groups placed in this optional block sit with the option button; otherCreationGroup is
		// placed on c instead.
		final Composite optionalGroup = createOptionalGroup(c, Messages.prefs_vartab_freetext_specific);

		fieldLengthGroup = new Group(optionalGroup, 4);
		fieldLengthGroup.setText(Messages.prefs_vartab_group_field_lengths);
		GridDataFactory.fillDefaults().grab(true, false).span(3, 1).applyTo(fieldLengthGroup);
		getToolkit().adapt(fieldLengthGroup);

		cutLongFieldsEditor = new BooleanFieldEditor(FREE_TEXT_CUT_LONG, Messages.prefs_vartab_cut_long_fields, fieldLengthGroup);
		getToolkit().adapt(cutLongFieldsEditor.getDescriptionControl(fieldLengthGroup), false, false);
		addField(cutLongFieldsEditor);

		// The last argument limits the text field to 10 characters, so amounts up to ten digits
		// can be typed.
		cutLongFieldsAmountEditor = new IntegerFieldEditor(FREE_TEXT_CUT_LONG_AMOUNT, Messages.prefs_vartab_cut_long_fields_length, fieldLengthGroup, 10);
		getToolkit().adapt(cutLongFieldsAmountEditor.getLabelControl(fieldLengthGroup), false, false);
		addField(cutLongFieldsAmountEditor);

		updateMargins(fieldLengthGroup);

		labelCreationGroup = new Group(optionalGroup, 16);
		labelCreationGroup.setText(Messages.prefs_vartab_group_labels_creation);
		GridDataFactory.fillDefaults().grab(true, false).span(3, 1).applyTo(labelCreationGroup);
		getToolkit().adapt(labelCreationGroup);

		addLabelToNeighborEditor = new BooleanFieldEditor(FREE_TEXT_ADD_LABEL_TO_NEIGHBOR, Messages.prefs_vartab_add_label_to_neighbor, labelCreationGroup);
		getToolkit().adapt(addLabelToNeighborEditor.getDescriptionControl(labelCreationGroup), false, false);
		addField(addLabelToNeighborEditor);

		addLabelAsElementTitleEditor = new BooleanFieldEditor(FREE_TEXT_ADD_LABEL_AS_ELEMENT_TITLE, Messages.prefs_vartab_add_label_as_element_title, labelCreationGroup);
		getToolkit().adapt(addLabelAsElementTitleEditor.getDescriptionControl(labelCreationGroup), false, false);
		addField(addLabelAsElementTitleEditor);

		updateMargins(labelCreationGroup);

		// The title editor starts enabled only when web client features are on.
		addLabelAsElementTitleEditor.setEnabled(PreferenceHelper.isWebClientFeaturesEnabled(), labelCreationGroup);

		// Parent is c, not optionalGroup, so this group lies outside the optional block.
		otherCreationGroup = new Group(c, 16);
		otherCreationGroup.setText(Messages.prefs_vartab_group_labels_creation);
		GridDataFactory.fillDefaults().grab(true, false).span(3, 1).applyTo(otherCreationGroup);

		// Text limit of 1 character, so the height field accepts only a single digit, 0 to 9.
		defaultHeightEditor = new IntegerFieldEditor(FREE_TEXT_DEFAULT_HEIGHT, Messages.prefs_vartab_text_area_default_height, otherCreationGroup, 1);
		getToolkit().adapt(defaultHeightEditor.getLabelControl(otherCreationGroup), false, false);
		addField(defaultHeightEditor);

		// Each row is {label shown, value stored}: the literal is shown, the name is stored,
		// matching the name lookup in getDefaultViewType.
		final FreeTextViewType[] values = FreeTextViewType.values();
		final String[][] viewTypeArray = new String[values.length][2];

		for(int i = 0; i < values.length; i++) {
			viewTypeArray[i][0] = values[i].getLiteral();
			viewTypeArray[i][1] = values[i].getName();
		}

		viewTypeEditor = new ComboFieldEditor(FREE_TEXT_VIEW_TYPE, Messages.prefs_freetext_view_type, viewTypeArray, otherCreationGroup);
		getToolkit().adapt(viewTypeEditor.getLabelControl(otherCreationGroup), false, false);
		// Like the title editor, the view type combo starts enabled only with web client features.
		viewTypeEditor.setEnabled(PreferenceHelper.isWebClientFeaturesEnabled(), otherCreationGroup);
		addField(viewTypeEditor);

		getToolkit().adapt(otherCreationGroup);

		updateMargins(otherCreationGroup);

		// Called last, once every group and editor that enableOption touches exists.
		initOptionButton(store, FREE_TEXT_OPTIONAL);
	}

	public static boolean addLabelToNeighbor() {
		if(isOptional(FREE_TEXT_OPTIONAL)) {
			return PreferenceHelper.getBoolean(FREE_TEXT_ADD_LABEL_TO_NEIGHBOR);
		}

		return VartabEntryPreferencePage.addLabelToNeighbor();
	}

	public static boolean addLabelAsElementTitle(SmartScreen smartScreen) {
		if(isOptional(FREE_TEXT_OPTIONAL)) {
			return PreferenceHelper.getBoolean(FREE_TEXT_ADD_LABEL_AS_ELEMENT_TITLE);
		}

		return VartabEntryPreferencePage.addLabelAsElementTitle(smartScreen);
	}

	/**
	 * With the flag set and default values this returns 100; without the flag it returns the
	 * VartabEntryPreferencePage amount.
	 */
	public static int cutLongAmount() {
		if(isOptional(FREE_TEXT_OPTIONAL)) {
			return PreferenceHelper.getInt(FREE_TEXT_CUT_LONG_AMOUNT);
		}

		return VartabEntryPreferencePage.cutLongAmount();
	}

	public static boolean cutLong() {
		if(isOptional(FREE_TEXT_OPTIONAL)) {
			return PreferenceHelper.getBoolean(FREE_TEXT_CUT_LONG);
		}

		return VartabEntryPreferencePage.cutLong();
	}

	/**
	 * No fallback: always the free-text key, which defaults to 1.
	 */
	public static int getDefaultHeight() {
		return PreferenceHelper.getInt(FREE_TEXT_DEFAULT_HEIGHT);
	}

	/**
	 * Maps the stored name back to the enum; with defaults this is INLINE, whose name initDefault
	 * stored.
	 */
	public static FreeTextViewType getDefaultViewType() {
		final String value = PreferenceHelper.getString(FREE_TEXT_VIEW_TYPE);

		return FreeTextViewType.getByName(value);
	}

	/**
	 * Defaults: cutting off, cut amount 100, both label options off, height 1, view type INLINE by
	 * name; FREE_TEXT_OPTIONAL gets no default here.
	 */
	@Override
	public void initDefault(IPreferenceStore store) {
		store.setDefault(FREE_TEXT_CUT_LONG, false);
		store.setDefault(FREE_TEXT_CUT_LONG_AMOUNT, 100);
		store.setDefault(FREE_TEXT_ADD_LABEL_AS_ELEMENT_TITLE, false);
		store.setDefault(FREE_TEXT_ADD_LABEL_TO_NEIGHBOR, false);
		store.setDefault(FREE_TEXT_DEFAULT_HEIGHT, 1);
		store.setDefault(FREE_TEXT_VIEW_TYPE, FreeTextViewType.INLINE.getName());
	}

	@Override
	public Composite getControl() {
		return c;
	}
}
