package de.dalrivex.tools.connector.edp.core;

import de.dalrivex.ceks.jedp.EDPSession;
import de.dalrivex.tools.connector.internal.i18n.Messages;
import de.dalrivex.tools.connector.edp.exceptions.ConnectionException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.osgi.util.NLS;

/**
 * A named connection to an ERP server. It hands out EDP sessions logged in with its properties and
 * takes them back: a released session is kept and handed out again, until {@link #releaseAll()}
 * ends all of its sessions (disconnects).
 */
public class Connection {

	private final String name;

	private ConnectionProperties properties;

	/**
	 * A session is in at most one list: idle (released, kept for reuse) or busy (handed out).
	 */
	private final List<EDPSession> idleSessions = new ArrayList<EDPSession>();

	private final List<EDPSession> busySessions = new ArrayList<EDPSession>();

	/**
	 * @param name the name of the connection
	 * @param properties its settings
	 */
	public Connection(String name, ConnectionProperties properties) {
		this.name = name;
		this.properties = properties;
	}

	public String getName() {
		return name;
	}

	public synchronized ConnectionProperties getProperties() {
		return properties;
	}

	/** Changes the settings; the sessions logged in with the old ones are ended. */
	synchronized void setProperties(ConnectionProperties properties) {
		// Equal properties keep the sessions; only a change ends them.
		if (!properties.equals(this.properties)) {
			// The sessions end before the swap, so no session logged in with the old settings is
			// handed out under the new ones.
			endAll();
			this.properties = properties;
		}
	}

	/**
	 * Hands out a session: a released one if there is one, else a new one logged in with the
	 * connection's properties. Give it back with {@link #release(EDPSession)}.
	 * 
	 * @return the session
	 * @throws ConnectionException if the login fails
	 */
	public synchronized EDPSession requestEDPSession() throws ConnectionException {
		EDPSession session = null;
		// The session released last is taken first. Idle sessions that are no longer connected are
		// dropped on the way.
		while (session == null && !idleSessions.isEmpty()) {
			session = idleSessions.remove(idleSessions.size() - 1);
			if (!session.isConnected()) {
				session = null;
			}
		}
		if (session == null) {
			session = new EDPSession();
			try {
				// If the login fails, nothing is added to busySessions.
				session.beginSession(properties.getHost(), properties.getMandant(), properties.getPassword());
			} catch (IOException e) {
				throw new ConnectionException(NLS.bind(Messages.connection_login_failed, name, e.getMessage()), e);
			}
		}
		busySessions.add(session);
		return session;
	}

	/**
	 * Takes a session back; it is kept for the next request. <code>null</code> and a session
	 * released before are ignored.
	 * 
	 * @param session a session of this connection
	 * @throws ConnectionException if the session is not one of this connection
	 */
	public synchronized void release(EDPSession session) throws ConnectionException {
		// Releasing the same session twice is ignored.
		if (session == null || idleSessions.contains(session)) {
			return;
		}
		// A session this connection did not hand out is an error only while it is connected; a
		// disconnected one is ignored. A busy session that has disconnected leaves busySessions
		// here.
		if (!busySessions.remove(session) && session.isConnected()) {
			throw new ConnectionException(NLS.bind(Messages.connection_foreign_session, name), null);
		}
		// Only connected sessions are kept for reuse.
		if (session.isConnected()) {
			idleSessions.add(session);
		}
	}

	/**
	 * Ends all sessions of the connection, also those not released yet.
	 * 
	 * @throws ConnectionException if a session cannot be ended
	 */
	public synchronized void releaseAll() throws ConnectionException {
		endAll();
	}

	/**
	 * Also ends the busy sessions, which callers may still hold; both lists are empty afterwards.
	 */
	private void endAll() {
		for (EDPSession session : idleSessions) {
			session.endSession();
		}
		for (EDPSession session : busySessions) {
			session.endSession();
		}
		idleSessions.clear();
		busySessions.clear();
	}

	/** @return <code>true</code> if the connection has sessions */
	public synchronized boolean isConnected() {
		// True while sessions are held, even if all of them are busy or no longer logged in.
		return !idleSessions.isEmpty() || !busySessions.isEmpty();
	}

	@Override
	public String toString() {
		ConnectionProperties p = getProperties();
		return name + " (" + p.getHost() + ", " + p.getMandant() + ")"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}
}
