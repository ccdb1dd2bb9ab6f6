package de.dalrivex.tools.connector.internal.i18n;

import org.eclipse.osgi.util.NLS;

public class Messages {
	private static String BUNDLE_NAME = "de.dalrivex.tools.connector.internal.i18n.messages"; //$NON-NLS-1$
	static {
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	public static String preferences_intro_page;
}
