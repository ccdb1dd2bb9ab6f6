/*
 * Wizard page for picking a .schema file from the project of the starting selection. createControl
 * builds a filter field, a FilteredList and a read-only field that shows the chosen file name.
 * Typing narrows the list. Selecting an entry stores it as the schema path, updates the page
 * status and refreshes the name field. The list is filled only when the page becomes visible, by
 * an asyncExec task that walks the project's resources. getSchemaPath returns the chosen resource,
 * or null while nothing is selected.
 */
package de.dalrivex.screen.editor.wizard;

import de.dalrivex.screen.editor.core.LogManager;
import de.dalrivex.screen.editor.internal.smartscreen.AbstractFolderPage;
import de.dalrivex.screen.editor.internal.smartscreen.PathUtilities;
import de.dalrivex.screen.editor.internal.smartscreen.SchemaLabelProvider;
import de.dalrivex.screen.editor.internal.smartscreen.i18n.Messages;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceVisitor;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.dialogs.FilteredList;

/**
 * Wizard page for selecting a schema.
 */
public class SelectSchemaWizardPage extends AbstractFolderPage {

	private Text schemaFileText;
	private IResource schemaPath;
	/**
	 * Package-private, and read through getFilteredList inside the anonymous listeners.
	 */
	FilteredList filteredList;
	Text filterText;

	/**
	 * Creates a new wizard page with a given starting selection to determine
	 * the folder the page belongs to.
	 * 
	 * @param selection
	 *            the starting selection
	 */
	public SelectSchemaWizardPage(IStructuredSelection selection) {
		super("NewScreenWizardPage", "icons/48/data_table.png", selection); //$NON-NLS-1$ //$NON-NLS-2$
		setTitle(Messages.select_schema_title);
		setDescription(Messages.select_schema_message);
	}

	protected FilteredList getFilteredList() {
		return filteredList;
	}

	@Override
	public void createControl(Composite parent) {
		Composite container = new Composite(parent, SWT.NULL);
		GridLayoutFactory.fillDefaults().numColumns(2).spacing(5, 9)
				.applyTo(container);

		filterText = new Text(container, SWT.BORDER);
		GridDataFactory.fillDefaults().span(2, 1).grab(true, false)
				.applyTo(filterText);
		filterText.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				Text t = (Text) e.getSource();
				// The typed text is wrapped in wildcards, so it can match anywhere in a label:
				// typing "cust" sets the filter "*cust*".
				getFilteredList().setFilter("*" + t.getText() + "*"); //$NON-NLS-1$ //$NON-NLS-2$
			}
		});
		// The flags set ignoreCase to false, allowDuplicates to true and matchEmptyString to true,
		// so an empty filter shows every element.
		filteredList = new FilteredList(container, SWT.BORDER,
				new SchemaLabelProvider(), false, true, true);
		GridDataFactory.fillDefaults().grab(true, true).span(2, 1)
				.applyTo(getFilteredList());

		getFilteredList().addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				FilteredList fl = getFilteredList();
				Object[] objs = fl.getSelection();
				// Only the first selected element is used. An empty selection clears the path and
				// shows the missing-schema error.
				if (objs.length != 0) {
					setSchemaPath((IResource) objs[0]);
					updateStatus(null);
				} else {
					setSchemaPath(null);
					updateStatus(Messages.select_schema_missing_schema);
				}
				updateTextField();
			}
		});

		Label labelBase = new Label(container, SWT.NULL);
		labelBase.setText(Messages.select_schema_file_name);

		schemaFileText = new Text(container, SWT.BORDER | SWT.SINGLE | SWT.READ_ONLY);
		
		GridDataFactory.fillDefaults().grab(true, false).grab(true, false)
				.applyTo(schemaFileText);

		setControl(container);
		// The page starts with no schema chosen, so getSchemaPath returns null until the user
		// selects one.
		setSchemaPath(null);
	}

	protected void updateTextField() {
		if (getSchemaPath() != null) {
			schemaFileText.setText(getSchemaPath().getName());
		} else {
			schemaFileText.setText(""); //$NON-NLS-1$
		}
	}

	public IResource getSchemaPath() {
		return schemaPath;
	}

	protected void setSchemaPath(IResource schemaPath) {
		this.schemaPath = schemaPath;
	}

	/**
	 * Left empty, so nothing is written for the folder name this base page otherwise reports.
	 */
	@Override
	protected void setFolderText(String name) {
	}

	@Override
	protected String validateAdditional() {
		// No checks are added beyond those of AbstractFolderPage.
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.eclipse.jface.dialogs.DialogPage#setVisible(boolean)
	 */
	@Override
	public void setVisible(boolean visible) {
		super.setVisible(visible);
		if (visible) {
			filterText.setFocus();

			try {
				// Display.getCurrent() is non-null only on the UI thread. The project scan is
				// deferred, so setVisible returns before the workspace is traversed.
				Display.getCurrent().asyncExec(new Runnable() {

					@Override
					public void run() {
						IStructuredSelection selection = getSelection();
						IProject project = PathUtilities
								.getProjectFromSelection(selection);
						// With no project for the selection, the list keeps whatever elements it
						// already had.
						if (project == null) {
							return;
						}
						try {
							final List<IResource> schemas = new ArrayList<IResource>();
							project.accept(new IResourceVisitor() {
								@Override
								public boolean visit(IResource resource)
										throws CoreException {
									// A .schema file is collected unless its project-relative path
									// starts with "target". For example, "src/a.schema" is added
									// and "target/gen/a.schema" is not. Other resources are
									// descended into only if they are containers.
									String name = resource.getName();
									if (name.endsWith(".schema")) { //$NON-NLS-1$
										if (resource.getProjectRelativePath()
												.toOSString().startsWith(
														"target")) { //$NON-NLS-1$
											return false;
										}
										schemas.add(resource);
										return true;
									} else {
										return resource instanceof IContainer;
									}
								}
							});
							// The status is set to the no-file-name error before the list is
							// filled, and it stays that way until the selection listener clears
							// it. setElements replaces the list's contents.
							updateStatus(Messages.select_schema_error_no_file_name);
							getFilteredList().setElements(
									schemas.toArray(new IResource[schemas
											.size()]));
						} catch (CoreException e) {
							e.printStackTrace();
						}
					}
				});
			} catch (Throwable e) {
				LogManager.logError(e.getMessage(), e, this.getClass());
			}

		}
	}

}
