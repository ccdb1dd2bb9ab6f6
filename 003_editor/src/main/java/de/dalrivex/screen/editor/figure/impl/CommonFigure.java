package de.dalrivex.screen.editor.figure.impl;

import de.dalrivex.screen.editor.IconsAndFonts;
import de.dalrivex.screen.editor.figure.IUpdateableFigure;
import de.dalrivex.screen.editor.internal.figure.impl.DashedLineBorder;
import de.dalrivex.screen.editor.internal.figure.impl.SolidLineBorder;
import de.dalrivex.screen.editor.internal.i18n.Messages;
import de.dalrivex.screen.editor.internal.preferences.VisualizationPreferencePage;

import org.eclipse.draw2d.Border;
import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.LineBorder;
import org.eclipse.draw2d.PositionConstants;
import org.eclipse.draw2d.FigureUtilities;
import org.eclipse.draw2d.Triangle;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;

/**
 * Has some helper methods for the figures.
 *
 */
public abstract class CommonFigure extends Figure implements IUpdateableFigure {

    // scopes
    private static final String CONFIG = "CONF_";
    /**
     * Each negated marker contains its positive one ("-CONF_" contains "CONF_"), so the negated
     * check has to come first.
     */
    private static final String CONFIG_NOT = "-CONF_";
    private static final String WEBUI = "WEBUI";
    private static final String WEBUI_NOT = "-WEBUI";


    /**
     * Dummy text to evaluate approx. the average character size (of the current font)
     */
    private static final String TEST_TEXT = "abcdefghijklmnopqrstuvwxyz"
            + "ABCDEFGHIJKLMNOPQRSTUVW0123456789";


    /**
     * 59 characters: 26 lower-case letters, 23 upper-case letters and 10 digits.
     */
    private static final int CHARS_AMOUNT = TEST_TEXT.length();

    protected static final LineBorder BORDER = new LineBorder(new Color(null, 124, 158, 188));

    private IFigure customIndicator;

    // abstract for field implementation
    @Override
    public abstract void update();



    protected CommonFigure() {
        // getTriangle builds a new figure on each call, so every figure owns its own indicator.
        customIndicator = getTriangle();
    }

    /**
     * Returns (in approximation) the average character size in the given font.
     *
     * @param f
     * @return
     */
    public Dimension calculateAverageCharacterWidth(Font f) {
        // Example: a text extent 590 pixels wide gives 590 / 59 = 10 pixels per character. Integer
        // division truncates the result.
        Dimension d = FigureUtilities.getTextExtents(TEST_TEXT, f);

        Dimension d1 = new Dimension(d.width / CHARS_AMOUNT, d.height / CHARS_AMOUNT);
        return d1;
    }

    /**
     * Appends [spaces] times two spaces to [text].
     *
     * @param text
     * @param spaces
     * @return
     */
    protected String addSpaces(String text, int spaces) {
        // text must not be null. A count of 0 or less returns it unchanged; spaces = 3 appends six
        // spaces.
        StringBuffer sb = new StringBuffer(text);
        for (int i = 0; i < spaces; i++) {
            sb.append("  ");
        }
        return sb.toString();
    }

    /**
     * Add RETURN characters to the given string.
     *
     * @param text
     * @param rows
     * @return
     */
    protected String addReturns(String text, int rows) {
        StringBuffer sb = new StringBuffer(text);
        // rows = 3 appends two line breaks; rows of 1 or less leave the text unchanged.
        for (int i = 0; i < rows - 1; i++) {
            sb.append("\n");
        }
        return sb.toString();
    }

    /**
     * Adds <b>rows</b> - 1 amount of RETURNS. The even times the return is appended to the end,
     * odd times the return is inserted at the beginning.
     *
     * @param rows
     * @param text
     * @return
     */
    protected String addAlternatingReturns(String text, int rows) {
        StringBuffer sb = new StringBuffer(text);
        // rows = 4: i=0 appends, i=1 prepends, i=2 appends, giving "\n" + text + "\n\n".
        for (int i = 0; i < rows - 1; i++) {
            if (i % 2 == 0) {
                sb.append("\n");
            } else {
                sb.insert(0, "\n");
            }
        }
        return sb.toString();
    }

    /**
     * Surrounds the text [amount] times with five spaces on each side.
     *
     * @param amount
     * @param str
     * @return
     */
    protected String addSurroundingSpaces(int amount, String str) {
        String internalText = str;
        // amount = 2 puts ten spaces on each side; 0 or less returns str unchanged.
        for (int i = 0; i < amount; i++) {
            internalText = new StringBuilder("     ").append(internalText)
                    .append("     ").toString();
        }
        return internalText;
    }

    /**
     * If the value is empty, this will draw the background red.
     *
     * @param value
     * @param figure
     */
    protected void drawMissingValue(String value, IFigure figure) {
        // Both null and the empty string count as missing.
        if (null == value || "".equals(value)) {
            setOpaque(true);
            figure.setBackgroundColor(ColorConstants.red);
        }
    }

