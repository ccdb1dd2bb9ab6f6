/*
 * An intro preference page that shows one message label and has no settings of its own; init does
 * nothing.
 */
package de.dalrivex.screen.editor.preferences;

import de.dalrivex.screen.editor.internal.i18n.Messages;

import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

public class FontIntroPreferencePage extends PreferencePage implements IWorkbenchPreferencePage {

	@Override
	public void init(IWorkbench workbench) {
	}

	@Override
	protected Control createContents(Composite parent) {
		Label title = new Label(parent, SWT.NONE);
		title.setText(Messages.font_prefs_intro_message);
		return title;
	}

}
