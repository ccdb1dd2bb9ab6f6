/*
 * Builds a tabbed property section that shows and edits the horizontal and vertical alignment of a
 * grid cell through sixteen radio buttons laid out in three rows of six. Each button's selection
 * adapter writes an AlignmentType pair into two shared fields and calls doSetAlignment, which
 * wraps one CellAlignEditorCommand per listed object into a compound command and executes it. In
 * the other direction, refresh calls init, which copies the enclosing cell's alignment into the
 * same fields and then calls setAlignment, which checks the matching button and sets enablement
 * from the read-only state. createControls must run before refresh, setEnablement or the listener
 * methods touch the buttons, and dispose removes the same adapter instances that attachListeners
 * added.
 */
package de.dalrivex.screen.editor.editpart.propertytab;

import de.dalrivex.screen.editor.IconsAndFonts;
import de.dalrivex.screen.editor.internal.commands.grid.CellAlignEditorCommand;
import de.dalrivex.screen.editor.internal.i18n.Messages;
import de.dalrivex.screen.model.core.AlignmentType;
import de.dalrivex.screen.model.core.Cell;
import de.dalrivex.screen.model.core.GridLayout;

import java.util.Iterator;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;

/**
 * Takes getObject, getObjectsList, getPart, propertySheetPage, selectModel and executeCommand from
 * AbstractFramePropertySection; apart from widgets and listeners, the two alignment fields are the
 * only state it keeps itself.
 */
public class AlignmentPropertySection extends AbstractFramePropertySection {
	/**
	 * Radio buttons, one per alignment pair; all are created in createControls and stay null until
	 * then, which is why detachListeners checks each one for null.
	 */
	private Button topLeftButton;
	private Button topButton;
	private Button topRightButton;
	private Button leftButton;
	private Button centerButton;
	private Button rightButton;
	private Button bottomLeftButton;
	private Button bottomButton;
	private Button bottomRightButton;
	private Button fillHorizontalTopButton;
	private Button fillHorizontalButton;
	private Button fillHorizontalBottomButton;
	private Button fillButton;
	private Button fillVerticalButton;
	private Button fillVerticalLeftButton;
	private Button fillVerticalRightButton;
	/**
	 * Horizontal half of the current pair; written by every selection adapter and by init, read by
	 * setAlignment directly and by doSetAlignment through getHorizontalAlignment.
	 */
	protected AlignmentType horizontalAlignment;
	/**
	 * Vertical half of the pair, with the same writers and readers as the horizontal field.
	 */
	protected AlignmentType verticalAlignment;

