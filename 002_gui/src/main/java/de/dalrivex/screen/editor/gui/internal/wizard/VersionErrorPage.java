/*
 * Wizard page that only shows a given error message in a single label. It is marked complete from
 * construction, so it never blocks the wizard on its own state.
 */
package de.dalrivex.screen.editor.gui.internal.wizard;

import de.dalrivex.screen.editor.gui.internal.IconsAndFonts;
import de.dalrivex.screen.editor.gui.internal.i18n.Messages;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * Error page that shows an error message.
 */
public class VersionErrorPage extends WizardPage {

	private String errorMessage;
	OpenScreenWizard wizard;

	public VersionErrorPage(OpenScreenWizard wizard, String errorMessage) {
		super(Messages.version_error_page_title, Messages.error_connection_title, IconsAndFonts
				.getImageDescriptor("IMG_ERROR")); //$NON-NLS-1$
		this.wizard = wizard;
		// The page counts as complete immediately, since it has no input to validate.
		setPageComplete(true);
		this.errorMessage = errorMessage;
	}


	@Override
	public void createControl(Composite parent) {
		Composite c = new Composite(parent, SWT.NONE);
		c.setLayoutData(new GridData(GridData.FILL_BOTH));
		c.setLayout(new GridLayout(1, false));

		Label l = new Label(c, SWT.NONE);
		// The message stored by the constructor is shown unchanged, because createControl only
		// runs after construction.
		l.setText(errorMessage);

		setControl(c);
	}

}
