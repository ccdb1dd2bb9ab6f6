/*
 * Shows a Chart model object as a ChartFigure and redraws it when the chart's own attributes
 * change. After activation the part is an EMF adapter on the chart; notifyChanged refreshes
 * visuals and selection only on SET and ignores list changes. The figure gets size, scope and
 * custom state through an anonymous IVisualChart that reads the model on each call, plus a
 * ConnectedElementFigureAdapter built for the same chart and editor access.
 */
package de.dalrivex.screen.editor.internal.editpart;

import de.dalrivex.screen.editor.adapter.IElementAdapter;
import de.dalrivex.screen.editor.editpart.ElementEditPart;
import de.dalrivex.screen.editor.editpart.policies.SelectionFeedbackElementPolicy;
import de.dalrivex.screen.editor.figure.ConnectedElementFigureAdapter;
import de.dalrivex.screen.editor.internal.figure.IVisualChart;
import de.dalrivex.screen.editor.internal.figure.impl.ChartFigure;
import de.dalrivex.screen.model.core.Chart;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.HasMessage;

import org.eclipse.draw2d.IFigure;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.gef.EditPolicy;

public class ChartEditPart extends ElementEditPart implements IElementAdapter {

  @Override
  public void doActivate() {
    this.getModelElement().eAdapters().add(this);
  }

  @Override
  public void doDeactivate() {
    this.getModelElement().eAdapters().remove(this);
  }

  @Override
  public Object getAdapter(Class key) {
    // Lets callers get the Chart model straight from the edit part; other keys go to the
    // superclass lookup.
    if (key == Chart.class) {
      return this.getModelElement();
    }
    return super.getAdapter(key);
  }

  @Override
  protected void createEditPolicies() {
    // This part installs only the selection feedback policy.
    this.installEditPolicy(EditPolicy.SELECTION_FEEDBACK_ROLE, new SelectionFeedbackElementPolicy());
  }

  @Override
  public Chart getModelElement() {
    return (Chart) this.getModel();
  }

  @Override
  protected IFigure createFigure() {
    IVisualChart chartAdapter = new IVisualChart() {

      @Override
      public int getWidth() {
        return ChartEditPart.this.getModelElement().getDimX();
      }

      @Override
      public int getHeight() {
        return ChartEditPart.this.getModelElement().getDimY();
      }

      @Override
      public boolean isCustom() {
        // A chart without a variable counts as custom; otherwise the variable's own flag decides.
        if (ChartEditPart.this.getModelElement().getVariable() == null) {
          return true;
        }
        return ChartEditPart.this.getModelElement().getVariable().isCustom();
      }

      @Override
      public String getScope() {
        return ChartEditPart.this.getModelElement().getScope();
      }
    };
    ConnectedElementFigureAdapter connectorAdapter = new ConnectedElementFigureAdapter(getModelElement(), getScreenEditorAccess());
    ChartFigure figure = new ChartFigure(chartAdapter, connectorAdapter);
    return figure;
  }

  @Override
  public void notifyChanged(Notification msg) {
    Object notifier = msg.getNotifier();

    if (notifier == getModelElement()) {
      // Only SET causes a redraw and selection event; the list events fall into an empty branch
      // and other event types are not handled.
      switch (msg.getEventType()) {
      case Notification.ADD:
      case Notification.ADD_MANY:
      case Notification.MOVE:
      case Notification.REMOVE:
      case Notification.REMOVE_MANY: {
        break;
      }
      case Notification.SET: {
        refreshVisuals();
        fireSelectionChanged();
        break;
      }
      }
    }
  }

  @Override
  public Element getElement() {
    return getModelElement();
  }

  @Override
  public HasMessage getHasMessage() {
    // Charts expose no message, so no HasMessage is returned.
    return null;
  }

  @Override
  public boolean isCompatible(Element element) {
    return element instanceof Chart;
  }

  @Override
  public ElementEditPart getSelf() {
    return this;
  }
}
