/*
 * Draws a form text field as a draw2d figure: an optional left-aligned title, then a field that
 * holds a right-aligned text label in the big font (not added for buttons) and an icon. The
 * constructor builds these children once, reading only the title flags and the button flag from
 * the IVisualTextField. Each update() call reads the visual again and refreshes the title text,
 * content text, background, indicators and icon. Subclasses supply the content text, the
 * deprecated flag and the validity flag through abstract methods that update() calls.
 */
package de.dalrivex.screen.editor.internal.figure.impl;

import de.dalrivex.screen.editor.IconsAndFonts;
import de.dalrivex.screen.editor.figure.IVisualCharacter;
import de.dalrivex.screen.editor.figure.impl.CommonFigure;
import de.dalrivex.screen.editor.figure.impl.special.UnwrappableLabel;
import de.dalrivex.screen.editor.internal.figure.IVisualTextField;
import de.dalrivex.screen.model.core.AccessType;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.GridData;
import org.eclipse.draw2d.GridLayout;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.PositionConstants;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;

public abstract class TextFieldFigure extends CommonFigure implements IVisualCharacter {
    private Label textField;
    private IVisualTextField visual;
    private UnwrappableLabel title;
    private Label icon;

    public TextFieldFigure(IVisualTextField visual) {
        this.visual = visual;
        GridLayout layout = new GridLayout();
        layout.marginHeight = 0;
        layout.marginWidth = 0;
        layout.horizontalSpacing = 0;
        setLayoutManager(layout);
        // The title is built only when the visual has a title and is not shown in a column;
        // otherwise title stays null.
        if (getVisual().hasTitle() && !getVisual().showInColumn()) {
            title = new UnwrappableLabel();
            title.setTextAlignment(PositionConstants.LEFT);
            add(title);
        }
        FieldFigure field = new FieldFigure();
        // FILL_HORIZONTAL lets the field take the row width left over beside the title.
        add(field, new GridData(GridData.FILL_HORIZONTAL));
        textField = new Label();

        // For a button the text label is created but never added to the field, so only the icon
        // shows.
        if (!visual.isButton()) {
            getTextField().setOpaque(true);
            field.addLabel(getTextField());

            getTextField().setTextAlignment(PositionConstants.RIGHT);
            getTextField().setFont(IconsAndFonts.LABEL_FONT_BIG);
        }

        icon = new Label("");
        field.addIcon(icon);
    }

    private void setIcon(Image image) {
        icon.setIcon(image);
    }

    protected abstract boolean isDeprecated();

    protected Label getTextField() {
        return textField;
    }

    @Override
    protected Color getDefaultBackgroundColor() {
        return getVisualBackgroundColor();
    }

    protected abstract boolean isValidVariable();

    protected Image getDefaultImage() {
        return getVisual().getLabelImage();
    }

    protected abstract String getContentText();

    @Override
    public void update() {
        if (!getVisual().isButton()) {
            // This repeats the constructor's condition, so getLabel() returns the title built
            // there and not null.
            if (getVisual().hasTitle() && !getVisual().showInColumn()) {
                String message = getVisual().getMessage();
                if (message == null) {
                    message = "";
                }
                getLabel().setText(message);
            }

            String content = getContentText();
            String padding = "  ";
            // A deprecated field passes the word "deprecated" instead of two spaces to addSpaces,
            // and its text switches to the italic big font.
            if (isDeprecated()) {
                padding = "deprecated";
                getTextField().setFont(IconsAndFonts.LABEL_FONT_BIG_ITALIC);
            }
            getTextField().setBackgroundColor(getValidatedBackgroundColor(isValidVariable()));
            int cols = getVisual().getWidth();

            content += addSpaces(padding, cols);

            int rows = getVisual().getHeight();
            String text = content;
            // A height of 0 or less is raised to 1 before the rows are built.
            if (rows < 1) {
                rows = 1;
            }
            text = addAlternatingReturns(content, rows);
            getTextField().setText(text);
            getTextField().setOpaque(true);
            adjustScopedIndicator(getTextField(), getVisual().getScope(), BORDER);
        }
        // This runs for buttons too, so their custom indicator and icon are still refreshed.
        adjustCustomIndicator(getTextField(), getVisual().isCustom());
        setIcon(getDefaultImage());
    }

    private Color getVisualBackgroundColor() {
        // ANY maps to white and READONLY to the read-only color; every other access type gets the
        // writeable read-only color.
        if (getVisual().getAccessType() == AccessType.ANY) {
            return ColorConstants.white;
        } else if (getVisual().getAccessType() == AccessType.READONLY) {
            return IconsAndFonts.READONLYCOLOR;
        } else {
            return IconsAndFonts.WRITEABLE_READONLYCOLOR;
        }
    }

    /**
     * This returns null when the constructor built no title.
     */
    @Override
    public Label getLabel() {
        return title;
    }

    protected IVisualTextField getVisual() {
        return visual;
    }
}
