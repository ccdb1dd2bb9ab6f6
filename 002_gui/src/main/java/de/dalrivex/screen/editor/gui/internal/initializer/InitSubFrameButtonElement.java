/*
 * Sets up a new sub-frame button by letting the user pick a label and one of the screen's
 * sub-frames. initElement first checks that the screen has sub-frames, and if it has none it shows
 * an information dialog and returns false. Otherwise it opens a dialog listing them. On OK it
 * stores the label as a message entry tied to the button and screen, plus the chosen sub-frame
 * number; on cancel it returns false and leaves the button untouched.
 */
package de.dalrivex.screen.editor.gui.internal.initializer;

import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.editor.gui.internal.dialog.SubFrameButtonDialog;
import de.dalrivex.screen.editor.gui.internal.i18n.Messages;
import de.dalrivex.screen.editor.initializer.IInitElement;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.Frame;
import de.dalrivex.screen.model.core.SubFrameButton;
import de.dalrivex.screen.model.screen.Screen;

import java.util.List;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * Element initializer for a new {@link SubFrameButton}.
 * 
 */
public class InitSubFrameButtonElement implements IInitElement {

    @Override
    public boolean initElement(Element element, IScreenEditorAccess editorAccess) {
        // The cast throws ClassCastException for other element types; isInstanceoOf is the
        // matching check.
        SubFrameButton button = (SubFrameButton) element;
        Screen screen = editorAccess.getScreenContext().getScreen();
        List<Frame> subFrames = screen.getSubFrames();
        // With no sub-frames the button could point to nothing, so creation stops before the
        // dialog opens.
        if (subFrames.size() == 0) {
            MessageDialog.openInformation(new Shell(), Messages.command_create_no_subframes_title,
                    Messages.command_create_no_subframes_message);
            return false;
        }
        SubFrameButtonDialog dialog = new SubFrameButtonDialog(Display.getCurrent().getActiveShell(), subFrames);
        if (dialog.open() == Window.OK) {
            String title = dialog.getMessageText();
            int subFrameNumber = dialog.getSubFrameNumber();
            // The title goes in as the dialog returns it, with no null-to-empty substitution.
            button.setLabel(editorAccess.getMessageContext().createMessageEntry(title, button, screen));
            button.setSubFrameNumber(subFrameNumber);
        } else {
            return false;
        }
      return true;
    }

    @Override
    public boolean isInstanceoOf(Element element) {
        return (element instanceof SubFrameButton);
    }
}
