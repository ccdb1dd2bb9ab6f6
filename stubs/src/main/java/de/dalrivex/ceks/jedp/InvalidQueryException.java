package de.dalrivex.ceks.jedp;

/**
 * Stand-in for the ERP client library (outside code that cannot be had): a query the server
 * cannot answer (unknown table, bad record, session not connected).
 */
public class InvalidQueryException extends Exception {

	private static final long serialVersionUID = 1L;

	public InvalidQueryException(String message) {
		super(message);
	}

	public InvalidQueryException(String message, Throwable cause) {
		super(message, cause);
	}
}
