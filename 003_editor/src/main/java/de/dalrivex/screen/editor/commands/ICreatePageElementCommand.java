package de.dalrivex.screen.editor.commands;

import de.dalrivex.screen.editor.editor.IScreenContext;
import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.editor.editor.ISelector;
import de.dalrivex.screen.editor.editor.IVariablesContext;
import de.dalrivex.screen.model.converter.IMessageContext;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.ElementContainer;

/**
 * Controls the creation of {@link PageElement}s.<br>
 * 
 * Implementations of this class should be registered via extension point.
 * <br>A plugin may provide more than one implementation of {@link PageElement}.<br>
 * In this case, more than one implementation of {@link ICreatePageElementCommand} must be provided as well.
 * <br>Each {@link IPageElementType} provides one implementation {@link ICreatePageElementCommand} in order to create
 * instances of {@link PageElement} (see {@link IPageElementType#getCreatePageElementCommand()}).
 * 
 */
public interface ICreatePageElementCommand {
	
	/**
	 * Verifies whether this command is responsible for creating an instances of the provided Element.
	 * 
	 * @param element instance to be checked
	 * @return <code>true</code> - if this is the correct {@link ICreatePageElementCommand} for the provided {@link PageElement}<br>
	 *         <code>false</code> - if this is not the correct {@link ICreatePageElementCommand} for the provided {@link PageElement}
	 */
	public boolean isPageElement(Element element);
	
	
	/**
	 * Creates an instance of the sourceElement and adds it to the {@link ElementContainer}.
	 * If the sourceElement is <code>null</code>, a new instance of the handles element MUST be created.
	 * 
	 * @param context The {@link ElementContainer} to which the created element must be added
	 * @param sourceElement The instance of {@link PageElement} this implementation of {@link ICreatePageElementCommand} can be used for
	 * @param index The index where the created instance must be added to the context.<br>
	 *              If <code>-1</code>, the instance must be added to the end of the list
	 * @param selector The {@link ISelector} to change the selection to the new created element
	 * @return The new created instance, <code>null</code> if sourceElement was <code>null</code>
	 */
	public Element initPageElement(ElementContainer context, Element sourceElement, int index, ISelector selector);
	
	/**
	 * Set the {@link IScreenEditorAccess} which belongs to the <code>ScreenEditor</code>
	 * where the {@link PageElement} is to be embedded.
	 * @param editor The {@link IScreenEditorAccess} in the context the command is to be executed
	 */
	public void setScreenEditorAccess(IScreenEditorAccess editor);
	
	/**
	 * Set the {@link IScreenContext} which belongs to the <code>ScreenEditor</code>
	 * where the {@link PageElement} is to be embedded.
	 * @param screenContext The {@link IScreenContext} in the context the command is to be executed
	 */
	public void setScreenContext(IScreenContext screenContext);
	
	/**
	 * Set the {@link IVariablesContext} which belongs to the <code>ScreenEditor</code>
	 * where the {@link PageElement} is to be embedded.
	 * @param variablesContext The {@link IVariablesContext} in the context the command is to be executed
	 */
	public void setVariablesContext(IVariablesContext variablesContext);
	
	/**
	 * Set the {@link IMessageContext} which belongs to the <code>ScreenEditor</code>
	 * where the {@link PageElement} is to be embedded.
	 * @param messageContext The {@link IMessageContext} in the context the command is to be executed
	 */
	public void setMessageContext(IMessageContext messageContext);
	
	/**
	 * Get the element which should be selected after the execution of this command is done.<br>
	 * This is required to prevent the selection of objects which are deleted from the list of selected editparts.
	 * @return The element to be selected after the execution of this command.
	 */
	public Element getSelectedModelElementAfterExecute();
}
