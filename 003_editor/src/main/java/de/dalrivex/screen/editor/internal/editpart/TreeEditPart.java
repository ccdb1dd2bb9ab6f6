/*
 * Displays a Tree model element without reacting to model changes. The figure gets a callback
 * exposing the model and whether a scope is set, and every child figure goes into the content
 * pane's center region. It registers no listener, ignores notifications, offers no message source
 * and installs only selection feedback.
 */
package de.dalrivex.screen.editor.internal.editpart;

import de.dalrivex.screen.editor.adapter.IElementAdapter;
import de.dalrivex.screen.editor.editpart.ElementEditPart;
import de.dalrivex.screen.editor.editpart.policies.SelectionFeedbackElementPolicy;
import de.dalrivex.screen.editor.internal.figure.IVisualTree;
import de.dalrivex.screen.editor.internal.figure.impl.TreeFigure;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.HasMessage;
import de.dalrivex.screen.model.core.Tree;

import org.eclipse.draw2d.BorderLayout;
import org.eclipse.draw2d.IFigure;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.GraphicalEditPart;

/**
 * An edit part for a tree element in the screen editor.
 */
public class TreeEditPart extends ElementEditPart implements
		IElementAdapter {

	@SuppressWarnings({ "rawtypes" })
	public Object getAdapter(Class key) {
		if (key == Tree.class) {
			return getModelElement();
		}
		return super.getAdapter(key);
	}

	protected IFigure createFigure() {
		return new TreeFigure(new IVisualTree() {

			@Override
			public Tree getModel() {
				return getModelElement();
			}

			@Override
			public boolean isScoped() {
				// A scope counts only when it is non-null and not empty.
				return getModelElement().getScope() != null && !getModelElement().getScope().isEmpty();
			}
		});
	}

	
	@Override
	public Tree getModelElement() {
		return (Tree) getModel();
	}

	@Override
	protected void createEditPolicies() {
		installEditPolicy("Selection Feedback", new SelectionFeedbackElementPolicy());
	}

	@Override
	protected void addChildVisual(EditPart childEditPart, int index) {
		// Every child gets the BorderLayout center constraint at the requested index, which only
		// has meaning if the content pane uses a BorderLayout.
		IFigure child = ((GraphicalEditPart) childEditPart).getFigure();
		final Object constraint = BorderLayout.CENTER;
		getContentPane().add(child, constraint, index);
	}

	@Override
	public Element getElement() {
		return getModelElement();
	}

	/**
	 * Nothing is registered on the model, so there is nothing for doDeactivate to remove and
	 * notifyChanged is never fed by this edit part.
	 */
	@Override
	protected void doActivate() {
		
	}

	@Override
	protected void doDeactivate() {
		
	}

	@Override
	public void notifyChanged(Notification notification) {
		
	}

	@Override
	public HasMessage getHasMessage() {
		// Trees provide no message source, so callers get null.
		return null;
	}

	@Override
	public boolean isCompatible(Element element) {
		return element instanceof Tree;
	}

	@Override
	public ElementEditPart getSelf() {
		return this;
	}

}
