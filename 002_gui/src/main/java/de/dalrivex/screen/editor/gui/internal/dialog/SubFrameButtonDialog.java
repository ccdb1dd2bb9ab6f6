package de.dalrivex.screen.editor.gui.internal.dialog;

import de.dalrivex.screen.editor.gui.internal.IconsAndFonts;
import de.dalrivex.screen.editor.gui.internal.i18n.Messages;
import de.dalrivex.screen.model.core.Frame;

import java.util.List;

import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Asks for the text of a new subframe button and the subframe it opens (one of the screen's subframes, by index).
 */
public class SubFrameButtonDialog extends TitleAreaDialog {

	private final List<Frame> subFrames;

	private Text text;

	private Combo combo;

	private String messageText = ""; //$NON-NLS-1$

	/**
	 * -1 until OK is pressed; it stays -1 if the dialog is cancelled.
	 */
	private int subFrameNumber = -1;

	/**
	 * @param parentShell
	 *            the parent shell
	 * @param subFrames
	 *            the subframes of the screen, at least one
	 */
	public SubFrameButtonDialog(Shell parentShell, List<Frame> subFrames) {
		super(parentShell);
		this.subFrames = subFrames;
	}

	/**
	 * @return the text of the button
	 */
	public String getMessageText() {
		return messageText;
	}

	/**
	 * @return the index of the subframe the button opens
	 */
	public int getSubFrameNumber() {
		return subFrameNumber;
	}

	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText(Messages.dialog_subframe_title);
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);
		setTitle(Messages.dialog_subframe_title);
		setTitleImage(IconsAndFonts.getImage("DIALOG_SUBFRAME")); //$NON-NLS-1$
		Composite c = new Composite(area, SWT.NONE);
		GridLayoutFactory.swtDefaults().numColumns(2).applyTo(c);
		GridDataFactory.fillDefaults().grab(true, true).applyTo(c);
		new Label(c, SWT.NONE).setText(Messages.dialog_subframe_button);
		text = new Text(c, SWT.BORDER);
		GridDataFactory.fillDefaults().grab(true, false).applyTo(text);
		new Label(c, SWT.NONE).setText(Messages.dialog_subframe_number);
		combo = new Combo(c, SWT.READ_ONLY | SWT.DROP_DOWN);
		GridDataFactory.fillDefaults().grab(true, false).applyTo(combo);
		for (Frame subFrame : subFrames) {
			// Items are the subframes' indexes as text, so okPressed parses the chosen one back to
			// that index.
			combo.add(String.valueOf(subFrame.getIndex()));
		}
		// Relies on the constructor's at-least-one rule; with no items nothing is selected and
		// okPressed cannot parse the empty text.
		combo.select(0);
		text.setFocus();
		return area;
	}

	@Override
	protected void okPressed() {
		// Read before super.okPressed(), which closes the dialog and disposes the widgets.
		messageText = text.getText();
		subFrameNumber = Integer.parseInt(combo.getText());
		super.okPressed();
	}
}
