package de.dalrivex.tools.connector.edp.exceptions;

/**
 * A connection to an ERP server failed: no session could be started or released.
 */
public class ConnectionException extends Exception {

	private static final long serialVersionUID = 1L;

	public ConnectionException(String message) {
		super(message);
	}

	/**
	 * The cause may be null; Connection.release passes null.
	 */
	public ConnectionException(String message, Throwable cause) {
		super(message, cause);
	}
}
