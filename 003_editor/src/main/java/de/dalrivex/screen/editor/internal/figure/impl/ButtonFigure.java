/*
 * Draws a button as one opaque label that fills a border layout, with a tooltip for the connected
 * element. The constructor builds the label and tooltip, then calls update. Update rebuilds the
 * text from the button visual: a blank, the message, a placeholder inside a column, or a
 * deprecated suffix. It then centers the text to the column count, splits it over rows, picks a
 * background from the connected element's validity, sets the font and applies the scope and custom
 * indicators.
 */
package de.dalrivex.screen.editor.internal.figure.impl;

import de.dalrivex.screen.editor.IconsAndFonts;
import de.dalrivex.screen.editor.figure.IVisualCharacter;
import de.dalrivex.screen.editor.figure.impl.CommonFigure;
import de.dalrivex.screen.editor.figure.impl.ConnectedElementToolTipFigure;
import de.dalrivex.screen.editor.figure.impl.IVisualConnectedElement;
import de.dalrivex.screen.editor.internal.figure.IVisualButton;
import de.dalrivex.screen.editor.internal.preferences.FontPreferencePage;

import org.eclipse.draw2d.Border;
import org.eclipse.draw2d.BorderLayout;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.PositionConstants;
import org.eclipse.draw2d.SimpleRaisedBorder;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;

/**
 * draw2D-figure for a button.
 *
 */
public class ButtonFigure extends CommonFigure implements IVisualCharacter {

    private Label label;

    private ConnectedElementToolTipFigure tooltipFigure;

    private IVisualButton visual;

    private IVisualConnectedElement connectedElementFigure;

    /**
     * Raised two-pixel border, created once per figure and passed to adjustScopedIndicator on
     * every update.
     */
    private final Border BUTTON_BORDER = new SimpleRaisedBorder(2);

    public ButtonFigure(IVisualButton visual, IVisualConnectedElement connectedElementFigure) {
        this.visual = visual;
        this.connectedElementFigure = connectedElementFigure;
        label = new Label();
        getLabel().setIconAlignment(PositionConstants.LEFT);
        getLabel().setIconTextGap(5);
        // Initial light background only; update replaces it with the color derived from the
        // connected element's validity.
        getLabel().setBackgroundColor(new Color(null, 245, 245, 241));
        getLabel().setOpaque(true);
        setLayoutManager(new BorderLayout());
        add(getLabel(), BorderLayout.CENTER);

        tooltipFigure = new ConnectedElementToolTipFigure(connectedElementFigure);
        setToolTip(tooltipFigure.getFigure());
        // Runs once here so the label has text, font, background and indicators before any outside
        // update call.
        update();
    }

    protected IVisualConnectedElement getConnectedVisual() {
        return connectedElementFigure;
    }

    protected IVisualButton getVisual() {
        return visual;
    }

    @Override
    public void update() {
        Font internalFont = FontPreferencePage.getButtonFont();
        String output = "";
        String message = getVisual().getMessage();
        // A null or empty message becomes a single space, so the label does not get empty text in
        // that case.
        if (message == null || "".equals(message)) {
            output = " ";
        } else {
            output = message;
        }
        // Inside a column the text becomes eight spaces whatever the message is; the deprecated
        // branch below can still replace it.
        if (getVisual().isInColumn()) {
            output = "        ";
        }

        if (getConnectedVisual().isDeprecated()) {
            output = new StringBuilder().append(message).append("(deprecated)")
                    .toString();
            getLabel().setFont(IconsAndFonts.LABEL_FONT_BIG_ITALIC);
        } else {
            getLabel().setFont(IconsAndFonts.LABEL_FONT_BIG);
        }

        // Pads both sides equally when the configured column count exceeds the text length: 10
        // columns and "OK" give width 8 and a half of 4, while 9 columns give a half of 3 because
        // integer division drops the odd one.
        if (getVisual().getColumns() > output.length()) {
            int width = getVisual().getColumns() - output.length();
            int additionalHalfWidth = width / 2;
            String halfWidth = addSpaces("", additionalHalfWidth);
            output = new StringBuilder().append(halfWidth).append(output).append(halfWidth)
                    .toString();

        }
        // Multi-row buttons get their text split by addAlternatingReturns using the row count;
        // single-row text is left as is.
        if (getVisual().getRows() > 1) {
            output = addAlternatingReturns(output, getVisual().getRows());
        }
        // getValidatedBackgroundColor receives the connected element's validity, replacing the
        // constructor's initial color on every update.
        getLabel().setBackgroundColor(getValidatedBackgroundColor(getConnectedVisual().isValid()));

        getLabel().setText(replaceReturn(output));
        getLabel().setFont(internalFont);
        tooltipFigure.update();

        // The scope indicator gets the raised border; both indicators act on the same label.
        adjustScopedIndicator(getButton(), getVisual().getScope(), BUTTON_BORDER);
        adjustCustomIndicator(getButton(), getVisual().isCustom());
    }

    protected Label getButton() {
        return getLabel();
    }

    @Override
    public Label getLabel() {
        return label;
    }

    @Override
    protected Color getDefaultBackgroundColor() {
        return IconsAndFonts.BUTTON_BACKGROUND_COLOR;
    }

}
