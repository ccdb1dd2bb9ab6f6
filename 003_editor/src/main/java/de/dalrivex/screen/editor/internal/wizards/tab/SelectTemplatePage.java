/*
 * Wizard page that lets the user pick the column and row count of a new pane with two spinners.
 * The shared dimension starts from the column and row preferences, and each spinner listener
 * writes its value straight into that same object. getDimension returns that object, so the owning
 * wizard reads whatever the spinners last set, or the preference values if nothing was changed.
 */
package de.dalrivex.screen.editor.internal.wizards.tab;

import de.dalrivex.screen.editor.ScreenEditorPlugin;
import de.dalrivex.screen.editor.internal.i18n.Messages;
import de.dalrivex.screen.editor.internal.preferences.PagePreferencePage;

import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Spinner;

public class SelectTemplatePage extends WizardPage {

	/**
	 * The dimension the user selects in the wizard.
	 */
	protected Dimension dimension = new Dimension(PagePreferencePage.getAmountColumns(),
			PagePreferencePage.getAmountRows());

	/**
	 * Returns the live instance, not a copy, so later spinner changes show up in an object already
	 * handed out.
	 */
	public Dimension getDimension() {
		return dimension;
	}

	public SelectTemplatePage() {
		super(Messages.template);
		setMessage(Messages.template_message);
		setTitle(Messages.template_title);

		setImageDescriptor(ScreenEditorPlugin.getImageDescriptor(ScreenEditorPlugin.IconsEnum.IMG_PANE_ADD_48));
	}

	@Override
	public void createControl(Composite parent) {
		Composite c = new Composite(parent, SWT.NONE);
		GridLayoutFactory.fillDefaults().numColumns(2).equalWidth(false).applyTo(c);
		GridDataFactory.fillDefaults().grab(true, true).applyTo(c);

		final Label columnLabel = new Label(c, SWT.NONE);;
		columnLabel.setText(Messages.columns);
		GridDataFactory.fillDefaults().applyTo(columnLabel);
		final Spinner columnSpinner = new Spinner(c, SWT.BORDER);
		GridDataFactory.fillDefaults().grab(true, false).applyTo(columnSpinner);
		// Columns are limited to 1 through 20; a preference value outside that range is clamped by
		// the spinner on display, while dimension.width keeps the preference value until the user
		// changes the spinner.
		columnSpinner.setMaximum(20);
		columnSpinner.setMinimum(1);
		columnSpinner.setSelection(dimension.width);
		columnSpinner.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Writes the width in place on the shared Dimension, so no separate save step is
				// needed when the wizard finishes.
				dimension.width = columnSpinner.getSelection();
			}
		});

		final Label rowLabel = new Label(c, SWT.NONE);;
		rowLabel.setText(Messages.rows);
		GridDataFactory.fillDefaults().applyTo(rowLabel);
		final Spinner rowSpinner = new Spinner(c, SWT.BORDER);
		GridDataFactory.fillDefaults().grab(true, false).applyTo(rowSpinner);
		// Rows are limited to 1 through 30, and the same clamping applies to the initial row
		// preference as for columns.
		rowSpinner.setMaximum(30);
		rowSpinner.setMinimum(1);
		rowSpinner.setSelection(dimension.height);
		rowSpinner.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Writes the height in place on the same Dimension as the column listener.
				dimension.height = rowSpinner.getSelection();
			}
		});

		setControl(c);
	}

}
