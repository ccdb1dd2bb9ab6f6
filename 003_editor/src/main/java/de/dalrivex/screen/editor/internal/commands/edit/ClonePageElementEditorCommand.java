/*
 * Editor wrapper for cloning a page element. The setters take GEF edit parts, keep them for the
 * canExecute checks, and forward their models to the wrapped ClonePageElementCommand as the clone
 * source and the target container.
 */
package de.dalrivex.screen.editor.internal.commands.edit;

import de.dalrivex.screen.editor.commands.EmfGefWrapperCommand;
import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.editor.internal.editpart.CellEditPart;
import de.dalrivex.screen.model.commands.element.ClonePageElementCommand;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.ElementContainer;

import org.eclipse.gef.EditPart;

public class ClonePageElementEditorCommand extends EmfGefWrapperCommand<ClonePageElementCommand> {

	private EditPart source;
	private EditPart target;

	public ClonePageElementEditorCommand(IScreenEditorAccess screenEditorAccess) {
		super(new ClonePageElementCommand(), screenEditorAccess);
	}
	
	@Override
	public boolean canExecute() {
		// Executable only with both parts set, an Element as the source model and a CellEditPart
		// as the target.
		if (source == null || target == null ) {
			return false;
		}
		if (!(source.getModel() instanceof Element)) {
			return false;
		}
		if (!(target instanceof CellEditPart)) {
			return false;
		}
		return true;
	}

	public void setSource(EditPart source) {
		this.source = source;
		// The cast runs as soon as the part is set, so a source whose model is not an Element
		// throws ClassCastException here, before canExecute could reject it.
		getCommand().setSource((Element)source.getModel());
	}

	public void setTarget(EditPart target) {
		this.target = target;
		getCommand().setTarget((ElementContainer)target.getModel());
	}

}
