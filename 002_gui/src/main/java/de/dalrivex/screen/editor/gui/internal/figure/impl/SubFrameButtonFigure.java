/*
 * Draws a subframe button as a raised, light-gray label with an icon that fills the figure through
 * a border layout, plus a tooltip. The constructor builds both labels once. Each update rewrites
 * their text, font and scope marker from the IVisualSubFrameButton, padding the message to the
 * button's column count and passing it on for multi-row buttons.
 */
package de.dalrivex.screen.editor.gui.internal.figure.impl;

import de.dalrivex.screen.editor.gui.internal.IconsAndFonts;
import de.dalrivex.screen.editor.figure.IVisualCharacter;
import de.dalrivex.screen.editor.figure.impl.CommonFigure;
import de.dalrivex.screen.editor.gui.internal.figure.IVisualSubFrameButton;
import de.dalrivex.screen.editor.gui.internal.i18n.Messages;
import de.dalrivex.screen.editor.gui.internal.preferences.FontPreferencePage;

import org.eclipse.draw2d.BorderLayout;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.PositionConstants;
import org.eclipse.draw2d.SimpleRaisedBorder;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;

public class SubFrameButtonFigure extends CommonFigure implements IVisualCharacter {

	private Label label;
	private Label tooltipLabel;
	private IVisualSubFrameButton visual;

	public SubFrameButtonFigure(IVisualSubFrameButton visual) {
		super();
		this.visual = visual;
		Image image = IconsAndFonts.getImage("IMG_SUBFRAME_BUTTON");
		label = new Label("", image);
		label.setIconAlignment(PositionConstants.LEFT);
		label.setIconTextGap(5);

		label.setBorder(new SimpleRaisedBorder(2));
		label.setBackgroundColor(new Color(null, 245, 245, 241));
		label.setOpaque(true);
		setLayoutManager(new BorderLayout());
		add(label, BorderLayout.CENTER);

		tooltipLabel = new Label("");
		setToolTip(tooltipLabel);
	}

	protected IVisualSubFrameButton getVisual() {
		return visual;
	}

	public void update() {
		String output = "";
		// A null or empty message becomes a single space, so the padding and row steps below
		// always work on at least one character.
		String message = getVisual().getMessage();
		if (message != null && !"".equals(message)) {
			output = message;

		} else {
			output = " ";
		}
		// When the button is wider than the text, half of the spare columns is added on each side.
		// With 10 columns and the message "abc", 7 columns are spare and each side gets 3, because
		// integer division drops the odd column.
		if (getVisual().getColumns() > output.length()) {
			int width = getVisual().getColumns() - output.length();
			int additionalHalfWidth = width / 2;
			String halfWidth = addSpaces("", additionalHalfWidth);
			output = halfWidth + output + halfWidth;
		}
		// Only buttons spanning more than one row pass the padded text through
		// addAlternatingReturns with the row count; single-row text skips that step.
		if (getVisual().getRows() > 1) {
			output = addAlternatingReturns(output, getVisual().getRows());
		}
		label.setText(replaceReturn(output));
		label.setFont(FontPreferencePage.getSubFrameButtonFont());
		// The tooltip is the localized subframe text with the subframe number bound into it by
		// NLS.
		tooltipLabel.setText(NLS.bind(Messages.tooltip_subframe, getVisual().getSubFrameNumber()));
		adjustScopedIndicator(label, getVisual().getScoped(), null);
	}

	public Label getLabel() {
		return label;
	}
	
	@Override
	protected Color getDefaultBackgroundColor() {
		return null;
	}
}
