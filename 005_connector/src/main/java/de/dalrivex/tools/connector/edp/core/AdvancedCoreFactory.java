package de.dalrivex.tools.connector.edp.core;

import de.dalrivex.tools.connector.internal.edp.ConnectionPreferences;
import de.dalrivex.tools.connector.internal.edp.DisconnectHandlers;

/**
 * Gives the connection pool of the running workbench, whose connections are those defined on the
 * preference page "ERP Connector &gt; Connections".
 */
public class AdvancedCoreFactory {

	/**
	 * The single shared instance; the pool is created on the first getConnectionPool call.
	 */
	public static final AdvancedCoreFactory eINSTANCE = new AdvancedCoreFactory();

	private ConnectionPool connectionPool;

	/** @return the connection pool, loaded from the preferences on first use */
	public synchronized ConnectionPool getConnectionPool() {
		if (connectionPool == null) {
			// The handlers are given as a supplier, so they are looked up at each disconnect
			// rather than fixed here.
			connectionPool = new ConnectionPool(DisconnectHandlers::getHandlers);
			connectionPool.setConnections(ConnectionPreferences.load());
		}
		return connectionPool;
	}
}
