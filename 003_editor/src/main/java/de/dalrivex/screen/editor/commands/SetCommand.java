/*
 * Sets one EMF attribute on an object as an undoable GEF command; object, feature and value must
 * all be set before execute runs.
 */
package de.dalrivex.screen.editor.commands;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.commands.Command;

public class SetCommand extends Command {

	private EObject object;
	private EAttribute feature;
	private Object value;
	private Object oldValue;

	public void setObject(EObject object) {
		this.object = object;
	}

	public void setFeature(EAttribute feature) {
		this.feature = feature;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	@Override
	public boolean canUndo() {
		return true;
	}

	@Override
	public void execute() {
		// The current value is captured first so undo can put it back; undo depends on execute
		// having run.
		oldValue = object.eGet(feature);
		object.eSet(feature, value);
	}

	@Override
	public void undo() {
		object.eSet(feature, oldValue);
	}
}
