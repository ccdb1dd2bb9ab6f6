package de.dalrivex.platform.ui.viewer.table;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.resource.LocalResourceManager;
import org.eclipse.jface.viewers.StyledCellLabelProvider;
import org.eclipse.jface.viewers.StyledString;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.TableColumn;

/**
 * Stand-in for the platform UI library (outside code that cannot be had): one column of a table
 * viewer. A subclass gives the text (and optionally image and background) of an element and the
 * comparator used when the user clicks the column header.
 */
public abstract class AbstractViewerColumn {

	private final int width;

	private final String title;

	private final boolean resizable;

	private int columnId = -1;

	private LocalResourceManager resources;

	/**
	 * @param width the width of the column in pixels
	 * @param title the column header
	 * @param resizable <code>true</code> if the user may resize the column
	 */
	public AbstractViewerColumn(int width, String title, boolean resizable) {
		this.width = width;
		this.title = title;
		this.resizable = resizable;
	}

	/**
	 * Creates the column in the viewer's table, behind the existing ones, and registers its
	 * comparator with the sorter; a click on the header sorts by this column.
	 * 
	 * @param viewer the table viewer
	 * @param sorter the sorter of the viewer
	 * @return the created viewer column
	 */
	public TableViewerColumn init(final TableViewer viewer, final TableSorter sorter) {
		TableViewerColumn viewerColumn = new TableViewerColumn(viewer, SWT.NONE);
		final TableColumn column = viewerColumn.getColumn();
		column.setText(title == null ? "" : title); //$NON-NLS-1$
		column.setWidth(width);
		column.setResizable(resizable);
		column.setMoveable(false);
		columnId = viewer.getTable().indexOf(column);
		resources = new LocalResourceManager(JFaceResources.getResources(), viewer.getTable());
		viewerColumn.setLabelProvider(new StyledCellLabelProvider() {
			@Override
			public void update(ViewerCell cell) {
				Object element = cell.getElement();
				StyledString text = getText(element);
				if (text == null) {
					text = new StyledString();
				}
				cell.setText(text.getString());
				cell.setStyleRanges(text.getStyleRanges());
				cell.setImage(getImage(element));
				cell.setBackground(getBackground(element));
				super.update(cell);
			}
		});
		if (sorter != null) {
			sorter.addColumn(columnId, getComparator(), column);
			column.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					sorter.setColumn(columnId);
					viewer.refresh();
				}
			});
		}
		return viewerColumn;
	}

	/** @return the id of the column (its index in the table), -1 before {@link #init} */
	public int getColumnId() {
		return columnId;
	}

	/** @return the text shown for the element */
	protected abstract StyledString getText(Object element);

	/** @return the image shown for the element; by default made from {@link #getImageDescriptor(Object)} */
	protected Image getImage(Object element) {
		ImageDescriptor descriptor = getImageDescriptor(element);
		if (descriptor == null || resources == null) {
			return null;
		}
		return resources.create(descriptor);
	}

	/** @return the descriptor of the image shown for the element, <code>null</code> for none */
	protected ImageDescriptor getImageDescriptor(Object element) {
		return null;
	}

	/** @return the background of the element's cell, <code>null</code> for the default */
	public Color getBackground(Object element) {
		return null;
	}

	/** @return the comparator used when sorting by this column; by default by the shown text */
	protected IComparatorId getComparator() {
		return new DefaultComparator(this);
	}

	/**
	 * Compares the elements by the text their column shows. Subclasses usually override
	 * {@link #compare(Object, Object)} and {@link #getId()}.
	 */
	public static class DefaultComparator implements IComparatorId {

		private final AbstractViewerColumn column;

		public DefaultComparator() {
			this(null);
		}

		/** @param column the column whose texts are compared */
		public DefaultComparator(AbstractViewerColumn column) {
			this.column = column;
		}

		@Override
		public int compare(Object o1, Object o2) {
			if (column == null) {
				return String.valueOf(o1).compareToIgnoreCase(String.valueOf(o2));
			}
			return text(o1).compareToIgnoreCase(text(o2));
		}

		private String text(Object element) {
			StyledString text = column.getText(element);
			return text == null ? "" : text.getString(); //$NON-NLS-1$
		}

		@Override
		public String getId() {
			return column == null ? "default" : column.title; //$NON-NLS-1$
		}
	}
}
