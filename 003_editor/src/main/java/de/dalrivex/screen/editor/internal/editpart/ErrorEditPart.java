/*
 * Displays a Label with the localized error-loading text in place of an element's normal figure.
 * The part has no model element and registers no listeners, and it answers null or false where
 * other parts return model data. Code that works with ElementEditParts must therefore cope with a
 * null model element and a null message holder from this part.
 */
package de.dalrivex.screen.editor.internal.editpart;

import de.dalrivex.screen.editor.editpart.ElementEditPart;
import de.dalrivex.screen.editor.editpart.policies.ElementEditPolicy;
import de.dalrivex.screen.editor.editpart.policies.SelectionFeedbackElementPolicy;
import de.dalrivex.screen.editor.internal.i18n.Messages;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.HasMessage;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.gef.AccessibleEditPart;
import org.eclipse.gef.editparts.AbstractGraphicalEditPart;
import org.eclipse.swt.accessibility.AccessibleControlEvent;
import org.eclipse.swt.accessibility.AccessibleEvent;

/**
 * Creates an Editpart (with Body Figure) for error Elements.
 */
public class ErrorEditPart extends ElementEditPart {

	@Override
    protected AccessibleEditPart getAccessibleEditPart() {
		// The accessible name is the fixed text Error. The unqualified toString() in getValue
		// resolves to the anonymous accessible object's own method, not the edit part's.
		return new AbstractGraphicalEditPart.AccessibleGraphicalEditPart() {
			@Override
            public void getName(final AccessibleEvent e) {
				e.result = "Error"; //$NON-NLS-1$
			}

			@Override
            public void getValue(final AccessibleControlEvent e) {
				e.result = toString();
			}
		};
	}

	@Override
    protected IFigure createFigure() {

		// The figure is a plain draw2d Label, so nothing in it reflects model data.
		final Label result = new Label(Messages.error_loading_editor);
		return result;
	}

	/** {@inheritDoc} */
	@Override
    public void notifyChanged(final Notification notification) {
	}

	/** {@inheritDoc} */
	@Override
    protected void doActivate() {
	}

	/** {@inheritDoc} */
	@Override
    protected void doDeactivate() {
	}

	/**
	 * {@inheritDoc}
	 *
	 * @see de.dalrivex.screen.editor.editpart.ElementEditPart#getHasMessage()
	 */
	@Override
	public HasMessage getHasMessage() {
		// There is no message holder, so callers get null.
		return null;
	}
	
	/**
	 * Create and install the EditPolicies for this EditPart.
	 */
	@Override
    protected void createEditPolicies() {
		// Only the generic element policy and selection feedback are installed; there is no direct
		// edit or resize policy.
		installEditPolicy("ComponentEditPolicy", new ElementEditPolicy(getScreenEditorAccess()));
		installEditPolicy("Selection Feedback", new SelectionFeedbackElementPolicy());
	}

	@Override
	protected Element getModelElement() {
		// Returns null, so inherited code that reads the model element receives nothing.
		return null;
	}

	@Override
	public boolean isCompatible(final Element element) {
		// Rejects every element, whatever its type.
		return false;
	}

	/**
	 * {@inheritDoc}
	 *
	 * @see de.dalrivex.screen.editor.editpart.ElementEditPart#getSelf()
	 */
	@Override
	public ElementEditPart getSelf() {
		return this;
	}
}
