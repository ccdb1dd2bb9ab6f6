/*
 * Opens a workspace screen file in the Screen Editor when an HTTP GET names it in the
 * screenResource parameter. doGet first picks a response charset from the Accept-Charset header
 * through firstCharset. It then hands the path lookup and the opening of the editor to the SWT UI
 * thread with syncExec, so the servlet thread waits until that work is done before it flushes,
 * including any error text written to the response. A path that resolves to no resource, or an
 * editor that fails to initialise, gives the ERROR_COULD_NOT_OPEN body with status 200, and a
 * successful open leaves the body empty.
 */
package de.dalrivex.screen.editor.internal.service;

import de.dalrivex.platform.ui.utils.WorkbenchHelper;
import de.dalrivex.screen.editor.core.LogManager;
import de.dalrivex.screen.editor.editor.ScreenEditorInput;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;

/**
 * Servlet that opens a workspace screen resource in the Screen Editor on an
 * HTTP GET request.
 */
public class ScreenOpenerWebClient extends HttpServlet {

	private static final long serialVersionUID = 3641460728417150985L;
	/**
	 * Expected as "/project/path/in/project" or "project/path/in/project"; the first segment is
	 * taken as the project name.
	 */
	private static final String PARAMETER_SCREEN_RESOURCE = "screenResource";
	/**
	 * Body text that reports a failed lookup or open to the caller.
	 */
	private static final String ERROR_COULD_NOT_OPEN = "ERROR_COULD_NOT_OPEN";

	@SuppressWarnings("nls")
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		final String screenResource = request.getParameter(PARAMETER_SCREEN_RESOURCE);
		logInfo("Screen resource: " + screenResource);
		response.setContentType("text/html");

		// Use requested Accept-Charset for Response.
		String encoding = "UTF-8";
		final String acceptCharset = request.getHeader("Accept-Charset");
		logInfo("Encoding of  'Accept-Charset' is: '" + acceptCharset + "'");

		// A missing or empty header keeps UTF-8 as the response charset.
		if ((acceptCharset != null) && !acceptCharset.isEmpty()) {
			encoding = firstCharset(acceptCharset, encoding);
		}
		logInfo("Encoding of response is: '" + encoding + "'");
		response.setCharacterEncoding(encoding);

		// The page is read from the first workbench window before the UI runnable runs; when it is
		// null the runnable resolves the file but opens nothing and writes no error.
		IWorkbench wb = WorkbenchHelper.getWorkbench();
		final IWorkbenchWindow wbw = wb.getWorkbenchWindows()[0];
		Display display = Display.getDefault();
		final IWorkbenchPage page = wbw.getActivePage();

		display.syncExec(new Runnable() {
			public void run() {
				String projectName = "";
				String partName = screenResource;
				// Example: "/Proj/screens/a.screen" becomes partName "Proj/screens/a.screen",
				// projectName "Proj" and pathName "/screens/a.screen", which findMember treats as
				// relative to the project.
				if (screenResource.startsWith("/")) {
					partName = screenResource.substring(1);
				}
				projectName = partName.substring(0, partName.indexOf("/"));
				String pathName = partName.substring(partName.indexOf("/"));

				logInfo("Project Name: " + projectName);
				logInfo("Path Name: " + pathName);

				IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(projectName);
				logInfo("Project: " + project);
				IResource res = project.findMember(pathName);
				logInfo("Resoucre: " + res);
				if (res == null) {
					printErrorCouldNotOpen(response);
					return;
				}
				IPath loc = res.getLocation();
				logInfo("Location: " + loc);
				logInfo("Screen Resource: '" + screenResource + "'");
				// Maps the resource's file-system location back to a workspace file, which the
				// editor input then wraps.
				IFile f2 = ResourcesPlugin.getWorkspace().getRoot().getFileForLocation(loc);

				logInfo("Trying to open file '" + f2 + "' with Screen Editor.");
				ScreenEditorInput input = new ScreenEditorInput(f2);
				try {
					if (page != null) {
						String editorId = "de.dalrivex.screen.editor.ScreenEditor"; // Symbolischer Name
						page.openEditor(input, editorId);
					}
				} catch (PartInitException e) {
					printErrorCouldNotOpen(response);
					e.printStackTrace();
				}

			}

		});

		// Sends whatever the runnable wrote; syncExec has already returned, so no write from the
		// UI thread is still pending.
		response.getWriter().flush();
	}

	/**
	 * @return the first charset that an Accept-Charset header lists, or the given encoding where that is none or "*"
	 */
	public static String firstCharset(String acceptCharset, String encoding) {
		// Only the first listed entry counts, with its parameters dropped and no q-weights
		// compared: "iso-8859-1;q=0.8, utf-8" gives "iso-8859-1", while "" or "*;q=0.5" gives the
		// fallback encoding.
		String first = acceptCharset.split(",", -1)[0].split(";", -1)[0].trim();
		return first.isEmpty() || "*".equals(first) ? encoding : first;
	}

	/**
	 * @param message
	 * @see LogManager#logInfo(String, Class)
	 */
	protected void logInfo(String message) {
		LogManager.logInfo(message, getClass());
	}

	protected void printErrorCouldNotOpen(HttpServletResponse response) {
		try {
			// The status stays 200, so callers detect the failure from the body text and not from
			// the HTTP code.
			response.setStatus(HttpServletResponse.SC_OK);
			response.getWriter().println(ERROR_COULD_NOT_OPEN);
		} catch (IOException e) {
			LogManager.logError(e.getMessage(), e, getClass());
		}
	}
}
