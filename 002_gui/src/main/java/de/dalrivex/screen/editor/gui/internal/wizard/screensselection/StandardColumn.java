package de.dalrivex.screen.editor.gui.internal.wizard.screensselection;

import de.dalrivex.platform.ui.viewer.table.AbstractViewerColumn;
import de.dalrivex.platform.ui.viewer.table.IComparatorId;
import de.dalrivex.screen.api.mapping.erp.GroupMapping;
import de.dalrivex.screen.editor.gui.internal.i18n.Messages;

import org.eclipse.jface.viewers.StyledString;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;

/**
 * Shows for each GroupMapping row whether it is a standard mapping, as a localized true or false
 * label, and sorts rows on that flag. Both the cell text and the comparator derive from isCustom.
 */
public class StandardColumn extends AbstractViewerColumn {

	public StandardColumn() {
		super(80, Messages.wizard_screensselection_page_column_standard, true);
	}

	@Override
	protected StyledString getText(Object element) {
		GroupMapping group = (GroupMapping) element;
		// a custom mapping is not a standard one
		if (group.isCustom())
			return new StyledString(Messages.wizard_screensselection_page_column_standard_false);
		// Any mapping not flagged as custom gets the "true" label.
		return new StyledString(Messages.wizard_screensselection_page_column_standard_true);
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
				GroupMapping m1 = (GroupMapping) o1;
				GroupMapping m2 = (GroupMapping) o2;

				// Here s1 and s2 are true for custom mappings, not for standard ones.
				boolean s1 = m1.isCustom();
				boolean s2 = m2.isCustom();

				// custom mappings sort before standard ones
				if (s1 && !s2)
					return -1;
				// A custom row against a standard row gives -1, and the reverse gives 1. Two
				// custom rows or two standard rows give 0, so rows within each group are left
				// unordered by this column.
				if (s2 && !s1)
					return 1;
				return 0;
			}

			@Override
			public String getId() {
				// This key differs from every other column id in this package.
				return "standard";
			}
		};
	}

}
