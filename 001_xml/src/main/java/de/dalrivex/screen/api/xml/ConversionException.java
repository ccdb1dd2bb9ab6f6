package de.dalrivex.screen.api.xml;

/**
 * Thrown when a screen, a frame, a menu or messages cannot be converted between XML (or file content) and the
 * screen model.
 */
public class ConversionException extends Exception {

	/**
	 * Fixed value; this exception adds no fields of its own.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * @param message
	 *            what failed, shown to the user
	 * @param cause
	 *            the exception that made the conversion fail, may be null
	 */
	public ConversionException(String message, Exception cause) {
		super(message, cause);
	}
}
