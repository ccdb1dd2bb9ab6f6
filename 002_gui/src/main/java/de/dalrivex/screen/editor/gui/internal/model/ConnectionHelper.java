package de.dalrivex.screen.editor.gui.internal.model;

import de.dalrivex.ceks.jedp.EDPSession;
import de.dalrivex.screen.api.edp.ScreenCore;
import de.dalrivex.tools.connector.edp.core.Connection;
import de.dalrivex.tools.connector.edp.exceptions.ConnectionException;

import org.eclipse.core.runtime.NullProgressMonitor;

/**
 * Static helpers only; nothing is kept between calls.
 */
public class ConnectionHelper {
    /**
     * Requests an EDP session from the connection.
     * 
     * @param connection
     *            The previously established connection.
     * @return The started EDP session.
     * @throws ConnectionException
     *             If the session could not be started.
     */
    public static EDPSession getSession(final Connection connection)
            throws ConnectionException {
        return connection.requestEDPSession();
    }

    /**
     * Creates a ScreenCore with the started edp session.
     * 
     * @param checkVersion
     *            If the version should be checked
     * @param session
     *            The started EDP session.
     * @return The ScreenCore containing the started EDP session.
     * @throws ConnectionException
     *             If the version check fails.
     */
    public static ScreenCore getScreenCore(final boolean checkVersion,
            EDPSession session) throws ConnectionException {
        // The core is created before the optional check, so with checkVersion false it is returned
        // unverified.
        ScreenCore fc = initScreenCore(session);
        if (checkVersion) {
            checkVersion(fc);
        }
        return fc;
    }

    private static ScreenCore initScreenCore(EDPSession session) {
        return new ScreenCore(session);
    }

    private static void checkVersion(ScreenCore screenCoreToCheck)
            throws ConnectionException {
        // checkVersion reports a problem by returning a message. Null means the versions are
        // acceptable, and any other result is rethrown as a ConnectionException carrying that
        // message.
        final String versionError = screenCoreToCheck
                .checkVersion(new NullProgressMonitor());
        if (versionError != null) {
            throw new ConnectionException(versionError, new Throwable());
        }
    }

}
