/*
 * Workbench preference page that shows only one localized label and reads or stores no preference
 * values.
 */
package de.dalrivex.tools.connector.internal;

import de.dalrivex.tools.connector.internal.i18n.Messages;

import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

public class IntroPreferencePage extends PreferencePage implements IWorkbenchPreferencePage {

	/**
	 * Nothing is taken from the workbench because the page keeps no state.
	 */
	@Override
	public void init(IWorkbench workbench) {
	}

	@Override
	protected Control createContents(Composite parent) {
		// The label is returned as the page's whole content control.
		Label l = new Label(parent, SWT.NONE);
		l.setText(Messages.preferences_intro_page);
		return l;
	}

}