	@Override
	public void createControls(Composite parent, TabbedPropertySheetPage page) {
		super.createControls(parent, page);

		// The outer composite gets a default fill layout and holds a nested group, so the button
		// grid can grab the available space.
		Composite composite = getWidgetFactory().createPlainComposite(parent, SWT.NONE);
		GridLayoutFactory.fillDefaults().applyTo(composite);

		// The toolkit creates the child widgets in form colours; its background colour is copied
		// onto the outer composite so both match.
		FormToolkit tk = new FormToolkit(composite.getDisplay());
		composite.setBackground(tk.getColors().getBackground());

		Composite alignLabelGroup = tk.createComposite(composite, SWT.NONE);
		GridLayoutFactory.fillDefaults().numColumns(1).applyTo(alignLabelGroup);
		GridDataFactory.fillDefaults().grab(true, true).applyTo(alignLabelGroup);

		Composite alignmentGroup = tk.createComposite(alignLabelGroup, SWT.NONE);
		// Six columns with zero spacing: the creation order below fills three rows of six exactly.
		// Row one holds the three top positions, then the three horizontal-fill variants; row two
		// the three middle positions, an empty label, fill and another empty label; row three the
		// three bottom positions, then the three vertical-fill variants. Reordering any creation
		// call shifts every later cell.
		GridLayoutFactory.fillDefaults().spacing(0, 0).numColumns(6).margins(5, 5).applyTo(alignmentGroup);
		GridDataFactory.fillDefaults().grab(true, true).applyTo(alignmentGroup);

		// Every button is a radio button with empty text, known only by its image and tooltip;
		// BEGINNING/CENTER grid data without grab keeps each at its natural size.
		topLeftButton = tk.createButton(alignmentGroup, "", SWT.RADIO);
		topLeftButton.setImage(IconsAndFonts.getImage("IMG_LAYOUT_TOP_LEFT"));
		topLeftButton.setToolTipText(Messages.property_alignment_top_left);
		GridDataFactory.fillDefaults().align(SWT.BEGINNING, SWT.CENTER).applyTo(topLeftButton);
		topButton = tk.createButton(alignmentGroup, "", SWT.RADIO);
		topButton.setImage(IconsAndFonts.getImage("IMG_LAYOUT_TOP"));
		topButton.setToolTipText(Messages.property_alignment_top);
		GridDataFactory.fillDefaults().align(SWT.BEGINNING, SWT.CENTER).applyTo(topButton);
		topRightButton = tk.createButton(alignmentGroup, "", SWT.RADIO);
		topRightButton.setImage(IconsAndFonts.getImage("IMG_LAYOUT_TOP_RIGHT"));
		topRightButton.setToolTipText(Messages.property_alignment_top_right);
		GridDataFactory.fillDefaults().align(SWT.BEGINNING, SWT.CENTER).applyTo(topRightButton);

		fillHorizontalTopButton = tk.createButton(alignmentGroup, "", SWT.RADIO);
		fillHorizontalTopButton.setImage(IconsAndFonts.getImage("IMG_LAYOUT_FILL_HORIZONTAL_TOP"));
		fillHorizontalTopButton.setToolTipText(Messages.property_alignment_fill_top_horizontally);
		GridDataFactory.fillDefaults().align(SWT.BEGINNING, SWT.CENTER).applyTo(fillHorizontalTopButton);

		fillHorizontalButton = tk.createButton(alignmentGroup, "", SWT.RADIO);
		fillHorizontalButton.setImage(IconsAndFonts.getImage("IMG_LAYOUT_FILL_HORIZONTAL"));
		fillHorizontalButton.setToolTipText(Messages.property_alignment_fill_centered_horizontally);
		GridDataFactory.fillDefaults().align(SWT.BEGINNING, SWT.CENTER).applyTo(fillHorizontalButton);

		fillHorizontalBottomButton = tk.createButton(alignmentGroup, "", SWT.RADIO);
		fillHorizontalBottomButton.setImage(IconsAndFonts.getImage("IMG_LAYOUT_FILL_HORIZONTAL_BOTTOM"));
		fillHorizontalBottomButton.setToolTipText(Messages.property_alignment_fill_bottom_horizontally);
		GridDataFactory.fillDefaults().align(SWT.BEGINNING, SWT.CENTER)
				.applyTo(fillHorizontalBottomButton);

		leftButton = tk.createButton(alignmentGroup, "", SWT.RADIO);
		leftButton.setImage(IconsAndFonts.getImage("IMG_LAYOUT_LEFT"));
		leftButton.setToolTipText(Messages.property_alignment_left);
		GridDataFactory.fillDefaults().align(SWT.BEGINNING, SWT.CENTER).applyTo(leftButton);
		centerButton = tk.createButton(alignmentGroup, "", SWT.RADIO);
		centerButton.setImage(IconsAndFonts.getImage("IMG_LAYOUT_CENTER"));
		centerButton.setToolTipText(Messages.property_alignment_centered);
		GridDataFactory.fillDefaults().align(SWT.BEGINNING, SWT.CENTER).applyTo(centerButton);
		rightButton = tk.createButton(alignmentGroup, "", SWT.RADIO);
		rightButton.setImage(IconsAndFonts.getImage("IMG_LAYOUT_RIGHT"));
		rightButton.setToolTipText(Messages.property_alignment_right);
		GridDataFactory.fillDefaults().align(SWT.BEGINNING, SWT.CENTER).applyTo(rightButton);

		// Empty placeholder so that fill lands in the middle column of the fill block, under the
		// centred horizontal-fill button.
		tk.createLabel(alignmentGroup, "", SWT.NONE);

		fillButton = tk.createButton(alignmentGroup, "", SWT.RADIO);
		fillButton.setImage(IconsAndFonts.getImage("IMG_LAYOUT_FILL"));
		fillButton.setToolTipText(Messages.property_alignment_fill);
		GridDataFactory.fillDefaults().align(SWT.BEGINNING, SWT.CENTER).applyTo(fillButton);

		// Second placeholder closes row two, so bottom-left starts row three.
		tk.createLabel(alignmentGroup, "", SWT.NONE);

		bottomLeftButton = tk.createButton(alignmentGroup, "", SWT.RADIO);
		bottomLeftButton.setImage(IconsAndFonts.getImage("IMG_LAYOUT_BOTTOM_LEFT"));
		bottomLeftButton.setToolTipText(Messages.property_alignment_bottom_left);
		GridDataFactory.fillDefaults().align(SWT.BEGINNING, SWT.CENTER).applyTo(bottomLeftButton);
		bottomButton = tk.createButton(alignmentGroup, "", SWT.RADIO);
		bottomButton.setImage(IconsAndFonts.getImage("IMG_LAYOUT_BOTTOM"));
		bottomButton.setToolTipText(Messages.property_alignment_bottom);
		GridDataFactory.fillDefaults().align(SWT.BEGINNING, SWT.CENTER).applyTo(bottomButton);
		bottomRightButton = tk.createButton(alignmentGroup, "", SWT.RADIO);
		bottomRightButton.setImage(IconsAndFonts.getImage("IMG_LAYOUT_BOTTOM_RIGHT"));
		bottomRightButton.setToolTipText(Messages.property_alignment_bottom_right);
		GridDataFactory.fillDefaults().align(SWT.BEGINNING, SWT.CENTER).applyTo(bottomRightButton);

		fillVerticalLeftButton = tk.createButton(alignmentGroup, "", SWT.RADIO);
		fillVerticalLeftButton.setImage(IconsAndFonts.getImage("IMG_LAYOUT_FILL_VERTICAL_LEFT"));
		fillVerticalLeftButton.setToolTipText(Messages.property_alignment_fill_left_vertically);
		GridDataFactory.fillDefaults().align(SWT.BEGINNING, SWT.CENTER).applyTo(fillVerticalLeftButton);

		fillVerticalButton = tk.createButton(alignmentGroup, "", SWT.RADIO);
		fillVerticalButton.setImage(IconsAndFonts.getImage("IMG_LAYOUT_FILL_VERTICAL"));
		fillVerticalButton.setToolTipText(Messages.property_alignment_fill_centered_vertically);
		GridDataFactory.fillDefaults().align(SWT.BEGINNING, SWT.CENTER).applyTo(fillVerticalButton);

		fillVerticalRightButton = tk.createButton(alignmentGroup, "", SWT.RADIO);
		fillVerticalRightButton.setImage(IconsAndFonts.getImage("IMG_LAYOUT_FILL_VERTICAL_RIGHT"));
		fillVerticalRightButton.setToolTipText(Messages.property_alignment_fill_right_vertically);
		GridDataFactory.fillDefaults().align(SWT.BEGINNING, SWT.CENTER).applyTo(fillVerticalRightButton);

		// Listeners are attached only after all sixteen buttons exist, because attachListeners
		// dereferences each button field.
		this.attachListeners();
	}

