package de.dalrivex.screen.editor.gui.internal.servlets;

import de.dalrivex.ceks.jedp.EDPMessageCollector;
import de.dalrivex.ceks.jedp.EDPSession;
import de.dalrivex.platform.ui.utils.WorkbenchHelper;
import de.dalrivex.screen.api.edp.BusinessException;
import de.dalrivex.screen.api.edp.ScreenCore;
import de.dalrivex.screen.api.edp.ScreenInformation;
import de.dalrivex.screen.editor.gui.Activator;
import de.dalrivex.screen.editor.gui.internal.commands.io.OpenScreenHelper;
import de.dalrivex.screen.editor.gui.internal.i18n.Messages;
import de.dalrivex.screen.editor.gui.internal.model.ConnectionHelper;
import de.dalrivex.screen.editor.internal.service.ScreenOpenerWebClient;
import de.dalrivex.tools.connector.edp.core.AdvancedCoreFactory;
import de.dalrivex.tools.connector.edp.core.Connection;
import de.dalrivex.tools.connector.edp.core.ConnectionPool;
import de.dalrivex.tools.connector.edp.exceptions.ConnectionException;

import java.io.IOException;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.WorkbenchException;

/**
 * Servlet implementation class RemoteOpenServlet
 */
public class RemoteOpenServlet extends HttpServlet {

	private static final long serialVersionUID = 3641460728417150985L;

	/**
	 * These are the query parameter keys read by doGet. getParameter matches them
	 * case-sensitively.
	 */
	private static final String PARAMETER_PRIORITY = "priority";
	private static final String PARAMETER_TYPE = "type";
	private static final String PARAMETER_SCREENNUMBER = "screenNumber";
	private static final String PARAMETER_HOSTNAME = "hostname";
	private static final String PARAMETER_CLIENTID = "clientid";
	private static final String PARAMETER_CLIENTDIR = "clientdir";
	private static final String PARAMETER_AREA = "area";
	private static final String PARAMETER_SEARCHWORD = "searchWord";

	/**
	 * These tokens are written into responses as they stand, so changing one changes what callers
	 * receive.
	 */
	private static final String TYPE_STANDARD = "standard";
	private static final String RETURN_CODE_OK = "OK";
	private static final String RETURN_CODE_ERROR = "ERROR";
	private static final String ERROR_SCREEN_NUMBER_NAN = "ERROR_SCREEN_NUMBER_NAN";
	private static final String ERROR_NOT_FOUND = "ERROR_NOT_FOUND";
	private static final String ERROR_COULD_NOT_OPEN = "ERROR_COULD_NOT_OPEN";
	private static final String ERROR_CONNECTION_DAMAGED = "ERROR_CONNECTION_DAMAGED";
	private static final String ERROR_WRONG_VERSION = "ERROR_WRONG_VERSION";
	private static final String ERROR_CORRUPTED_CONNECTION = "ERROR_CORRUPTED_CONNECTION";
	private static final String ERROR_CONNECTION_NOT_FOUND = "ERROR_CONNECTION_NOT_FOUND";
	private static final String ERROR_MISSING_TYPE_OR_PRIORITY = "ERROR_MISSING_TYPE_OR_PRIORITY";
	private static final String ERROR_CONNECTION_EXCEPTION = "ERROR_CONNECTION_EXCEPTION";
	
	protected EDPMessageCollector messageCollector = new EDPMessageCollector();
	protected EDPSession session = null;

	/**
	 * @see HttpServlet#doGet(HttpServletRequest, HttpServletResponse)
	 */
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		String parmScreenNumber = request.getParameter(PARAMETER_SCREENNUMBER);
		logInfo("Screen number: " + parmScreenNumber);
		String parmPriority = request.getParameter(PARAMETER_PRIORITY);
		logInfo("Priority: " + parmPriority);
		String parmType = request.getParameter(PARAMETER_TYPE);
		logInfo("Type: " + parmType);
		String parmHostname = request.getParameter(PARAMETER_HOSTNAME);
		logInfo("Hostname: " + parmHostname);
		String parmClientdir = request.getParameter(PARAMETER_CLIENTDIR);
		logInfo("Clientdir: " + parmClientdir);
		String parmClientid = request.getParameter(PARAMETER_CLIENTID);
		logInfo("Clientid: " + parmClientid);
		String parmArea = request.getParameter(PARAMETER_AREA);
		logInfo("Area: " + parmArea);
		String parmSearchWord = request.getParameter(PARAMETER_SEARCHWORD);
		logInfo("Search word: " + parmSearchWord);

