package de.dalrivex.screen.editor.internal.wizards.tab;

import de.dalrivex.screen.editor.internal.i18n.Messages;

import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.jface.wizard.Wizard;

public class AddPaneWizard extends Wizard {

	/**
	 * The page for inserting the name of the new pane.
	 */
	protected EditPaneNamePage editPane;

	/**
	 * The page for selecting the size of the new pane.
	 */
	protected SelectTemplatePage selectTemplatePage;

	/**
	 * Returning false keeps the wizard open, so an empty name never finishes.
	 */
	@Override
	public boolean performFinish() {
		if (editPane.getPaneName() == null || "".equals(editPane.getPaneName())) {
			return false;
		}

		return true;
	}

	@Override
	public boolean canFinish() {
		if (editPane.getPaneName() == null || "".equals(editPane.getPaneName())) {
			return false;
		} else {
			return true;
		}
	}

	@Override
	public void addPages() {
		// The name page is added first, so it is shown first; editPane stays null until this runs.
		editPane = new EditPaneNamePage();
		addPage(editPane);
		selectTemplatePage = new SelectTemplatePage();
		addPage(selectTemplatePage);
		super.addPages();
		setWindowTitle(Messages.dialog_pane_add_title);
	}

	/**
	 * @return The name the user entered.
	 */
	public String getPaneName() {
		return editPane.getPaneName();
	}

	/**
	 * @return The dimension the user selected in the wizard.
	 */
	public Dimension getDimension() {
		return selectTemplatePage.getDimension();
	}

}
