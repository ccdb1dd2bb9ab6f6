/*
 * Draws a frame as a BorderLayout container with a title bar in the top slot and a content canvas
 * in the center. The constructor stores the visual, builds the child figures and then runs update.
 * update reads the visual's label and either fills in or hides the title bar, and it can be called
 * again to refresh the bar.
 */
package de.dalrivex.screen.editor.internal.figure.impl;

import de.dalrivex.screen.editor.IconsAndFonts;
import de.dalrivex.screen.editor.figure.IVisualCharacter;
import de.dalrivex.screen.editor.figure.impl.ContainerFigure;
import de.dalrivex.screen.editor.internal.figure.IVisualFrame;
import de.dalrivex.screen.model.messages.MessageEntry;

import org.eclipse.draw2d.BorderLayout;
import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.GridData;
import org.eclipse.draw2d.GridLayout;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;

/**
 * Representation of a frame. Contains a title bar.
 */
public class FrameFigure extends ContainerFigure implements IVisualCharacter {

	/**
	 * Center child with its own BorderLayout, returned by getCanvas as the place for the frame's
	 * content.
	 */
	private Figure canvas;
	private Figure menuCanvas;
	private Label title;
	private IVisualFrame visual;
	private Figure titleBar;

	/**
	 * Constructor.
	 * 
	 * @param visual
	 *            visual source of this frame.
	 */
	public FrameFigure(IVisualFrame visual) {
		// Must be set before createFigure, because createFigure reads the background color from
		// the visual.
		this.visual = visual;
		createFigure();
		// Runs after createFigure because update writes into title and titleBar, which are still
		// null before it.
		update();
	}

	private void createFigure() {
		setLayoutManager(new BorderLayout());

		setBackgroundColor(visual.getBackgroundColor());
		setOpaque(true);

		titleBar = new Figure();
		add(titleBar, BorderLayout.TOP);
		GridLayout gridLayout = new GridLayout();
		gridLayout.marginHeight = 2;
		gridLayout.marginWidth = 2;
		titleBar.setLayoutManager(gridLayout);

		title = new Label();
		title.setText("");
		GridData gridData = new GridData();
		gridData.horizontalAlignment = SWT.BEGINNING;
		titleBar.add(title, gridData);

		canvas = new Figure();
		canvas.setLayoutManager(new BorderLayout());
		add(canvas, BorderLayout.CENTER);
		setOpaque(true);
	}

	@Override
	protected Color getDefaultBackgroundColor() {
		return ColorConstants.black;
	}

	public IFigure getMenuCanvas() {
		return menuCanvas;
	}

	public IFigure getCanvas() {
		return canvas;
	}

	@Override
	public Label getLabel() {
		return title;
	}

	@Override
	public void update() {
		MessageEntry label = getVisual().getLabel();
		// A null label and a label with an empty value are handled the same way: the bar is made
		// transparent and hidden, so no header strip is shown.
		if (label == null || "".equals(label.getLabelValue())) {
			title.setText("");
			titleBar.setOpaque(false);
			titleBar.setVisible(false);
			title.setVisible(false);
		} else {
			// Any other value, even one made only of spaces, shows the bar in the group line color
			// with white title text.
			title.setText(label.getLabelValue());
			titleBar.setBackgroundColor(IconsAndFonts.GROUPLINE_COLOR);
			titleBar.setOpaque(true);
			titleBar.setVisible(true);
			title.setForegroundColor(ColorConstants.white);
			title.setVisible(true);
		}
	}

	protected IVisualFrame getVisual() {
		return visual;
	}

}
