/*
 * Base for editor commands that wrap a model ElementCommand. The element, parent and index setters
 * and getters all read and write the wrapped command, so the wrapper keeps no copy of its own.
 * refreshAll refreshes the parent's edit part and then the element's.
 */
package de.dalrivex.screen.editor.commands;

import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.model.commands.element.ElementCommand;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.ElementContainer;

public abstract class ElementEditorCommand<T extends ElementCommand> extends EmfGefWrapperCommand<T> {

	public ElementEditorCommand(T command, IScreenEditorAccess screenEditorAccess) {
		super(command, screenEditorAccess);
	}

	protected void refreshAll() {
		refreshAll(getParent(), getElement());
	}

	public void setIndex(int index) {
		getCommand().setIndex(index);
	}

	public void setElement(Element element) {
		getCommand().setElement(element);
	}

	public void setParent(ElementContainer parent) {
		getCommand().setParent(parent);
	}

	protected ElementContainer getParent() {
		return getCommand().getParent();
	}

	protected Element getElement() {
		return getCommand().getElement();
	}

	protected int getOldIndex() {
		return getCommand().getOldIndex();
	}

	protected void setOldIndex(int oldIndex) {
		getCommand().setOldIndex(oldIndex);

	}

	protected int getIndex() {
		return getCommand().getIndex();
	}

}
