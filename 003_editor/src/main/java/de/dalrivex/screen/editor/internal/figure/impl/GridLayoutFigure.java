/*
 * Draws a grid container as a BorderLayout with a title bar at the top and a center canvas laid
 * out by an AdaptedGridLayout. The constructor stores the visual, builds the figures, builds a
 * scope and meaning tooltip, and then calls update. The tooltip must exist before update, because
 * update calls mtt.update(). Each update rereads the container presentation preferences for line
 * width, line color, title colors and fill color. It also rereads the model for label, spacing and
 * column count, then invalidates the figure so the layout is recomputed.
 */
package de.dalrivex.screen.editor.internal.figure.impl;

import de.dalrivex.screen.editor.IconsAndFonts;
import de.dalrivex.screen.editor.figure.IVisualCharacter;
import de.dalrivex.screen.editor.figure.impl.ContainerFigure;
import de.dalrivex.screen.editor.figure.impl.ITooltipField;
import de.dalrivex.screen.editor.figure.impl.MappedTooltip;
import de.dalrivex.screen.editor.internal.figure.IVisualGridLayout;
import de.dalrivex.screen.editor.internal.figure.impl.borders.ChangeableLineBorder;
import de.dalrivex.screen.editor.internal.figure.impl.grid.AdaptedGridLayout;
import de.dalrivex.screen.editor.internal.i18n.Messages;
import de.dalrivex.screen.editor.preferences.ContainerPresentationPreferencePage;
import de.dalrivex.screen.model.core.SpacingType;
import de.dalrivex.screen.model.messages.MessageEntry;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.draw2d.BorderLayout;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.GridData;
import org.eclipse.draw2d.GridLayout;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;

/**
 * Representation of a grid. Contains a title bar docked at the top of a {@link BorderLayout}.
 * 
 */
public class GridLayoutFigure extends ContainerFigure implements IVisualCharacter {

	/**
	 * Layout manager of the canvas only; update rewrites its column count and equal-width flag
	 * from the model.
	 */
	private AdaptedGridLayout layout;
	private Figure canvas;
	private Label title;
	private Figure titleBar;
	/**
	 * Starts with the cell line width preference. The first update compares it with the grid line
	 * width preference and, when they differ (for example 1 against 2), sets 2 and invalidates.
	 */
	private ChangeableLineBorder lineBorder = new ChangeableLineBorder(IconsAndFonts.BG_COLOR,
			ContainerPresentationPreferencePage.getCellLineWidth());
	/**
	 * Visual representation of this figure.
	 */
	private IVisualGridLayout visual;
	/**
	 * The mapped tooltip.
	 */
	private MappedTooltip mtt;

	/**
	 * Constructor.
	 * 
	 * @param visual
	 *            visual representation.
	 */
	public GridLayoutFigure(IVisualGridLayout visual) {
		this.visual = visual;
		createFigure();
		createTooltip();
		update();
	}

	private void createFigure() {
		layout = new AdaptedGridLayout();
		BorderLayout borderLayout = new BorderLayout();
		setLayoutManager(borderLayout);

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
		canvas.setLayoutManager(layout);
		add(canvas, BorderLayout.CENTER);

		setOpaque(true);
		setBorder(lineBorder);
	}

	/**
	 * (Re)creates the tooltip.
	 */
	private void createTooltip() {
		// Each field is an anonymous class that reads the model when getValue is called, so the
		// tooltip can follow later model changes without being rebuilt.
		Map<String, ITooltipField> fields = new HashMap<String, ITooltipField>();

		ITooltipField scopeField = new ITooltipField() {
			@Override
			public String getValue() {
				return getVisual().getModel().getScope();
			}
		};
		fields.put(Messages.tooltip_scope, scopeField);

		ITooltipField meaningField = new ITooltipField() {
			@Override
			public String getValue() {
				MessageEntry label = getVisual().getModel().getLabel();
				if (label == null) {
					// A missing label appears as an empty meaning rather than null.
					return "";
				}
				return label.getLabelValue();
			}
		};
		fields.put(Messages.tooltip_meaning, meaningField);

		mtt = new MappedTooltip(fields);

		setToolTip(mtt.getFigure());
	}

	protected IVisualGridLayout getVisual() {
		return visual;
	}

	public IFigure getCanvas() {
		return canvas;
	}

	@Override
	public void update() {
		int width = ContainerPresentationPreferencePage.getGridLineWidth();
		if (width != lineBorder.getWidth()) {
			lineBorder.setWidth(width);
			invalidate();
		}
		RGB color = ContainerPresentationPreferencePage.getGridLineColor();
		lineBorder.setColor(new Color(null, color));

		MessageEntry label = getVisual().getModel().getLabel();
		// Unlike FrameFigure, only a null label hides the bar; a label with an empty value keeps
		// the bar visible with empty text.
		if (label == null) {
			titleBar.setOpaque(false);
			titleBar.setVisible(false);
			title.setVisible(false);
		} else {
			titleBar.setBackgroundColor(new Color(null,
					ContainerPresentationPreferencePage.getGridTitleBackgroundColor()));
			titleBar.setOpaque(true);
			titleBar.setVisible(true);
			title.setForegroundColor(new Color(null, ContainerPresentationPreferencePage.getGridTitleForegroundColor()));
			title.setVisible(true);
		}

		// EQUIDISTANT spacing sets the equal-width flag, and any other spacing type clears it.
		layout.makeColumnsEqualWidth = getVisual().getModel().getSpacing() == SpacingType.EQUIDISTANT;
		layout.numColumns = getVisual().getModel().calculateMaxColumns();
		// Cleared first so a label removed since the last update leaves no stale text.
		title.setText("");
		if (label != null) {
			title.setText(label.getLabelValue());
		}
		// Reapplied on every update so a change in the read-only state or in the fill color
		// preference shows up.
		setBackgroundColor(getDefaultBackgroundColor());
		canvas.setBackgroundColor(IconsAndFonts.BG_COLOR);
		title.setFont(IconsAndFonts.getFont("GRID_FONT_NAME"));
		invalidate();
		mtt.update();

		// Last step, given the line border whose width and color were just set above.
		adjustScopedIndicator(this, getVisual().getScope(), lineBorder);

	}

	@Override
	protected Color getDefaultBackgroundColor() {
		// Read-only grids use the fixed read-only color; all others use the grid fill color
		// preference.
		if (getVisual().isReadonly()) {
			return IconsAndFonts.BG_COLOR_READONLY;
		} else {
			RGB lineColor = ContainerPresentationPreferencePage.getGridFillColor();
			return new Color(null, lineColor);
		}
	}

	@Override
	public Label getLabel() {
		return title;
	}

}
