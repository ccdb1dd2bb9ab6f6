/*
 * Table column that shows each wrapped smart screen's version, or an empty cell when it has none,
 * and sorts rows by version under the comparator id "version". Versions are compared as plain
 * strings, and a missing version on either side makes the pair count as equal.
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

public class VersionColumn extends AbstractViewerColumn {

	public VersionColumn() {
		super(80, Messages.column_version, true);
	}

	protected StyledString getText(Object element) {
		ISmartScreenWrapper m = (ISmartScreenWrapper) element;
		String version = m.getSmartScreen().getVersion();
		// Null becomes an empty string, so the cell never shows "null".
		return new StyledString(version == null ? "" : version); //$NON-NLS-1$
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

				if ((m1.getVersion() == null) || (m2.getVersion() == null)) {
					// Per Default werden die beiden Modelle als gleich angesehen
					return 0;
				}

				// Character order, not numeric: "1.10" sorts before "1.9" because '1' is less than
				// '9' at the third character.
				return m1.getVersion().compareTo(m2.getVersion());
			}

			@Override
			public String getId() {
				return "version"; //$NON-NLS-1$
			}
		};
	}
}
