package de.dalrivex.screen.smartscreen.formatting2;

import org.eclipse.xtext.xbase.formatting2.XbaseFormatter;

/**
 * This class implements a custom formatter.
 */
public class SmartScreenFormatter extends XbaseFormatter {
	
}
