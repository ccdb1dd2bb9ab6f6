/*
 * Lets the user choose which open connections of the shared connection pool to disconnect. The
 * open ones are collected first; if there are none, an information box is shown and nothing else
 * happens. Otherwise a checklist dialog on the active shell offers them all preselected, and each
 * checked one is passed to the pool, with a warning for any the pool refuses.
 */
package de.dalrivex.tools.connector.internal.edp;

import de.dalrivex.tools.connector.edp.core.AdvancedCoreFactory;
import de.dalrivex.tools.connector.edp.core.Connection;
import de.dalrivex.tools.connector.edp.core.ConnectionPool;
import de.dalrivex.tools.connector.internal.i18n.Messages;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.window.Window;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.dialogs.ListSelectionDialog;
import org.eclipse.ui.handlers.HandlerUtil;

/**
 * Disconnects the connections the user chooses among the connected ones. The disconnect handlers
 * are asked first (e.g. the screen editors of the connection are closed).
 */
public class DisconnectCommandHandler extends AbstractHandler {

	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {
		Shell shell = HandlerUtil.getActiveShell(event);
		ConnectionPool pool = AdvancedCoreFactory.eINSTANCE.getConnectionPool();
		// Only connections reporting isConnected are offered, so a pool of three with one open
		// lists just that one.
		List<Connection> connected = new ArrayList<Connection>();
		for (Connection connection : pool.getConnections()) {
			if (connection.isConnected()) {
				connected.add(connection);
			}
		}
		if (connected.isEmpty()) {
			MessageDialog.openInformation(shell, Messages.disconnect_title, Messages.disconnect_none);
			return null;
		}
		ListSelectionDialog dialog = ListSelectionDialog.of(connected).contentProvider(ArrayContentProvider.getInstance())
				.labelProvider(new LabelProvider()).message(Messages.disconnect_message).create(shell);
		dialog.setTitle(Messages.disconnect_title);
		// Every entry starts checked, so pressing OK at once disconnects all open connections.
		dialog.setInitialElementSelections(connected);
		// Cancel or closing the dialog disconnects nothing.
		if (dialog.open() != Window.OK) {
			return null;
		}
		// The result holds only the checked connections, each handled on its own, so one refusal
		// does not stop the others.
		for (Object o : dialog.getResult()) {
			Connection connection = (Connection) o;
			// A false result leaves that connection open and shows a warning with its name.
			if (!pool.disconnect(connection)) {
				MessageDialog.openWarning(shell, Messages.disconnect_title, NLS.bind(Messages.disconnect_vetoed, connection.getName()));
			}
		}
		return null;
	}
}
