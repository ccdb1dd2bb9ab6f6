/*
 * Asks the user for a row number and splits the selected grid layout horizontally at that row. The
 * row count comes from calculateMaxRows before the dialog opens and is captured by the validator,
 * which accepts only whole numbers from 1 to maxRows - 1. On OK, the 1-based entry becomes a
 * 0-based index and is set, with the grid, on a SplitGridHorizontalAtRowForSplitEditorCommand that
 * executeCommand runs.
 */
package de.dalrivex.screen.editor.internal.handler.split;

import de.dalrivex.screen.editor.handler.EditPartHandler;
import de.dalrivex.screen.editor.internal.commands.split.SplitGridHorizontalAtRowForSplitEditorCommand;
import de.dalrivex.screen.editor.internal.i18n.Messages;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.GridLayout;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.jface.dialogs.IInputValidator;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.window.Window;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.handlers.HandlerUtil;

public class SplitGridHorizontalAtRowForSplitHandler extends EditPartHandler {

	/**
	 * Rows are counted from 1 for the user, and the dialog opens with this value.
	 */
	private static final int DEFAULT_START_ROW = 1;

	@Override
	public Object perform(IStructuredSelection selection, ExecutionEvent event) throws ExecutionException {

		Element element = getFirstSelectedElement(selection);

		GridLayout gridLayout = (GridLayout) element;

		// Declared final so the anonymous validator can read it. With maxRows of 1 or less no
		// entry is valid, so JFace keeps the dialog's OK button disabled.
		final int maxRows = gridLayout.calculateMaxRows();

		Shell activeShell = HandlerUtil.getActiveShell(event);

		InputDialog id = new InputDialog(activeShell, Messages.dialog_split_grid_select_row_title,
				Messages.dialog_split_grid_select_row_message,
				String.valueOf(DEFAULT_START_ROW), new IInputValidator() {

		    @Override
			public String isValid(String newText) {

				try {

					int r = Integer.parseInt(newText);
					// Example: with maxRows 4, entries 1, 2 and 3 pass, while 0 and 4 are
					// rejected.
					if (r >= 1 && r < maxRows) {
						return null;
					} else {
						return NLS.bind(Messages.dialog_split_grid_invalid_row, maxRows-1);
					}

				} catch (NumberFormatException e) {
					// Non-numeric text gets the same message, which reports maxRows - 1 as the
					// highest allowed row.
					return NLS.bind(Messages.dialog_split_grid_invalid_row, maxRows-1);
				}
			}
		});

		if (id.open() == Window.OK) {

		    // The validator has already accepted this text, so parsing cannot fail here.
		    int row = Integer.valueOf(id.getValue());

		    SplitGridHorizontalAtRowForSplitEditorCommand  cc = new SplitGridHorizontalAtRowForSplitEditorCommand (getScreenEditorAccess(event));
		    // The entry is converted to a 0-based index; for example, an entry of 2 becomes row
		    // index 1.
		    cc.setRow(row - 1);
		    cc.setGridLayout(gridLayout);
            executeCommand(cc, getScreenEditorAccess(event));

		}

		return null;
	}





}
