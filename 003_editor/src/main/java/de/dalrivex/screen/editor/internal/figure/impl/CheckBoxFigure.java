/*
 * Draws a checkbox as an icon label in a two-column grid, followed by a text label that fills the
 * rest unless the checkbox is shown in a column. The constructor builds both, attaches a tooltip
 * for the connected element and calls update. Update picks the plain or red icon from the
 * connected element's validity, sets the label font and text when a label exists, refreshes the
 * tooltip and applies the scope and custom indicators to the icon label.
 */
package de.dalrivex.screen.editor.internal.figure.impl;

import de.dalrivex.screen.editor.IconsAndFonts;
import de.dalrivex.screen.editor.figure.IVisualCharacter;
import de.dalrivex.screen.editor.figure.impl.CommonFigure;
import de.dalrivex.screen.editor.figure.impl.ConnectedElementToolTipFigure;
import de.dalrivex.screen.editor.figure.impl.IVisualConnectedElement;
import de.dalrivex.screen.editor.internal.figure.IVisualCheckBox;
import de.dalrivex.screen.editor.internal.figure.impl.grid.AdaptedGridLayout;
import de.dalrivex.screen.editor.internal.preferences.FontPreferencePage;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.GridData;
import org.eclipse.draw2d.Label;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;

/**
 * draw2D-figure for a checkbox.
 *
 */
public class CheckBoxFigure extends CommonFigure implements IVisualCharacter {

    private Label checkbox;

    private Label label;

    private ConnectedElementToolTipFigure tooltipFigure;

    private IVisualCheckBox visual;

    private IVisualConnectedElement connectedElementFigure;

    public CheckBoxFigure(IVisualCheckBox visual, IVisualConnectedElement connectedElementFigure) {
        this.visual = visual;
        this.connectedElementFigure = connectedElementFigure;
        // Two columns: the fixed-size icon cell, then the text cell added with FILL_BOTH.
        AdaptedGridLayout layout = new AdaptedGridLayout();
        layout.numColumns = 2;
        setLayoutManager(layout);

        checkbox = new Label();
        checkbox.setIcon(IconsAndFonts.getImage("IMG_CHECKBOX"));

        tooltipFigure = new ConnectedElementToolTipFigure(connectedElementFigure);
        setToolTip(tooltipFigure.getFigure());

        add(checkbox, new GridData());

        // In a column no text label is created, so getLabel returns null for the figure's whole
        // lifetime; update checks for this.
        if (!getVisual().showInColumn()) {
            label = new Label();
            getLabel().setText("");
            add(getLabel(), new GridData(GridData.FILL_BOTH));
        }

        update();
    }

    protected IVisualCheckBox getVisual() {
        return visual;
    }

    @Override
    protected Color getDefaultBackgroundColor() {
        // White is the fallback background reported to the common figure code.
        return ColorConstants.white;
    }

    protected Label getCheckbox() {
        return checkbox;
    }

    @Override
    public Label getLabel() {
        return label;
    }

    @Override
    public void update() {
        // Valid connected elements show the plain checkbox icon, invalid ones the red variant.
        if (connectedElementFigure.isValid()) {
            checkbox.setIcon(
                    IconsAndFonts.getImage("IMG_CHECKBOX"));
        } else {
            checkbox.setIcon(
                    IconsAndFonts.getImage("IMG_CHECKBOX_RED"));
        }
        // Text handling is skipped both for column display and when no label exists, which avoids
        // calling methods on a null label.
        if (getVisual().showInColumn() || getLabel() == null) {
            // do nothing
        } else {
            Font internalFont = FontPreferencePage.getCheckboxFont();
            String message = getVisual().getMessage();
            if (message == null || message.isEmpty()) {
                getLabel().setText("  ");
            } else {
                getLabel().setText(message);
            }

            getLabel().setFont(internalFont);
            getLabel().setText(message);
        }

        tooltipFigure.update();

        // Passes no border to the scope indicator, unlike ButtonFigure, which passes its raised
        // border.
        adjustScopedIndicator(getCheckbox(), getVisual().getScope(), null);
        adjustCustomIndicator(getCheckbox(), getVisual().isCustom());
    }

}
