/*
 * Table column that labels each wrapped smart screen as coming from the file system or from an
 * internal source, based on its LocationType, with no image or background. Its comparator,
 * registered as "location", only tells equal location types apart from unequal ones.
 */
package de.dalrivex.screen.editor.internal.smartscreen;

import de.dalrivex.platform.ui.viewer.table.AbstractViewerColumn;
import de.dalrivex.platform.ui.viewer.table.IComparatorId;
import de.dalrivex.screen.editor.internal.smartscreen.i18n.Messages;
import de.dalrivex.screen.editor.smartscreen.ISmartScreenWrapper;
import de.dalrivex.screen.editor.smartscreen.LocationType;

import org.eclipse.jface.viewers.StyledString;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;

public class LocationColumn extends AbstractViewerColumn {

	public LocationColumn() {
		super(80, Messages.column_location, true);
	}

	@Override
	protected StyledString getText(Object element) {
		ISmartScreenWrapper m = (ISmartScreenWrapper) element;
		// Any other location value, including null, shows the internal label.
		if (m.getLocation() == LocationType.FILESYSTEM) {
			return new StyledString(Messages.column_location_type_filesystem);
		}
		return new StyledString(Messages.column_location_type_internal);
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
		return new DefaultComparator(this) {
			@Override
			public int compare(Object o1, Object o2) {
				ISmartScreenWrapper w1 = (ISmartScreenWrapper) o1;
				ISmartScreenWrapper w2 = (ISmartScreenWrapper) o2;
				// The same location type gives 0; any two different types give -1, whichever one
				// is passed first.
				if (w1.getLocation() == w2.getLocation()) {
					return 0;
				}

				return -1;

			}

			public String getId() {
				return "location"; //$NON-NLS-1$
			}
		};
	}
}
