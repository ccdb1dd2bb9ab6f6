package de.dalrivex.screen.editor.handler.tester;

import de.dalrivex.screen.editor.commands.ICopyContext;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.FrameType;

import java.util.List;

public interface IPasteTester {

	/**
	 * Called with the copied elements before canPaste, since implementations may need them there.
	 */
	public abstract void setElements(ICopyContext elements);

	/**
	 * Returns true if this tests types of elements
	 */
	public abstract boolean handlesElements(List<Element> elements, FrameType ft);

	/**
	 * If object is instance of element handled by this tester and the paste-command can execute
	 * the paste on the target element
	 * this method should return true
	 * 
	 * if this ptester will handle a subclass of target but the paste-command won't work 
	 * then check for satype and return false
	 */
	public abstract boolean canPaste(Element target, FrameType ft);

}
