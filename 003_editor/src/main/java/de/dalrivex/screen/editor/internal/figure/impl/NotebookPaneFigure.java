/*
 * Draws a notebook pane as an opaque container with a grid layout, a line border and a background
 * taken from the visual pane model. Border width and color come from the container presentation
 * preferences and are reapplied on every update. The constructor assigns the model, builds the
 * figure, builds a tooltip of scope and meaning fields, then runs update, so update can rely on
 * the border, tooltip and model all existing. The tooltip is attached to the tab label only once
 * setTabLabel supplies one.
 */
package de.dalrivex.screen.editor.internal.figure.impl;

import de.dalrivex.screen.editor.IconsAndFonts;
import de.dalrivex.screen.editor.figure.IVisualCharacter;
import de.dalrivex.screen.editor.figure.impl.ContainerFigure;
import de.dalrivex.screen.editor.figure.impl.ITooltipField;
import de.dalrivex.screen.editor.figure.impl.MappedTooltip;
import de.dalrivex.screen.editor.internal.figure.IVisualNotebookPane;
import de.dalrivex.screen.editor.internal.figure.impl.borders.ChangeableLineBorder;
import de.dalrivex.screen.editor.internal.figure.impl.grid.AdaptedGridLayout;
import de.dalrivex.screen.editor.internal.i18n.Messages;
import de.dalrivex.screen.editor.preferences.ContainerPresentationPreferencePage;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.draw2d.Label;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;

/**
 * Class implements figure for pane (element of notebook control)
 */
public class NotebookPaneFigure extends ContainerFigure implements IVisualCharacter {

  private Label tabLabel;

  private IVisualNotebookPane visual;

  private ChangeableLineBorder lineBorder;
  {
    // Instance initializers run before the constructor body, so the border exists when
    // createFigure installs it; its starting width is the notebook layout width, which update
    // replaces with the pane width when the two differ.
    lineBorder = new ChangeableLineBorder(IconsAndFonts.BG_COLOR,
        ContainerPresentationPreferencePage.getNotebookLayoutLineWidth());
  }

  private MappedTooltip mtt;

  public NotebookPaneFigure(final IVisualNotebookPane visual) {

    this.visual = visual;
    // Order matters: update dereferences mtt, so createTooltip must run before it.
    this.createFigure();
    this.createTooltip();
    this.update();
  }

  protected IVisualNotebookPane getVisual() {
    return visual;
  }

  /**
   * All things for figure creating
   */
  private void createFigure() {

    this.setLayoutManager(new AdaptedGridLayout());
    this.setOpaque(true);

    this.setBorder(lineBorder);
  }

  /**
   * All things for tooltip creating
   */
  private void createTooltip() {

    final Map<String, ITooltipField> fields = new HashMap<>();

    // The scope and meaning are fetched through getVisual() each time getValue is called rather
    // than captured now, so the fields reflect the model's current values.
    final ITooltipField scopeField = new ITooltipField() {

      @Override
      public String getValue() {
        return getVisual().getScope();
      }
    };
    fields.put(Messages.tooltip_scope, scopeField);

    final ITooltipField meaningField = new ITooltipField() {

      @Override
      public String getValue() {
        return getVisual().getMessage();
      }
    };
    fields.put(Messages.tooltip_meaning, meaningField);

    mtt = new MappedTooltip(fields);
  }

  @Override
  public Label getLabel() {
    return tabLabel;
  }

  /**
   * The label must be non-null, since its tooltip is set right away; mtt already exists because
   * the constructor built it.
   */
  public void setTabLabel(final Label tabLabel) {
    this.tabLabel = tabLabel;
    this.tabLabel.setToolTip(mtt.getFigure());
  }


  @Override
  public void update() {

    final int width = ContainerPresentationPreferencePage.getNotebookPaneLineWidth();
    // Relayout is requested only when the width really changes, because the border width alters
    // the figure's insets; a color change needs no relayout.
    if (width != lineBorder.getWidth()) {
      lineBorder.setWidth(width);
      this.invalidate();

    }
    final RGB color = ContainerPresentationPreferencePage.getNotebookPaneLineColor();
    lineBorder.setColor(new Color(null, color));

    this.setBackgroundColor(getVisual().getBackgroundColor());

    // Update already runs from the constructor, before any tab label can have been set, so the
    // label may still be null here.
    if (getLabel() != null) {
      this.getLabel()
          .setFont(IconsAndFonts.getFont("NOTEBOOK_PANE_FONT_NAME"));
    }
    mtt.update();
    adjustScopedIndicator(this, getVisual().getScope(), lineBorder);
    super.update();
  }

  /**
   * Returns no default color; the background is set from the visual model in update.
   */
  @Override
  protected Color getDefaultBackgroundColor() {

    return null;
  }
}
