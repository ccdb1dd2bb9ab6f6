/*
 * Fallback edit part for model objects that have no dedicated edit part: it draws a plain label
 * naming the model's simple class name and keeps no model state. It registers no listeners and
 * never refreshes. It returns null for its element and message source and matches no element, yet
 * still installs the generic element policy and selection feedback, so it can be selected and
 * handled like other elements.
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
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.accessibility.AccessibleControlEvent;
import org.eclipse.swt.accessibility.AccessibleEvent;

/**
 * An editpart used for model elements without a specific editpart.
 * It is shown as a label text telling the name of the class.
 *
 */

public class UnknownFeatureEditPart extends ElementEditPart {

    @Override
	protected AccessibleEditPart getAccessibleEditPart() {
		return new AbstractGraphicalEditPart.AccessibleGraphicalEditPart() {
			public void getName(AccessibleEvent e) {
				// Screen readers announce the fixed unknown-element text as the accessible name.
				e.result = Messages.editpart_unknown_model_element_label;
			}

			public void getValue(AccessibleControlEvent e) {
				e.result = toString();
			}

		};
	}

	protected IFigure createFigure() {
		// The simple class name is bound into the localized message's placeholder, so a model
		// object of class FooImpl is shown with FooImpl inserted into that text.
		String elementClass = getModel().getClass().getSimpleName();
        final Label label = new Label(NLS.bind(Messages.editpart_unknown_model_element, elementClass));
        return label;
    }

    @Override
    public void notifyChanged(Notification notification) {
        // nothing to refresh
    }

    @Override
    protected void doActivate() {

    }

    @Override
    protected void doDeactivate() {

    }

    @Override
    public HasMessage getHasMessage() {
        return null;
    }

    @Override
    protected void createEditPolicies() {
        installEditPolicy("ComponentEditPolicy", new ElementEditPolicy(getScreenEditorAccess()));
        installEditPolicy("Selection Feedback", new SelectionFeedbackElementPolicy());
    }

    @Override
    protected Element getModelElement() {
        // No typed Element is exposed; callers of getModelElement must handle null for this edit
        // part.
        return null;
    }

    @Override
    public boolean isCompatible(Element element) {
        // Returning false means no element is ever treated as matching this edit part.
        return false;
    }

    @Override
    public ElementEditPart getSelf() {
        return this;
    }

}
