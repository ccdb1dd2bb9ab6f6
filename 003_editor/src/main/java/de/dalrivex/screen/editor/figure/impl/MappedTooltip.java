/*
 * Renders captions and their values as a two-column grid and can later refresh the values without
 * rebuilding it.
 */
package de.dalrivex.screen.editor.figure.impl;

import java.text.Collator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.GridLayout;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;

public class MappedTooltip {

	private Map<String, ITooltipField> fieldsMap;

	/**
	 * Value labels of the most recently built figure, keyed by caption; update refreshes only
	 * these, so it does nothing before the first getFigure call.
	 */
	private Map<String, Label> labels = new HashMap<String, Label>();

	public MappedTooltip(Map<String, ITooltipField> fieldsMap) {
		this.fieldsMap = fieldsMap;
	}

	private Map<String, ITooltipField> getFieldsMap() {
		return fieldsMap;
	}

	public IFigure getFigure() {
		Figure figure = new Figure();
		figure.setLayoutManager(new GridLayout(2, false));

		// Captions are ordered with the default locale's collator, so rows sort in human
		// alphabetical order rather than by char codes.
		TreeMap<String, ITooltipField> sortedMap = new TreeMap<String, ITooltipField>(Collator.getInstance(Locale.getDefault()));

		sortedMap.putAll(getFieldsMap());

		Set<String> keys = sortedMap.keySet();
		for (Iterator<String> it = keys.iterator(); it.hasNext();) {
			String key = it.next();
			Label keyLabel = new Label(key);
			figure.add(keyLabel);

			Label valueLabel = new Label(getFieldsMap().get(key).getValue());
			// Each build replaces the stored labels, so earlier figures are no longer refreshed.
			labels.put(key, valueLabel);
			figure.add(valueLabel);
		}

		return figure;
	}

	public void update() {
		Set<String> keys = labels.keySet();
		for (Iterator<String> it = keys.iterator(); it.hasNext();) {
			String key = it.next();

			String value = getFieldsMap().get(key).getValue();

			labels.get(key).setText(value);
		}
	}

}
