package de.dalrivex.screen.api.edp;

/**
 * An operation on the screens of an ERP server failed for a reason of the ERP: a screen that does not exist, a
 * standard screen that may not be changed, a server that cannot be read or written. The extra message holds what
 * the server reported, if anything.
 */
public class BusinessException extends Exception {

	private static final long serialVersionUID = 1L;

	private final String extraMessage;

	public BusinessException(String message, Throwable cause) {
		// No server report; the extra message stays null.
		this(message, null, cause);
	}

	/**
	 * @param message
	 *            what failed
	 * @param extraMessage
	 *            what the server reported, <code>null</code> if nothing
	 * @param cause
	 *            the cause, may be <code>null</code>
	 */
	public BusinessException(String message, String extraMessage, Throwable cause) {
		super(message, cause);
		// An empty extra message is stored as null, so callers only need to test for null.
		this.extraMessage = extraMessage == null || extraMessage.isEmpty() ? null : extraMessage;
	}

	/**
	 * @return what the server reported, <code>null</code> if nothing
	 */
	public String getExtraMessage() {
		return extraMessage;
	}
}
