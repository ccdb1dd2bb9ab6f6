/*
 * Walks up the eContainer chain starting at the element itself and returns the first notebook
 * layout met, or null once the root is passed.
 */
package de.dalrivex.screen.model.condition;

import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.NotebookLayout;

import org.eclipse.emf.ecore.EObject;

class NotebookConditionImpl implements NotebookCondition {

	@Override
	public NotebookLayout findParentNotebookLayout(Element element) {
		for (EObject o = element; o != null; o = o.eContainer()) {
			if (o instanceof NotebookLayout) {
				return (NotebookLayout) o;
			}
		}
		return null;
	}
}