	/**
	 * The adapters are field initialisers, so they exist from construction, and the same instances
	 * are passed to both attachListeners and detachListeners. The fill variants first enable every
	 * button; the plain position variants do not. Each adapter sets both fields before calling
	 * doSetAlignment, which reads them back through the getters.
	 */
	protected SelectionAdapter fillHorizontalTopButtonSelectionAdapter = new SelectionAdapter() {
		public void widgetSelected(SelectionEvent e) {
			setEnablement(true);
			horizontalAlignment = AlignmentType.FILL;
			verticalAlignment = AlignmentType.BEGINNING;
			doSetAlignment();
		}
	};

	protected SelectionAdapter fillHorizontalButtonSelectionAdapter = new SelectionAdapter() {
		public void widgetSelected(SelectionEvent e) {
			setEnablement(true);
			horizontalAlignment = AlignmentType.FILL;
			verticalAlignment = AlignmentType.CENTER;
			doSetAlignment();
		}
	};

	protected SelectionAdapter fillHorizontalBottomButtonSelectionAdapter = new SelectionAdapter() {
		public void widgetSelected(SelectionEvent e) {
			setEnablement(true);
			horizontalAlignment = AlignmentType.FILL;
			verticalAlignment = AlignmentType.END;
			doSetAlignment();
		}
	};

	/**
	 * The only adapter that sets FILL on both axes; setAlignment also falls back to this button
	 * for any pair it does not list.
	 */
	protected SelectionAdapter fillButtonSelectionAdapter = new SelectionAdapter() {
		public void widgetSelected(SelectionEvent e) {
			setEnablement(true);
			horizontalAlignment = AlignmentType.FILL;
			verticalAlignment = AlignmentType.FILL;
			doSetAlignment();
		}
	};

