package de.dalrivex.screen.model.commands.creation;

import de.dalrivex.screen.model.commands.AbstractModelCommand;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.ElementContainer;
import de.dalrivex.screen.model.screen.Screen;

import org.eclipse.emf.ecore.EObject;

/**
 * Creates an element and adds it to the parent element if that is a container, else after the parent element in
 * the parent's container. The message is the new element's text.
 */
public abstract class AbstractAddElementCommand extends AbstractModelCommand {

	private Screen screen;
	private Element parentElement;
	private String message;
	private Element newElement;

	public void setScreen(Screen screen) {
		this.screen = screen;
	}

	protected Screen getScreen() {
		return screen;
	}

	public Element getParentElement() {
		return parentElement;
	}

	public void setParentElement(Element parentElement) {
		this.parentElement = parentElement;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	protected String getMessage() {
		return message;
	}

	protected Element getNewElement() {
		return newElement;
	}

	/** @return the new element */
	protected abstract Element create();

	@Override
	protected EObject getContext() {
		return parentElement;
	}

	@Override
	protected boolean prepare() {
		// A container parent takes the element itself; any other parent needs an element container
		// above it, and the new element goes right after it.
		return parentElement instanceof ElementContainer || parentElement != null
				&& parentElement.eContainer() instanceof ElementContainer;
	}

	@Override
	protected void doExecute() {
		// create runs only on a first execution; a redo after undo restores this object from the
		// recording.
		newElement = create();
		if (parentElement instanceof ElementContainer) {
			((ElementContainer) parentElement).getElements().add(newElement);
		} else {
			ElementContainer container = (ElementContainer) parentElement.eContainer();
			// indexOf + 1 puts the element directly after its parent; e.g. a parent at index 2
			// gives index 3.
			container.getElements().add(container.getElements().indexOf(parentElement) + 1, newElement);
		}
	}
}
