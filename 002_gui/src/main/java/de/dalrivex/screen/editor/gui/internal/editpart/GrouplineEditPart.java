/*
 * Edit part that shows a Groupline model element in a GEF editor. It builds a GrouplineFigure that
 * pulls its message, colors, scope and read-only state through an anonymous IVisualGroupline
 * callback, and it installs direct-edit, component and selection-feedback policies. A
 * ContentAdapter is attached to the model in doActivate and is moved onto whichever label the
 * model holds, so notifyChanged sees label edits too. The two SWT colors belong to this part: they
 * are cached in fields, reused while the preference RGB stays the same, and disposed in
 * doDeactivate.
 */
package de.dalrivex.screen.editor.gui.internal.editpart;

import de.dalrivex.screen.editor.IconsAndFonts;
import de.dalrivex.screen.editor.adapter.IElementAdapter;
import de.dalrivex.screen.editor.editpart.ElementEditPart;
import de.dalrivex.screen.editor.editpart.IDirectEditable;
import de.dalrivex.screen.editor.editpart.policies.CharacterDirectEditPolicy;
import de.dalrivex.screen.editor.editpart.policies.ElementEditPolicy;
import de.dalrivex.screen.editor.editpart.policies.SelectionFeedbackElementPolicy;
import de.dalrivex.screen.editor.figure.IVisualCharacter;
import de.dalrivex.screen.editor.gui.internal.figure.IVisualGroupline;
import de.dalrivex.screen.editor.gui.internal.figure.impl.GrouplineFigure;
import de.dalrivex.screen.editor.preferences.ContainerPresentationPreferencePage;
import de.dalrivex.screen.model.core.CorePackage;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.Groupline;
import de.dalrivex.screen.model.core.HasMessage;
import de.dalrivex.screen.model.messages.impl.StringToStringMapEntryImpl;

import org.eclipse.draw2d.IFigure;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.swt.graphics.Color;

