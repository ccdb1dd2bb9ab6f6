package de.dalrivex.screen.editor.internal.commands.creation;

import de.dalrivex.screen.editor.commands.CommonCommand;
import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.editor.editor.ISelector;
import de.dalrivex.screen.model.core.ConnectedElement;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.ElementContainer;
import de.dalrivex.screen.model.schema.VartabEntry;
import de.dalrivex.screen.model.screen.util.TypeChangeHelper;

/**
 * Changes the type of a connected element through TypeChangeHelper; undo does not reverse the type
 * change, because restoreState does nothing.
 */
public class ChangeTypeCommand extends CommonCommand {

	@Override
	public boolean canExecute() {
		// Only a ConnectedElement with a variable qualifies, which keeps the cast in doExecute
		// from failing.
		if (getElement() == null) {
			return false;
		}

		if (!(getElement() instanceof ConnectedElement)) {
			return false;
		}

		ConnectedElement ce = (ConnectedElement) getElement();
		if (ce.getVariable() != null) {
			return true;
		}

		return false;

	}

	private Element element;

	private String name;

	/**
	 * Konstruktor
	 * @param screenEditorAccess Editor
	 * @param selector ISelector
	 */
	public ChangeTypeCommand(IScreenEditorAccess screenEditorAccess,
			ISelector selector) {
		super(screenEditorAccess, selector);
	}

	/**
	 * setter für ein Element
	 * @param element Element
	 */
	public void setElement(Element element) {
		this.element = element;
	}

	/**
	 * setter für einen Namen
	 * @param name String
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * setElementContainer and setParent both write this one field.
	 */
	private ElementContainer parent;

	/**
	 * setter für den Container
	 * @param parent ElementContainer
	 */
	public void setElementContainer(ElementContainer parent) {
		this.parent = parent;

	}

	@Override
	protected Element getSelectedModelElementAfterExecute() {
		return getElement();
	}

	@Override
	protected Element getSelectedModelElementAfterUndo() {
		// After undo, the same element is selected as after execute.
		return element;
	}

	@Override
	protected void restoreState() {
		// nop

	}

	@Override
	protected void doExecute() {
		// Relies on canExecute having checked that the element is a ConnectedElement with a
		// variable.
		TypeChangeHelper.changeElement((ConnectedElement) getElement(),
				getScreen().getVariables(), getName(), true);
	}
	
	/**
	 * Liefert den Parent des Elements
	 * @return ElementContainer
	 */
	protected ElementContainer getParent() {
		return parent;
	}

	/**
	 * setter für den parent
	 * @param parent ElementContainer
	 */
	protected void setParent(ElementContainer parent) {
		this.parent = parent;
	}

	/**
	 * Hilfsmethode: konvertiert den Vartabeintrag zu einem Element
	 * @param vartabEntry VartabEntry
	 * @return ConnectedElement
	 */
	protected ConnectedElement convert(VartabEntry vartabEntry) {
		return (ConnectedElement) getVariablesContext().convert(vartabEntry,
				getScreen(), getScreenEditorAccess().getSmartScreen());
	}

	/**
	 * Getter für Namen
	 * @return String
	 */
	protected String getName() {
		return name;
	}

	/**
	 * Getter für Element
	 * @return Element
	 */
	protected Element getElement() {
		return element;
	}



}
