/*
 * Modal dialog that lets the user pick a horizontal and a vertical AlignmentType from a 3x3 grid
 * of toggle buttons plus two fill toggles. The two alignment fields are the shared state. Each
 * button listener rewrites one or both of them and then calls setAlignment. setAlignment clears
 * every grid selection, selects the one button that matches the pair, and disables the buttons
 * that a fill choice rules out. The fill toggles call enableArray first, so that setAlignment
 * starts from a fully enabled grid, and callers read the result through the two getters.
 */
package de.dalrivex.screen.editor.internal.dialogs;

import de.dalrivex.screen.editor.IconsAndFonts;
import de.dalrivex.screen.editor.ScreenEditorPlugin;
import de.dalrivex.screen.editor.internal.i18n.Messages;
import de.dalrivex.screen.model.core.AlignmentType;

import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.forms.widgets.FormToolkit;

/**
  * Choose the position of an object within a screen
  *
  */
public class AlignmentDialog extends TitleAreaDialog {

    Button verticalButton;

    public enum Alignment {

        BOTTOM_LEFT, BOTTOM, BOTTOM_RIGHT, LEFT, CENTER, RIGHT, TOP_LEFT, TOP, TOP_RIGHT, FILL_HORIZONTAL_TOP, FILL_HORIZONTAL_CENTER, FILL_HORIZONTAL_BOTTOM, FILL_VERTICAL_LEFT, FILL_VERTICAL_CENTER, FILL_VERTICAL_RIGHT, FILL_BOTH
    }

    Button topLeftButton;

    Button topButton;

    Button topRightButton;

    Button horizontalButton;

    Button leftButton;

    Button centerButton;

    Button rightButton;

    Button bottomLeftButton;

    Button bottomButton;

    Button bottomRightButton;

    Button horizontalFillButton;

    Button verticalFillButton;

    /**
     * Current horizontal choice, seeded by the constructor and rewritten by the grid and fill
     * listeners; setAlignment derives every button's selected and enabled state from this field
     * and verticalAlignment.
     */
    protected AlignmentType horizontalAlignment;

    protected AlignmentType verticalAlignment;

    /**
     * Stores the initial pair without touching any widget, because the buttons only exist after
     * createDialogArea; APPLICATION_MODAL blocks input to every other window of the application
     * while the dialog is open.
     */
    public AlignmentDialog(final Shell parentShell, AlignmentType horizontal, AlignmentType vertical) {
        super(parentShell);
        setShellStyle(SWT.RESIZE | SWT.BORDER | SWT.TITLE | SWT.CLOSE | SWT.APPLICATION_MODAL
                | getDefaultOrientation());
        horizontalAlignment = horizontal;
        verticalAlignment = vertical;
    }