	protected SelectionAdapter fillVerticalLeftButtonSelectionAdapter = new SelectionAdapter() {
		public void widgetSelected(SelectionEvent e) {
			setEnablement(true);
			horizontalAlignment = AlignmentType.BEGINNING;
			verticalAlignment = AlignmentType.FILL;
			doSetAlignment();
		}
	};

	protected SelectionAdapter fillVerticalButtonSelectionAdapter = new SelectionAdapter() {
		public void widgetSelected(SelectionEvent e) {
			setEnablement(true);
			horizontalAlignment = AlignmentType.CENTER;
			verticalAlignment = AlignmentType.FILL;
			doSetAlignment();
		}
	};

	protected SelectionAdapter fillVerticalRightButtonSelectionAdapter = new SelectionAdapter() {
		public void widgetSelected(SelectionEvent e) {
			setEnablement(true);
			horizontalAlignment = AlignmentType.END;
			verticalAlignment = AlignmentType.FILL;
			doSetAlignment();
		}
	};

	/**
	 * Plain positions map top, middle and bottom to vertical BEGINNING, CENTER and END, and left,
	 * centre and right to horizontal BEGINNING, CENTER and END; for example, bottom-right is END
	 * and END.
	 */
	protected SelectionAdapter topLeftButtonSelectionAdapter = new SelectionAdapter() {
		public void widgetSelected(SelectionEvent e) {
			horizontalAlignment = AlignmentType.BEGINNING;
			verticalAlignment = AlignmentType.BEGINNING;
			doSetAlignment();
		}
	};
	protected SelectionAdapter topButtonSelectionAdapter = new SelectionAdapter() {
		public void widgetSelected(SelectionEvent e) {
			horizontalAlignment = AlignmentType.CENTER;
			verticalAlignment = AlignmentType.BEGINNING;
			doSetAlignment();
		}
	};
	protected SelectionAdapter topRightButtonSelectionAdapter = new SelectionAdapter() {
		public void widgetSelected(SelectionEvent e) {
			horizontalAlignment = AlignmentType.END;
			verticalAlignment = AlignmentType.BEGINNING;
			doSetAlignment();
		}
	};
	protected SelectionAdapter leftButtonSelectionAdapter = new SelectionAdapter() {
		public void widgetSelected(SelectionEvent e) {
			horizontalAlignment = AlignmentType.BEGINNING;
			verticalAlignment = AlignmentType.CENTER;
			doSetAlignment();
		}
	};
	protected SelectionAdapter centerButtonSelectionAdapter = new SelectionAdapter() {
		public void widgetSelected(SelectionEvent e) {
			horizontalAlignment = AlignmentType.CENTER;
			verticalAlignment = AlignmentType.CENTER;
			doSetAlignment();
		}
	};
	protected SelectionAdapter rightButtonSelectionAdapter = new SelectionAdapter() {
		public void widgetSelected(SelectionEvent e) {
			horizontalAlignment = AlignmentType.END;
			verticalAlignment = AlignmentType.CENTER;
			doSetAlignment();
		}
	};
	protected SelectionAdapter bottomLeftButtonSelectionAdapter = new SelectionAdapter() {
		public void widgetSelected(SelectionEvent e) {
			horizontalAlignment = AlignmentType.BEGINNING;
			verticalAlignment = AlignmentType.END;
			doSetAlignment();
		}
	};
	protected SelectionAdapter bottomButtonSelectionAdapter = new SelectionAdapter() {
		public void widgetSelected(SelectionEvent e) {
			horizontalAlignment = AlignmentType.CENTER;
			verticalAlignment = AlignmentType.END;
			doSetAlignment();
		}
	};
	protected SelectionAdapter bottomRightButtonSelectionAdapter = new SelectionAdapter() {
		public void widgetSelected(SelectionEvent e) {
			horizontalAlignment = AlignmentType.END;
			verticalAlignment = AlignmentType.END;
			doSetAlignment();
		}
	};

