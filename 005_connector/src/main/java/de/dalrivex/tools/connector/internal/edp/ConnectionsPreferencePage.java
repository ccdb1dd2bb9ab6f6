/*
 * Lets the user add, edit and remove ERP connections, keyed by name, on a working copy that init
 * loads from ConnectionPreferences. The table's input is the names only, and its column label
 * providers look up the host and mandant in that copy. Nothing is stored until performOk: it
 * disconnects any connected pool connection whose properties changed or vanished, saves the copy,
 * then hands the pool the connections read back from storage. If a disconnect or the save fails,
 * the page shows an error and stays open.
 */
package de.dalrivex.tools.connector.internal.edp;

import de.dalrivex.tools.connector.LogManager;
import de.dalrivex.tools.connector.edp.core.AdvancedCoreFactory;
import de.dalrivex.tools.connector.edp.core.Connection;
import de.dalrivex.tools.connector.edp.core.ConnectionPool;
import de.dalrivex.tools.connector.edp.core.ConnectionProperties;
import de.dalrivex.tools.connector.internal.i18n.Messages;

import java.io.IOException;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.eclipse.equinox.security.storage.StorageException;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.jface.viewers.ViewerComparator;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.osgi.service.prefs.BackingStoreException;

/**
 * Lists the connections to ERP servers; adds, edits and removes them. A connected connection that
 * is changed or removed is disconnected first (its editors are closed).
 */
public class ConnectionsPreferencePage extends PreferencePage implements IWorkbenchPreferencePage {

	public static final String ID = "de.dalrivex.tools.connector.preferences.connections"; //$NON-NLS-1$

	/**
	 * Working copy; insertion order is kept so that edit can rename an entry in place, while the
	 * table sorts rows on its own.
	 */
	private final Map<String, ConnectionProperties> connections = new LinkedHashMap<String, ConnectionProperties>();

	private TableViewer viewer;

	@Override
	public void init(IWorkbench workbench) {
		// No defaults exist, so the Restore Defaults button is not shown.
		noDefaultButton();
		connections.putAll(ConnectionPreferences.load());
	}

	@Override
	protected Control createContents(Composite parent) {
		Composite c = new Composite(parent, SWT.NONE);
		GridLayoutFactory.fillDefaults().numColumns(2).applyTo(c);
		// SINGLE selection means selected() sees at most one name.
		viewer = new TableViewer(c, SWT.BORDER | SWT.SINGLE | SWT.FULL_SELECTION);
		viewer.getTable().setHeaderVisible(true);
		GridDataFactory.fillDefaults().grab(true, true).hint(400, 200).applyTo(viewer.getTable());
		addColumn(Messages.connection_name, 120, 0);
		addColumn(Messages.connection_host, 120, 1);
		addColumn(Messages.connection_mandant, 160, 2);
		viewer.setContentProvider(ArrayContentProvider.getInstance());
		// The comparator sorts the rows, so the table order need not follow the map's.
		viewer.setComparator(new ViewerComparator());
		viewer.addDoubleClickListener(e -> edit());

		Composite buttons = new Composite(c, SWT.NONE);
		GridLayoutFactory.fillDefaults().applyTo(buttons);
		GridDataFactory.fillDefaults().align(SWT.FILL, SWT.BEGINNING).applyTo(buttons);
		createButton(buttons, Messages.connection_add).addListener(SWT.Selection, e -> add());
		createButton(buttons, Messages.connection_edit).addListener(SWT.Selection, e -> edit());
		createButton(buttons, Messages.connection_remove).addListener(SWT.Selection, e -> remove());
		refresh();
		return c;
	}

	/**
	 * field picks the shown value: 0 the name itself, 1 the host, 2 the mandant.
	 */
	private void addColumn(String title, int width, final int field) {
		TableViewerColumn column = new TableViewerColumn(viewer, SWT.NONE);
		column.getColumn().setText(title);
		column.getColumn().setWidth(width);
		column.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				String name = (String) element;
				ConnectionProperties p = connections.get(name);
				// Each element is a name placed by refresh, so the lookup finds its properties.
				return field == 0 ? name : field == 1 ? p.getHost() : p.getMandant();
			}
		});
	}

	private Button createButton(Composite parent, String text) {
		Button button = new Button(parent, SWT.PUSH);
		button.setText(text);
		GridDataFactory.fillDefaults().applyTo(button);
		return button;
	}

	private void refresh() {
		// Called after every change; the table shows the map's current keys.
		viewer.setInput(connections.keySet().toArray());
	}

	private String selected() {
		// Null when nothing is selected; callers return early then.
		return (String) ((IStructuredSelection) viewer.getSelection()).getFirstElement();
	}

	private void add() {
		// A new connection has no name or properties yet; the names already in use are passed
		// along.
		ConnectionDialog dialog = new ConnectionDialog(getShell(), null, null, connections.keySet());
		if (dialog.open() == Window.OK) {
			connections.put(dialog.getName(), dialog.getProperties());
			refresh();
		}
	}

	private void edit() {
		String name = selected();
		if (name == null) {
			return;
		}
		// Every name except the edited one is passed, so its own name is not counted as taken.
		Set<String> others = new HashSet<String>(connections.keySet());
		others.remove(name);
		ConnectionDialog dialog = new ConnectionDialog(getShell(), name, connections.get(name), others);
		if (dialog.open() == Window.OK) {
			// Rebuilding keeps the entry at its place when renamed: with a, b, c and b renamed to
			// x, the result is a, x, c. A plain put would append x and leave b.
			Map<String, ConnectionProperties> changed = new LinkedHashMap<String, ConnectionProperties>();
			for (Map.Entry<String, ConnectionProperties> entry : connections.entrySet()) {
				if (entry.getKey().equals(name)) {
					changed.put(dialog.getName(), dialog.getProperties());
				} else {
					changed.put(entry.getKey(), entry.getValue());
				}
			}
			connections.clear();
			connections.putAll(changed);
			refresh();
		}
	}

	private void remove() {
		String name = selected();
		if (name != null) {
			connections.remove(name);
			refresh();
		}
	}

	@Override
	public boolean performOk() {
		ConnectionPool pool = AdvancedCoreFactory.eINSTANCE.getConnectionPool();
		for (Connection connection : pool.getConnections()) {
			// A removed or renamed connection finds null under its old name, so it counts as
			// changed.
			boolean unchanged = connection.getProperties().equals(connections.get(connection.getName()));
			// Connections that are not connected are left alone; a failed disconnect aborts before
			// anything is saved.
			if (!unchanged && connection.isConnected() && !pool.disconnect(connection)) {
				setErrorMessage(Messages.connection_error_disconnect);
				return false;
			}
		}
		try {
			ConnectionPreferences.save(connections);
		} catch (BackingStoreException | StorageException | IOException e) {
			LogManager.logError(e.getMessage(), e, ConnectionsPreferencePage.class);
			setErrorMessage(e.getMessage());
			return false;
		}
		// The pool gets the stored state read back, not the working copy.
		pool.setConnections(ConnectionPreferences.load());
		// Clears an error left from an earlier failed attempt.
		setErrorMessage(null);
		return true;
	}
}