    @Override
    protected Point getInitialSize() {
        return new Point(450, 550);
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        FormToolkit tk = new FormToolkit(parent.getDisplay());
        parent.setBackground(tk.getColors().getBackground());
        Composite alignLabelGroup = tk.createComposite(parent, SWT.NONE);
        // Outer single-column composite with a 10-pixel margin; it is the control this method
        // returns as the dialog area.
        GridLayoutFactory.fillDefaults().numColumns(1).margins(10, 10).applyTo(alignLabelGroup);
        GridDataFactory.fillDefaults().grab(true, true).applyTo(alignLabelGroup);

        Composite alignmentGroup = tk.createComposite(alignLabelGroup, SWT.NONE);
        // Four columns with no spacing. Column one holds the horizontal fill toggle and columns
        // two to four hold the 3x3 grid, with the vertical fill toggle in the first row above the
        // middle column. Widgets fill cells in creation order, so each empty label is a
        // placeholder that keeps the buttons in their cells; removing or reordering one shifts
        // every later button.
        GridLayoutFactory.fillDefaults().spacing(0, 0).numColumns(4).margins(0, 0).applyTo(alignmentGroup);
        GridDataFactory.fillDefaults().grab(true, true).applyTo(alignmentGroup);

        tk.createLabel(alignmentGroup, ""); /*
                                             * dummy for left top, vertical
                                             * alignment line 1/2
                                             */
        tk.createLabel(alignmentGroup, ""); /*
                                             * dummy for top top, 1/2
                                             */

        verticalFillButton = tk.createButton(alignmentGroup, "", SWT.TOGGLE);
        verticalFillButton.setImage(IconsAndFonts.getImage("IMG_FILL_VERTICAL"));

        // Turning vertical fill on sets FILL, and turning it off falls back to CENTER rather than
        // to the earlier vertical value. enableArray runs first because setAlignment only ever
        // disables buttons.
        verticalFillButton.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                enableArray();
                if (verticalFillButton.getSelection()) {
                    verticalAlignment = AlignmentType.FILL;
                } else {
                    verticalAlignment = AlignmentType.CENTER;
                }
                setAlignment();
            }
        });
        // Only sets the toggle's initial state; the disabling that goes with a fill happens in the
        // setAlignment call at the end of this method.
        if (verticalAlignment == AlignmentType.FILL) {
            verticalFillButton.setSelection(true);
        }
        tk.createLabel(alignmentGroup, ""); /*
                                             * dummy for top top, 2/2
                                             */
        tk.createLabel(alignmentGroup, ""); /*
                                             * dummy for left top, vertical
                                             * alignment line 2/2
                                             */

        topLeftButton = new Button(alignmentGroup, SWT.TOGGLE);
        topLeftButton.setImage(IconsAndFonts.getImage("IMG_TOP_LEFT"));
        GridDataFactory.fillDefaults().align(SWT.BEGINNING, SWT.CENTER).applyTo(topLeftButton);
        // Corner buttons set both axes outright. setHFill and setVFill both disable them, so they
        // cannot be clicked while either axis is FILL and never overwrite a FILL value.
        topLeftButton.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                horizontalAlignment = AlignmentType.BEGINNING;
                verticalAlignment = AlignmentType.BEGINNING;
                setAlignment();
            }
        });

        topButton = new Button(alignmentGroup, SWT.TOGGLE);
        topButton.setImage(IconsAndFonts.getImage("IMG_TOP"));
        GridDataFactory.fillDefaults().align(SWT.BEGINNING, SWT.CENTER).applyTo(topButton);

        // Keeps a horizontal FILL and only moves the vertical axis to the top. With h = FILL this
        // lands in the FILL/BEGINNING branch of setAlignment, which reselects this button and
        // keeps both side columns disabled.
        topButton.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                if (horizontalAlignment != AlignmentType.FILL) {
                    horizontalAlignment = AlignmentType.CENTER;
                }
                verticalAlignment = AlignmentType.BEGINNING;
                setAlignment();
            }
        });

        topRightButton = new Button(alignmentGroup, SWT.TOGGLE);
        topRightButton.setImage(IconsAndFonts.getImage("IMG_TOP_RIGHT"));
        GridDataFactory.fillDefaults().align(SWT.BEGINNING, SWT.CENTER).applyTo(topRightButton);
        topRightButton.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                horizontalAlignment = AlignmentType.END;
                verticalAlignment = AlignmentType.BEGINNING;
                setAlignment();
            }
        });

        horizontalFillButton = tk.createButton(alignmentGroup, "", SWT.TOGGLE);
        horizontalFillButton.setImage(IconsAndFonts.getImage("IMG_FILL_HORIZONTAL"));

        // Turning horizontal fill off falls back to BEGINNING, the left column, unlike the
        // vertical toggle, which falls back to CENTER.
        horizontalFillButton.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                enableArray();
                if (horizontalFillButton.getSelection()) {
                    horizontalAlignment = AlignmentType.FILL;
                } else {
                    horizontalAlignment = AlignmentType.BEGINNING;
                }
                setAlignment();
            }
        });
        if (horizontalAlignment == AlignmentType.FILL) {
            horizontalFillButton.setSelection(true);
        }

        leftButton = new Button(alignmentGroup, SWT.TOGGLE);
        leftButton.setImage(IconsAndFonts.getImage("IMG_LEFT"));
        GridDataFactory.fillDefaults().align(SWT.BEGINNING, SWT.CENTER).applyTo(leftButton);
        // Counterpart of the top button for the other axis: it keeps a vertical FILL and only
        // moves the horizontal axis to the left.
        leftButton.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                horizontalAlignment = AlignmentType.BEGINNING;
                if (verticalAlignment != AlignmentType.FILL) {
                    verticalAlignment = AlignmentType.CENTER;
                }
                setAlignment();
            }
        });

        centerButton = new Button(alignmentGroup, SWT.TOGGLE);
        centerButton.setImage(IconsAndFonts.getImage("IMG_CENTER"));
        GridDataFactory.fillDefaults().align(SWT.BEGINNING, SWT.CENTER).applyTo(centerButton);
        // The only grid button that no fill disables. It keeps each axis that is FILL and centres
        // the other. With both fills on it changes nothing, and setAlignment then leaves every
        // grid button deselected.
        centerButton.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                if (horizontalAlignment != AlignmentType.FILL) {
                    horizontalAlignment = AlignmentType.CENTER;
                }
                if (verticalAlignment != AlignmentType.FILL) {
                    verticalAlignment = AlignmentType.CENTER;
                }
                setAlignment();
            }
        });

        rightButton = new Button(alignmentGroup, SWT.TOGGLE);
        rightButton.setImage(IconsAndFonts.getImage("IMG_RIGHT"));
        GridDataFactory.fillDefaults().align(SWT.BEGINNING, SWT.CENTER).applyTo(rightButton);
        rightButton.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                horizontalAlignment = AlignmentType.END;
                if (verticalAlignment != AlignmentType.FILL) {
                    verticalAlignment = AlignmentType.CENTER;
                }
                setAlignment();
            }
        });

        // bottom
        tk.createLabel(alignmentGroup, ""); /*
                                             * dummy for bottom top, 1/2
                                             */
        bottomLeftButton = new Button(alignmentGroup, SWT.TOGGLE);
        bottomLeftButton.setImage(IconsAndFonts.getImage("IMG_BOTTOM_LEFT"));
        GridDataFactory.fillDefaults().align(SWT.BEGINNING, SWT.CENTER).applyTo(bottomLeftButton);
        bottomLeftButton.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                horizontalAlignment = AlignmentType.BEGINNING;
                verticalAlignment = AlignmentType.END;
                setAlignment();
            }
        });

        bottomButton = new Button(alignmentGroup, SWT.TOGGLE);
        bottomButton.setImage(IconsAndFonts.getImage("IMG_BOTTOM"));
        GridDataFactory.fillDefaults().align(SWT.BEGINNING, SWT.CENTER).applyTo(bottomButton);
        bottomButton.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                if (horizontalAlignment != AlignmentType.FILL) {
                    horizontalAlignment = AlignmentType.CENTER;
                }
                verticalAlignment = AlignmentType.END;
                setAlignment();
            }
        });

        bottomRightButton = new Button(alignmentGroup, SWT.TOGGLE);
        bottomRightButton.setImage(IconsAndFonts.getImage("IMG_BOTTOM_RIGHT"));
        GridDataFactory.fillDefaults().align(SWT.BEGINNING, SWT.CENTER).applyTo(bottomRightButton);
        bottomRightButton.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                horizontalAlignment = AlignmentType.END;
                verticalAlignment = AlignmentType.END;
                setAlignment();
            }
        });

        setTitle(Messages.dialog_alignment_title);
        setTitleImage(IconsAndFonts.getImage("WIZ_IMG_ALIGNMENT"));
        setMessage(Messages.dialog_alignment_description);
        // Applies the initial pair to the grid by selecting the matching button and disabling the
        // cells a fill excludes. It must run after all nine buttons exist, since setAlignment
        // touches every one of them.
        setAlignment();
        return alignLabelGroup;
    }

    @Override
    // store the size of the dialog
    protected IDialogSettings getDialogBoundsSettings() {
        return ScreenEditorPlugin.getDefault().getDialogSettings();
    }

    /**
     * Enables each grid button from the current selection of the fill toggles. Corners need both
     * toggles off, top and bottom need vertical fill off, left and right need horizontal fill off,
     * and the centre is always enabled. Unlike setHFill and setVFill, it re-enables buttons as
     * well as disabling them.
     */
    protected void setFill() {
        topLeftButton.setEnabled(!horizontalFillButton.getSelection() && !verticalFillButton.getSelection());
        topButton.setEnabled(!verticalFillButton.getSelection());
        topRightButton.setEnabled(!horizontalFillButton.getSelection() && !verticalFillButton.getSelection());

        leftButton.setEnabled(!horizontalFillButton.getSelection());
        centerButton.setEnabled(true);
        rightButton.setEnabled(!horizontalFillButton.getSelection());

        bottomLeftButton.setEnabled(!horizontalFillButton.getSelection() && !verticalFillButton.getSelection());
        bottomButton.setEnabled(!verticalFillButton.getSelection());
        bottomRightButton.setEnabled(!horizontalFillButton.getSelection() && !verticalFillButton.getSelection());
    }

    /**
     * Disables the left and right columns, whose buttons would set a horizontal value other than
     * FILL, and leaves top, centre and bottom as they are. It never enables anything, so a
     * listener that clears a fill runs enableArray first.
     */
    protected void setHFill() {
        topLeftButton.setEnabled(false);
        leftButton.setEnabled(false);
        bottomLeftButton.setEnabled(false);

        topRightButton.setEnabled(false);
        rightButton.setEnabled(false);
        bottomRightButton.setEnabled(false);
    }

    /**
     * Does the same for the vertical axis by disabling the top and bottom rows; combined with
     * setHFill, only the centre button stays enabled.
     */
    protected void setVFill() {
        topLeftButton.setEnabled(false);
        topButton.setEnabled(false);
        topRightButton.setEnabled(false);

        bottomLeftButton.setEnabled(false);
        bottomButton.setEnabled(false);
        bottomRightButton.setEnabled(false);
    }

    protected void setAlignment() {
        // Clearing first matters because clicking an SWT.TOGGLE button flips its own selection.
        // Afterwards the clicked button is selected only if it matches the new pair, so clicking a
        // button that is already selected leaves it selected.
        deselectAll();
        AlignmentType h = horizontalAlignment;
        AlignmentType v = verticalAlignment;

        // Example: h = END, v = CENTER selects only rightButton. FILL on one axis selects the
        // middle-row or middle-column button for the other axis's position; for instance h = FILL,
        // v = END selects bottomButton and disables both side columns. FILL on both axes selects
        // nothing. A pair that matches no branch, such as one with a null value, leaves all nine
        // buttons deselected and changes no enabled state.
        if ((h == AlignmentType.BEGINNING) && (v == AlignmentType.BEGINNING)) {
            topLeftButton.setSelection(true);
        } else if ((h == AlignmentType.BEGINNING) && (v == AlignmentType.CENTER)) {
            leftButton.setSelection(true);
        } else if ((h == AlignmentType.BEGINNING) && (v == AlignmentType.END)) {
            bottomLeftButton.setSelection(true);
        } else if ((h == AlignmentType.CENTER) && (v == AlignmentType.BEGINNING)) {
            topButton.setSelection(true);
        } else if ((h == AlignmentType.CENTER) && (v == AlignmentType.CENTER)) {
            centerButton.setSelection(true);
        } else if ((h == AlignmentType.CENTER) && (v == AlignmentType.END)) {
            bottomButton.setSelection(true);
        } else if ((h == AlignmentType.END) && (v == AlignmentType.BEGINNING)) {
            topRightButton.setSelection(true);
        } else if ((h == AlignmentType.END) && (v == AlignmentType.CENTER)) {
            rightButton.setSelection(true);
        } else if ((h == AlignmentType.END) && (v == AlignmentType.END)) {
            bottomRightButton.setSelection(true);
        } else if ((h == AlignmentType.FILL) && (v == AlignmentType.BEGINNING)) {
            topButton.setSelection(true);
            setHFill();
        } else if ((h == AlignmentType.FILL) && (v == AlignmentType.CENTER)) {
            centerButton.setSelection(true);
            setHFill();
        } else if ((h == AlignmentType.FILL) && (v == AlignmentType.END)) {
            bottomButton.setSelection(true);
            setHFill();
        } else if ((h == AlignmentType.FILL) && (v == AlignmentType.FILL)) {
            setHFill();
            setVFill();
        } else if ((h == AlignmentType.BEGINNING) && (v == AlignmentType.FILL)) {
            leftButton.setSelection(true);
            setVFill();
        } else if ((h == AlignmentType.CENTER) && (v == AlignmentType.FILL)) {
            centerButton.setSelection(true);
            setVFill();
        } else if ((h == AlignmentType.END) && (v == AlignmentType.FILL)) {
            rightButton.setSelection(true);
            setVFill();
        }
    }

    /**
     * Re-enables all nine grid buttons. Only the fill toggles call it, ahead of setAlignment, so a
     * fill that was just switched off no longer leaves its buttons disabled.
     */
    protected void enableArray() {
        topLeftButton.setEnabled(true);
        topButton.setEnabled(true);
        topRightButton.setEnabled(true);

        leftButton.setEnabled(true);
        centerButton.setEnabled(true);
        rightButton.setEnabled(true);

        bottomLeftButton.setEnabled(true);
        bottomButton.setEnabled(true);
        bottomRightButton.setEnabled(true);
    }

    private void deselectAll() {
        topLeftButton.setSelection(false);
        topButton.setSelection(false);
        topRightButton.setSelection(false);

        leftButton.setSelection(false);
        centerButton.setSelection(false);
        rightButton.setSelection(false);

        bottomLeftButton.setSelection(false);
        bottomButton.setSelection(false);
        bottomRightButton.setSelection(false);
    }

    /**
     * Returns the live field, which the listeners update on every click and which Cancel does not
     * restore, so check the result of open() before using it.
     */
    public AlignmentType getHorizontalAlignment() {
        return horizontalAlignment;
    }

    public AlignmentType getVerticalAlignment() {
        return verticalAlignment;
    }
}
