/*
 * Base for paste commands that keeps the editor access and the screen, variables and message
 * contexts set through the interface setters and hands them to subclasses through protected
 * getters. Its default paste inserts the element into the target container and returns that same
 * element, ignoring the selector. It gives no selection preference after execute.
 */
package de.dalrivex.screen.editor.commands;

import de.dalrivex.screen.editor.editor.IScreenContext;
import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.editor.editor.ISelector;
import de.dalrivex.screen.editor.editor.IVariablesContext;
import de.dalrivex.screen.model.converter.IMessageContext;
import de.dalrivex.screen.model.core.Element;

public abstract class AbstractPasteCommand implements IPasteElementCommand {

	private IScreenEditorAccess screenEditorAccess;
	private IScreenContext screenContext;
	private IVariablesContext variablesContext;
	private IMessageContext messageContext;

	@Override
	public void setScreenEditorAccess(IScreenEditorAccess screenEditorAccess) {
		this.screenEditorAccess = screenEditorAccess;
	}

	@Override
	public void setScreenContext(IScreenContext screenContext) {
		this.screenContext = screenContext;
	}

	@Override
	public void setVariablesContext(IVariablesContext variablesContext) {
		this.variablesContext = variablesContext;
	}

	@Override
	public void setMessageContext(IMessageContext messageContext) {
		this.messageContext = messageContext;
	}

	protected IScreenEditorAccess getScreenEditorAccess() {
		return screenEditorAccess;
	}

	protected IScreenContext getScreenContext() {
		return screenContext;
	}

	protected IMessageContext getMessageContext() {
		return messageContext;
	}

	protected IVariablesContext getVariablesContext() {
		return variablesContext;
	}

	/**
	 * Any negative index inserts at position 0, so the pasted element goes to the front rather
	 * than the end; 0 and above insert at that position.
	 */
	@Override
	public Element paste(Element element, Element elementContainer, int index, ISelector selector) {
		if (index > -1) {
			elementContainer.insert(element, index);
		} else {
			elementContainer.insert(element, 0);
		}
		return element;
	}

	@Override
	public Element getSelectedModelElementAfterExecute() {
		return null;
	}

}
