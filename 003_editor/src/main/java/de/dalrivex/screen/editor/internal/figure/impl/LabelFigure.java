/*
 * Draws a text label in a FlowLayout with a one-pixel border, plus a tooltip that maps scope and
 * meaning read from the model. The constructor stores the visual, builds the label, builds the
 * tooltip and then calls update. update reads the model's label text, the font and foreground
 * preferences, and refreshes the tooltip. It can be called again whenever any of these change.
 */
package de.dalrivex.screen.editor.internal.figure.impl;

import de.dalrivex.screen.editor.IconsAndFonts;
import de.dalrivex.screen.editor.figure.IVisualCharacter;
import de.dalrivex.screen.editor.figure.impl.CommonFigure;
import de.dalrivex.screen.editor.figure.impl.ITooltipField;
import de.dalrivex.screen.editor.figure.impl.MappedTooltip;
import de.dalrivex.screen.editor.internal.figure.IVisualLabel;
import de.dalrivex.screen.editor.internal.i18n.Messages;
import de.dalrivex.screen.editor.internal.preferences.FontPreferencePage;
import de.dalrivex.screen.editor.preferences.ContainerPresentationPreferencePage;
import de.dalrivex.screen.model.messages.MessageEntry;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.draw2d.FlowLayout;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.LineBorder;
import org.eclipse.swt.graphics.Color;

/**
 * Representation of a label.
 */
public class LabelFigure extends CommonFigure implements IVisualCharacter {

	private Label label;
	private IVisualLabel visual;

	/**
	 * Static, so every LabelFigure shares this one border color.
	 */
	private static Color borderColor = IconsAndFonts.getColor(211, 223, 223);

	/**
	 * The mapped tooltip.
	 */
	private MappedTooltip mtt;

	/**
	 * Constructor.
	 * 
	 * @param visual
	 *            visual source of this label.
	 */
	public LabelFigure(IVisualLabel visual) {
		this.visual = visual;
		createFigure();
		createTooltip();
		update();
	}

	protected IVisualLabel getVisual() {
		return visual;
	}

	private void createFigure() {
		setLayoutManager(new FlowLayout());
		// Created with empty text, which update replaces during construction.
		label = new Label("");

		setBorder(new LineBorder(borderColor, 1));
		add(getLabel());
	}

	/**
	 * (Re)creates the tooltip.
	 */
	private void createTooltip() {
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
					return "";
				}
				return label.getLabelValue();
			}
		};
		fields.put(Messages.tooltip_meaning, meaningField);

		mtt = new MappedTooltip(fields);

		setToolTip(mtt.getFigure());
	}

	@Override
	public void update() {
		// Falls back to a single space: a null entry, a null value or an empty value such as ""
		// all give the label the text " " rather than an empty string.
		String value = " ";
		MessageEntry entry = getVisual().getModel().getLabel();
		if (entry != null) {
			String message = entry.getLabelValue();
			if (message != null && !"".equals(message)) {
				value = message;
			}
		}
		// replaceReturn is applied to whichever value was chosen, including the fallback space.
		getLabel().setText(replaceReturn(value));
		getLabel().setFont(FontPreferencePage.getLabelFont());
		getLabel().setForegroundColor(
				new Color(null, ContainerPresentationPreferencePage.getLabelForegroundColor()));

		mtt.update();

		// The scope indicator goes on the inner label rather than on this figure, and it is given
		// no border.
		adjustScopedIndicator(getLabel(), getVisual().getScope(), null);
	}

	@Override
	protected Color getDefaultBackgroundColor() {
		// Labels have no default background color.
		return null;
	}

	@Override
	public Label getLabel() {
		return label;
	}

}
