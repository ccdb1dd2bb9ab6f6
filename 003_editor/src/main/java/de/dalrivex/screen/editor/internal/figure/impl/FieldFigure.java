package de.dalrivex.screen.editor.internal.figure.impl;

import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.GridData;
import org.eclipse.draw2d.GridLayout;
import org.eclipse.draw2d.Label;
import org.eclipse.swt.SWT;

/**
 * Representation of a field. Contains a label and an icon in a gridlayout.
 */
public class FieldFigure extends Figure {

	/**
	 * Constructor.
	 */
	public FieldFigure() {
		// Two columns of unequal width. GridLayout fills cells in add order, so addLabel must be
		// called before addIcon to put the label left of the icon.
		GridLayout layout = new GridLayout(2, false);
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		layout.horizontalSpacing = 0;
		setLayoutManager(layout);
		setOpaque(true);
	}

	/**
	 * Adds a label.
	 * 
	 * @param label
	 *            label.
	 */
	public void addLabel(Label label) {
		// FILL_HORIZONTAL lets the label take all the width the icon leaves over.
		GridData fieldData = new GridData(GridData.FILL_HORIZONTAL);
		fieldData.horizontalIndent = 0;
		add(label, fieldData);
	}

	/**
	 * Adds an icon, aligned to the end of its cell.
	 * 
	 * @param icon
	 *            icon.
	 */
	public void addIcon(Label icon) {
		GridData iconData = new GridData();
		iconData.horizontalAlignment = SWT.END;
		// A one pixel gap between label and icon, since horizontalSpacing is zero.
		iconData.horizontalIndent = 1;
		add(icon, iconData);
	}
}
