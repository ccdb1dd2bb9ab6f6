package de.dalrivex.screen.editor.gui.internal.wizard.database;

import de.dalrivex.platform.ui.viewer.table.AbstractViewerColumn;
import de.dalrivex.platform.ui.viewer.table.IComparatorId;
import de.dalrivex.screen.api.edp.ScreenInformation;
import de.dalrivex.screen.editor.gui.internal.i18n.Messages;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.StyledString;
import org.eclipse.swt.graphics.Color;

/**
 * Generic implementation using table (viewer) column.
 */
public class TableDetailColumn extends AbstractViewerColumn {

	/**
	 * Set the width to 100 pixels and allow resize the column.
	 */
	public TableDetailColumn() {
		super(100, Messages.screen_information_page_column_table_detail, true);
	}

	// BEGIN columntype specific functions

	/*
	 * (non-Javadoc)
	 * @see de.dalrivex.platform.ui.viewer.table.AbstractViewerColumn#getText(java.lang.Object)
	 */
	@Override
	protected StyledString getText(Object element) {
		final ScreenInformation si = (ScreenInformation) element;
		return new StyledString(convertBooleanMessage(si.hasTableDetail()));
	}

	/*
	 * (non-Javadoc)
	 * @see de.dalrivex.platform.ui.viewer.table.AbstractViewerColumn#getImageDescriptor(java.lang.Object)
	 */
	@Override
	protected ImageDescriptor getImageDescriptor(Object element) {
		return null;
	}

	/*
	 * (non-Javadoc)
	 * @see de.dalrivex.platform.ui.viewer.table.AbstractViewerColumn#getBackground(java.lang.Object)
	 */
	@Override
	public Color getBackground(Object element) {
		return null;
	}

	/**
	 * Define a comparator for this column.
	 * 
	 * @return the comparator id
	 */
	@Override
	protected IComparatorId getComparator() {
		return new AbstractViewerColumn.DefaultComparator(this) {

			@Override
			public int compare(Object o1, Object o2) {
				final ScreenInformation m1 = (ScreenInformation) o1;
				final ScreenInformation m2 = (ScreenInformation) o2;
				final String value1 = convertBooleanMessage(m1.hasTableDetail());
				final String value2 = convertBooleanMessage(m2.hasTableDetail());
				return value1.compareTo(value2);
			}

			@Override
			public String getId() {
				return "tableDetail";
			}
		};
	}

	// END columntype specific functions

	private String convertBooleanMessage(boolean b) {
		if (b)
			return Messages.state_true;
		return Messages.state_false;
	}

}
