/*
 * Maps two fixed DTD system ids to DTD files shipped as class-path resources beside this class, so
 * a SAX parser using this resolver reads them locally. Any other system id, null included, is
 * rejected with a SAXException.
 */
package de.dalrivex.screen.api.xml.format;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Class to resolve locally available dtd's.
 * 
 */
public class ScreenEntityResolver implements EntityResolver {

	/**
	 * System id of the screen dtd. 
	 */
	public static final String SCREEN_ID    = "urn:x-abas.de:abasscreens-1.00.dtd";
	/**
	 * A relative resource name, so it resolves against the package of the runtime class.
	 */
	private static final String SCREEN_DTD_URL = "abasscreens-1.00.dtd";
	
	/**
	 * System id of the menu dtd. 
	 */
	public static final String MENU_ID    = "urn:x-abas.de:abasmenu.dtd";
	private static final String MENU_DTD_URL = "abasmenu.dtd";
	
	public InputSource resolveEntity(String publicId, String systemId)
		throws SAXException, IOException {

		if (SCREEN_ID.equals(systemId)) {

			try {
				URL url = this.getClass().getResource(SCREEN_DTD_URL);
				if (url == null)
					throw new Exception("Resource not found:" + SCREEN_DTD_URL);
				InputStream stream = url.openStream();
				return new InputSource(stream);
			} catch (Exception e) {
				// Wraps both a missing resource and a failed open, so parsing aborts instead of
				// continuing without the DTD.
				throw new SAXException(e);
			}
		} else if (MENU_ID.equals(systemId)) {

			try {
				URL url = this.getClass().getResource(MENU_DTD_URL);
				if (url == null)
					throw new Exception("Resource not found:" + MENU_DTD_URL);
				InputStream stream = url.openStream();
				return new InputSource(stream);
			} catch (Exception e) {
				throw new SAXException(e);
			}
		}

		throw new SAXException("Unknown DTD:publicId=" + publicId
				+ " systemId=" + systemId);
	}

}
