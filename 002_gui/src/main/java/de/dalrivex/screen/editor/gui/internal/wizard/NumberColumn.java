/*
 * Table column that shows the number of each InfosystemInfo row as text and sorts rows by that
 * number. getText turns the number into a string with String.valueOf, while the comparator in
 * getComparator converts both numbers to int and compares the values. Elements must be
 * InfosystemInfo, or the casts throw ClassCastException.
 */
package de.dalrivex.screen.editor.gui.internal.wizard;

import de.dalrivex.platform.ui.viewer.table.AbstractViewerColumn;
import de.dalrivex.platform.ui.viewer.table.IComparatorId;
import de.dalrivex.screen.api.edp.InfosystemInfo;
import de.dalrivex.screen.editor.gui.internal.i18n.Messages;

import org.eclipse.jface.viewers.StyledString;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;

public class NumberColumn extends AbstractViewerColumn {

    /**
     * Constructor for column, shows the number of element.
     *
     */
    public NumberColumn() {
        super(80, Messages.screen_id_column_number, true);
    }

    @Override
    protected StyledString getText(Object element) {
        InfosystemInfo vt = (InfosystemInfo) element;
        // The null check comes first, so a missing number shows as empty text instead of the word
        // "null".
        if (vt.getNumber() != null) {
            return new StyledString(String.valueOf(vt.getNumber()));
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
        return new DefaultComparator() {

            @Override
            public int compare(Object o1, Object o2) {
                InfosystemInfo m1 = (InfosystemInfo) o1;
                InfosystemInfo m2 = (InfosystemInfo) o2;
                // Comparing as int puts 9 before 10, whereas comparing the texts "9" and "10"
                // would put "10" first.
                try {
                    int n1 = Integer.valueOf(m1.getNumber());
                    int n2 = Integer.valueOf(m2.getNumber());
                    if (n1 < n2) {
                        return -1;
                    } else if (n2 >= n1) {
                        return 0;
                    } else {
                        return 1;
                    }
                } catch (Throwable e) {
                    return 0;
                }
            }

            @Override
            public String getId() {
                // Identifier returned to the viewer framework along with this comparator.
                return "number"; //$NON-NLS-1$
            }

        };
    }

}
