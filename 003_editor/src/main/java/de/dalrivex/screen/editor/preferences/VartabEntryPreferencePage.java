package de.dalrivex.screen.editor.preferences;

import de.dalrivex.platform.ui.tab.VerticalTabFolder;
import de.dalrivex.platform.ui.tab.VerticalTabItem;
import de.dalrivex.screen.editor.PreferenceHelper;
import de.dalrivex.screen.editor.core.LogManager;
import de.dalrivex.screen.editor.internal.i18n.Messages;
import de.dalrivex.screen.model.commands.utils.MessageKeyCreationType;
import de.dalrivex.screen.smartscreen.smartscreen.SmartScreen;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.jface.preference.BooleanFieldEditor;
import org.eclipse.jface.preference.FieldEditor;
import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.IntegerFieldEditor;
import org.eclipse.jface.preference.RadioGroupFieldEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.eclipse.ui.forms.widgets.FormToolkit;

/**
 * Contains some options for entering the vartab
 */
public class VartabEntryPreferencePage extends FieldEditorPreferencePage implements
        IWorkbenchPreferencePage {

    private static final String USE_DESCRIPTION_IF_EXISTANT = "USE_DESCRIPTION_IF_EXISTANT";

    private static final String EXTENSION_ID_PREF_VARIABLES_PAGE =
            "de.dalrivex.screen.editor.prefs_variables_page";

    protected static final String CUT_LONG = "CUT_LONG";

    protected static final String CUT_LONG_AMOUNT = "CUT_LONG_AMOUNT";

    protected static final String VARIABLE_ADD_LABEL_TO_NEIGHBOR =
            "VARIABLE_ADD_LABEL_TO_NEIGHBOR";

    protected static final String VARIABLE_ADD_LABEL_AS_ELEMENT_TITLE =
            "VARIABLE_ADD_LABEL_AS_ELEMENT_TITLE";

    protected static final String MESSAGE_KEY_CREATION = "MESSAGE_KEY_CREATION";

    protected static final String MESSAGE_KEY_SAME_USE_OLD_LABEL = "MESSAGE_KEY_SAME_USE_OLD_LABEL";

    protected static final String MESSAGE_KEY_SAME_USE_NEW_LABEL = "MESSAGE_KEY_SAME_USE_NEW_LABEL";

    protected static final String MESSAGE_KEY_CREATE_UNIQUE = "MESSAGE_KEY_CREATE_UNIQUE";

    protected FormToolkit tk = null;

    private List<FieldPreferenceComposite> fieldPrefs = new ArrayList<FieldPreferenceComposite>();

    /**
     * Initialised the defaults values in the specified store.
     * 
     * @param store
     *            store to store values in
     */
    public static void initDefaults(IPreferenceStore store) {
        store.setDefault(USE_DESCRIPTION_IF_EXISTANT, true);
        store.setDefault(CUT_LONG, false);
        store.setDefault(CUT_LONG_AMOUNT, 100);
        store.setDefault(VARIABLE_ADD_LABEL_AS_ELEMENT_TITLE, false);
        store.setDefault(VARIABLE_ADD_LABEL_TO_NEIGHBOR, true);
        // The default has to be one of the radio values, or no button would be selected.
        store.setDefault(MESSAGE_KEY_CREATION, MESSAGE_KEY_SAME_USE_OLD_LABEL);

        // init defaults for extensions
        initExtensionsDefaults(store);
    }

    /**
     * Creates a new VartabEntryPreferencePage.
     */
    public VartabEntryPreferencePage() {
        // GRID style makes the page align all field editors to a common column count once
        // createFieldEditors has returned.
        super(GRID);
        setPreferenceStore(PreferenceHelper.getPreferenceStore());
        setDescription(Messages.prefs_vartab_title);
    }

    /**
     * Create a toolkit for this page/
     * 
     * @return {@link FormToolkit}
     */
    protected FormToolkit getToolkit() {
        if (tk == null) {
            // The toolkit is created lazily on first request. Display.getCurrent only yields a
            // display on the UI thread, so this must be called from there.
            tk = new FormToolkit(Display.getCurrent());
        }
        return tk;
    }

    @Override
    public void init(IWorkbench workbench) {
        // nothing to do
    }

    /**
     * Adds the given field editor to this page.
     * 
     * @param editor
     *            the field editor
     */
    public void addFieldEditor(FieldEditor editor) {
        // This is public so code outside the class hierarchy can register editors through the
        // protected addField.
        addField(editor);
    }

    @Override
    public void createFieldEditors() {
        Composite parent = getFieldEditorParent();

        // Tab indices must be used in increasing order. TabItem rejects an index greater than the
        // current item count, so the field tab can only be inserted at 1 after the label tab
        // exists.
        final int OPTIONS_LABEL = 0;
        final int OPTIONS_FIELD = 1;

        // ///////////////////////////////
        // Create options tab folder
        // ///////////////////////////////
        TabFolder tabFolder = new TabFolder(parent, SWT.NONE);
        GridDataFactory.fillDefaults().grab(true, true).applyTo(tabFolder);

        // ////////////////////////////////////
        // Create label options tab
        // ////////////////////////////////////
        TabItem mainTabItem = new TabItem(tabFolder, SWT.NONE, OPTIONS_LABEL);
        mainTabItem.setText(Messages.prefs_vartab_label_options);

        Composite mainTabParent = new Composite(tabFolder, SWT.NONE);
        // Three columns, so every group below spans 3 to take the full width.
        GridLayoutFactory.fillDefaults().numColumns(3).margins(10, 10).applyTo(mainTabParent);
        GridDataFactory.fillDefaults().grab(true, true).applyTo(mainTabParent);
        mainTabItem.setControl(mainTabParent);

        // //////////////////////////
        // Create group for descriptions
        // //////////////////////////
        Group descriptionsGroup = new Group(mainTabParent, SWT.SHADOW_ETCHED_IN);
        descriptionsGroup.setText(Messages.prefs_vartab_group_descriptions);
        GridDataFactory.fillDefaults().grab(true, false).span(3, 1).applyTo(descriptionsGroup);

        // Use description if existant
        BooleanFieldEditor useMeaningEditor =
                new BooleanFieldEditor(USE_DESCRIPTION_IF_EXISTANT,
                        Messages.prefs_vartab_use_description_if_existant, descriptionsGroup);
        addField(useMeaningEditor);

        // This is called after the group's only editor is added, since the group has no layout
        // before that.
        updateMargins(descriptionsGroup);

        // //////////////////////////
        // Create group for labels creation
        // //////////////////////////
        Group labelCreationGroup = new Group(mainTabParent, SWT.SHADOW_ETCHED_IN);
        labelCreationGroup.setText(Messages.prefs_vartab_group_labels_creation);
        GridDataFactory.fillDefaults().grab(true, false).span(3, 1).applyTo(labelCreationGroup);

        // Add label to neighbor
        BooleanFieldEditor addLabelToNeighborEditor =
                new BooleanFieldEditor(VARIABLE_ADD_LABEL_TO_NEIGHBOR,
                        Messages.prefs_vartab_add_label_to_neighbor, labelCreationGroup);
        addField(addLabelToNeighborEditor);

        // Add label as element title
        BooleanFieldEditor addLabelAsElementTitleEditor =
                new BooleanFieldEditor(VARIABLE_ADD_LABEL_AS_ELEMENT_TITLE,
                        Messages.prefs_vartab_add_label_as_element_title, labelCreationGroup);
        addField(addLabelAsElementTitleEditor);
        // The editor is only disabled, not removed. Its stored value is still loaded and saved
        // when web client features are off.
        addLabelAsElementTitleEditor.setEnabled(PreferenceHelper.isWebClientFeaturesEnabled(),
                labelCreationGroup);

        // Message key creation
        String[][] labelAndValue = new String[][] {
                { Messages.prefs_vartab_group_labels_creation_message_key_old,
                        MESSAGE_KEY_SAME_USE_OLD_LABEL },
                { Messages.prefs_vartab_group_labels_creation_message_key_new,
                        MESSAGE_KEY_SAME_USE_NEW_LABEL },
                { Messages.prefs_vartab_group_labels_creation_message_key_unique,
                        MESSAGE_KEY_CREATE_UNIQUE } };

        // The stored value is one of the three key constants, not the label.
        // getMessageKeyCreationType compares against the same constants, so both must change
        // together.
        RadioGroupFieldEditor messageKeySameUseOldLabel =
                new RadioGroupFieldEditor(MESSAGE_KEY_CREATION,
                        Messages.prefs_vartab_group_labels_creation_message_key_creation, 1,
                        labelAndValue, labelCreationGroup);
        addField(messageKeySameUseOldLabel);

        // ////////////////////////////////////
        // Create field options tab
        // ////////////////////////////////////
        TabItem detailsTabItem = new TabItem(tabFolder, SWT.NONE, OPTIONS_FIELD);
        detailsTabItem.setText(Messages.prefs_vartab_field_options);

        Composite detailsTabParent = new Composite(tabFolder, SWT.NONE);
        GridLayoutFactory.fillDefaults().numColumns(3).margins(10, 10).applyTo(detailsTabParent);
        GridDataFactory.fillDefaults().grab(true, true).applyTo(detailsTabParent);
        detailsTabItem.setControl(detailsTabParent);

        // //////////////////////////
        // Create group for field lengths
        // //////////////////////////
        Group fieldLengthGroup = new Group(detailsTabParent, SWT.SHADOW_ETCHED_IN);
        fieldLengthGroup.setText(Messages.prefs_vartab_group_field_lengths);
        GridDataFactory.fillDefaults().grab(true, false).span(3, 1).applyTo(fieldLengthGroup);

        // Cut long fields
        BooleanFieldEditor cutLongFieldsEditor =
                new BooleanFieldEditor(CUT_LONG, Messages.prefs_vartab_cut_long_fields,
                        fieldLengthGroup);
        addField(cutLongFieldsEditor);

        // Cut length
        IntegerFieldEditor cutLongFieldsAmountEditor =
                new IntegerFieldEditor(CUT_LONG_AMOUNT, Messages.prefs_vartab_cut_long_fields_length,
                        fieldLengthGroup, 4);
        addField(cutLongFieldsAmountEditor);

        updateMargins(fieldLengthGroup);
        // This runs only after all four editors of the label group are built, because each one
        // replaces the group's layout and would undo the margins.
        updateMargins(labelCreationGroup);

        // add preferences from extension point page
        VerticalTabFolder folder = new VerticalTabFolder(detailsTabParent);
        GridDataFactory.fillDefaults().grab(true, true).span(3, 1).applyTo(folder);
        // This is the same store the page was given in the constructor, so contributed values live
        // alongside the page's own keys.
        addElementPreferencePages(folder, PreferenceHelper.getPreferenceStore());
        // This selects the first contributed tab in the vertical folder.
        folder.showItem(0);

        // The page starts out valid regardless of the editors' initial state.
        setValid(true);
    }

    /**
     * Return the messageKeyCreationType
     * 
     * @return {@link MessageKeyCreationType}
     */
    public static MessageKeyCreationType getMessageKeyCreationType() {
        // A missing or unrecognised value falls back to USE_OLD_LABEL, which matches the default
        // set in initDefaults.
        String type = PreferenceHelper.getString(MESSAGE_KEY_CREATION);
        if (MESSAGE_KEY_CREATE_UNIQUE.equals(type)) {
            return MessageKeyCreationType.CREATE_UNIQUE;
        } else if (MESSAGE_KEY_SAME_USE_NEW_LABEL.equals(type)) {
            return MessageKeyCreationType.USE_NEW_LABEL;
        } else {
            return MessageKeyCreationType.USE_OLD_LABEL;
        }
    }

    /**
     * Return whether to use the description if existant or not
     * 
     * @return {@code true} use description if existant
     */
    public static boolean useDescriptionIfExistant() {
        return PreferenceHelper.getBoolean(USE_DESCRIPTION_IF_EXISTANT);
    }

    /**
     * Return whether to add the label automatically to the neighbor
     * 
     * @return {@code true} add label automatically to neighbor
     */
    public static boolean addLabelToNeighbor() {
        // This overload passes true explicitly as the fallback, matching the default in
        // initDefaults.
        return PreferenceHelper.getBoolean(VARIABLE_ADD_LABEL_TO_NEIGHBOR, true);
    }

    /**
     * Return whether to add the label automatically to the neighbor
     * 
     * @param smartScreen
     *            the affected {@link SmartScreen}
     * 
     * @return {@code true} add label automatically to neighbor
     */
    public static boolean addLabelToNeighbor(SmartScreen smartScreen) {
        // This overload looks the value up for the given SmartScreen instead of the global store
        // alone.
        return PreferenceHelper.getBoolean(smartScreen, VARIABLE_ADD_LABEL_TO_NEIGHBOR);
    }

    /**
     * Return whether to add the label at the element title automatically or not
     * 
     * @param smartScreen
     *            the affected {@link SmartScreen}
     * 
     * @return {@code true} add label automatically at the element title
     */
    public static boolean addLabelAsElementTitle(SmartScreen smartScreen) {
        return PreferenceHelper.getBoolean(smartScreen, VARIABLE_ADD_LABEL_AS_ELEMENT_TITLE);
    }

    /**
     * Returns the length to which fields should be cut when they are longer
     * 
     * @return length of fields
     */
    public static int cutLongAmount() {
        return PreferenceHelper.getInt(CUT_LONG_AMOUNT);
    }

    /**
     * Whether long fields should be cut or not.
     * 
     * @return whether long fields should be cut or not.
     */
    public static boolean cutLong() {
        return PreferenceHelper.getBoolean(CUT_LONG);
    }

    /**
     * Helper method to unify the margin width.
     * 
     * @param group
     *            the group to update the margins
     */
    private void updateMargins(Group group) {
        // Each FieldEditor constructor installs a fresh GridLayout with zero margins on its
        // parent. This cast only works after at least one editor has been created in the group,
        // and any later editor in the same group would replace the margins set here.
        GridLayout layout = (GridLayout) group.getLayout();
        layout.marginWidth = 5;
        layout.marginHeight = 5;
    }

    /**
     * Add the preferences pages from the extension point
     * de.dalrivex.screen.editor.prefs_variables_page. Get a list of all to-manage fields and add the
     * elements to the given folder and register as to-managed fields
     * 
     * @param folder
     *            the folder to add the preference pages to the corresponding tab item
     * @param store
     *            the store the fields to
     */
    private void addElementPreferencePages(VerticalTabFolder folder, IPreferenceStore store) {
        IExtension[] extensions = findExtensions();
        // A null result means the extension point is absent. An empty array simply loops zero
        // times.
        if (extensions == null) {
            return;
        }

        for (int i = 0; i < extensions.length; i++) {
            createElementPreferencePage(extensions[i], folder, store);
        }
    }

    /**
     * Return a list of all extensions listed for the given id
     * 
     * @return list of extensions
     */
    private static IExtension[] findExtensions() {
        IExtensionRegistry registry = Platform.getExtensionRegistry();
        IExtensionPoint point =
                registry.getExtensionPoint(EXTENSION_ID_PREF_VARIABLES_PAGE);
        // With no extension point registered, callers add no tabs and set no extra defaults.
        if (point == null) {
            return null;
        }

        return point.getExtensions();
    }

    /**
     * Initialize the elements
     * 
     * @param store
     *            the store to init
     */
    private static void initExtensionsDefaults(IPreferenceStore store) {
        IExtension[] extensions = findExtensions();
        if (extensions == null) {
            return;
        }

        for (int i = 0; i < extensions.length; i++) {
            initElementPreferencePageDefaults(extensions[i], store);
        }
    }

    private static void initElementPreferencePageDefaults(IExtension extension,
            IPreferenceStore store) {
        IConfigurationElement[] configurationElements = extension.getConfigurationElements();

        for (int i = 0; i < configurationElements.length; i++) {
            IConfigurationElement el = configurationElements[i];
            try {
                FieldPreferenceComposite fieldPreference =
                        (FieldPreferenceComposite) el.createExecutableExtension("class");
                fieldPreference.initDefault(store);
            } catch (CoreException e) {
                LogManager.logError(
                        "Couldn't initialize element preference page for variables preference page!", //$NON-NLS-1$
                        e, VartabEntryPreferencePage.class);
            }
        }
    }

    /**
     * Creates an element page
     * 
     * @param extension
     *            the extension to create the page
     * @param folder
     *            the folder to add the page to a tab item
     * @param store
     *            the store for re/storing values
     */
    private void createElementPreferencePage(IExtension extension, VerticalTabFolder folder,
            IPreferenceStore store) {
        IConfigurationElement[] configurationElements = extension.getConfigurationElements();

        for (int i = 0; i < configurationElements.length; i++) {
            IConfigurationElement el = configurationElements[i];
            try {
                FieldPreferenceComposite fieldPreference =
                        (FieldPreferenceComposite) el.createExecutableExtension("class");
                // The page and parent control are set before init, and getControl is read only
                // after init.
                fieldPreference.setVartabPreferencePage(this);
                fieldPreference.setControl(folder.getItemsComposite());
                fieldPreference.init(store);
                String title = el.getAttribute("title");
                new VerticalTabItem(folder, title, fieldPreference.getControl());
                // Only fully set-up composites are recorded, so performOk reaches exactly the
                // contributions that got a tab.
                fieldPrefs.add(fieldPreference);
            } catch (Throwable e) {
                LogManager.logError(
                        "Couldn't create element preference page for variables preference page!", //$NON-NLS-1$
                        e, this.getClass());
            }
        }
    }

    @Override
    public boolean performOk() {
        // The page's own field editors are stored first, then each contribution writes into the
        // same store. The returned result reflects only the field editors, not the contributions.
        boolean result = super.performOk();
        IPreferenceStore store = PreferenceHelper.getPreferenceStore();

        for (FieldPreferenceComposite fpc : fieldPrefs) {
            fpc.performOk(store);
        }

        return result;
    }
}
