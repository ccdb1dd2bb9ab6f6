/*
 * Table column of width 200 that shows each infosystem's name and sorts rows by that name. A null
 * name is shown as empty text and compared as "", so rows without a name sort ahead of every named
 * row. The comparator extends DefaultComparator for this column and returns "name" from getId.
 */
package de.dalrivex.screen.editor.gui.internal.wizard.infosystem;

import de.dalrivex.platform.ui.viewer.table.AbstractViewerColumn;
import de.dalrivex.platform.ui.viewer.table.IComparatorId;
import de.dalrivex.screen.api.edp.InfosystemInfo;
import de.dalrivex.screen.editor.gui.internal.i18n.Messages;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.StyledString;
import org.eclipse.swt.graphics.Color;

public class NameColumn extends AbstractViewerColumn {

	public NameColumn() {
		super(200, Messages.screen_id_column_name, true);
	}

	@Override
	protected StyledString getText(Object element) {
		InfosystemInfo vt = (InfosystemInfo) element;
		if (vt.getName() != null) {
			return new StyledString(vt.getName());
		} else {
			return new StyledString();
		}
	}

	@Override
	protected ImageDescriptor getImageDescriptor(Object element) {
		return null;
	}

	@Override
	public Color getBackground(Object element) {
		return null;
	}

	@Override
	protected IComparatorId getComparator() {
		return new DefaultComparator(this) {

			@Override
			public int compare(Object o1, Object o2) {
				InfosystemInfo m1 = (InfosystemInfo) o1;
				InfosystemInfo m2 = (InfosystemInfo) o2;
				String n1 = m1.getName() != null ? m1.getName() : "";
				String n2 = m2.getName() != null ? m2.getName() : "";
				// String.compareTo compares character codes and is case-sensitive: "Zeta" sorts
				// before "alpha" because 'Z' (90) is lower than 'a' (97).
				return n1.compareTo(n2);
			}

			@Override
			public String getId() {
				return "name";
			}
		};
	}

}
