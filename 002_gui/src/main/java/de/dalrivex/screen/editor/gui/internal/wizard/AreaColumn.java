/*
 * Table column that shows the area of each InfosystemInfo row and sorts rows by that area. getText
 * renders the area, and getComparator gives the viewer an AreaComparator that reads the same
 * field, so the shown text and the sort order agree. Every element must be an InfosystemInfo, or
 * the casts throw ClassCastException.
 */
package de.dalrivex.screen.editor.gui.internal.wizard;

import de.dalrivex.platform.ui.viewer.table.AbstractViewerColumn;
import de.dalrivex.platform.ui.viewer.table.IComparatorId;
import de.dalrivex.screen.api.edp.InfosystemInfo;

import org.eclipse.jface.viewers.StyledString;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;

public class AreaColumn extends AbstractViewerColumn {

    /**
     * Constructor for column, shows the area of element.
     *
     */
    public AreaColumn() {
        super(50, "", true); //$NON-NLS-1$

    }

    @Override
    protected StyledString getText(Object element) {
        InfosystemInfo vt = (InfosystemInfo) element;
        // A null area yields an empty StyledString rather than passing null on.
        if (vt.getArea() != null) {
            return new StyledString(vt.getArea());
        }
        return new StyledString();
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
        return new AreaComparator();
    }

    /**
     * Comparator for area column.
     *
     */
    public class AreaComparator implements IComparatorId {

        @Override
        public int compare(Object o1, Object o2) {
            InfosystemInfo ii1 = (InfosystemInfo) o1;
            InfosystemInfo ii2 = (InfosystemInfo) o2;
            // Null areas are compared as "", so a row without an area sorts before one with "B",
            // and two null areas count as equal; String.compareTo orders by character code.
            return (ii1.getArea() == null ? "" : ii1.getArea()).compareTo(ii2.getArea() == null ? "" : ii2.getArea()); //$NON-NLS-1$ //$NON-NLS-2$
        }

        @Override
        public String getId() {
            // Identifier returned to the viewer framework along with this comparator.
            return "area"; //$NON-NLS-1$
        }
    }

}
