/*
 * Shows each GroupMapping row's database name in a wizard table column and supplies the comparator
 * used to sort rows by it. getText casts the row element and maps a null name to empty text. The
 * comparator orders names in reverse natural String order.
 */
package de.dalrivex.screen.editor.gui.internal.wizard.screensselection;

import de.dalrivex.platform.ui.viewer.table.AbstractViewerColumn;
import de.dalrivex.platform.ui.viewer.table.IComparatorId;
import de.dalrivex.screen.api.mapping.erp.GroupMapping;
import de.dalrivex.screen.editor.gui.internal.i18n.Messages;

import org.eclipse.jface.viewers.StyledString;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;

public class DatabaseNameColumn extends AbstractViewerColumn {

	public DatabaseNameColumn() {
		super(120, Messages.wizard_screensselection_page_column_database_name, true);
	}

	@Override
	protected StyledString getText(Object element) {
		// The cast assumes every row element is a GroupMapping; any other element type throws
		// ClassCastException.
		GroupMapping group = (GroupMapping) element;
		String name = group.getDatabaseName();
		if (name == null)
			return new StyledString("");
		return new StyledString(name);
	}

	@Override
	protected Image getImage(Object element) {
		return null;
	}

	@Override
	public Color getBackground(Object element) {
		return null;
	}

	@Override
	protected IComparatorId getComparator() {
		return new DefaultComparator() {

			@Override
			public int compare(Object o1, Object o2) {
				GroupMapping m1 = (GroupMapping) o1;
				GroupMapping m2 = (GroupMapping) o2;

				String name1 = m1.getDatabaseName();
				String name2 = m2.getDatabaseName();
				// A null name on either side makes the pair compare as equal to anything.
				if (name1 == null || name2 == null)
					return 0;

				// The arguments are swapped relative to natural order. For "Alpha" and "Beta" this
				// computes "Beta".compareTo("Alpha"), which is positive, so "Beta" sorts first and
				// names run descending.
				return name2.compareTo(name1);
			}

			@Override
			public String getId() {
				// The id is a fixed key, and each column in this package returns a different one.
				return "databaseName";
			}
		};
	}

}