	/**
	 * Syncs the radio buttons with the two alignment fields rather than with the model, so callers
	 * must set the fields first, as init does. It disables everything and returns when there is no
	 * workbench window, no active page or no enclosing cell; otherwise the buttons are enabled
	 * only when the editor input is not read-only.
	 */
	protected void setAlignment() {
		IWorkbenchWindow window = getPart().getSite().getWorkbenchWindow();
		if (window == null) {
			setEnablement(false);
			return;
		}

		IWorkbenchPage page = window.getActivePage();
		if (page == null) {
			setEnablement(false);
			return;
		}

		// Set before the cell check, so that a missing cell can still override it with false.
		setEnablement(!getScreenEditorAccess().getScreenEditorInput().isReadOnly());
		Cell cell = findCell();
		if (cell == null) {
			setEnablement(false);
			return;
		}

		// Cleanup selection
		fillHorizontalTopButton.setSelection(false);
		// Programmatic setSelection does not clear sibling radio buttons, so all sixteen are
		// cleared before one is checked; it also fires no selection event, so this sync never runs
		// doSetAlignment again.
		fillHorizontalButton.setSelection(false);
		fillHorizontalBottomButton.setSelection(false);
		fillButton.setSelection(false);
		fillVerticalLeftButton.setSelection(false);
		fillVerticalButton.setSelection(false);
		fillVerticalRightButton.setSelection(false);
		topLeftButton.setSelection(false);
		leftButton.setSelection(false);
		bottomLeftButton.setSelection(false);
		topButton.setSelection(false);
		centerButton.setSelection(false);
		bottomButton.setSelection(false);
		topRightButton.setSelection(false);
		rightButton.setSelection(false);
		bottomRightButton.setSelection(false);

		// The branch order covers the nine position pairs, then the six single-axis fills.
		// Example: h=CENTER, v=FILL fails the first thirteen tests and selects fillVerticalButton.
		AlignmentType h = horizontalAlignment;
		AlignmentType v = verticalAlignment;

		if (h == AlignmentType.BEGINNING && v == AlignmentType.BEGINNING) {
			topLeftButton.setSelection(true);
		} else if (h == AlignmentType.BEGINNING && v == AlignmentType.CENTER) {
			leftButton.setSelection(true);
		} else if (h == AlignmentType.BEGINNING && v == AlignmentType.END) {
			bottomLeftButton.setSelection(true);
		} else if (h == AlignmentType.CENTER && v == AlignmentType.BEGINNING) {
			topButton.setSelection(true);
		} else if (h == AlignmentType.CENTER && v == AlignmentType.CENTER) {
			centerButton.setSelection(true);
		} else if (h == AlignmentType.CENTER && v == AlignmentType.END) {
			bottomButton.setSelection(true);
		} else if (h == AlignmentType.END && v == AlignmentType.BEGINNING) {
			topRightButton.setSelection(true);
		} else if (h == AlignmentType.END && v == AlignmentType.CENTER) {
			rightButton.setSelection(true);
		} else if (h == AlignmentType.END && v == AlignmentType.END) {
			bottomRightButton.setSelection(true);
		} else if (h == AlignmentType.FILL && v == AlignmentType.BEGINNING) {
			fillHorizontalTopButton.setSelection(true);
		} else if (h == AlignmentType.FILL && v == AlignmentType.CENTER) {
			fillHorizontalButton.setSelection(true);
		} else if (h == AlignmentType.FILL && v == AlignmentType.END) {
			fillHorizontalBottomButton.setSelection(true);
		} else if (h == AlignmentType.BEGINNING && v == AlignmentType.FILL) {
			fillVerticalLeftButton.setSelection(true);
		} else if (h == AlignmentType.CENTER && v == AlignmentType.FILL) {
			fillVerticalButton.setSelection(true);
		} else if (h == AlignmentType.END && v == AlignmentType.FILL) {
			fillVerticalRightButton.setSelection(true);
		} else {
			// Reached for FILL with FILL, and also for any pair not matched above, including a
			// null field, so one button always ends up checked.
			fillButton.setSelection(true);
		}
	}

	/**
	 * Resolves the cell from the section's primary object, not from the object being iterated in
	 * doSetAlignment.
	 */
	private Cell findCell() {
		return getCell();
	}

