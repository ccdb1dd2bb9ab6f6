/*
 * Base for one section of the vartab entry preference page. The host passes the parent composite
 * through setControl and the page through setVartabPreferencePage; a subclass's init then builds
 * its widgets with a lazily created form toolkit and registers field editors with that page.
 * createOptionalGroup adds a checkbox that calls the subclass's enableOption on every toggle.
 * initOptionButton syncs that checkbox with the store, and getOptionsEnabled reads it back, so
 * both depend on createOptionalGroup running first.
 */
package de.dalrivex.screen.editor.preferences;

import de.dalrivex.screen.editor.PreferenceHelper;

import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.jface.preference.FieldEditor;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.forms.widgets.FormToolkit;

public abstract class FieldPreferenceComposite {

	protected VartabEntryPreferencePage preferencePage;
	/**
	 * Created on first use by getToolkit and shared by all widgets of this section.
	 */
	protected FormToolkit tk = null;
	private Button optionalEditor;
	private Composite parent;

	/**
	 * Display.getCurrent returns null off the UI thread, so the first call must come from the UI
	 * thread.
	 */
	protected FormToolkit getToolkit() {
		if (tk == null) {
			tk = new FormToolkit(Display.getCurrent());
		}
		return tk;
	}

	public void setControl(Composite parent) {
		this.parent = parent;
	}

	protected Composite getContainer() {
		return parent;
	}

	public void setVartabPreferencePage(VartabEntryPreferencePage preferencePage) {
		this.preferencePage = preferencePage;

	}

	protected VartabEntryPreferencePage getPreferencePage() {
		return preferencePage;
	}

	public abstract void init(IPreferenceStore store);

	/**
	 * Throws NullPointerException unless setVartabPreferencePage was called first.
	 */
	protected void addField(FieldEditor editor) {
		preferencePage.addFieldEditor(editor);
	}

	/**
	 * Does nothing for composites without a GridLayout; otherwise sets both margins to 5 pixels.
	 */
	protected void updateMargins(Composite composite) {
		if (!(composite.getLayout() instanceof GridLayout)) {
			return;
		}
		GridLayout layout = (GridLayout) composite.getLayout();
		layout.marginWidth = 5;
		layout.marginHeight = 5;
	}

	public abstract Composite getControl();

	public abstract void initDefault(IPreferenceStore store);

	public void performOk(IPreferenceStore store) {
	}

	/**
	 * Static so the static getters can consult the flag without an instance; it reads through
	 * PreferenceHelper, not through a given store.
	 */
	protected static boolean isOptional(String key) {
		return PreferenceHelper.getBoolean(key);
	}

	/**
	 * Sets the checkbox field, so the field holds only the checkbox from the most recent call.
	 */
	protected Composite createOptionalGroup(Composite parent, String label) {
		Composite optionalGroup = getToolkit().createComposite(parent);
		GridLayoutFactory.fillDefaults().numColumns(3).margins(5, 5).applyTo(optionalGroup);
		GridDataFactory.fillDefaults().grab(true, false).span(3, 1).applyTo(optionalGroup);
		optionalEditor = getToolkit().createButton(optionalGroup, label, SWT.CHECK);
		GridDataFactory.fillDefaults().grab(false, false).span(3, 1).applyTo(optionalEditor);
		optionalEditor.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				Button b = (Button) e.getSource();
				enableOption(b.getSelection());
			}
		});
		return optionalGroup;
	}

	protected boolean getOptionsEnabled() {
		return optionalEditor.getSelection();
	}

	/**
	 * Enables or disables the editors first and then ticks the box. setSelection does not fire the
	 * selection listener, so enableOption runs once here.
	 */
	protected void initOptionButton(IPreferenceStore store, String key) {
		boolean optionEnabled = store.getBoolean(key);
		enableOption(optionEnabled);
		optionalEditor.setSelection(optionEnabled);
	}

	protected abstract void enableOption(final boolean enabled);
}
