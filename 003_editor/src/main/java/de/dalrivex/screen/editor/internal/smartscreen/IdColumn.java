/*
 * Table column that shows each wrapped smart screen's id and sorts rows by it under the comparator
 * id "id". The label falls back to an empty string when the wrapper holds no smart screen or the
 * screen has no id, while the comparator compares the ids directly.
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

public class IdColumn extends AbstractViewerColumn {

	public IdColumn() {
		super(250, Messages.column_id, true);
	}

	protected StyledString getText(Object element) {
		ISmartScreenWrapper m = (ISmartScreenWrapper) element;
		SmartScreen ss = m.getSmartScreen();
		// Both null cases give an empty cell rather than the text "null".
		if (ss == null) {
			return new StyledString();
		}
		if (ss.getId() == null) {
			return new StyledString();
		}
		return new StyledString(m.getSmartScreen().getId());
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

				// Plain string order, so numeric-looking ids sort by character: "10" comes before
				// "9" because '1' is less than '9'.
				return m1.getId().compareTo(m2.getId());
			}

			public String getId() {
				return "id"; //$NON-NLS-1$
			}
		};
	}

}
