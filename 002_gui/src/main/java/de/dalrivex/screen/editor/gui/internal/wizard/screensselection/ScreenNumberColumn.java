package de.dalrivex.screen.editor.gui.internal.wizard.screensselection;

import de.dalrivex.platform.ui.viewer.table.AbstractViewerColumn;
import de.dalrivex.platform.ui.viewer.table.IComparatorId;
import de.dalrivex.screen.api.mapping.erp.GroupMapping;
import de.dalrivex.screen.editor.gui.internal.i18n.Messages;

import org.eclipse.jface.viewers.StyledString;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;

/**
 * Shows each GroupMapping row's screen number as text and sorts rows by that number in ascending
 * order. The cell text comes from String.valueOf, and the comparator subtracts the two numbers.
 */
public class ScreenNumberColumn extends AbstractViewerColumn {

	public ScreenNumberColumn() {
		super(60, Messages.wizard_screensselection_page_column_screen, true);
	}

	@Override
	protected StyledString getText(Object element) {
		GroupMapping group = (GroupMapping) element;
		// String.valueOf renders the number as decimal text, so 100 becomes "100".
		return new StyledString(String.valueOf(group.getScreenNumber()));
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

				// The sign of the difference sets the order. Screens 100 and 20 give 80, so screen
				// 20 sorts first, and equal numbers give 0.
				return m1.getScreenNumber() - m2.getScreenNumber();
			}

			@Override
			public String getId() {
				// This key differs from every other column id in this package.
				return "screenNumber";
			}
		};
	}

}
