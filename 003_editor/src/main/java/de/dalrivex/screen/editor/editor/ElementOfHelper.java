/*
 * Decides whether a model object belongs directly to a given Frame. It climbs the EMF container
 * chain to the nearest Element and compares that element's enclosing frame with the given one by
 * identity, treating a Frame as its own enclosing frame.
 */
package de.dalrivex.screen.editor.editor;

import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.Frame;

import org.eclipse.emf.ecore.EObject;

public class ElementOfHelper {

	private static boolean isElementValid(final Element element,
			final Frame currentFrame) {
		Frame parentFrame = element.findParent();
		if (element instanceof Frame) {
			parentFrame = (Frame) element;
		}

		if (parentFrame == currentFrame) {
			return true;
		}
		return false;
	}

	public static boolean isElementOf(Object object, final Frame currentFrame) {

		if (object instanceof Element) {
			return isElementValid((Element) object, currentFrame);
		}

		// A non-Element EObject defers to its container; a null container or a non-EObject ends
		// the climb with false.
		if (object instanceof EObject) {
			object = ((EObject) object).eContainer();
			return isElementOf(object, currentFrame);
		}
		return false;
	}
}
