package de.dalrivex.screen.editor.commands;

import de.dalrivex.screen.editor.editor.IScreenContext;
import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.editor.editor.ISelector;
import de.dalrivex.screen.editor.editor.IVariablesContext;
import de.dalrivex.screen.model.converter.IMessageContext;
import de.dalrivex.screen.model.core.Element;

/**
 * Paste operation of {@link Element}s.<br>
 * 
 * Implementations of this class should be registered via extension point.
 * <p>
 * A plugin may provide one or more implementations of {@link Element}.<br>
 * In this case, more than one implementation of {@link IPasteElementCommand} would be provided as well.
 * Each {@link IPageElementType} provides an implementation {@link ICreatePageElementCommand} in order to create
 * instances of {@link PageElement} (see {@link IPageElementType#getCreatePageElementCommand()}).
 * </p>
 * <p>
 * The command is not aware of the associated model - it simply reloads the clipboard contents and calls the
 * corresponding commands update operations (e.g. for {@link Field}s: <code>command.newField.set...(sourceField.get...)</code>).<br>
 * This is necessary as a copy of the {@link Element} may be used multiple times and therefore must not be stored (after it has been copied).
 * </p>
 */
public interface IPasteElementCommand {
	
	/**
	 * Verify whether the provided <code>target</code> can be pasted by this command/paster.
	 * <p>
	 * If {@code true} is returned, {@link #paste(Element, Element, int, ISelector) paste} will be called and the paste operation will be performed.<br>
	 * If {@code false} is returned, other paster will be checked as well but if no paster returns <code>true</code> for this method, the paste will be canceled.
	 * </p>
	 * @param target Element to be checked
	 * @return <code>true</code> - if this paster is the correct for the provided <code>target</code><br>
	 *         <code>false</code> - if this paster is not the correct for the provided <code>target</code>
	 */
	public boolean isElementOfType(Element target);
	
	/**
	 * Pastes the <code>sourceElement</code> and adds it to the {@link ElementContainer}.
	 * Update operation is not performed, clipboard must be read again and the sourceElement must not be stored (will be outdated after pasting).
	 * <p>
	 * If the sourceElement source is outdated, a warning dialog will be shown and the paste operation cancelled.
	 * In this case <code>null</code> must be returned.
	 * </p>
	 * @param context The {@link ElementContainer} the element will be added to
	 * @param sourceElement The element from which the target of the paste operation was copied. Use {@link ICopyable#cloneElement()}
	 * @param index The index where the created instance must be added to the context.<br>If <code>-1</code>, the instance must be added to the end of the list
	 * @param selector The {@link ISelector} to change the selection to the new created element
	 * @return The new created instance, <code>null</code> if source was null or if it was outdated
	 */
	public Element paste(Element context, Element sourceElement, int index, ISelector selector);
	
	/**
	 * Sets the {@link IScreenEditorAccess} which belongs to the <code>ScreenEditor</code>
	 * where the {@link PageElement} is to be embedded.
	 * @param editor The {@link IScreenEditorAccess} in the context the command is to be executed
	 */
	public void setScreenEditorAccess(IScreenEditorAccess editor);
	
	/**
	 * Sets the {@link IScreenContext} which belongs to the <code>ScreenEditor</code>
	 * where the {@link PageElement} is to be embedded.
	 * @param screenContext The {@link IScreenContext} in the context the command is to be executed
	 */
	public void setScreenContext(IScreenContext screenContext);
	
	/**
	 * Sets the {@link IVariablesContext} which belongs to the <code>ScreenEditor</code>
	 * where the {@link PageElement} is to be embedded.
	 * @param variablesContext The {@link IVariablesContext} in the context the command is to be executed
	 */
	public void setVariablesContext(IVariablesContext variablesContext);
	
	/**
	 * Sets the {@link IMessageContext} which belongs to the <code>ScreenEditor</code>
	 * where the {@link PageElement} is to be embedded.
	 * @param messageContext The {@link IMessageContext} in the context the command is to be executed
	 */
	public void setMessageContext(IMessageContext messageContext);
	
	/**
	 * Gets the element which should be selected after the execution of this command is done.<br>
	 * This is required to prevent the selection of objects which are deleted from the list of selected editparts.
	 * @return The element to be selected after the execution of this command.
	 */
	public Element getSelectedModelElementAfterExecute();
}
