package de.dalrivex.ceks.jedp;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ERP client library (outside code that cannot be had): collects the messages the
 * server reports during a session (see {@link EDPSession#setMessageCollector(EDPMessageCollector)}).
 */
public class EDPMessageCollector {

	private final List<String> messages = new ArrayList<String>();

	/** Adds a message. */
	public synchronized void addMessage(String message) {
		if (message != null) {
			messages.add(message);
		}
	}

	/** @return the collected messages */
	public synchronized List<String> getMessages() {
		return new ArrayList<String>(messages);
	}

	/** @return all collected messages, one a line; empty if there are none */
	public synchronized String getAllMessagesText() {
		return String.join("\n", messages); //$NON-NLS-1$
	}

	/** Forgets the collected messages. */
	public synchronized void clear() {
		messages.clear();
	}
}