		// Only the exact, case-sensitive value "standard" selects the standard messages. Any other
		// type, including a missing one, selects the custom messages.
		boolean isStandard = TYPE_STANDARD.equals(parmType);

		response.setContentType("text/html");
		// set encoding, default is ISO-8859-1, we use encoding provided in header
		String encoding = "ISO-8859-1";
		String acceptCharset = request.getHeader("Accept-Charset");
		logInfo("Encoding of  'Accept-Charset' is: '" + acceptCharset + "'");
		if (acceptCharset != null && !acceptCharset.isEmpty()) {
			// Only a non-empty Accept-Charset header is consulted. ISO-8859-1 is passed along as
			// the fallback.
			encoding = ScreenOpenerWebClient.firstCharset(acceptCharset, encoding);
		}
		logInfo("Encoding of response is: '" + encoding + "'");
		// The encoding has to be set before the first getWriter call, because the servlet API
		// ignores setCharacterEncoding once the writer exists. Every print helper below obtains
		// the writer, so this must stay ahead of all output.
		response.setCharacterEncoding(encoding);
		// check if we have all 3 connection parameters
		if (parmHostname == null || parmClientdir == null || parmClientid == null) {
			printError(response);
			printCorruptedConnectionError(response, parmHostname, parmClientid, parmClientdir);
			response.flushBuffer();
			return;
		}

		// find connection
		Connection connection = null;
		try {
			connection = findConnection(parmClientid, parmClientdir, parmHostname);
		} catch (WorkbenchException workbenchException1) {
			printError(response);
			printErrorConnectionException(response, parmHostname, parmClientid, parmClientdir);
			response.flushBuffer();
			return;
		}

		// print error if connection not found
		if (connection == null) {
			printError(response);
			printConnectionNotFoundError(response, parmHostname, parmClientid, parmClientdir);
			response.flushBuffer();
			return;
		}

		// print error if screen type or priority is missing
		if (parmType == null || parmPriority == null) {
			printError(response);
			printTypePriorityError(response, parmType, parmPriority);
			response.flushBuffer();
			return;
		}