public class GrouplineEditPart extends ElementEditPart implements IElementAdapter,
		IDirectEditable {

	/** feature id of the label of a groupline */
	private static final int LABEL_FEATURE_ID = CorePackage.GROUPLINE__LABEL;

	/**
	 * Receives EMF notifications and hands them to notifyChanged; it is attached to the model and
	 * to its current label.
	 */
	private ContentAdapter contentAdapter = new ContentAdapter(this);

	/**
	 * Cached SWT color for the editable state; it is owned by this part and disposed on
	 * deactivation.
	 */
	private Color backgroundColor;

	private Color foregroundColor;

	/**
	 * Returns one live color for the wanted RGB so the figure does not leak a new Color on every
	 * repaint. If cached is alive and has the same RGB, fresh is disposed and cached is kept;
	 * otherwise any cached color is disposed and fresh takes its place. Example: cached is
	 * (200,200,200) and the preference is unchanged, so fresh is thrown away and cached is
	 * returned.
	 */
	private static Color reuseColor(Color cached, Color fresh) {
		if (cached != null && !cached.isDisposed() && cached.getRGB().equals(fresh.getRGB())) {
			fresh.dispose();
			return cached;
		}
		if (cached != null) {
			cached.dispose();
		}
		return fresh;
	}

	@Override
	public void doActivate() {
		((Groupline) getModel()).eAdapters().add(contentAdapter);
	}

	@Override
	public void doDeactivate() {
		((Groupline) getModel()).eAdapters().remove(contentAdapter);
		// Colors are nulled after disposal so the next getBackgroundColor call after reactivation
		// builds a live color instead of reusing a disposed one.
		if (backgroundColor != null) {
			backgroundColor.dispose();
			backgroundColor = null;
		}
		if (foregroundColor != null) {
			foregroundColor.dispose();
			foregroundColor = null;
		}
	}

	public IVisualCharacter getEditableFigure() {
		return (IVisualCharacter) getFigure();
	}

	@Override
	public Groupline getModelElement() {
		return (Groupline) getModel();
	}

	@Override
	public Object getAdapter(Class key) {
		// Lets callers asking for Groupline.class get the model element; every other key goes to
		// the superclass.
		if (key == Groupline.class) {
			return getModelElement();
		}
		return super.getAdapter(key);
	}

	@Override
	protected void createEditPolicies() {
		installEditPolicy(EditPolicy.DIRECT_EDIT_ROLE,
				new CharacterDirectEditPolicy(getScreenEditorAccess()));
		installEditPolicy(EditPolicy.COMPONENT_ROLE, new ElementEditPolicy(getScreenEditorAccess()));
		installEditPolicy(EditPolicy.SELECTION_FEEDBACK_ROLE, new SelectionFeedbackElementPolicy());
	}

	protected IFigure createFigure() {
		GrouplineFigure f = new GrouplineFigure(new IVisualGroupline() {
			public String getMessage() {
				return GrouplineEditPart.this.getMessage();
			}

			public Color getBackgroundColor() {
				// In read-only mode the shared constant is returned and the cached field is left
				// untouched, so no color is allocated or disposed.
				if (GrouplineEditPart.this.getScreenEditorAccess().getScreenEditorInput()
						.isReadOnly()) {
					return IconsAndFonts.GROUPLINE_COLOR_READONLY;
				}
				backgroundColor = reuseColor(backgroundColor, new Color(null,
						ContainerPresentationPreferencePage.getGrouplineBackgroundColor()));
				return backgroundColor;
			}

			public Color getForegroundColor() {
				foregroundColor = reuseColor(foregroundColor, new Color(null,
						ContainerPresentationPreferencePage.getGrouplineForegroundColor()));
				return foregroundColor;
			}

			public String getScoped() {
				return GrouplineEditPart.this.getModelElement().getScope();
			}

			public boolean isReadOnly() {
				return GrouplineEditPart.this.getScreenEditorAccess().getScreenEditorInput()
						.isReadOnly();
			}

		});
		return f;
	}

	/**
	 * Child edit parts add no figures to the groupline figure.
	 */
	@Override
	protected void addChildVisual(EditPart childEditPart, int index) {
		// nothing to be done
	}

	/** called by EMF */
	public void notifyChanged(Notification notification) {
		Object notifier = notification.getNotifier();
		if (notifier == getModelElement()) {
			int featureId = notification.getFeatureID(Groupline.class);
			// A feature ID of -1 means the change is not a Groupline feature; the early return
			// also skips the label and map-entry checks below.
			if (featureId == -1) {
				return;
			}
			switch (notification.getEventType()) {
			case Notification.SET:
				if (featureId == LABEL_FEATURE_ID) {
					// The adapter moves from the old label to the new one, so edits to a replaced
					// label no longer trigger refreshes.
					if (notification.getOldValue() instanceof Notifier) {
						((Notifier) notification.getOldValue()).eAdapters().remove(contentAdapter);
					}
					if (getModelElement().getLabel() != null) {
						getModelElement().getLabel().eAdapters().add(contentAdapter);
					}
				}
				refreshUi();
				break;
			case Notification.UNSET:
				if (featureId == LABEL_FEATURE_ID) {
					if (getModelElement().getLabel() != null) {
						getModelElement().getLabel().eAdapters().remove(contentAdapter);
					}
				}
				refreshUi();
				break;
			case Notification.ADD:
			case Notification.REMOVE:
			case Notification.ADD_MANY:
			case Notification.REMOVE_MANY:
			case Notification.MOVE:
				// Structural changes rebuild the child edit parts as well as the visuals; the
				// selection event that follows lets listeners pick up the new view.
				refreshAll();
				/*
				 * activate Element's reference to the new View
				 */
				fireSelectionChanged();
				break;
			default:
				break;
			}
		}
		// The label is a separate notifier, so changes to its own content arrive here rather than
		// through the model branch.
		if (notifier == getModelElement().getLabel()) {
			refreshUi();
		}
		// A change in any string map entry that reaches this adapter also redraws the figure.
		if (notifier instanceof StringToStringMapEntryImpl) {
			refreshUi();
		}
	}

	/**
	 * Refresh Label, Content and Layout
	 */
	private void refreshAll() {
		refreshChildren();
		refreshUi();
	}

	/**
	 * Refresh the visuals only, leaving content and layout untouched.
	 */
	private void refreshUi() {
		refreshVisuals();
	}

	public HasMessage getHasMessage() {
		return getModelElement();
	}

	public Element getElement() {
		return getModelElement();
	}

	public boolean isCompatible(Element o) {
		return o instanceof Groupline;
	}

	public ElementEditPart getSelf() {
		return this;
	}

}
