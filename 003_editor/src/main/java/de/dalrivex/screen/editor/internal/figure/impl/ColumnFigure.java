/*
 * Draws a column container's title. On each update it runs the superclass update, then writes the
 * message padded to the configured width, applies the column font and applies the scope indicator
 * with the column border. Title, content and drop-border colors come from the container
 * presentation preferences as new SWT colors on each call, and both scroll bar sizes report zero.
 */
package de.dalrivex.screen.editor.internal.figure.impl;

import de.dalrivex.screen.editor.figure.impl.AbstractColumnFigure;
import de.dalrivex.screen.editor.internal.figure.IVisualColumn;
import de.dalrivex.screen.editor.internal.preferences.FontPreferencePage;
import de.dalrivex.screen.editor.preferences.ContainerPresentationPreferencePage;

import org.eclipse.swt.graphics.Color;

/**
 * draw2D-figure for a column.
 *
 */
public class ColumnFigure extends AbstractColumnFigure {

    private IVisualColumn visual;

    /**
     * Constructor
     *
     * @param columnFigure
     *            the IVisualColumn the figure is used for.
     */
    public ColumnFigure(IVisualColumn columnFigure) {
        // The visual must be set before update, which reads the message, width and scope from it.
        this.visual = columnFigure;
        update();
    }

    protected IVisualColumn getVisual() {
        return visual;
    }

    @Override
    public void update() {
        super.update();

        final String space = "  ";
        // A null message is treated as empty text.
        String labelText = "";
        String message = getVisual().getMessage();
        if (message != null) {
            labelText = message;
        }

        int length = getVisual().getWidth();
        // len is the configured width minus the text length: width 10 and "Name" give len 6, so
        // addSpaces gets the two-space seed and 6, while text at least as wide as the column gets
        // no padding.
        int len = length - labelText.length();
        String padding = "";
        if (len > 0) {
            padding = addSpaces(space, len);
        }
        labelText += padding;
        // One trailing space is appended in every case, even with no padding.
        labelText += " ";

        getTitle().setText(replaceReturn(labelText));

        getTitle().setFont(FontPreferencePage.getColumnFont());

        adjustScopedIndicator(this, getVisual().getScope(), COLUMN_BORDER);
    }

    @Override
    protected int getHorizontalScrollBar() {
        // Zero on both scroll bar methods means no scroll bar size for columns.
        return 0;
    }

    @Override
    protected int getVerticalScrollBar() {
        return 0;
    }

    @Override
    protected Color getTitleBackgroundColor() {
        return new Color(null, ContainerPresentationPreferencePage.getColumnTitleBackgroundColor());
    }

    @Override
    protected Color getTitleForegroundColor() {
        return new Color(null, ContainerPresentationPreferencePage.getColumnTitleForegroundColor());
    }

    @Override
    protected Color getContentBackgroundColor() {
        return new Color(null, ContainerPresentationPreferencePage.getColumnBackgroundColor());
    }

    @Override
    protected Color getDropBorderBackgroundColor() {
        return new Color(null,
                ContainerPresentationPreferencePage.getColumnDropBorderBackgroundColor());
    }

}
