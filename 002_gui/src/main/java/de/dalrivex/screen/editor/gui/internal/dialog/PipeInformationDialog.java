/*
 * Shows, in a dialog with only an OK button, the two file paths that ScreenCore reports for the
 * editor input's connection. open() first borrows a session from that connection, asks for the
 * pipes below the user home from ExternalPreferencePage, and gives the session back before any
 * window exists. Only then does the JFace open build the dialog area, which reads the fetched
 * list. If the fetch fails, the user sees an error box and the dialog does not open.
 */
package de.dalrivex.screen.editor.gui.internal.dialog;

import de.dalrivex.ceks.jedp.EDPSession;
import de.dalrivex.screen.api.edp.ScreenCore;
import de.dalrivex.screen.editor.gui.Activator;
import de.dalrivex.screen.editor.gui.internal.IconsAndFonts;
import de.dalrivex.screen.editor.gui.internal.GuiConstants;
import de.dalrivex.screen.editor.gui.internal.i18n.Messages;
import de.dalrivex.screen.editor.gui.internal.input.ScreenEditorEdpInput;
import de.dalrivex.screen.editor.gui.internal.model.ConnectionHelper;
import de.dalrivex.screen.editor.gui.internal.preferences.ExternalPreferencePage;
import de.dalrivex.tools.connector.edp.core.Connection;
import de.dalrivex.tools.connector.edp.exceptions.ConnectionException;

import java.io.File;
import java.util.List;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Shows the pipes through which the ERP client of the editor's connection takes preview requests (see
 * {@link ScreenCore#getPreviewPipes(String)}), so that the user can set the ERP client up.
 */
public class PipeInformationDialog extends TitleAreaDialog {

	/**
	 * Supplies the connection that open() borrows a session from.
	 */
	private final ScreenEditorEdpInput input;

	/**
	 * Set by open() before the window is built and read by createDialogArea, which takes entries 0
	 * and 1, so the list must hold at least two files; null until open() gets past the fetch.
	 */
	private List<File> pipes;

	public PipeInformationDialog(Shell parentShell, ScreenEditorEdpInput input) {
		super(parentShell);
		this.input = input;
	}

	/**
	 * Opens the dialog; if the pipes cannot be found out, an error is shown instead.
	 */
	@Override
	public int open() {
		Connection connection = input.getConnection();
		// Stays null until a session is obtained, so the finally block releases only a session
		// that was really borrowed.
		EDPSession session = null;
		try {
			session = ConnectionHelper.getSession(connection);
			pipes = new ScreenCore(session).getPreviewPipes(ExternalPreferencePage.getUserHome());
		} catch (Exception e) {
			// Any failure, in getting the session or in the pipe query, ends here: it is logged
			// and shown with its message, and CANCEL is returned before the window is created, so
			// createDialogArea never runs with a null list.
			Activator.logError(e.getMessage(), e);
			MessageDialog.openError(getParentShell(), Messages.dialog_pipe_information_error_title,
					Messages.dialog_pipe_information_error_text + "\n\n" + e.getMessage()); //$NON-NLS-1$
			return CANCEL;
		} finally {
			if (session != null) {
				try {
					// A failed release is only logged; it does not undo a successful fetch.
					connection.release(session);
				} catch (ConnectionException e) {
					Activator.logError(e.getMessage(), e);
				}
			}
		}
		// Reached only after a successful fetch, with the session already released, so no session
		// is held while the dialog is open.
		return super.open();
	}

	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText(Messages.dialog_pipe_information_title);
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);
		setTitle(Messages.dialog_pipe_information_title);
		setMessage(Messages.dialog_pipe_information_message);
		setTitleImage(IconsAndFonts.getImage("IMG_PIPE_48")); //$NON-NLS-1$
		Composite c = new Composite(area, SWT.NONE);
		GridLayoutFactory.swtDefaults().numColumns(2).applyTo(c);
		GridDataFactory.fillDefaults().grab(true, true).applyTo(c);
		// Each pipe fills one row, since addPipe adds a label and a text to the two-column grid.
		addPipe(c, Messages.dialog_pipe_information_pipename_1, pipes.get(0));
		addPipe(c, Messages.dialog_pipe_information_pipename_2, pipes.get(1));
		return area;
	}

	private void addPipe(Composite c, String label, File pipe) {
		new Label(c, SWT.NONE).setText(label);
		// Read-only, so the path can be selected and copied but not edited; the width hint of 400
		// below gives long paths room.
		Text text = new Text(c, SWT.BORDER | SWT.READ_ONLY);
		text.setBackground(GuiConstants.BG_COLOR_READONLY);
		text.setText(pipe.getPath());
		GridDataFactory.fillDefaults().grab(true, false).hint(400, SWT.DEFAULT).applyTo(text);
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		// OK is the only button and the default one, since nothing is entered here.
		createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
	}
}