	/**
	 * Turns the two fields into model changes: one CellAlignEditorCommand per entry of
	 * getObjectsList, collected in a CompoundCommand so the whole change runs as one command.
	 * Nothing happens for a read-only input, and the method returns without executing anything if
	 * findCell yields no cell.
	 */
	protected void doSetAlignment() {
		if (propertySheetPage.getScreenEditorAccess().getScreenEditorInput().isReadOnly()) {
			return;
		}

		CompoundCommand compoundCommand = new CompoundCommand();

		for (Iterator i = getObjectsList().iterator(); i.hasNext();) {
			Cell cell = findCell();
			if (cell == null) {
				return;
			}

			CellAlignEditorCommand cac = new CellAlignEditorCommand(propertySheetPage.getScreenEditorAccess());
			cac.setAlignmentX(getHorizontalAlignment());
			cac.setAlignmentY(getVerticalAlignment());
			// Default grid layout taken from the primary cell's container. The cast requires that
			// container to be a GridLayout; otherwise a ClassCastException leaves the method
			// before anything executes.
			cac.setGridLayout((GridLayout) cell.eContainer());

			// Walks from the listed object up the eContainer chain to the first Cell, then targets
			// that cell and its own grid layout, replacing the default above. A non-EObject or a
			// chain without a Cell ends the walk with null, and setCell is never called for this
			// command.
			for (Object nextObject = i.next(); nextObject != null;) {
				if (nextObject instanceof Cell) {
					cac.setCell((Cell) nextObject);
					cac.setGridLayout((GridLayout) ((Cell) nextObject).eContainer());
					break;
				}

				if (nextObject instanceof EObject) {
					nextObject = ((EObject) nextObject).eContainer();
				} else {
					nextObject = null;
				}
			}

			// Commands that report they cannot execute are left out, so they do not block the rest
			// of the compound.
			if (cac.canExecute()) {
				compoundCommand.add(cac);
			}
		}

		// unwrap hands over the single command itself when only one was added, and GEF's
		// unexecutable command when none were. Afterwards the primary object is selected again.
		executeCommand(compoundCommand.unwrap());
		selectModel(getObject());
	}

	@Override
	public void dispose() {
		// Calls super first and then removes the listeners; detachListeners guards each button
		// against null and against already being disposed, so it is harmless if createControls
		// never ran.
		super.dispose();
		this.detachListeners();
	}

	/**
	 * Removes the exact adapter instances added in attachListeners, skipping any button that is
	 * null or disposed.
	 */
	private void detachListeners() {
		if (topLeftButton != null && !topLeftButton.isDisposed()) {
			topLeftButton.removeSelectionListener(topLeftButtonSelectionAdapter);
		}
		if (topButton != null && !topButton.isDisposed()) {
			topButton.removeSelectionListener(topButtonSelectionAdapter);
		}
		if (topRightButton != null && !topRightButton.isDisposed()) {
			topRightButton.removeSelectionListener(topRightButtonSelectionAdapter);
		}
		if (leftButton != null && !leftButton.isDisposed()) {
			leftButton.removeSelectionListener(leftButtonSelectionAdapter);
		}
		if (centerButton != null && !centerButton.isDisposed()) {
			centerButton.removeSelectionListener(centerButtonSelectionAdapter);
		}
		if (rightButton != null && !rightButton.isDisposed()) {
			rightButton.removeSelectionListener(rightButtonSelectionAdapter);
		}
		if (bottomLeftButton != null && !bottomLeftButton.isDisposed()) {
			bottomLeftButton.removeSelectionListener(bottomLeftButtonSelectionAdapter);
		}
		if (bottomButton != null && !bottomButton.isDisposed()) {
			bottomButton.removeSelectionListener(bottomButtonSelectionAdapter);
		}
		if (bottomRightButton != null && !bottomRightButton.isDisposed()) {
			bottomRightButton.removeSelectionListener(bottomRightButtonSelectionAdapter);
		}
		if (fillHorizontalTopButton != null && !fillHorizontalTopButton.isDisposed()) {
			fillHorizontalTopButton.removeSelectionListener(fillHorizontalTopButtonSelectionAdapter);
		}
		if (fillHorizontalButton != null && !fillHorizontalButton.isDisposed()) {
			fillHorizontalButton.removeSelectionListener(fillHorizontalButtonSelectionAdapter);
		}
		if (fillHorizontalBottomButton != null && !fillHorizontalBottomButton.isDisposed()) {
			fillHorizontalBottomButton.removeSelectionListener(fillHorizontalBottomButtonSelectionAdapter);
		}
		if (fillButton != null && !fillButton.isDisposed()) {
			fillButton.removeSelectionListener(fillButtonSelectionAdapter);
		}
		if (fillVerticalLeftButton != null && !fillVerticalLeftButton.isDisposed()) {
			fillVerticalLeftButton.removeSelectionListener(fillVerticalLeftButtonSelectionAdapter);
		}
		if (fillVerticalButton != null && !fillVerticalButton.isDisposed()) {
			fillVerticalButton.removeSelectionListener(fillVerticalButtonSelectionAdapter);
		}
		if (fillVerticalRightButton != null && !fillVerticalRightButton.isDisposed()) {
			fillVerticalRightButton.removeSelectionListener(fillVerticalRightButtonSelectionAdapter);
		}
	}

