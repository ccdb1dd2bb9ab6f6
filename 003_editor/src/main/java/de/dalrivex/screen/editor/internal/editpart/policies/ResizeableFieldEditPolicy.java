package de.dalrivex.screen.editor.internal.editpart.policies;

import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.editor.editpart.IResizeable;
import de.dalrivex.screen.editor.editpart.policies.ElementEditPolicy;
import de.dalrivex.screen.editor.internal.commands.size.ResizeInputEditorCommand;

import java.util.List;

import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.gef.requests.ChangeBoundsRequest;

/**
 * EditPolicy for input editor elements. It handles the resize of the 
 * basic input editor element.
 * 
 */

public class ResizeableFieldEditPolicy extends ElementEditPolicy {
	private IResizeable editPart;

	public ResizeableFieldEditPolicy(IScreenEditorAccess editor, IResizeable editPart) {
		super(editor);
		this.editPart = editPart;
	}

	@Override
	protected Command getResizeCommand(ChangeBoundsRequest request) {
        Dimension d = request.getSizeDelta();
        List<EditPart> editparts = request.getEditParts();
        CompoundCommand command = new CompoundCommand();
        for (int i = 0; i < editparts.size(); i++) {
            EditPart e = editparts.get(i);
            if (e instanceof IResizeable) {
                ResizeInputEditorCommand ic = new ResizeInputEditorCommand(getScreenEditorAccess());
                ic.setPart(editPart);
                ic.setWidthInPixel(d.width);
                command.add(ic);
            }
        }
        return command;
    }

	@Override
	public Command getCommand(Request request) {

		if (isReadOnly()) {
			return null;
		}
		return super.getCommand(request);
	}
}
