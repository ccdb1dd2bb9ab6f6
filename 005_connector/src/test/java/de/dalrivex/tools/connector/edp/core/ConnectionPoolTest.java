package de.dalrivex.tools.connector.edp.core;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.dalrivex.ceks.jedp.EDPSession;
import de.dalrivex.tools.connector.edp.exceptions.ConnectionException;
import de.dalrivex.tools.connector.edp.extensions.IDisconnectHandler;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConnectionPoolTest {

	@TempDir
	Path server;

	private final List<IDisconnectHandler> handlers = new ArrayList<IDisconnectHandler>();

	/**
	 * The supplier is read at each disconnect, so handlers added later in a test take part.
	 */
	private final ConnectionPool pool = new ConnectionPool(() -> handlers);

	/**
	 * The client is given as an absolute path, so no server folder setting is needed. localhost
	 * passes the host check.
	 */
	private ConnectionProperties client(String name) {
		server.resolve(name).toFile().mkdirs();
		return new ConnectionProperties("localhost", server.resolve(name).toString(), "secret");
	}

	private void define(String... names) {
		Map<String, ConnectionProperties> definitions = new LinkedHashMap<String, ConnectionProperties>();
		for (String name : names) {
			definitions.put(name, client(name));
		}
		pool.setConnections(definitions);
	}

	@Test
	void sameNameGivesSameConnectionUntilRemoved() throws Exception {
		define("a");
		Connection a = pool.getConnection("a");
		a.requestEDPSession();
		// Defining the same name again keeps the connection object and its open session.
		define("a", "b");
		assertSame(a, pool.getConnection("a"));
		assertTrue(a.isConnected());
		// Dropping a name from the definitions disconnects its connection.
		define("b");
		assertNull(pool.getConnection("a"));
		assertFalse(a.isConnected());
	}

	@Test
	void releasedSessionIsHandedOutAgainUntilReleaseAll() throws Exception {
		define("a");
		Connection a = pool.getConnection("a");
		EDPSession session = a.requestEDPSession();
		assertTrue(session.isConnected());
		a.release(session);
		assertSame(session, a.requestEDPSession());
		a.releaseAll();
		assertFalse(session.isConnected());
		assertFalse(a.isConnected());
		a.release(session); // a caller's late release of an ended session is ignored
		assertFalse(a.isConnected());
	}

	@Test
	void loginToMissingClientFails() {
		// The folder "none" is never created, so the login must fail.
		Connection c = new Connection("x", new ConnectionProperties("localhost", server.resolve("none").toString(), ""));
		assertThrows(ConnectionException.class, c::requestEDPSession);
	}

	@Test
	void sessionOfAnotherConnectionIsRefused() throws Exception {
		define("a", "b");
		EDPSession ofB = pool.getConnection("b").requestEDPSession();
		assertThrows(ConnectionException.class, () -> pool.getConnection("a").release(ofB));
	}

	@Test
	void handlerVetoKeepsTheConnection() throws Exception {
		define("a");
		Connection a = pool.getConnection("a");
		a.requestEDPSession();
		List<String> asked = new ArrayList<String>();
		boolean[] allow = { false };
		// add always returns true, so the handler records the name and then answers with allow[0].
		handlers.add(name -> asked.add(name) && allow[0]);
		assertFalse(pool.disconnect(a));
		assertTrue(a.isConnected());
		allow[0] = true;
		assertTrue(pool.disconnect(a));
		assertFalse(a.isConnected());
		// The handler is asked on every attempt, including the vetoed one.
		assertTrue(asked.equals(List.of("a", "a")));
	}
}
