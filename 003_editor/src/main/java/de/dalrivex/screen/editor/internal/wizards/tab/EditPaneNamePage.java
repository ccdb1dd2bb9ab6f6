/*
 * Wizard page that collects the name of a new pane in a single bordered text field beside a label.
 * Each edit copies the field's text into paneName and marks the page complete only when that text
 * is non-empty. getPaneName then hands the latest value to the owning wizard, returning null if
 * the user never typed.
 */
package de.dalrivex.screen.editor.internal.wizards.tab;

import de.dalrivex.screen.editor.ScreenEditorPlugin;
import de.dalrivex.screen.editor.internal.i18n.Messages;

import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class EditPaneNamePage extends WizardPage {

	/**
	 * The name the user enters in the wizard.
	 */
	protected String paneName;

	/**
	 * Default constructor. Sets the necessary texts and images.
	 */
	public EditPaneNamePage() {
		super(Messages.pane_name);
		setMessage(Messages.wizard_pane_name_message);
		setTitle(Messages.wizard_pane_name_title);

		setImageDescriptor(ScreenEditorPlugin.getImageDescriptor(ScreenEditorPlugin.IconsEnum.IMG_PANE_ADD_48));
	}

	@Override
	public void createControl(Composite parent) {
		Composite c = new Composite(parent, SWT.NONE);
		GridDataFactory.fillDefaults().grab(true, true).applyTo(c);
		GridLayoutFactory.fillDefaults().numColumns(2).equalWidth(false).applyTo(c);

		Label label = new Label(c, SWT.NONE);
		GridDataFactory.fillDefaults().applyTo(label);
		// The page starts incomplete because the field is empty; only the modify listener below
		// can mark it complete.
		setPageComplete(false);
		label.setText(Messages.pane_name);

		final Text text = new Text(c, SWT.BORDER);
		GridDataFactory.fillDefaults().grab(true, false).applyTo(text);
		text.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				paneName = text.getText();
				// Clearing the field, for example by deleting every character, yields an empty
				// string and sets the page back to incomplete.
				setPageComplete(!(paneName == null || "".equals(paneName)));
			}
		});

		setControl(c);
	}

	public String getPaneName() {
		return paneName;
	}

}