		// A screen number takes precedence. Area and search word are used only when no screen
		// number was given, and both must be present.
		if (parmScreenNumber != null) {
			openDatabaseScreen(connection, response, parmScreenNumber, parmPriority, isStandard);
		} else if (parmArea != null && parmSearchWord != null) {
			openInfosystemScreen(connection, response, parmPriority, parmArea, parmSearchWord, isStandard);
		} else {
			printError(response);
			commitResponse(response);
		}
	}

	/**
	 * Logs an info message.
	 * 
	 * @param string
	 */
	private void logInfo(String string) {
		Activator.logInfo(string);
	}

	/**
	 * opens the infosystem for the given area and search word
	 * 
	 * @param connection
	 *            Connection on which the screen is to open
	 * @param response
	 *            HttpServletResponse in which the response is to be written
	 * @param priority
	 *            Priority of the screen to open
	 * @param area
	 *            Infosystem area of the screen
	 * @param searchWord
	 *            The searchword to search it in
	 * @param isStandard
	 *            Property for checking whether the screen is a standard screen
	 */
	private void openInfosystemScreen(Connection connection, HttpServletResponse response, String priority,
			String area, String searchWord, boolean isStandard) {
		response.setStatus(HttpServletResponse.SC_OK);
		IWorkbench workbench = WorkbenchHelper.getWorkbench();
		// The first workbench window is always used, whichever window is active.
		final IWorkbenchWindow workbenchWindow = workbench.getWorkbenchWindows()[0];
		Display display = Display.getDefault();
		final IWorkbenchPage page = workbenchWindow.getActivePage();
		// syncExec runs the open on the UI thread and blocks this request thread until it
		// finishes. All output is therefore written before the response is committed below.
		display.syncExec(new Runnable() {
			@Override
			public void run() {
				executeOpenInfosystemScreen(page, connection, response, priority, area, searchWord, isStandard);
			}
		});
		commitResponse(response);
	}

	/**
	 * commit the response
	 * 
	 * @param response
	 *            The servlet response that is to be committed
	 */
	protected void commitResponse(HttpServletResponse response) {
		// An IOException on flush is ignored, so a client that already disconnected does not raise
		// an error here.
		try {
			response.flushBuffer();
		} catch (IOException e) {
		}
	}

	/**
	 * opens the database screen for the given screenNumber
	 * 
	 * @param connection
	 *            Connection on which the screen is to be opened
	 * @param response
	 *            The response
	 * @param screenNumber
	 *            Number of the screen that is to be opened
	 * @param priority
	 *            Priority of the screen to be opened
	 * @param isStandard
	 *            Property for checking whether the screen is a standard screen
	 */
	private void openDatabaseScreen(final Connection connection, final HttpServletResponse response,
			final String screenNumber, final String priority, final boolean isStandard) {
		response.setStatus(HttpServletResponse.SC_OK);
		IWorkbench workbench = WorkbenchHelper.getWorkbench();
		final IWorkbenchWindow workbenchWindow = workbench.getWorkbenchWindows()[0];
		Display display = Display.getDefault();
		final IWorkbenchPage page = workbenchWindow.getActivePage();
		// Same pattern as openInfosystemScreen. The UI work must finish before commitResponse
		// flushes the response.
		display.syncExec(new Runnable() {
			@Override
			public void run() {
				executeOpenDatabaseScreen(page, connection, response, screenNumber, priority, isStandard);
			}
		});
		commitResponse(response);
	}

	/**
	 * Opens the first screen found for the given area and search word in an editor and writes the result to the
	 * response. The session is released afterwards.
	 */
	protected void executeOpenInfosystemScreen(IWorkbenchPage page, Connection connection,
			HttpServletResponse response, String priority, String area, String searchWord, boolean isStandard) {
		try {
			session = ConnectionHelper.getSession(connection);
			ScreenCore screenCore = ConnectionHelper.getScreenCore(false, session);
			// A non-null result from checkVersion is treated as a version mismatch. Null means the
			// versions fit.
			String checkVersionResult = screenCore.checkVersion(new NullProgressMonitor());
			if (checkVersionResult != null) {
				printError(response);
				printErrorWrongVersion(response);
				printInfoInfosystem(response, area, searchWord, priority, isStandard);
				return;
			}
			List<ScreenInformation> selectedInfos = screenCore.readInformations(searchWord, area, new NullProgressMonitor());
			if (selectedInfos.size() != 0) {
				// Only the first search hit is opened. Any further matches are ignored.
				ScreenInformation selected = selectedInfos.get(0);
				OpenScreenHelper openEditorCommand = new OpenScreenHelper();
				openEditorCommand.openEditor(connection, selected, page);
				printOk(response);
				printOk(response);
				printInfoInfosystem(response, area, searchWord, priority, isStandard);
				return;
			} else {
				printError(response);
				printErrorNotFound(response);
				printInfoInfosystem(response, area, searchWord, priority, isStandard);
				return;
			}
		} catch (ConnectionException ce) {
			Activator.logError(ce.getMessage(), ce);
			printError(response);
			printErrorCouldNotOpen(response);
			printInfoInfosystem(response, area, searchWord, priority, isStandard);
			printInfoException(response, ce);
		} catch (NullPointerException pe) {
			Activator.logError(pe.getMessage(), pe);
			printError(response);
			printErrorCouldNotOpen(response);
			printInfoInfosystem(response, area, searchWord, priority, isStandard);
			printInfoException(response, pe);
		} catch (PartInitException pie) {
			printError(response);
			printErrorCouldNotOpen(response);
			printInfoInfosystem(response, area, searchWord, priority, isStandard);
		} catch (BusinessException be) {
			Activator.logError(be.getMessage(), be);
			printError(response);
			printErrorCouldNotOpen(response);
			printInfoInfosystem(response, area, searchWord, priority, isStandard);
			printInfoException(response, be);
		} finally {
			// The session is released on every path, including early returns and handled
			// exceptions. It is skipped only if getSession never produced one.
			if (session != null && connection != null) {
				try {
					connection.release(session);
				} catch (ConnectionException e) {
					Activator.logError(e.getMessage(), e);
				}
			}
		}
	}

	/**
	 * Opens the screen with the given number and priority in an editor and writes the result to the response. If
	 * several screens match the priority, the last one is used. The session is released afterwards.
	 */
	protected void executeOpenDatabaseScreen(IWorkbenchPage page, Connection connection,
			HttpServletResponse response, String screenNumber, String priority, boolean isStandard) {
		try {
			OpenScreenHelper openEditorCommand = new OpenScreenHelper();

			session = ConnectionHelper.getSession(connection);
			ScreenCore screenCore = ConnectionHelper.getScreenCore(false, session);
			// A missing ScreenCore ends the request with only the generic error line. The session
			// is still released in finally.
			if (screenCore == null) {
				printError(response);
				return;
			}
			String checkVersionResult = screenCore.checkVersion(new NullProgressMonitor());
			// A non-null result from checkVersion is treated as a version mismatch. Null means the
			// versions fit.
			if (checkVersionResult != null) {
				printError(response);
				printErrorWrongVersion(response);
				printInfoDatabase(response, screenNumber, priority, isStandard);
				return;
			}
			// The screen number is parsed only after the version check. A non-numeric value such
			// as "12a" lands in the NumberFormatException handler and produces
			// ERROR_SCREEN_NUMBER_NAN with status 400.
			List<ScreenInformation> selectedInfo = screenCore.readInformations(Integer.parseInt(screenNumber),
					new NullProgressMonitor());
			if (selectedInfo.size() == 0) {
				printError(response);
				printErrorNotFound(response);
				printInfoDatabase(response, screenNumber, priority, isStandard);
				return;
			}
			ScreenInformation selected = null;
			for (int i = 0; i < selectedInfo.size(); ++i) {
				ScreenInformation si = selectedInfo.get(i);
				// Priority is compared with exact, case-sensitive equality against the request
				// value. There is no break, so a later match overwrites an earlier one.
				if (si.getScreenId().getPriority().equals(priority)) {
					selected = si;
				}
			}
			if (selected == null) {
				printError(response);
				printErrorNotFound(response);
				printInfoDatabase(response, screenNumber, priority, isStandard);
				return;
			}
			openEditorCommand.openEditor(connection, selected, page);
			printOk(response);
			printOk(response);
			printInfoDatabase(response, screenNumber, priority, isStandard);
		} catch (ConnectionException ce) {
			Activator.logError(ce.getMessage(), ce);
			printError(response);
			printErrorCouldNotOpen(response);
			printInfoDatabase(response, screenNumber, priority, isStandard);
			printInfoException(response, ce);
		} catch (NullPointerException pe) {
			Activator.logError(pe.getMessage(), pe);
			printError(response);
			printErrorCouldNotOpen(response);
			printInfoDatabase(response, screenNumber, priority, isStandard);
			printInfoException(response, pe);
		} catch (PartInitException pie) {
			printError(response);
			printErrorCouldNotOpen(response);
			printInfoDatabase(response, screenNumber, priority, isStandard);
		} catch (BusinessException be) {
			printError(response);
			printErrorCouldNotOpen(response);
			printInfoException(response, be);
			printInfoDatabase(response, screenNumber, priority, isStandard);
		} catch (NumberFormatException nfe) {
			printError(response);
			printErrorScreenNumberNotNumber(response);
			printInfoDatabase(response, screenNumber, priority, isStandard);
		} finally {
			// The session is released on every path, including early returns and handled
			// exceptions. It is skipped only if getSession never produced one.
			if (session != null && connection != null) {
				try {
					connection.release(session);
				} catch (ConnectionException e) {
					Activator.logError(e.getMessage(), e);
				}
			}
		}
	}

	/**
	 * Prints further info in the servlet response in case of success.
	 * 
	 * @param response
	 *            The servlet response
	 * @param screenNumber
	 *            number of the screen that was selected
	 * @param priority
	 *            Priority of the screen that was selected
	 * @param isStandard
	 *            Property to check whether the screen is standard
	 */
	protected void printInfoDatabase(HttpServletResponse response, String screenNumber, String priority,
			boolean isStandard) {
		try {
			if (isStandard) {
				// Every request-supplied value is HTML-escaped before it goes into the text/html
				// body. Concatenating with "" always yields a non-null string for the screen
				// number.
				response.getWriter().println(
						NLS.bind(Messages.remote_info_database_standard_open_ok, escapeHtml(screenNumber + ""),
								escapeHtml(priority)));
			} else {
				response.getWriter().println(
						NLS.bind(Messages.remote_info_database_custom_open_ok, escapeHtml(screenNumber + ""),
								escapeHtml(priority)));
			}
		} catch (IOException e) {
			Activator.logError(e.getMessage(), e);
		}
	}

	/**
	 * Prints further info in the servlet response in case of success
	 * 
	 * @param response
	 *            The servlet response
	 * @param area
	 *            The infosystem area in which the search was set
	 * @param searchWord
	 *            The word that is to be searched in the infosystem
	 * @param priority
	 *            The priority of the screen that is to be opened
	 * @param isStandard
	 *            Property to check whether the screen is standard
	 */
	protected void printInfoInfosystem(HttpServletResponse response, String area, String searchWord, String priority,
			boolean isStandard) {
		try {
			if (isStandard) {
				// The array form of NLS.bind is used because the message takes three arguments:
				// area, search word and priority.
				response.getWriter().println(
						NLS.bind(Messages.remote_info_infosystem_standard_open_ok,
								new String[] { escapeHtml(area), escapeHtml(searchWord), escapeHtml(priority) }));
			} else {
				response.getWriter().println(
						NLS.bind(Messages.remote_info_infosystem_custom_open_ok,
								new String[] { escapeHtml(area), escapeHtml(searchWord), escapeHtml(priority) }));
			}
		} catch (IOException e) {
			Activator.logError(e.getMessage());
		}
	}

	protected void printInfoException(HttpServletResponse response, Exception exception) {
		try {
			String exceptionMessage = exception.getMessage();
			// Exceptions with a null or empty message add no line to the body.
			if (exceptionMessage != null && !exceptionMessage.isEmpty()) {
				response.getWriter().println(escapeHtml(exception.getMessage()));
			}
		} catch (IOException e) {
			Activator.logError(e.getMessage(), e);
		}
	}

	/**
	 * Null is returned unchanged. Each input character is examined once, so the entities appended
	 * here are never escaped a second time. For example, "a<b&c" becomes "a&lt;b&amp;c".
	 */
	private static String escapeHtml(String value) {
		if (value == null) {
			return null;
		}
		// The initial capacity is the input length. The builder grows when entities make the
		// output longer.
		StringBuilder builder = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
			case '<': builder.append("&lt;"); break;
			case '>': builder.append("&gt;"); break;
			case '&': builder.append("&amp;"); break;
			case '"': builder.append("&quot;"); break;
			case '\'': builder.append("&#39;"); break;
			default: builder.append(c);
			}
		}
		return builder.toString();
	}

	protected void printOk(HttpServletResponse response) {
		try {
			response.getWriter().println(RETURN_CODE_OK);
		} catch (IOException e) {
			Activator.logError(e.getMessage(), e);
		}
	}

	/**
	 * Prints the message provided to response commited to the servlet
	 * 
	 * @param string
	 *            The message to be printed to the response
	 */
	protected void printMessage(String string, HttpServletResponse response) {
		try {
			response.getWriter().println(string);
		} catch (IOException e) {
			Activator.logError(e.getMessage(), e);
		}
	}

	protected void printCorruptedConnectionError(HttpServletResponse response, String hostname, String client,
			String clientdir) {
		try {
			// The missing parameters are reported by value, so any that were absent show up as
			// null in the message.
			response.sendError(HttpServletResponse.SC_SERVICE_UNAVAILABLE, ERROR_CORRUPTED_CONNECTION
					+ ", " + NLS.bind(Messages.connection_hostname, hostname) + ", "
					+ NLS.bind(Messages.connection_client, client) + ", "
					+ NLS.bind(Messages.connection_clientdir, clientdir));
		} catch (IOException e) {
			Activator.logError(e.getMessage(), e);
		}
	}

	protected void printErrorConnectionException(HttpServletResponse response, String hostname, String client,
			String clientdir) {
		try {
			response.sendError(HttpServletResponse.SC_SERVICE_UNAVAILABLE, ERROR_CONNECTION_EXCEPTION
					+ ", " + NLS.bind(Messages.connection_hostname, hostname) + ", "
					+ NLS.bind(Messages.connection_client, client) + ", "
					+ NLS.bind(Messages.connection_clientdir, clientdir));
		} catch (IOException e) {
			Activator.logError(e.getMessage(), e);
		}
	}

	protected void printConnectionNotFoundError(HttpServletResponse response, String hostname, String client,
			String clientdir) {
		try {
			// Status 404 is used when all three connection parameters were given but no saved
			// connection matched them.
			response.sendError(HttpServletResponse.SC_NOT_FOUND, ERROR_CONNECTION_NOT_FOUND
					+ ", " + NLS.bind(Messages.connection_hostname, hostname) + ", "
					+ NLS.bind(Messages.connection_client, client) + ", "
					+ NLS.bind(Messages.connection_clientdir, clientdir));
		} catch (IOException e) {
			Activator.logError(e.getMessage(), e);
		}
	}

	protected void printTypePriorityError(HttpServletResponse response, String type, String priority) {
		try {
			// The type and priority values are accepted but not included in the message.
			response.sendError(HttpServletResponse.SC_BAD_REQUEST, ERROR_MISSING_TYPE_OR_PRIORITY);
		} catch (IOException e) {
			Activator.logError(e.getMessage(), e);
		}
	}

	protected void printError(HttpServletResponse response) {
		try {
			// This sets status 503 and writes the generic ERROR line. Callers follow it with a
			// more specific error where one applies.
			response.setStatus(HttpServletResponse.SC_SERVICE_UNAVAILABLE);
			response.getWriter().println(RETURN_CODE_ERROR);
		} catch (IOException e) {
			Activator.logError(e.getMessage(), e);
		}
	}

	protected void printErrorNotFound(HttpServletResponse response) {
		try {
			response.sendError(HttpServletResponse.SC_NOT_FOUND, ERROR_NOT_FOUND);
		} catch (IOException e) {
			Activator.logError(e.getMessage(), e);
		}
	}

	protected void printErrorCouldNotOpen(HttpServletResponse response) {
		try {
			response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, ERROR_COULD_NOT_OPEN);
		} catch (IOException e) {
			Activator.logError(e.getMessage(), e);
		}
	}

	protected void printErrorConnectionDamaged(HttpServletResponse response) {
		try {
			response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, ERROR_CONNECTION_DAMAGED);
		} catch (IOException e) {
			Activator.logError(e.getMessage(), e);
		}
	}

	protected void printErrorScreenNumberNotNumber(HttpServletResponse response) {
		try {
			response.sendError(HttpServletResponse.SC_BAD_REQUEST, ERROR_SCREEN_NUMBER_NAN);
		} catch (IOException e) {
			Activator.logError(e.getMessage(), e);
		}
	}

	protected void printErrorWrongVersion(HttpServletResponse response) {
		try {
			response.sendError(HttpServletResponse.SC_BAD_REQUEST, ERROR_WRONG_VERSION);
		} catch (IOException e) {
			Activator.logError(e.getMessage(), e);
		}
	}

	/**
	 * Reads all available connections out of the model and returns them as a list.
	 * 
	 * @return a list of all saved connections.
	 */
	private List<Connection> getAllConnections() {
		// Connections come from the shared connection pool of the factory singleton, not from
		// anything held by this servlet.
		AdvancedCoreFactory factory = AdvancedCoreFactory.eINSTANCE;
		ConnectionPool connectionPool = factory.getConnectionPool();
		List<Connection> connections = connectionPool.getConnections();
		return connections;
	}

	/**
	 * Searches the model for a connection with the given parameters and return it as a connection object.
	 * 
	 * @param clientid
	 *            client of the searched connection
	 * @param clientDir
	 *            directory on server of the searched connection
	 * @param hostname
	 *            hostname of the server of the searched connection
	 * @return the connection object if the connection is found, null otherwise
	 */
	private Connection findConnection(String clientid, String clientDir, String hostname) throws WorkbenchException {
		List<Connection> availableConnections = getAllConnections();
		for (Connection existingConnection : availableConnections) {
			String existingClient = existingConnection.getProperties().getMandant();
			String existingHostname = existingConnection.getProperties().getHost();
			// The request's clientid or clientdir may match the connection's mandant, while the
			// hostname must match exactly. All comparisons are case-sensitive, and the first
			// matching connection in pool order wins.
			if ((clientid.equals(existingClient) || clientDir.equals(existingClient)) && hostname.equals(existingHostname)) {
				return existingConnection;
			}
		}
		// A null return makes doGet answer with ERROR_CONNECTION_NOT_FOUND.
		return null;
	}

}
