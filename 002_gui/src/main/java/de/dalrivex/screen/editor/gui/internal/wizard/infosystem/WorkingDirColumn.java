/*
 * Table column with an empty header and width 50 that shows each infosystem's area and sorts by
 * it. Unlike the name, number and search word columns, it supplies its own IComparatorId,
 * AreaComparator, instead of extending DefaultComparator; its id is "workingDir".
 */
package de.dalrivex.screen.editor.gui.internal.wizard.infosystem;

import de.dalrivex.platform.ui.viewer.table.AbstractViewerColumn;
import de.dalrivex.platform.ui.viewer.table.IComparatorId;
import de.dalrivex.screen.api.edp.InfosystemInfo;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.StyledString;
import org.eclipse.swt.graphics.Color;

/**
 * Table column base of the working dir of the infosystem.
 */
public class WorkingDirColumn extends AbstractViewerColumn {

	public WorkingDirColumn() {
		super(50, "", true);
	}

	@Override
	protected StyledString getText(Object element) {
		InfosystemInfo vt = (InfosystemInfo) element;
		if (vt.getArea() != null) {
			return new StyledString(vt.getArea());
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
		return new AreaComparator();
	}

	public class AreaComparator implements IComparatorId {

		@Override
		public String getId() {
			return "workingDir";
		}

		/**
		 * Null areas count as "", so they sort before any non-empty area; the comparison is
		 * case-sensitive, so "Z1" comes before "a1".
		 */
		@Override
		public int compare(Object o1, Object o2) {
			InfosystemInfo ii1 = (InfosystemInfo) o1;
			InfosystemInfo ii2 = (InfosystemInfo) o2;
			String a1 = ii1.getArea() != null ? ii1.getArea() : "";
			String a2 = ii2.getArea() != null ? ii2.getArea() : "";
			return a1.compareTo(a2);
		}

	}


}
