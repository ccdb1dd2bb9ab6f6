package de.dalrivex.screen.editor.internal.preferences;

import de.dalrivex.screen.editor.PreferenceHelper;
import de.dalrivex.screen.editor.internal.i18n.Messages;
import de.dalrivex.screen.editor.preferences.PreferencesHelper;

import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.preference.BooleanFieldEditor;
import org.eclipse.jface.preference.ColorFieldEditor;
import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.IntegerFieldEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

/**
 * Preference page for the visualization of custom and scoped elements.
 */
public class VisualizationPreferencePage extends FieldEditorPreferencePage implements
		IWorkbenchPreferencePage {

	/** Flag if custom elements are also to be shown */
	public static final String SHOW_CUSTOM = "SHOW_CUSTOM"; //$NON-NLS-1$

	/** Flag if the scope 'Config' is to be shown */
	public static final String SHOW_SCOPED_CONFIG = "SHOW_SCOPED_CONFIG"; //$NON-NLS-1$

	/** The color to use for elements of the scope 'Config' */
	private static final String SCOPED_CONFIG_LINE_COLOR = "SCOPED_CONFIG_LINE_COLOR"; //$NON-NLS-1$
	
	/** The line width to use for elements of the scope 'Config' */
	private static final String SCOPED_CONFIG_LINE_WIDTH = "SCOPED_CONFIG_LINE_WIDTH"; //$NON-NLS-1$
	
	/** The RGB values to use for elements of the scope 'Config' */
	private static final RGB RGB_SCOPED_CONFIG_LINE_COLOR = new RGB(203, 0, 206);

	/** Flag if the scope 'WebUI' is to be shown */
	public static final String SHOW_SCOPED_WEBUI = "SHOW_SCOPED_WEBUI"; //$NON-NLS-1$

	/** The color to use for elements of the scope 'WebUI' */
	private static final String SCOPED_WEBUI_LINE_COLOR = "SCOPED_WEBUI_LINE_COLOR"; //$NON-NLS-1$
	
	/** The line width to use for elements of the scope 'WebUI' */
	private static final String SCOPED_WEBUI_LINE_WIDTH = "SCOPED_WEBUI_LINE_WIDTH"; //$NON-NLS-1$
	
	/** The RGB values to use for elements of the scope 'WebUI' */
	private static final RGB RGB_SCOPED_WEBUI_LINE_COLOR = new RGB(0, 255, 0);
	
	/** Flag if the scope 'Other' is to be shown */
	public static final String SHOW_SCOPED_OTHER = "SHOW_SCOPED_OTHER"; //$NON-NLS-1$

	/** The color to use for elements of the scope 'Other' */
	private static final String SCOPED_OTHER_LINE_COLOR = "SCOPED_OTHER_LINE_COLOR"; //$NON-NLS-1$
	
	/** The line width to use for elements of the scope 'Other' */
	private static final String SCOPED_OTHER_LINE_WIDTH = "SCOPED_OTHER_LINE_WIDTH"; //$NON-NLS-1$
	
	/** The RGB values to use for elements of the scope 'Other' */
	private static final RGB RGB_SCOPED_OTHER_LINE_COLOR = new RGB(255, 128, 9);

	/**
	 * Initialises the default values in the preference store
	 * @param prefStore The preference store to initialise
	 */
	public static void initDefaults(IPreferenceStore prefStore) {

		// Custom elements
		prefStore.setDefault(SHOW_CUSTOM, true);

		// Other scope 
		prefStore.setDefault(SHOW_SCOPED_OTHER, true);
		// A default width of 2 lies inside the range of 1 to 20 that the width editors accept.
		prefStore.setDefault(SCOPED_OTHER_LINE_WIDTH, 2);
		// Colours are stored through PreferenceHelper.setDefaultColor, and getColor reads them
		// back as RGB.
		PreferenceHelper.setDefaultColor(prefStore, SCOPED_OTHER_LINE_COLOR, RGB_SCOPED_OTHER_LINE_COLOR);

		// WebUI scope
		prefStore.setDefault(SHOW_SCOPED_WEBUI, true);
		prefStore.setDefault(SCOPED_WEBUI_LINE_WIDTH, 2);
		PreferenceHelper.setDefaultColor(prefStore, SCOPED_WEBUI_LINE_COLOR, RGB_SCOPED_WEBUI_LINE_COLOR);

		// Config scope
		prefStore.setDefault(SHOW_SCOPED_CONFIG, true);
		prefStore.setDefault(SCOPED_CONFIG_LINE_WIDTH, 2);
		PreferenceHelper.setDefaultColor(prefStore, SCOPED_CONFIG_LINE_COLOR, RGB_SCOPED_CONFIG_LINE_COLOR);
	}

	/**
	 * Creates a new VisualizationPreferencePage
	 */
	public VisualizationPreferencePage() {
		// With the GRID style, each field editor puts its label and control into columns of one
		// shared grid. The separators below span two columns to fit that grid.
		super(GRID);
		setDescription(Messages.prefs_visualization_description);
	}

	/**
	 * Checks if custom elements are also to be shown
	 * @return true if custom elements are also to be shown 
	 */
	public static boolean showCustom() {
		// These getters read the store that init hands to the field editors, so values saved on
		// this page are what they return.
		return PreferenceHelper.getBoolean(SHOW_CUSTOM);
	}

	/**
	 * Checks if elements belonging to the scope 'other' are to be shown
	 * @return true if elements belonging to the scope 'other' are to be shown
	 */
	public static boolean showScopedOther() {
		return PreferenceHelper.getBoolean(SHOW_SCOPED_OTHER);
	}

	/**
	 * Returns the color to use for elements belonging to the scope 'other'
	 * @return the color to use for elements belonging to the scope 'other'
	 */
	public static RGB getScopedOtherLineColor() {
		return PreferenceHelper.getColor(SCOPED_OTHER_LINE_COLOR);
	}

	/**
	 * Returns the line width to use for elements belonging to the scope 'other'
	 * @return The line width to use for elements belonging to the scope 'other'
	 */
	public static int getScopedOtherLineWidth() {
		return PreferenceHelper.getInt(SCOPED_OTHER_LINE_WIDTH);
	}

	/**
	 * Checks if elements belonging to the scope 'config' are to be shown
	 * @return true if elements belonging to the scope 'config' are to be shown
	 */
	public static boolean showScopedConfig() {
		return PreferenceHelper.getBoolean(SHOW_SCOPED_CONFIG);
	}

	/**
	 * Returns the color to use for elements belonging to the scope 'config'
	 * @return the color to use for elements belonging to the scope 'config'
	 */
	public static RGB getScopedConfigLineColor() {
		return PreferenceHelper.getColor(SCOPED_CONFIG_LINE_COLOR);
	}

	/**
	 * Returns the line width to use for elements belonging to the scope 'config'
	 * @return The line width to use for elements belonging to the scope 'config'
	 */
	public static int getScopedConfigLineWidth() {
		return PreferenceHelper.getInt(SCOPED_CONFIG_LINE_WIDTH);
	}

	/**
	 * Checks if elements belonging to the scope 'webui' are to be shown
	 * @return true if elements belonging to the scope 'webui' are to be shown
	 */
	public static boolean showScopedWebui() {
		return PreferenceHelper.getBoolean(SHOW_SCOPED_WEBUI);
	}

	/**
	 * Returns the color to use for elements belonging to the scope 'webui'
	 * @return the color to use for elements belonging to the scope 'webui'
	 */
	public static RGB getScopedWebuiLineColor() {
		return PreferenceHelper.getColor(SCOPED_WEBUI_LINE_COLOR);
	}

	/**
	 * Returns the line width to use for elements belonging to the scope 'webui'
	 * @return The line width to use for elements belonging to the scope 'webui'
	 */
	public static int getScopedWebuiLineWidth() {
		return PreferenceHelper.getInt(SCOPED_WEBUI_LINE_WIDTH);
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.IWorkbenchPreferencePage#init(org.eclipse.ui.IWorkbench)
	 */
	@Override
	public void init(IWorkbench workbench) {
		// The field editors load from and save to PreferenceHelper's store, the same store the
		// static getters read.
		setPreferenceStore(PreferenceHelper.getPreferenceStore());
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.preference.PreferencePage#performApply()
	 */
	@Override
	protected void performApply() {
		// super.performOk saves the field editors' values; its result is ignored because Apply
		// keeps the page open. The layout is then refreshed so the change shows immediately.
		super.performOk();
		PreferencesHelper.updateLayout();
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.preference.PreferencePage#performOk()
	 */
	@Override
	public boolean performOk() {
		boolean returnValue = super.performOk();
		// The layout is refreshed after saving, so it picks up the new values; the result of
		// saving is passed on unchanged.
		PreferencesHelper.updateLayout();
		return returnValue;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.preference.FieldEditorPreferencePage#createFieldEditors()
	 */
	@Override
	public void createFieldEditors() {

		addField(new BooleanFieldEditor(SHOW_CUSTOM, Messages.prefs_visualization_custom_label,
				getFieldEditorParent()));

		Label sep1 = new Label(getFieldEditorParent(), SWT.SEPARATOR | SWT.HORIZONTAL);
		// The separator spans both grid columns so it runs across the full width of the page.
		GridDataFactory.fillDefaults().grab(true, false).span(2, 1).applyTo(sep1);

		addField(new BooleanFieldEditor(SHOW_SCOPED_OTHER, Messages.prefs_visualization_scoped_other_label,
				getFieldEditorParent()));

		addField(new ColorFieldEditor(SCOPED_OTHER_LINE_COLOR, Messages.prefs_visualization_scoped_other_line_color,
				getFieldEditorParent()));

		IntegerFieldEditor lineWidthEditor1 = new IntegerFieldEditor(SCOPED_OTHER_LINE_WIDTH, 
				Messages.prefs_visualization_scoped_other_line_width, getFieldEditorParent());
		// Widths outside 1 to 20 mark the editor invalid, and the page cannot be confirmed until
		// they are corrected.
		lineWidthEditor1.setValidRange(1, 20);
		addField(lineWidthEditor1);
		
		// Each separator is a new label; the variable is reused only to apply its layout data.
		sep1 = new Label(getFieldEditorParent(), SWT.SEPARATOR | SWT.HORIZONTAL);
		GridDataFactory.fillDefaults().grab(true, false).span(2, 1).applyTo(sep1);

		addField(new BooleanFieldEditor(SHOW_SCOPED_CONFIG, Messages.prefs_visualization_scoped_config_label,
				getFieldEditorParent()));

		addField(new ColorFieldEditor(SCOPED_CONFIG_LINE_COLOR, Messages.prefs_visualization_scoped_config_line_color,
				getFieldEditorParent()));

		IntegerFieldEditor lineWidthEditor2 = new IntegerFieldEditor(SCOPED_CONFIG_LINE_WIDTH, 
				Messages.prefs_visualization_scoped_config_line_width, getFieldEditorParent());
		lineWidthEditor2.setValidRange(1, 20);
		addField(lineWidthEditor2);
		
		sep1 = new Label(getFieldEditorParent(), SWT.SEPARATOR | SWT.HORIZONTAL);
		GridDataFactory.fillDefaults().grab(true, false).span(2, 1).applyTo(sep1);

		addField(new BooleanFieldEditor(SHOW_SCOPED_WEBUI, Messages.prefs_visualization_scoped_webui_label,
				getFieldEditorParent()));

		addField(new ColorFieldEditor(SCOPED_WEBUI_LINE_COLOR, Messages.prefs_visualization_scoped_webui_line_color,
				getFieldEditorParent()));

		IntegerFieldEditor lineWidthEditor3 = new IntegerFieldEditor(SCOPED_WEBUI_LINE_WIDTH, 
				Messages.prefs_visualization_scoped_webui_line_width, getFieldEditorParent());
		lineWidthEditor3.setValidRange(1, 20);
		addField(lineWidthEditor3);
		
		// The page starts out valid; the width editors' range checks can still mark it invalid as
		// the user types.
		setValid(true);
	}
}
