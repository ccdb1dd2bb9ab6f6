package de.dalrivex.ceks.jedp;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ERP client library (outside code that cannot be had): a session with an ERP
 * server. The "server" is a folder on this machine, named by the system property
 * {@value #SERVER_PROPERTY} or, if that is not set, the environment variable {@value #SERVER_ENV}.
 * Each client (mandant) of the server is a folder in it, named by the client given at login (an
 * absolute path names the client folder itself):
 * 
 * <pre>
 * &lt;server&gt;/&lt;client&gt;/VERSION            the ERP version, e.g. 2019r4n00
 * &lt;server&gt;/&lt;client&gt;/screens/           the screens as XmlFileManager reads and writes them:
 *                                      screen_&lt;number&gt;/&lt;priority&gt;/INDEX, frame files, menu.xml,
 *                                      Resources.language and Resources_&lt;iso&gt;.language
 * &lt;server&gt;/&lt;client&gt;/tables/&lt;name&gt;.csv  what the ERP lists (screens, groups, infosystems, priorities,
 *                                      installed languages ...): one record a line, fields separated
 *                                      by ';', lines starting with '#' are comments
 * </pre>
 * 
 * The host must be this machine (the folder is local); the password is accepted as given.
 */
public class EDPSession {

	/** System property naming the server folder. */
	public static final String SERVER_PROPERTY = "dalrivex.edp.server"; //$NON-NLS-1$

	/** Environment variable naming the server folder, used if the system property is not set. */
	public static final String SERVER_ENV = "DALRIVEX_EDP_SERVER"; //$NON-NLS-1$

	private static final String VERSION_FILE = "VERSION"; //$NON-NLS-1$

	private static final String SCREENS_DIR = "screens"; //$NON-NLS-1$

	private static final String TABLES_DIR = "tables"; //$NON-NLS-1$

	private static final String TABLE_SUFFIX = ".csv"; //$NON-NLS-1$

	private static final String SEPARATOR = ";"; //$NON-NLS-1$

	private String host;

	private String client;

	private File clientDirectory;

	private EDPMessageCollector messageCollector = new EDPMessageCollector();

	/** @return the server folder named by the setting, <code>null</code> if none is set */
	public static File getServerDirectory() {
		String dir = System.getProperty(SERVER_PROPERTY);
		if (dir == null || dir.isEmpty()) {
			dir = System.getenv(SERVER_ENV);
		}
		if (dir == null || dir.isEmpty()) {
			return null;
		}
		return new File(dir);
	}

	/**
	 * Logs in to the client of the server on the host.
	 * 
	 * @param host the host of the server; must be this machine
	 * @param client the client (mandant): a folder of the server folder
	 * @param password the password
	 * @throws IOException if the host is unknown or not this machine, or the client folder does not
	 *             exist
	 */
	public void beginSession(String host, String client, String password) throws IOException {
		if (isConnected()) {
			throw new IOException("Session is already connected to " + this.client); //$NON-NLS-1$
		}
		if (host == null || host.isEmpty() || client == null || client.isEmpty()) {
			throw new IOException("Host and client must be given"); //$NON-NLS-1$
		}
		InetAddress address = InetAddress.getByName(host);
		if (!address.isLoopbackAddress() && !address.isAnyLocalAddress() && NetworkInterface.getByInetAddress(address) == null) {
			throw new IOException("No ERP server on host " + host); //$NON-NLS-1$
		}
		Path clientPath = Paths.get(client);
		if (!clientPath.isAbsolute()) {
			File server = getServerDirectory();
			if (server == null) {
				throw new IOException("No ERP server folder set (system property " + SERVER_PROPERTY //$NON-NLS-1$
						+ " or environment variable " + SERVER_ENV + ")"); //$NON-NLS-1$ //$NON-NLS-2$
			}
			clientPath = server.toPath().resolve(client);
		}
		if (!Files.isDirectory(clientPath)) {
			throw new IOException("No client " + client + " on the ERP server: " + clientPath); //$NON-NLS-1$ //$NON-NLS-2$
		}
		this.host = host;
		this.client = client;
		this.clientDirectory = clientPath.toFile();
	}

	/** Logs out; the session may log in again. */
	public void endSession() {
		clientDirectory = null;
	}

	/** @return <code>true</code> between login and logout */
	public boolean isConnected() {
		return clientDirectory != null;
	}

	/** @return the host given at login */
	public String getHost() {
		return host;
	}

	/** @return the client (mandant) given at login */
	public String getClient() {
		return client;
	}

	/** @return the folder of the client */
	public File getClientDirectory() {
		checkConnected();
		return clientDirectory;
	}

	/** @return the folder of the client's screens, laid out as XmlFileManager reads and writes them */
	public File getScreensDirectory() {
		return new File(getClientDirectory(), SCREENS_DIR);
	}

	/** @return the version of the ERP (its VERSION file), <code>null</code> if it reports none */
	public String getABASVersionNumber() {
		File file = new File(getClientDirectory(), VERSION_FILE);
		try {
			return file.isFile() ? Files.readString(file.toPath(), StandardCharsets.UTF_8).trim() : null;
		} catch (IOException e) {
			messageCollector.addMessage(e.getMessage());
			return null;
		}
	}

	/**
	 * Reads the records of a table the ERP lists.
	 * 
	 * @param table the name of the table
	 * @return the records, each as its fields
	 * @throws InvalidQueryException if the session is not connected or the table is unknown
	 */
	public List<String[]> query(String table) throws InvalidQueryException {
		Path path = tablePath(table);
		if (!Files.isRegularFile(path)) {
			throw fail("Unknown table " + table, null); //$NON-NLS-1$
		}
		try {
			List<String[]> records = new ArrayList<String[]>();
			for (String line : Files.readAllLines(path, StandardCharsets.UTF_8)) {
				if (!line.isBlank() && !line.startsWith("#")) { //$NON-NLS-1$
					records.add(line.split(SEPARATOR, -1));
				}
			}
			return records;
		} catch (IOException e) {
			throw fail("Cannot read table " + table + ": " + e.getMessage(), e); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	/**
	 * Replaces the records of a table (creates it if new).
	 * 
	 * @param table the name of the table
	 * @param records the records, each as its fields; no field may hold ';' or a line break
	 * @throws InvalidQueryException if the session is not connected, a field is invalid or the table
	 *             cannot be written
	 */
	public void update(String table, List<String[]> records) throws InvalidQueryException {
		Path path = tablePath(table);
		List<String> lines = new ArrayList<String>();
		for (String[] record : records) {
			for (String field : record) {
				if (field == null || field.contains(SEPARATOR) || field.contains("\n") || field.contains("\r")) { //$NON-NLS-1$ //$NON-NLS-2$
					throw fail("Invalid field in table " + table + ": " + field, null); //$NON-NLS-1$ //$NON-NLS-2$
				}
			}
			lines.add(String.join(SEPARATOR, record));
		}
		try {
			Files.createDirectories(path.getParent());
			Files.write(path, lines, StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw fail("Cannot write table " + table + ": " + e.getMessage(), e); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	private Path tablePath(String table) throws InvalidQueryException {
		if (!isConnected()) {
			throw fail("Session is not connected", null); //$NON-NLS-1$
		}
		if (table == null || !table.matches("[A-Za-z0-9_.-]+") || table.startsWith(".")) { //$NON-NLS-1$ //$NON-NLS-2$
			throw fail("Invalid table name " + table, null); //$NON-NLS-1$
		}
		return clientDirectory.toPath().resolve(TABLES_DIR).resolve(table + TABLE_SUFFIX);
	}

	private InvalidQueryException fail(String message, Throwable cause) {
		messageCollector.addMessage(message);
		return new InvalidQueryException(message, cause);
	}

	private void checkConnected() {
		if (!isConnected()) {
			throw new IllegalStateException("Session is not connected"); //$NON-NLS-1$
		}
	}

	/** @return the collector of the messages the server reports */
	public EDPMessageCollector getMessageCollector() {
		return messageCollector;
	}

	/** @param messageCollector the collector of the messages the server reports from now on */
	public void setMessageCollector(EDPMessageCollector messageCollector) {
		this.messageCollector = messageCollector == null ? new EDPMessageCollector() : messageCollector;
	}
}