	/**
	 * Requires every button to be non-null, so it may only run at the end of createControls.
	 */
	private void attachListeners() {
		topLeftButton.addSelectionListener(topLeftButtonSelectionAdapter);
		topButton.addSelectionListener(topButtonSelectionAdapter);
		topRightButton.addSelectionListener(topRightButtonSelectionAdapter);
		leftButton.addSelectionListener(leftButtonSelectionAdapter);
		centerButton.addSelectionListener(centerButtonSelectionAdapter);
		rightButton.addSelectionListener(rightButtonSelectionAdapter);
		bottomLeftButton.addSelectionListener(bottomLeftButtonSelectionAdapter);
		bottomButton.addSelectionListener(bottomButtonSelectionAdapter);
		bottomRightButton.addSelectionListener(bottomRightButtonSelectionAdapter);
		fillButton.addSelectionListener(fillButtonSelectionAdapter);
		fillHorizontalTopButton.addSelectionListener(fillHorizontalTopButtonSelectionAdapter);
		fillHorizontalButton.addSelectionListener(fillHorizontalButtonSelectionAdapter);
		fillHorizontalBottomButton.addSelectionListener(fillHorizontalBottomButtonSelectionAdapter);
		fillVerticalLeftButton.addSelectionListener(fillVerticalLeftButtonSelectionAdapter);
		fillVerticalButton.addSelectionListener(fillVerticalButtonSelectionAdapter);
		fillVerticalRightButton.addSelectionListener(fillVerticalRightButtonSelectionAdapter);
	}

	private void dumpTrace() {
	}

	/**
	 * Climbs from getObject through eContainer until it reaches a Cell, so an object nested inside
	 * a cell still yields that cell. Returns null if the object is null or no ancestor is a Cell.
	 * Example: an object whose container is cell C returns C after one step.
	 */
	private Cell getCell() {
		Cell cell = null;
		for (EObject obj = getObject(); obj != null; obj = obj.eContainer()) {
			if (obj instanceof Cell) {
				cell = (Cell) obj;
				break;
			}
		}
		return cell;
	}

	@Override
	public void aboutToBeShown() {
		super.aboutToBeShown();
	}

	/**
	 * Reloads the state from the model on each refresh. With no object or no enclosing cell, all
	 * buttons are disabled and the fields keep their previous values; otherwise the cell's X and Y
	 * alignment become the horizontal and vertical fields before setAlignment reads them.
	 */
	private void init() {
		EObject selection = getObject();
		if (selection == null) {
			setEnablement(false);
			return;
		}

		Cell cell = getCell();
		if (cell == null) {
			setEnablement(false);
			return;
		}

		horizontalAlignment = cell.getAlignmentX();
		verticalAlignment = cell.getAlignmentY();
		setAlignment();
	}

	/**
	 * Applies the same state to all sixteen buttons. Calling it before createControls throws,
	 * since the button fields are still null then.
	 */
	protected void setEnablement(final boolean state) {
		topLeftButton.setEnabled(state);
		topButton.setEnabled(state);
		topRightButton.setEnabled(state);
		leftButton.setEnabled(state);
		centerButton.setEnabled(state);
		rightButton.setEnabled(state);
		bottomLeftButton.setEnabled(state);
		bottomButton.setEnabled(state);
		bottomRightButton.setEnabled(state);
		fillButton.setEnabled(state);
		fillHorizontalTopButton.setEnabled(state);
		fillHorizontalButton.setEnabled(state);
		fillHorizontalBottomButton.setEnabled(state);
		fillVerticalLeftButton.setEnabled(state);
		fillVerticalButton.setEnabled(state);
		fillVerticalRightButton.setEnabled(state);
	}

	/**
	 * Read by doSetAlignment when it fills each command; returns whatever the last adapter or init
	 * stored, which is null before either has run.
	 */
	public AlignmentType getHorizontalAlignment() {
		return horizontalAlignment;
	}

	public AlignmentType getVerticalAlignment() {
		return verticalAlignment;
	}

	@Override
	public void refresh() {
		super.refresh();
		init();
	}

}
