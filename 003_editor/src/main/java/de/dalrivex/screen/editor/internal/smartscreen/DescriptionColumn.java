/*
 * Table column that shows the name of each wrapped smart screen as plain text, with no image or
 * background colour, and sorts rows by that name through a comparator identified as "description".
 * Rows must be ISmartScreenWrapper instances that hold a smart screen, because both the label and
 * the comparator cast and dereference without checks.
 */
package de.dalrivex.screen.editor.internal.smartscreen;

import de.dalrivex.platform.ui.viewer.table.AbstractViewerColumn;
import de.dalrivex.platform.ui.viewer.table.IComparatorId;
import de.dalrivex.screen.editor.internal.smartscreen.i18n.Messages;
import de.dalrivex.screen.editor.smartscreen.ISmartScreenWrapper;
import de.dalrivex.screen.smartscreen.smartscreen.SmartScreen;

import org.eclipse.jface.viewers.StyledString;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;

public class DescriptionColumn extends AbstractViewerColumn {

	public DescriptionColumn() {
		super(500, Messages.column_description, true);
	}

	protected StyledString getText(Object element) {
		ISmartScreenWrapper m = (ISmartScreenWrapper) element;
		return new StyledString(m.getSmartScreen().getName());
	}

	protected Image getImage(Object element) {
		return null;
	}

	public Color getBackground(Object element) {
		return null;
	}

	protected IComparatorId getComparator() {
		return new DefaultComparator(this) {
			public int compare(Object o1, Object o2) {
				ISmartScreenWrapper w1 = (ISmartScreenWrapper) o1;
				ISmartScreenWrapper w2 = (ISmartScreenWrapper) o2;
				SmartScreen m1 = w1.getSmartScreen();
				SmartScreen m2 = w2.getSmartScreen();

				// Case-sensitive lexicographic order from String.compareTo: "Beta" sorts before
				// "alpha" because upper-case letters have lower char values.
				return m1.getName().compareTo(m2.getName());
			}

			public String getId() {
				return "description"; //$NON-NLS-1$
			}
		};
	}
}
