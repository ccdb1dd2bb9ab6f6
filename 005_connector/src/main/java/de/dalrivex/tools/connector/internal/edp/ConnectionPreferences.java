package de.dalrivex.tools.connector.internal.edp;

import de.dalrivex.tools.connector.LogManager;
import de.dalrivex.tools.connector.edp.core.ConnectionProperties;

import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.equinox.security.storage.ISecurePreferences;
import org.eclipse.equinox.security.storage.SecurePreferencesFactory;
import org.eclipse.equinox.security.storage.StorageException;
import org.osgi.service.prefs.BackingStoreException;
import org.osgi.service.prefs.Preferences;

/**
 * Stores the defined connections in the connector's instance preferences: one node per connection
 * under <code>connections</code>, holding host and client; the password is kept encrypted in the
 * secure storage, under the same path (one still in the preferences, in plain text, is read too).
 */
public class ConnectionPreferences {

	private static final String PLUGIN_ID = "de.dalrivex.tools.connector"; //$NON-NLS-1$

	private static final String CONNECTIONS = "connections"; //$NON-NLS-1$

	private static final String HOST = "host"; //$NON-NLS-1$

	private static final String MANDANT = "mandant"; //$NON-NLS-1$

	private static final String PASSWORD = "password"; //$NON-NLS-1$

	/** @return the defined connections by name, sorted by name; empty if none can be read */
	public static Map<String, ConnectionProperties> load() {
		Map<String, ConnectionProperties> result = new LinkedHashMap<String, ConnectionProperties>();
		try {
			Preferences node = connectionsNode();
			ISecurePreferences secure = secureConnectionsNode();
			String[] names = node.childrenNames();
			Arrays.sort(names, String.CASE_INSENSITIVE_ORDER);
			for (String name : names) {
				Preferences c = node.node(name);
				result.put(name, new ConnectionProperties(c.get(HOST, "localhost"), c.get(MANDANT, ""), password(secure.node(name), c.get(PASSWORD, "")))); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			}
		} catch (BackingStoreException | IllegalStateException e) {
			LogManager.logError("Cannot read the ERP connections", e, ConnectionPreferences.class); //$NON-NLS-1$
		}
		return result;
	}

	/**
	 * Replaces the stored connections.
	 * 
	 * @throws BackingStoreException if they cannot be stored
	 * @throws StorageException if a password cannot be encrypted
	 * @throws IOException if the secure storage cannot be written
	 */
	public static void save(Map<String, ConnectionProperties> connections) throws BackingStoreException, StorageException, IOException {
		Preferences node = connectionsNode();
		ISecurePreferences secure = secureConnectionsNode();
		// the passwords first: encrypting may ask for the master password, and a cancel leaves all as it was
		for (Map.Entry<String, ConnectionProperties> entry : connections.entrySet()) {
			secure.node(entry.getKey()).put(PASSWORD, entry.getValue().getPassword(), true);
		}
		for (String name : secure.childrenNames()) {
			if (!connections.containsKey(name)) {
				secure.node(name).removeNode();
			}
		}
		for (String name : node.childrenNames()) {
			node.node(name).removeNode();
		}
		for (Map.Entry<String, ConnectionProperties> entry : connections.entrySet()) {
			Preferences c = node.node(entry.getKey());
			c.put(HOST, entry.getValue().getHost());
			c.put(MANDANT, entry.getValue().getMandant());
		}
		node.flush();
		secure.flush();
	}

	private static Preferences connectionsNode() {
		IEclipsePreferences root = InstanceScope.INSTANCE.getNode(PLUGIN_ID);
		return root.node(CONNECTIONS);
	}

	/** @return the password kept in the secure storage, else the given one (also when it cannot be decrypted) */
	private static String password(ISecurePreferences secure, String plain) {
		try {
			return secure.get(PASSWORD, plain);
		} catch (StorageException e) {
			LogManager.logError("Cannot read the password of an ERP connection", e, ConnectionPreferences.class); //$NON-NLS-1$
			return plain;
		}
	}

	private static ISecurePreferences secureConnectionsNode() {
		return SecurePreferencesFactory.getDefault().node(PLUGIN_ID).node(CONNECTIONS);
	}
}
