/*
 * Builds the tooltip for a connected element as a map from localized row captions to value
 * suppliers and hands it to MappedTooltip, which lays out and refreshes the rows. Each supplier
 * calls back into the IVisualConnectedElement when asked, so values are read when the figure is
 * built or updated, not at construction. Boolean properties are turned into localized texts here.
 */
package de.dalrivex.screen.editor.figure.impl;

import de.dalrivex.screen.editor.internal.i18n.Messages;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.draw2d.IFigure;

public class ConnectedElementToolTipFigure {

	private MappedTooltip mappedTooltip;

	public ConnectedElementToolTipFigure(final IVisualConnectedElement connectedElementFigure) {

		// Captions are the keys, so they must be distinct: a later put with an equal caption
		// replaces the earlier row. Insertion order does not matter because MappedTooltip sorts
		// the captions.
		Map<String, ITooltipField> fields = new HashMap<String, ITooltipField>();

		fields.put(Messages.tooltip_is_custom, new ITooltipField() {

			@Override
			public String getValue() {
				if (connectedElementFigure.isCustom()) {
					return Messages.tooltip_custom;
				} else {
					return Messages.tooltip_not_custom;
				}
			}

		});

		fields.put(Messages.tooltip_field, new ITooltipField() {

			@Override
			public String getValue() {
				return connectedElementFigure.getName();
			};
		});

		fields.put(Messages.tooltip_field_english, new ITooltipField() {

			@Override
			public String getValue() {
				return connectedElementFigure.getEnglishName();
			}
		});


		fields.put(Messages.tooltip_type, new ITooltipField() {

			@Override
			public String getValue() {
				return connectedElementFigure.getType();
			};
		});

		fields.put(Messages.tooltip_meaning, new ITooltipField() {

			@Override
			public String getValue() {
				return connectedElementFigure.getMeaning();
			}

		});

		fields.put(Messages.tooltip_description, new ITooltipField() {

			@Override
			public String getValue() {
				return connectedElementFigure.getDescription();
			}

		});

		fields.put(Messages.tooltip_writeable, new ITooltipField() {

			@Override
			public String getValue() {
				return connectedElementFigure.getAccessType();
			}

		});

		fields.put(Messages.tooltip_change_priority, new ITooltipField() {

			@Override
			public String getValue() {
				return connectedElementFigure.getChangePriority();
			}
		});

		fields.put(Messages.tooltip_view_priority, new ITooltipField() {

			@Override
			public String getValue() {
				return connectedElementFigure.getViewPriority();
			}
		});

		// Unlike the other rows, this caption is computed once, here in the constructor; when the
		// screen has no id the caption is the empty string.
		fields.put(connectedElementFigure.getDataAccessTypeLabel(), new ITooltipField() {

			@Override
			public String getValue() {
				return connectedElementFigure.getVartabAccessType();
			}
		});

		fields.put(Messages.tooltip_required, new ITooltipField() {

			@Override
			public String getValue() {
				String requiredT = Messages.boolean_false;
				if (connectedElementFigure.isRequired()) {
					requiredT = Messages.boolean_true;
				}
				return requiredT;
			}

		});

		fields.put(Messages.tooltip_scope, new ITooltipField() {

			@Override
			public String getValue() {
				return connectedElementFigure.getScope();
			}
		});

		fields.put(Messages.tooltip_variables_table_name, new ITooltipField() {

			@Override
			public String getValue() {
				return connectedElementFigure.getVariablesSearchword();
			}
		});

		fields.put(Messages.tooltip_version, new ITooltipField() {

			@Override
			public String getValue() {
				// Only deprecated entries show a text; otherwise the row keeps an empty value.
				if (connectedElementFigure.isDeprecated()) {
					return Messages.tooltip_deprecated_value_deprecated;
				}
				return "";
			}

		});

		fields.put(Messages.tooltip_valid, new ITooltipField() {

			@Override
			public String getValue() {
				// With ConnectedElementFigureAdapter this is true whenever schema validation is
				// off, so the not-found text appears only when validation is on and the entry is
				// missing or invalid.
				if (connectedElementFigure.isValid()) {
					return Messages.tooltip_valid_value_valid;
				} else {
					return Messages.tooltip_valid_value_not_found;
				}
			}

		});

		mappedTooltip = new MappedTooltip(fields);
	}

	public void update() {
		mappedTooltip.update();
	}

	/**
	 * Each call builds a new figure; MappedTooltip decides which figure a later update refreshes.
	 */
	public IFigure getFigure() {
		return mappedTooltip.getFigure();
	}

}
