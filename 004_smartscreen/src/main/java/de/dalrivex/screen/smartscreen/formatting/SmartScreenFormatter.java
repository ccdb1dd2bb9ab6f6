/*
 * Declarative Xtext formatter whose configureFormatting adds no rules, so formatting follows only
 * AbstractDeclarativeFormatter's defaults.
 */
package de.dalrivex.screen.smartscreen.formatting;

import org.eclipse.xtext.formatting.impl.AbstractDeclarativeFormatter;
import org.eclipse.xtext.formatting.impl.FormattingConfig;

/**
 * This class contains custom formatting description.
 */
public class SmartScreenFormatter extends AbstractDeclarativeFormatter {

	@Override
	protected void configureFormatting(FormattingConfig c) {
	}
}
