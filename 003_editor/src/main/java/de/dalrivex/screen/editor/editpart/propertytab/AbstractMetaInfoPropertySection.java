/*
 * Edits the indent and the stretch of the grid row or column that holds the selected cell. getCell
 * walks up the containers from the first selected object until it reaches a Cell. findMetaInfo
 * then looks up that grid line's MetaInfo by axis and index. refresh shows the MetaInfo it finds,
 * or NORMAL and NO when there is none. A change in either combo builds a whole new MetaInfo from
 * the current selections of both combos, runs it as a command on the editor, and then selects the
 * first object again.
 */
package de.dalrivex.screen.editor.editpart.propertytab;

import de.dalrivex.screen.editor.internal.commands.grid.SetMetaInfoEditorCommand;
import de.dalrivex.screen.model.core.AxisType;
import de.dalrivex.screen.model.core.Cell;
import de.dalrivex.screen.model.core.CoreFactory;
import de.dalrivex.screen.model.core.GridLayout;
import de.dalrivex.screen.model.core.InsetType;
import de.dalrivex.screen.model.core.MetaInfo;
import de.dalrivex.screen.model.core.StretchType;
import de.dalrivex.screen.model.core.impl.GridLayoutOperations;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;

/**
 * Section of the layout information of the grid line (row or column) the
 * selected cell lies in: its indent (insets) and whether it stretches.
 */
public abstract class AbstractMetaInfoPropertySection extends AbstractFramePropertySection {

	private CCombo indentCombo;

	private CCombo stretchCombo;

	private final SelectionAdapter listener = new SelectionAdapter() {
		@Override
		public void widgetSelected(SelectionEvent e) {
			applyMetaInfo();
		}
	};

	/**
	 * @return the axis of the grid line: rows or columns
	 */
	protected abstract AxisType getAxisType();

	protected abstract String getIndentTitle();

	protected abstract String getStretchTitle();

	protected abstract String getStretchNoText();

	protected abstract String getStretchZoomText();

	@Override
	public void createControls(Composite parent, TabbedPropertySheetPage aTabbedPropertySheetPage) {
		super.createControls(parent, aTabbedPropertySheetPage);
		Composite composite = getWidgetFactory().createFlatFormComposite(parent);
		// Both rows share one label width, taken from the wider of the two titles, so the two
		// combos start at the same x position.
		int labelWidth = getStandardLabelWidth(composite, new String[] { getIndentTitle(), getStretchTitle() });

		indentCombo = getWidgetFactory().createCCombo(composite, SWT.READ_ONLY);
		// The combo items follow the order of InsetType.VALUES, so a combo index maps straight to
		// a value and back; for example, item 2 is VALUES.get(2).
		String[] insets = new String[InsetType.VALUES.size()];
		for (int i = 0; i < insets.length; i++) {
			insets[i] = InsetType.VALUES.get(i).getLiteral();
		}
		indentCombo.setItems(insets);
		stretchCombo = getWidgetFactory().createCCombo(composite, SWT.READ_ONLY);
		// Index 0 stands for StretchType.NO and index 1 for ZOOM. Both applyMetaInfo and refresh
		// rely on this order.
		stretchCombo.setItems(new String[] { getStretchNoText(), getStretchZoomText() });

		layoutRow(getWidgetFactory().createLabel(composite, getIndentTitle()), indentCombo, null, labelWidth);
		// Passing indentCombo as the control above places the stretch row below the indent row.
		layoutRow(getWidgetFactory().createLabel(composite, getStretchTitle()), stretchCombo, indentCombo, labelWidth);

		indentCombo.addSelectionListener(listener);
		stretchCombo.addSelectionListener(listener);
	}

	/**
	 * @return the selected cell or the cell the selected element lies in
	 */
	protected Cell getCell() {
		// The walk starts at the selected object itself, so a selected cell is its own result. An
		// element nested inside a cell finds the nearest Cell above it.
		for (EObject o = getObject(); o != null; o = o.eContainer()) {
			if (o instanceof Cell) {
				return (Cell) o;
			}
		}
		return null;
	}

	private int getLocation(Cell cell) {
		// The location of the grid line is the cell's column index for columns and its row index
		// for rows.
		return getAxisType() == AxisType.COLUMN ? cell.getColumn() : cell.getRow();
	}

	/**
	 * @return the meta info of the grid line of the cell, null if it has none
	 */
	protected MetaInfo findMetaInfo(Cell cell) {
		// A cell whose container is not a GridLayout has no grid line info.
		if (!(cell.eContainer() instanceof GridLayout)) {
			return null;
		}
		return GridLayoutOperations.findInfo((GridLayout) cell.eContainer(), getAxisType(), getLocation(cell));
	}

	private void applyMetaInfo() {
		Cell cell = getCell();
		if (cell == null || isReadOnly()) {
			return;
		}
		// Both values are written every time, so changing one combo also stores the value
		// currently shown in the other.
		MetaInfo metaInfo = CoreFactory.eINSTANCE.createMetaInfo();
		metaInfo.setAxis(getAxisType());
		metaInfo.setLocation(getLocation(cell));
		// When no item is chosen, the index is -1, and max turns it into 0, the first inset type.
		metaInfo.setInsets(InsetType.VALUES.get(Math.max(0, indentCombo.getSelectionIndex())));
		metaInfo.setStretch(stretchCombo.getSelectionIndex() == 1 ? StretchType.ZOOM : StretchType.NO);

		SetMetaInfoEditorCommand command = new SetMetaInfoEditorCommand(getScreenEditorAccess());
		command.setCell(cell);
		command.setMetaInfo(metaInfo);
		executeCommand(command);
		selectModel(getObject());
	}

	@Override
	public void refresh() {
		super.refresh();
		Cell cell = getCell();
		// The combos are disabled when no cell is found or the screen is read only. Without a cell
		// they keep whatever they showed last.
		boolean enabled = cell != null && !isReadOnly();
		indentCombo.setEnabled(enabled);
		stretchCombo.setEnabled(enabled);
		if (cell == null) {
			return;
		}
		MetaInfo metaInfo = findMetaInfo(cell);
		// If no MetaInfo is stored, the line shows the defaults NORMAL and NO.
		InsetType insets = metaInfo == null ? InsetType.NORMAL : metaInfo.getInsets();
		StretchType stretch = metaInfo == null ? StretchType.NO : metaInfo.getStretch();
		indentCombo.select(InsetType.VALUES.indexOf(insets));
		stretchCombo.select(stretch == StretchType.ZOOM ? 1 : 0);
	}
}
