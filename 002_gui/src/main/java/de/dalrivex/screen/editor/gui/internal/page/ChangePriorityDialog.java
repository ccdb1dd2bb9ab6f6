/*
 * Shows a titled dialog in which the user picks one priority from a list of strings given by the
 * caller. The embedded SelectPriorityComposite copies each list pick into its read-only text
 * field. This dialog is registered as that field's modify listener, so it stores the text, and
 * getPrio returns it after the dialog closes.
 */
package de.dalrivex.screen.editor.gui.internal.page;

import de.dalrivex.screen.editor.gui.Activator;
import de.dalrivex.screen.editor.gui.internal.i18n.Messages;

import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class ChangePriorityDialog extends TitleAreaDialog implements ModifyListener {

	private String[] prios;
	/**
	 * Stays null until the user selects a list entry, so getPrio can return null when the dialog
	 * closes without a pick.
	 */
	private String prio;
	private SelectPriorityComposite spc;

	/**
	 * Call this before the dialog opens, because the strings are copied into the list only when
	 * createDialogArea runs.
	 */
	public void setPrios(String[] prios) {
		this.prios = prios;
	}

	/**
	 * @return the prio
	 */
	public String getPrio() {
		return this.prio;
	}

	/**
	 * @param parentShell
	 */
	public ChangePriorityDialog(Shell parentShell) {
		super(parentShell);
	}

	/**
	 * Uses the plug-in's dialog settings to persist the dialog bounds.
	 *
	 * @return the dialog settings of the plug-in.
	 */

	protected IDialogSettings getDialogBoundsSettings() {
		return Activator.getDefault().getDialogSettings();
	}

	protected Control createDialogArea(final Composite parent) {
		this.spc = new SelectPriorityComposite(parent, SWT.NONE);
		spc.addPriorityChangeListener(this);
		spc.setLayoutData(new GridData(GridData.FILL_BOTH));
		spc.getAvailablePrios().setItems(prios);
		spc.getAvailablePrios().redraw();
		setTitle(Messages.change_priority);
		setMessage(Messages.change_priority_select_from_list);
		return spc;
	}

	@Override
	public void modifyText(ModifyEvent e) {
		this.prio = this.spc.getPriority();

	}
}
