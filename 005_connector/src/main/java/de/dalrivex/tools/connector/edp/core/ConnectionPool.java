package de.dalrivex.tools.connector.edp.core;

import de.dalrivex.tools.connector.LogManager;
import de.dalrivex.tools.connector.edp.exceptions.ConnectionException;
import de.dalrivex.tools.connector.edp.extensions.IDisconnectHandler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

/**
 * The defined connections to ERP servers, one {@link Connection} per name.
 */
public class ConnectionPool {

	/**
	 * LinkedHashMap keeps the order of definition for getConnections.
	 */
	private final Map<String, Connection> connections = new LinkedHashMap<String, Connection>();

	private final Supplier<List<IDisconnectHandler>> disconnectHandlers;

	/**
	 * @param disconnectHandlers gives the handlers asked before a connection is disconnected
	 */
	public ConnectionPool(Supplier<List<IDisconnectHandler>> disconnectHandlers) {
		this.disconnectHandlers = disconnectHandlers;
	}

	/** @return the connections, in the order they were defined */
	public synchronized List<Connection> getConnections() {
		// Returns a copy, so callers can iterate over it without holding the pool's lock.
		return new ArrayList<Connection>(connections.values());
	}

	/** @return the connection of the name, <code>null</code> if there is none */
	public synchronized Connection getConnection(String name) {
		return connections.get(name);
	}

	/**
	 * Sets the defined connections. A name defined before keeps its {@link Connection}, with the new
	 * properties; a connection no longer defined is ended.
	 * 
	 * @param definitions the properties of each connection by name, in order
	 */
	public synchronized void setConnections(Map<String, ConnectionProperties> definitions) {
		// Ends and drops the connections whose names are no longer defined. Removing through the
		// iterator allows removal while iterating.
		for (Iterator<Connection> it = connections.values().iterator(); it.hasNext();) {
			Connection connection = it.next();
			if (!definitions.containsKey(connection.getName())) {
				release(connection);
				it.remove();
			}
		}
		// Rebuilds the map in the order of the definitions. A kept name keeps the same Connection
		// object, so references held elsewhere stay valid. Example: old A, B and new B, C end A,
		// keep B, create C, giving the order B, C.
		Map<String, Connection> ordered = new LinkedHashMap<String, Connection>();
		for (Map.Entry<String, ConnectionProperties> definition : definitions.entrySet()) {
			Connection connection = connections.get(definition.getKey());
			if (connection == null) {
				connection = new Connection(definition.getKey(), definition.getValue());
			} else {
				connection.setProperties(definition.getValue());
			}
			ordered.put(definition.getKey(), connection);
		}
		connections.clear();
		connections.putAll(ordered);
	}

	/**
	 * Disconnects the connection: asks each disconnect handler first; if one refuses, the
	 * connection stays as it is. Else all its sessions are ended.
	 * 
	 * @return <code>true</code> if disconnected
	 */
	public boolean disconnect(Connection connection) {
		// Not synchronized, so handlers run without the pool's lock. The first refusal returns at
		// once, and later handlers are not asked.
		for (IDisconnectHandler handler : disconnectHandlers.get()) {
			if (!handler.aboutToDisconnect(connection.getName())) {
				return false;
			}
		}
		// The connection stays in the pool; only its sessions are ended.
		release(connection);
		return true;
	}

	/**
	 * Errors are logged, not thrown, so one failing connection does not stop setConnections or
	 * disconnect.
	 */
	private void release(Connection connection) {
		try {
			connection.releaseAll();
		} catch (ConnectionException e) {
			LogManager.logError(e.getMessage(), e, ConnectionPool.class);
		}
	}
}
