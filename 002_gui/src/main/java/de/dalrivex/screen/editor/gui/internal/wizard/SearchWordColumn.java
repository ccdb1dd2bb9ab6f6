/*
 * Defines a 120-pixel-wide table column that shows the search word of each InfosystemInfo row and
 * sorts rows by it. getText shows an entry with no search word as empty text. getImage and
 * getBackground return null for every element.
 */
package de.dalrivex.screen.editor.gui.internal.wizard;

import de.dalrivex.platform.ui.viewer.table.AbstractViewerColumn;
import de.dalrivex.platform.ui.viewer.table.IComparatorId;
import de.dalrivex.screen.api.edp.InfosystemInfo;
import de.dalrivex.screen.editor.gui.internal.i18n.Messages;

import org.eclipse.jface.viewers.StyledString;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;

public class SearchWordColumn extends AbstractViewerColumn {

    public SearchWordColumn() {
        super(120, Messages.screen_id_column_searchword, true);
    }

    @Override
    protected StyledString getText(Object element) {
        // Every element of this column must be an InfosystemInfo, or the cast throws
        // ClassCastException.
        InfosystemInfo info = (InfosystemInfo) element;
        if (info.getSearchWord() != null) {
            return new StyledString(info.getSearchWord());
        } else {
            return new StyledString();
        }
    }

    @Override
    protected Image getImage(Object element) {
        return null;
    }

    @Override
    public Color getBackground(Object element) {
        return null;
    }

    /**
     * The comparator places null search words before all others and treats two nulls as equal.
     * Other values use String.compareTo, which is case-sensitive. For example, null against "abc"
     * returns -1, and "Abc" sorts before "abc" because 'A' (65) is less than 'a' (97).
     */
    @Override
    protected IComparatorId getComparator() {
        return new DefaultComparator(this) {
            @Override
            public int compare(Object o1, Object o2) {
                InfosystemInfo info1 = (InfosystemInfo) o1;
                InfosystemInfo info2 = (InfosystemInfo) o2;
                String searchWord1 = info1.getSearchWord();
                String searchWord2 = info2.getSearchWord();
                // entries without a search word sort first
                if (searchWord1 == null || searchWord2 == null) {
                    return searchWord1 == null ? (searchWord2 == null ? 0 : -1) : 1;
                }
                return searchWord1.compareTo(searchWord2);
            }

            @Override
            public String getId() {
                return "searchWord";
            }
        };
    }

}
