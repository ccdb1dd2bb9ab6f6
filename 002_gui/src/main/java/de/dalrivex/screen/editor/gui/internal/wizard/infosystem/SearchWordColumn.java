/*
 * Table column of width 120 that shows each infosystem's search word, with a null search word
 * shown as empty text. Its comparator orders rows with String.compareTo on the search words,
 * treating null as "", and returns "searchWord" from getId.
 */
package de.dalrivex.screen.editor.gui.internal.wizard.infosystem;

import de.dalrivex.platform.ui.viewer.table.AbstractViewerColumn;
import de.dalrivex.platform.ui.viewer.table.IComparatorId;
import de.dalrivex.screen.api.edp.InfosystemInfo;
import de.dalrivex.screen.editor.gui.internal.i18n.Messages;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.StyledString;
import org.eclipse.swt.graphics.Color;

public class SearchWordColumn extends AbstractViewerColumn {

	public SearchWordColumn() {
		super(120, Messages.screen_id_column_searchword, true);
	}

	@Override
	protected StyledString getText(Object element) {
		InfosystemInfo vt = (InfosystemInfo) element;
		if (vt.getSearchWord() != null) {
			return new StyledString(vt.getSearchWord());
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
				String s1 = m1.getSearchWord() != null ? m1.getSearchWord() : "";
				String s2 = m2.getSearchWord() != null ? m2.getSearchWord() : "";
				// Ordering is case-sensitive and follows character codes: "B" sorts before "a",
				// and an empty or null word sorts before any other.
				return s1.compareTo(s2);
			}

			@Override
			public String getId() {
				return "searchWord";
			}
		};
	}

}
