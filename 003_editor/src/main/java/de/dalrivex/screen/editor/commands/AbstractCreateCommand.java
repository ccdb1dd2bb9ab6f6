/*
 * Base for create commands that CreatePageElementCommand loads from an extension point. It stores
 * the editor access and the screen, variables and message contexts, which CreatePageElementCommand
 * injects through the setters before it calls isPageElement or initPageElement. Subclasses read
 * them through the protected getters and insert elements with addElement.
 */
package de.dalrivex.screen.editor.commands;

import de.dalrivex.screen.editor.editor.IScreenContext;
import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.editor.editor.IVariablesContext;
import de.dalrivex.screen.model.converter.IMessageContext;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.ElementContainer;

public abstract class AbstractCreateCommand implements ICreatePageElementCommand {

	private IScreenEditorAccess screenEditorAccess;
	private IScreenContext screenContext;
	private IVariablesContext variablesContext;
	private IMessageContext messageContext;

	/**
	 * A negative index appends, so -1 adds the element after the last one. Otherwise the element
	 * is inserted at that position: 0 puts it first, and a value above the list size fails as
	 * List.add(int, E) does.
	 */
	protected void addElement(ElementContainer container, Element pageElement, int index) {
		if (index < 0) {
			container.getElements().add(pageElement);
		} else {
			container.getElements().add(index, pageElement);
		}
	}

	@Override
	public void setScreenEditorAccess(IScreenEditorAccess screenEditorAccess) {
		this.screenEditorAccess = screenEditorAccess;
	}

	protected IScreenEditorAccess getScreenEditorAccess() {
		return screenEditorAccess;
	}

	@Override
	public void setScreenContext(IScreenContext screenContext) {
		this.screenContext = screenContext;

	}

	protected IScreenContext getScreenContext() {
		return screenContext;
	}

	@Override
	public void setVariablesContext(IVariablesContext variablesContext) {
		this.variablesContext = variablesContext;
	}

	protected IVariablesContext getVariablesContext() {
		return variablesContext;
	}

	@Override
	public void setMessageContext(IMessageContext messageContext) {
		this.messageContext = messageContext;
	}

	protected IMessageContext getMessageContext() {
		return messageContext;
	}

	/**
	 * Null lets CreatePageElementCommand fall back to selecting the page element.
	 */
	@Override
	public Element getSelectedModelElementAfterExecute() {
		return null;
	}

}
