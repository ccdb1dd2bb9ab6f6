/*
 * Draws a groupline as a draw2d figure that holds one white, opaque label in a flow layout. Each
 * call to update refreshes the label from the IVisualGroupline and the font preferences: colors,
 * text, icon, tooltip, font and the scope marker. The figure keeps no state of its own apart from
 * that label.
 */
package de.dalrivex.screen.editor.gui.internal.figure.impl;

import de.dalrivex.screen.editor.gui.internal.IconsAndFonts;
import de.dalrivex.screen.editor.figure.IVisualCharacter;
import de.dalrivex.screen.editor.figure.impl.CommonFigure;
import de.dalrivex.screen.editor.gui.internal.figure.IVisualGroupline;
import de.dalrivex.screen.editor.gui.internal.preferences.FontPreferencePage;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.FlowLayout;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.PositionConstants;
import org.eclipse.swt.graphics.Color;

public class GrouplineFigure extends CommonFigure implements IVisualCharacter {

	private Label l;
	private IVisualGroupline visual;

	public GrouplineFigure(IVisualGroupline visual) {
		super();
		this.visual = visual;
		setLayoutManager(new FlowLayout());
		setOpaque(true);
		 l = new Label("");
		 l.setForegroundColor(ColorConstants.white);
		 l.setOpaque(true);
		 add(l);
	}

	protected IVisualGroupline getVisual() {
		return visual;
	}
	
	public Label getLabel() {
		return l;
	}

	public void update() {
		IFigure parent = getParent();
		// Colors are copied only once the figure has a parent, because the parent's background is
		// set to the same color as the figure and the label. Before the figure is added, update
		// sets only the text, font and foreground.
		if (parent != null) {
			setBackgroundColor(getVisual().getBackgroundColor());
			parent.setBackgroundColor(getVisual().getBackgroundColor());
			getLabel().setBackgroundColor(getVisual().getBackgroundColor());
		}
		String message = getVisual().getMessage();
		// A null or empty message is shown as a run of blank spaces, which still gives the label
		// some width. Editable grouplines also get the empty-groupline icon on the left as a
		// placeholder.
		if (message == null || "".equals(message)) {
			getLabel().setText("           ");
			if (!getVisual().isReadOnly()) {
				getLabel().setIcon(IconsAndFonts.getImage("IMG_EMPTY_GROUPLINE"));
				getLabel().setIconAlignment(PositionConstants.LEFT);
			}
		} else {
			// A real message clears the placeholder icon and repeats its text in a tooltip label.
			getLabel().setIcon(null);
			getLabel().setText(message);
			getLabel().setToolTip(new Label(message));
			
		}
		getLabel().setFont(FontPreferencePage.getGrouplineFont());
		getLabel().setForegroundColor(getVisual().getForegroundColor());
		adjustScopedIndicator(getLabel(), getVisual().getScoped(), null);
	}

	@Override
	protected Color getDefaultBackgroundColor() {
		return null;
	}

}
