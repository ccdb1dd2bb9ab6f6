/*
 * Shows a Frame model element as an editable graphical part whose figure holds at most one child,
 * the frame's layout element, placed in the centre of the figure's canvas. On activation this part
 * registers as an EMF adapter on the frame, and a separate content adapter is attached to the
 * frame's label. notifyChanged turns events from the frame, its label or string map entries into
 * child and visual refreshes. A nested layout policy refuses every layout request. A nested expose
 * helper switches notebooks to the pane that holds a descendant, so that descendant can be seen.
 */
package de.dalrivex.screen.editor.internal.editpart;

import de.dalrivex.screen.editor.IconsAndFonts;
import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.editor.editpart.ElementEditPart;
import de.dalrivex.screen.editor.editpart.IDirectEditable;
import de.dalrivex.screen.editor.editpart.IRefreshable;
import de.dalrivex.screen.editor.editpart.policies.ElementEditPolicy;
import de.dalrivex.screen.editor.editpart.policies.SelectionFeedbackElementPolicy;
import de.dalrivex.screen.editor.figure.IVisualCharacter;
import de.dalrivex.screen.editor.internal.editpart.policies.ContainerEditPolicy;
import de.dalrivex.screen.editor.internal.figure.IVisualFrame;
import de.dalrivex.screen.editor.internal.figure.impl.FrameFigure;
import de.dalrivex.screen.model.core.CorePackage;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.Frame;
import de.dalrivex.screen.model.core.HasMessage;
import de.dalrivex.screen.model.messages.MessageEntry;
import de.dalrivex.screen.model.messages.impl.StringToStringMapEntryImpl;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.draw2d.BorderLayout;
import org.eclipse.draw2d.IFigure;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.ExposeHelper;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.UnexecutableCommand;
import org.eclipse.gef.editpolicies.FlowLayoutEditPolicy;
import org.eclipse.gef.requests.CreateRequest;
import org.eclipse.swt.graphics.Color;

