/*
 * Shows the panes of a notebook in a single-selection list, with two buttons that move the
 * selected pane one place up or down. The constructor copies the given list, and the moves swap
 * entries in that copy only. getPages returns the copy, so the caller reads the new order after
 * the dialog closes and applies it itself.
 */
package de.dalrivex.screen.editor.internal.dialogs;

import de.dalrivex.screen.editor.internal.i18n.Messages;
import de.dalrivex.screen.model.core.NotebookPane;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.ListViewer;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * Lets the user put the panes of a notebook in a new order. The panes of the
 * model are not changed; {@link #getPages()} gives the new order.
 */
public class ReorderPanesDialog extends Dialog {

	private final List<NotebookPane> pages;

	private ListViewer viewer;

	public ReorderPanesDialog(Shell parentShell, List<NotebookPane> pages) {
		super(parentShell);
		// This is a copy, so moving panes in the dialog never reorders the caller's list.
		this.pages = new ArrayList<NotebookPane>(pages);
	}

	/**
	 * @return the panes in the order chosen
	 */
	public List<NotebookPane> getPages() {
		// The working list itself is returned in its current order, whether or not the dialog was
		// confirmed.
		return pages;
	}

	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText(Messages.command_reorder_page_title);
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);
		// The layout has two columns: the list on the left and the buttons on the right, with the
		// message spanning both.
		GridLayoutFactory.swtDefaults().numColumns(2).applyTo(area);

		Label message = new Label(area, SWT.WRAP);
		message.setText(Messages.command_reorder_page_message);
		GridDataFactory.fillDefaults().span(2, 1).applyTo(message);

		viewer = new ListViewer(area, SWT.BORDER | SWT.SINGLE | SWT.V_SCROLL);
		viewer.setContentProvider(ArrayContentProvider.getInstance());
		viewer.setLabelProvider(new LabelProvider() {
			@Override
			public String getText(Object element) {
				NotebookPane pane = (NotebookPane) element;
				// A pane without a label shows as an empty line.
				return pane.getLabel() == null ? "" : pane.getLabel().getLabelValue(); //$NON-NLS-1$
			}
		});
		// The viewer shows the copied list, so after a swap a refresh is enough to display the new
		// order.
		viewer.setInput(pages);
		GridDataFactory.fillDefaults().grab(true, true).hint(250, 200).applyTo(viewer.getControl());

		Composite buttons = new Composite(area, SWT.NONE);
		GridLayoutFactory.fillDefaults().applyTo(buttons);
		GridDataFactory.fillDefaults().align(SWT.FILL, SWT.BEGINNING).applyTo(buttons);
		// -1 moves the pane towards index 0, and 1 moves it towards the end.
		createMoveButton(buttons, Messages.command_reorder_pages_before, -1);
		createMoveButton(buttons, Messages.command_reorder_pages_after, 1);
		return area;
	}

	private void createMoveButton(Composite parent, String text, final int direction) {
		Button button = new Button(parent, SWT.PUSH);
		button.setText(text);
		GridDataFactory.fillDefaults().grab(true, false).applyTo(button);
		button.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				move(direction);
			}
		});
	}

	/**
	 * moves the selected pane one place up (-1) or down (1).
	 */
	void move(int direction) {
		IStructuredSelection selection = (IStructuredSelection) viewer.getSelection();
		if (selection.isEmpty()) {
			return;
		}
		Object pane = selection.getFirstElement();
		int index = pages.indexOf(pane);
		int target = index + direction;
		// Moves past either end are ignored. For example, with 3 panes, moving index 2 down gives
		// target 3, which is not below the size of 3.
		if (index < 0 || target < 0 || target >= pages.size()) {
			return;
		}
		// After the swap, the list is refreshed and the same pane is selected and revealed again,
		// so repeated clicks keep moving it.
		Collections.swap(pages, index, target);
		viewer.refresh();
		viewer.setSelection(new StructuredSelection(pane), true);
	}
}
