/*
 * Calls RemoteOpenServlet directly with dynamic proxies instead of a servlet container. The
 * request answers only getParameter from a map; the response records each sendError text and hands
 * out a writer into one shared buffer; the page records each input passed to openEditor. Before
 * each test, a connection pool holding one connection "local" to the copied server folder is put
 * into the core factory.
 */
package de.dalrivex.screen.editor.gui.internal.servlets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.dalrivex.screen.editor.gui.StandInServer;
import de.dalrivex.screen.editor.gui.internal.input.ScreenEditorEdpInput;
import de.dalrivex.tools.connector.edp.core.AdvancedCoreFactory;
import de.dalrivex.tools.connector.edp.core.Connection;
import de.dalrivex.tools.connector.edp.core.ConnectionPool;
import de.dalrivex.tools.connector.edp.core.ConnectionProperties;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.ui.IWorkbenchPage;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The request handling of the remote open servlet against a server folder made by the test (a copy of
 * stubs/server) and a connection "local" to it.
 */
class RemoteOpenServletTest {

	@TempDir
	Path server;

	private final RemoteOpenServlet servlet = new RemoteOpenServlet();

	/**
	 * Texts of all sendError calls of a test, in order.
	 */
	private final List<String> errors = new ArrayList<String>();

	/**
	 * Shared by every response of a test, so output accumulates across calls.
	 */
	private final StringWriter body = new StringWriter();

	private final List<Object> openedInputs = new ArrayList<Object>();

	private Connection connection;

	@BeforeEach
	void defineConnection() throws Exception {
		StandInServer.setUp(server);
		// the workbench's pool reads the connections from the instance preferences, which need a running platform
		ConnectionPool pool = new ConnectionPool(List::of);
		// Puts the pool into AdvancedCoreFactory's connectionPool field by reflection, replacing
		// the pool that factory held.
		Field field = AdvancedCoreFactory.class.getDeclaredField("connectionPool"); //$NON-NLS-1$
		field.setAccessible(true);
		field.set(AdvancedCoreFactory.eINSTANCE, pool);
		// The one connection, "local", for host localhost and client1.
		pool.setConnections(Map.of("local", new ConnectionProperties("localhost", "client1", "secret"))); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		connection = pool.getConnection("local"); //$NON-NLS-1$
	}

	@AfterEach
	void disconnect() throws Exception {
		// Releases the sessions borrowed from the connection before the folder setting is cleared.
		connection.releaseAll();
		StandInServer.tearDown();
	}

	/**
	 * Takes names and values in alternating order, so the count must be even; any method other
	 * than getParameter returns null.
	 */
	private HttpServletRequest request(String... parameters) {
		Map<String, String> map = new HashMap<String, String>();
		for (int i = 0; i < parameters.length; i += 2) {
			map.put(parameters[i], parameters[i + 1]);
		}
		return (HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { HttpServletRequest.class },
				(proxy, method, args) -> method.getName().equals("getParameter") ? map.get(args[0]) : null); //$NON-NLS-1$
	}

	private HttpServletResponse response() {
		PrintWriter writer = new PrintWriter(body);
		return (HttpServletResponse) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { HttpServletResponse.class },
				(proxy, method, args) -> {
					if (method.getName().equals("sendError")) { //$NON-NLS-1$
						// Takes the last argument, which is the message for sendError(int, String)
						// and the status code for sendError(int).
						errors.add(String.valueOf(args[args.length - 1]));
					}
					return method.getName().equals("getWriter") ? writer : null; //$NON-NLS-1$
				});
	}

	private IWorkbenchPage page() {
		return (IWorkbenchPage) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { IWorkbenchPage.class },
				(proxy, method, args) -> {
					if (method.getName().equals("openEditor")) { //$NON-NLS-1$
						openedInputs.add(args[0]);
					}
					return null;
				});
	}

	/**
	 * The most recent error; throws IndexOutOfBoundsException if none was sent.
	 */
	private String lastError() {
		return errors.get(errors.size() - 1);
	}

	@Test
	void requestsWithoutConnectionOrTypeAreRefused() throws Exception {
		// Each request adds parameters to the one before: first without client data, then for an
		// unknown client, then for client1 without type or priority, and each stops with a
		// different error.
		servlet.doGet(request("screenNumber", "100", "hostname", "localhost"), response()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		assertTrue(lastError().startsWith("ERROR_CORRUPTED_CONNECTION")); //$NON-NLS-1$
		servlet.doGet(request("screenNumber", "100", "hostname", "localhost", "clientid", "other", "clientdir", "other"), response()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$
		assertTrue(lastError().startsWith("ERROR_CONNECTION_NOT_FOUND")); //$NON-NLS-1$
		servlet.doGet(request("screenNumber", "100", "hostname", "localhost", "clientid", "client1", "clientdir", "/x"), response()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$
		assertEquals("ERROR_MISSING_TYPE_OR_PRIORITY", lastError()); //$NON-NLS-1$
	}

	@Test
	void aDatabaseScreenIsOpenedOrTheErrorNamed() throws Exception {
		// "abc" is not a screen number, and screen 100 has no priority C; neither error opens an
		// editor.
		servlet.executeOpenDatabaseScreen(page(), connection, response(), "abc", "B", false); //$NON-NLS-1$ //$NON-NLS-2$
		assertEquals("ERROR_SCREEN_NUMBER_NAN", lastError()); //$NON-NLS-1$
		servlet.executeOpenDatabaseScreen(page(), connection, response(), "100", "C", false); //$NON-NLS-1$ //$NON-NLS-2$
		assertEquals("ERROR_NOT_FOUND", lastError()); //$NON-NLS-1$
		assertTrue(openedInputs.isEmpty());

		// Clearing the errors and noting the buffer length lets the checks below see only this
		// call's errors and output.
		errors.clear();
		int answered = body.toString().length();
		servlet.executeOpenDatabaseScreen(page(), connection, response(), "100", "B", false); //$NON-NLS-1$ //$NON-NLS-2$
		assertTrue(errors.isEmpty());
		assertTrue(body.toString().substring(answered).startsWith("OK")); //$NON-NLS-1$
		// The opened input carries the screen read with the requested priority B.
		assertEquals("B", ((ScreenEditorEdpInput) openedInputs.get(0)).getScreen().getId().getPriority()); //$NON-NLS-1$
	}

	@Test
	void aTooOldServerIsNamed() throws Exception {
		// After the version file is rewritten, the open stops with ERROR_WRONG_VERSION.
		Files.writeString(server.resolve("client1/VERSION"), "2010r1n00"); //$NON-NLS-1$ //$NON-NLS-2$
		servlet.executeOpenDatabaseScreen(page(), connection, response(), "100", "B", false); //$NON-NLS-1$ //$NON-NLS-2$
		assertEquals("ERROR_WRONG_VERSION", lastError()); //$NON-NLS-1$
	}
}