public class FrameEditPart extends ElementEditPart implements IRefreshable,
    IDirectEditable {

  /**
   * Attached to the frame's current label; a new instance is created whenever a label is set.
   */
  private ElementEditPart.ContentAdapter contentAdapter;

  public FrameEditPart() {
    contentAdapter = new ElementEditPart.ContentAdapter(this);
  }

  @Override
  public void doActivate() {
    // Must be paired with doDeactivate; the label adapter is added only when a label exists, and
    // the same null check guards its removal.
    getModelElement().eAdapters().add(this);
    if (getModelElement().getLabel() != null) {
      getModelElement().getLabel().eAdapters().add(contentAdapter);
    }
  }

  @Override
  public void doDeactivate() {
    getModelElement().eAdapters().remove(this);
    if (getModelElement().getLabel() != null) {
      getModelElement().getLabel().eAdapters().remove(contentAdapter);
    }
  }

  @Override
  public Frame getModelElement() {
    return (Frame) getModel();
  }

  protected IFigure createFigure() {
    // The figure reads colour and label through this callback; the read-only check runs on each
    // call, so the colour follows the editor input's current state.
    return new FrameFigure(new IVisualFrame() {

      public Color getBackgroundColor() {
        if (FrameEditPart.this.getScreenEditorAccess().getScreenEditorInput()
            .isReadOnly()) {
          return IconsAndFonts.BG_COLOR_READONLY;
        }
        return IconsAndFonts.BG_COLOR;
      }

      public MessageEntry getLabel() {
        return FrameEditPart.this.getModelElement().getLabel();
      }
    });
  }

  protected void createEditPolicies() {
    installEditPolicy("ContainerEditPolicy", new ContainerEditPolicy( //$NON-NLS-1$
        getScreenEditorAccess()));
    installEditPolicy("ComponentEditPolicy", new ElementEditPolicy( //$NON-NLS-1$
        getScreenEditorAccess()));
    // The layout role uses FrameLayoutEditPolicy, which rejects all layout requests.
    installEditPolicy("LayoutEditPolicy", new FrameLayoutEditPolicy( //$NON-NLS-1$
        getScreenEditorAccess()));
    installEditPolicy("Selection Feedback", new SelectionFeedbackElementPolicy()); //$NON-NLS-1$
  }

  /**
   * The index is ignored: every child goes into the canvas under BorderLayout.CENTER, which fits
   * because getModelChildren yields at most one child.
   */
  protected void addChildVisual(EditPart childEditPart, int index) {
    IFigure child = ((GraphicalEditPart) childEditPart).getFigure();
    Object constraint = BorderLayout.CENTER;
    FrameFigure frameFigure = (FrameFigure) getContentPane();
    frameFigure.getCanvas().add(child, constraint);
  }

  /**
   * return List of Children.
   */
  @SuppressWarnings("unchecked")
  public List getModelChildren() {
    // Empty when the frame has no layout, otherwise a single-element list holding the layout.
    List childs = new ArrayList();
    Frame frame = (Frame) getModel();
    if (frame.getLayout() != null) {
      childs.add(frame.getLayout());
    }
    return childs;
  }

  /**
   * getCommand overrides the FlowLayoutEditPolicy dispatch without calling super, so the three
   * command factories below are not reached through it.
   */
  public class FrameLayoutEditPolicy extends FlowLayoutEditPolicy {

    private IScreenEditorAccess editor;

    public FrameLayoutEditPolicy(IScreenEditorAccess editor) {
      this.editor = editor;
    }

    private IScreenEditorAccess getEditor() {
      return editor;
    }

    /**
     * Read-only input yields null, so this policy contributes no command; otherwise
     * UnexecutableCommand makes the request impossible to execute.
     */
    public Command getCommand(Request request) {
      if (getEditor().getScreenEditorInput().isReadOnly()) {
        return null;
      }
      return UnexecutableCommand.INSTANCE;
    }

    @Override
    protected Command createAddCommand(EditPart child, EditPart after) {
      return null;
    }

    @Override
    protected Command createMoveChildCommand(EditPart child, EditPart after) {
      return null;
    }

    @Override
    protected Command getCreateCommand(CreateRequest request) {
      return null;
    }

    @Override
    protected boolean isHorizontal() {
      return true;
    }
  }

  /**
   * Three independent checks follow, so one notification can cause more than one refresh.
   * getFeatureID returns -1 for features not belonging to Frame, and those are skipped.
   */
  public void notifyChanged(Notification notification) {
    Object notifier = notification.getNotifier();
    if (notifier == this.getModelElement()) {
      int featureId =
          notification.getFeatureID(de.dalrivex.screen.model.core.Frame.class);
      if (featureId != -1) {
        switch (notification.getEventType()) {
        case Notification.SET:
          // feature 12 is the frame label
          if (featureId == CorePackage.FRAME__LABEL
              && getModelElement().getLabel() != null) {
            // A fresh content adapter is created and attached to the newly set label.
            contentAdapter = new ElementEditPart.ContentAdapter(this);
            getModelElement().getLabel().eAdapters().add(contentAdapter);
          }
          refreshChildren(); // an element replaced in the list is a set
          refreshUi(false);
          break;
        case Notification.UNSET:
          if (featureId == CorePackage.FRAME__LABEL
              && getModelElement().getLabel() != null) {
            getModelElement().getLabel().eAdapters().remove(contentAdapter);
          }
          // UNSET passes true, so the content pane is also invalidated and laid out again.
          refreshUi(true);
          break;
        case Notification.ADD:
        case Notification.REMOVE:
        case Notification.ADD_MANY:
        case Notification.REMOVE_MANY:
        case Notification.MOVE:
          // List changes on the frame refresh children, visuals and layout, then fire a selection
          // change.
          refreshAll(true, true);
          super.fireSelectionChanged();
          break;
        default:
          break;
        }
      }
    }
    // Label and map-entry notifications only refresh visuals; the layout is not invalidated.
    if(notifier == this.getModelElement().getLabel()){
      refreshUi(false);
    }
    if (notifier instanceof StringToStringMapEntryImpl){
      refreshUi(false);
    }
  }

  @Override
  protected void removeChildVisual(EditPart childEditPart) {
    IFigure child = ((GraphicalEditPart) childEditPart).getFigure();
    // Super removal runs only when the child figure is a direct child of the content pane;
    // otherwise the call does nothing.
    if (this.getContentPane().getChildren().contains(child)) {
      super.removeChildVisual(childEditPart);
    }
  }

  public void refreshAll(boolean alsoStructure, boolean notifyModel) {
    // Children are refreshed before visuals, so the redraw sees the current child set.
    refreshChildren();
    refreshUi(alsoStructure);
  }
  
  private void refreshUi(boolean alsoStructure) {
    refreshVisuals();
    // With alsoStructure false only visuals refresh; true also invalidates the content pane so its
    // layout is recomputed.
    if (alsoStructure) {
      getContentPane().invalidate();
    }
  }

  @SuppressWarnings("unchecked")
  @Override
  public Object getAdapter(Class key) {
    if (key == ExposeHelper.class) {
      // A new helper is returned on each request.
      return new ElementsExposeHelper();
    }
    if (key == Frame.class) {
      return getModelElement();
    }
    return super.getAdapter(key);
  }

  /**
   * ExposeHelper that makes sure that panes are visible.
   */
  public class ElementsExposeHelper implements ExposeHelper {

    /**
     * Walks from the given part through every ancestor up to the null parent above the root. Each
     * NotebookPaneEditPart found on the way is shown by its parent, so nested notebooks all switch
     * to the panes containing the descendant. The cast requires a pane's parent to be a
     * NotebookLayoutEditPart.
     */
    public void exposeDescendant(EditPart editpart) {
      EditPart current = editpart;
      while (current != null) {
        EditPart parent = current.getParent();
        if (current instanceof NotebookPaneEditPart) {
          NotebookPaneEditPart npep = (NotebookPaneEditPart) current;
          NotebookLayoutEditPart nlep = (NotebookLayoutEditPart) parent;
          nlep.showPane(npep);
        }
        current = parent;
      }
    }
  }

  public IVisualCharacter getEditableFigure() {
    // The figure from createFigure must implement IVisualCharacter for this cast to succeed.
    return (IVisualCharacter) getFigure();
  }

  public ElementEditPart getSelf() {
    return this;
  }

  public boolean isCompatible(Element element) {
    return element instanceof Frame;
  }

  @Override
  public HasMessage getHasMessage() {
    return getModelElement();
  }

}