    protected Color getValidatedBackgroundColor(boolean valid) {
        if (valid) {
            return getDefaultBackgroundColor();
        }
        return IconsAndFonts.INVALID_FIELD_BACKGROUND_COLOR;
    }

    /**
     * @return the default background color.
     */
    protected abstract Color getDefaultBackgroundColor();

    /**
     * @return the triangle figure.
     */
    protected IFigure getTriangle() {
        Triangle t = new Triangle();
        t.setBackgroundColor(ColorConstants.black);
        t.setOpaque(true);
        t.setBounds(new Rectangle(0, 0, 10, 10));
        t.setDirection(PositionConstants.EAST);
        t.setOrientation(PositionConstants.HORIZONTAL);
        // primTranslate moves the bounds without notifying listeners. The triangle ends up at (0,
        // 5), 10 by 10, pointing east.
        t.primTranslate(0, 5);
        t.setToolTip(new Label(Messages.tooltip_custom_field));
        return t;
    }

    /**
     * Adjusts the label of the field to the required property.
     *
     * @param required
     * @param label
     * @return
     */
    protected String adjustRequiredIndicator(boolean required, String label) {
        if (required) {
            // Precondition: label has at least two characters. These are replaced by three spaces
            // and an asterisk, e.g. "  Name" becomes "   *Name".
            return new StringBuilder("   *").append(label.substring(2)).toString();
        } else {
            return " ";
        }
    }

    protected void adjustCustomIndicator(IFigure container, boolean custom) {
        if (custom && VisualizationPreferencePage.showCustom()) {
            // A draw2d figure has only one parent, so adding the indicator here takes it from any
            // container that held it before. Index 0 places it before the other children.
            container.add(customIndicator, 0);
        } else {
            // Figure.remove throws for a figure that is not a child, hence the contains check.
            if (container.getChildren().contains(customIndicator)) {
                container.remove(customIndicator);
            }
        }
    }

    /**
     * Adjusts the border of the field to the scoped property.
     *
     * @param container
     * @param scope
     * @param other
     */
    protected void adjustScopedIndicator(IFigure container, String scope, Border other) {

        // A null or empty scope counts as unscoped, so the contains checks below never see null.
        if (isScoped(scope)) {
            // WEBUI markers are checked before CONF_ markers, so a scope carrying both gets the
            // WEBUI border while that preference is on. Negated markers draw dashed, positive ones
            // solid.
            if (VisualizationPreferencePage.showScopedWebui() && isWebuiNotScope(scope)) {
                container.setBorder(new DashedLineBorder(new Color(null, VisualizationPreferencePage
                        .getScopedWebuiLineColor()), ColorConstants.white, VisualizationPreferencePage
                        .getScopedWebuiLineWidth()));

            } else if (VisualizationPreferencePage.showScopedWebui() && isWebuiScope(scope)) {
                container.setBorder(new SolidLineBorder(new Color(null, VisualizationPreferencePage
                        .getScopedWebuiLineColor()), VisualizationPreferencePage.getScopedWebuiLineWidth()));

            } else if (VisualizationPreferencePage.showScopedConfig() && isConfigNotScope(scope)) {
                container.setBorder(new DashedLineBorder(new Color(null, VisualizationPreferencePage
                        .getScopedConfigLineColor()), ColorConstants.white, VisualizationPreferencePage
                        .getScopedConfigLineWidth()));

            } else if (VisualizationPreferencePage.showScopedConfig() && isConfigScope(scope)) {
                container.setBorder(new SolidLineBorder(new Color(null, VisualizationPreferencePage
                        .getScopedConfigLineColor()), VisualizationPreferencePage.getScopedConfigLineWidth()));
            } else if (VisualizationPreferencePage.showScopedOther()) {
                container.setBorder(new SolidLineBorder(new Color(null, VisualizationPreferencePage
                        .getScopedOtherLineColor()), VisualizationPreferencePage.getScopedOtherLineWidth()));
            } else {
                container.setBorder(other);
            }

        } else {
            container.setBorder(other);
        }
    }

    /** Evaluates the scope to contain WEBUI. */
    private boolean isWebuiScope(String scope) {
        return scope.contains(WEBUI);
    }

    /** Evaluates the scope to contain -WEBUI. */
    private boolean isWebuiNotScope(String scope) {
        return scope.contains(WEBUI_NOT);
    }

    /** Evaluates the scope to contain CONFIG. */
    private boolean isConfigScope(String scope) {
        return scope.contains(CONFIG);
    }

    /** Evaluates the scope to contain -CONFIG. */
    private boolean isConfigNotScope(String scope) {
        return scope.contains(CONFIG_NOT);
    }

    /** Evaluates the scope to have a scope property. */
    private boolean isScoped(String scope) {
        if (scope == null || scope.isEmpty()) {
            return false;
        } else {
            return true;
        }
    }

    /*
     * Helper
     */

    /**
     * Replaces escaped line breaks (backslash followed by n) with real line breaks. Returns an
     * empty string for null.
     */
    protected String replaceReturn(String text) {
        if (text == null) {
            return "";
        }
        return text.replace("\\n", "\n");
    }
}
