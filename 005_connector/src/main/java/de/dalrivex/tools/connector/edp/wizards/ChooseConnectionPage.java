/*
 * Lists the pool's connections in a table and keeps the page's choice in step with it. refresh
 * reads the pool, fills the table and picks a row. select stores that choice, remembers its name
 * in a static field shared by every instance of the page and sets whether the page is complete.
 * createControl and the configure button both end in refresh, so the table shows what the
 * preference page left in the pool.
 */
package de.dalrivex.tools.connector.edp.wizards;

import de.dalrivex.tools.connector.edp.core.AdvancedCoreFactory;
import de.dalrivex.tools.connector.edp.core.Connection;
import de.dalrivex.tools.connector.internal.edp.ConnectionsPreferencePage;
import de.dalrivex.tools.connector.internal.i18n.Messages;

import java.util.List;

import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.dialogs.PreferencesUtil;

/**
 * Wizard page to choose one of the connections to ERP servers. The page is complete when a
 * connection is chosen; the connections are defined on the preference page, which the page's
 * button opens.
 */
public class ChooseConnectionPage extends WizardPage {

	/** The connection chosen last, chosen again when the page opens. */
	private static String lastConnectionName;

	private TableViewer viewer;

	private Connection selectedConnection;

	public ChooseConnectionPage() {
		super("chooseConnection"); //$NON-NLS-1$
		setTitle(Messages.choose_connection_title);
		setDescription(Messages.choose_connection_description);
		// The page stays incomplete until refresh or a selection in the table chooses a
		// connection.
		setPageComplete(false);
	}

	@Override
	public void createControl(Composite parent) {
		Composite c = new Composite(parent, SWT.NONE);
		GridLayoutFactory.swtDefaults().applyTo(c);
		viewer = new TableViewer(c, SWT.BORDER | SWT.SINGLE | SWT.FULL_SELECTION);
		GridDataFactory.fillDefaults().grab(true, true).applyTo(viewer.getTable());
		viewer.setContentProvider(ArrayContentProvider.getInstance());
		viewer.setLabelProvider(new LabelProvider());
		// An empty selection gives a null first element, which makes the page incomplete again but
		// keeps the remembered name.
		viewer.addSelectionChangedListener(e -> select((Connection) ((IStructuredSelection) e.getSelection()).getFirstElement()));
		viewer.addDoubleClickListener(e -> {
			// Double-click moves on only when canFlipToNextPage allows it: the page is complete
			// and has a next page.
			if (canFlipToNextPage()) {
				getContainer().showPage(getNextPage());
			}
		});
		Button configure = new Button(c, SWT.PUSH);
		configure.setText(Messages.choose_connection_configure);
		configure.addListener(SWT.Selection, e -> {
			PreferencesUtil.createPreferenceDialogOn(getShell(), ConnectionsPreferencePage.ID, new String[] { ConnectionsPreferencePage.ID }, null).open();
			// The preference page may have changed the pool's connections, so the table and the
			// choice are read again.
			refresh();
		});
		setControl(c);
		refresh();
	}

	private void refresh() {
		// getConnections returns a new list, so the table holds a snapshot of the pool as it is
		// now.
		List<Connection> connections = AdvancedCoreFactory.eINSTANCE.getConnectionPool().getConnections();
		viewer.setInput(connections);
		if (connections.isEmpty()) {
			setMessage(Messages.choose_connection_none, IMessageProvider.WARNING);
		} else {
			setMessage(null);
		}
		// A row is chosen if it is the only one, or if its name matches the remembered name or the
		// current choice. The loop keeps the last match in list order: for [A, B] with remembered
		// name B and current choice A, B is chosen.
		Connection toSelect = null;
		for (Connection connection : connections) {
			if (connections.size() == 1 || connection.getName().equals(lastConnectionName)
					|| (selectedConnection != null && connection.getName().equals(selectedConnection.getName()))) {
				toSelect = connection;
			}
		}
		viewer.setSelection(toSelect == null ? StructuredSelection.EMPTY : new StructuredSelection(toSelect), true);
		// select is called directly so the field and page completeness follow toSelect, also when
		// it is null.
		select(toSelect);
	}

	private void select(Connection connection) {
		selectedConnection = connection;
		// A null choice keeps the remembered name, so a later refresh can choose it again.
		if (connection != null) {
			lastConnectionName = connection.getName();
		}
		setPageComplete(connection != null);
	}

	/** @return the chosen connection, <code>null</code> if none is chosen */
	public Connection getSelectedConnection() {
		return selectedConnection;
	}
}
