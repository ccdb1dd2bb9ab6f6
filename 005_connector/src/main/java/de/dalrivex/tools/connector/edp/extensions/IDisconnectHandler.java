package de.dalrivex.tools.connector.edp.extensions;

/**
 * Called before a connection to an ERP server is disconnected. Registered with the extension point
 * <code>de.dalrivex.tools.connector.disconnectHandlers</code>.
 */
public interface IDisconnectHandler {

	/**
	 * Called before the connection is disconnected, e.g. to close what works on it.
	 * 
	 * @param name the name of the connection
	 * @return <code>true</code> if the connection may be disconnected, <code>false</code> to keep it
	 */
	boolean aboutToDisconnect(String name);
}
