package de.dalrivex.screen.editor.internal.editpart.propertytab;

import de.dalrivex.screen.editor.editpart.propertytab.AbstractFramePropertySection;
import de.dalrivex.screen.editor.internal.commands.pane.AddPaneEditorCommand;
import de.dalrivex.screen.editor.internal.commands.pane.AfterPaneEditorCommand;
import de.dalrivex.screen.editor.internal.commands.pane.BeforePaneEditorCommand;
import de.dalrivex.screen.editor.internal.commands.pane.RemovePaneEditorCommand;
import de.dalrivex.screen.editor.internal.i18n.Messages;
import de.dalrivex.screen.editor.internal.wizards.tab.AddPaneWizard;
import de.dalrivex.screen.model.core.CoreFactory;
import de.dalrivex.screen.model.core.CorePackage;
import de.dalrivex.screen.model.core.NotebookLayout;
import de.dalrivex.screen.model.core.NotebookPane;

import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.gef.commands.Command;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.jface.viewers.CellLabelProvider;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;

/**
 * Displays the panes of an abas Tab. It is possible to delete, add, move up and down the panes of
 * the tab.
 * 
 * 
 * 
 */
public class PanePropertySection extends AbstractFramePropertySection {

  /**
   * The viewer and buttons are created in createControls and stay null before that. Nothing that
   * touches them may run earlier.
   */
  protected TableViewer tableViewer;

  protected Button addButton;

  protected Button removeButton;

  protected Button moveUpButton;

  protected Button moveDownButton;

  /**
   * Delegates unchanged; every pane command from the listeners below goes through this one method.
   */
  @Override
  protected void executeCommand(final Command command) {
    super.executeCommand(command);
  }

  /**
   * Returns the viewer of the pane table.
   * 
   * @return null if the viewer is not constructed
   */
  protected TableViewer getViewer() {
    return tableViewer;
  }

  /**
   * Returns the data which is stored in the first selected table item.
   * 
   * @return the data of the first selected item
   */
  protected Object getSelectionData() {
    // Needs at least one selected row; with an empty selection the [0] access throws
    // ArrayIndexOutOfBoundsException. refresh disables the remove and move buttons when nothing is
    // selected.
    return getViewer().getTable().getSelection()[0].getData();
  }

  /** Uses the tab wizard to add a new pane. */
  private SelectionAdapter addListener = new SelectionAdapter() {

    @Override
    public void widgetSelected(SelectionEvent event) {
      // open a wizard dialog for adding a new pane
      AddPaneWizard wizard = new AddPaneWizard();
      // The parent is the active shell of the current display, so this must run on the UI thread.
      WizardDialog wd = new WizardDialog(Display.getCurrent().getActiveShell(), wizard);
      wd.setPageSize(500, 200);
      int ret = wd.open();
      // Cancelling the wizard creates nothing; only OK builds and runs the command.
      if (ret == Window.OK) {
        Dimension d = wizard.getDimension();
        String paneName = wizard.getPaneName();
        AddPaneEditorCommand addPaneCommand = new AddPaneEditorCommand(getScreenEditorAccess());
        addPaneCommand.setPaneName(paneName);
        addPaneCommand.setDimension(d);
        // The new pane goes into the layout this section currently shows.
        addPaneCommand.setLayout(getNotebookLayout());
        executeCommand(addPaneCommand);
        // Re-reads the panes from the layout so the table lists the new one.
        refresh();
      }
    }
  };

  /** Asks the user for a confirmation, after accepting delets a pane. */
  private SelectionAdapter removeListener = new SelectionAdapter() {

    @Override
    public void widgetSelected(SelectionEvent event) {
      Object object = getSelectionData();
      // retrieve the name of the page and
      // open a message box to make sure the user wants to delete
      // a page
      String titleName = ((NotebookPane) object).getLabel().getLabelValue();
      // Nothing is removed unless the user confirms.
      if (MessageDialog.openConfirm(Display.getCurrent().getActiveShell(),
          Messages.dialog_pane_delete_title, NLS.bind(Messages.dialog_pane_delete_message, titleName))) {
        RemovePaneEditorCommand command = new RemovePaneEditorCommand(getScreenEditorAccess());
        command.setPage((NotebookPane) object);
        executeCommand(command);
        refresh();
      }
    }
  };

  /** Moves up a pane. */
  private SelectionAdapter moveUpListener = new SelectionAdapter() {

    @Override
    public void widgetSelected(SelectionEvent event) {
      Object object = getSelectionData();
      NotebookPane pane = (NotebookPane) object;
      // The row index is saved before the command changes the pane order.
      int index = getViewer().getTable().getSelectionIndex();
      BeforePaneEditorCommand beforePaneCommand = new BeforePaneEditorCommand(getScreenEditorAccess());
      beforePaneCommand.setNotebookPane(pane);
      executeCommand(beforePaneCommand);
      // Restores the selection by row number, not by pane.
      getViewer().getTable().setSelection(index);
      refresh();
      // Button states come from the pane's position in its container after the move.
      validateButtons(pane);
    }
  };

  /** Moves down a pane. */
  private SelectionAdapter moveDownListener = new SelectionAdapter() {

    @Override
    public void widgetSelected(SelectionEvent event) {
      Object object = getSelectionData();
      NotebookPane pane = (NotebookPane) object;
      // The row index is saved before the command changes the pane order.
      int index = getViewer().getTable().getSelectionIndex();
      AfterPaneEditorCommand afterPaneCommand = new AfterPaneEditorCommand(getScreenEditorAccess());
      afterPaneCommand.setNotebookPane(pane);
      executeCommand(afterPaneCommand);
      // Restores the selection by row number, not by pane.
      getViewer().getTable().setSelection(index);
      refresh();
      // Button states come from the pane's position in its container after the move.
      validateButtons(pane);
    }
  };

  /**
   * Enables the buttons according to the pane selected in the table.
   */
  private SelectionListener tableListener = new SelectionAdapter() {

    @Override
    public void widgetSelected(SelectionEvent e) {
      // Any selected row can be removed; the move buttons depend on the pane's position.
      removeButton.setEnabled(true);
      TableItem ti = (TableItem) e.item;
      NotebookPane pane = (NotebookPane) ti.getData();
      validateButtons(pane);
    }
  };

  /**
   * Checks whether the given NotebookPane has a next or previous pane. Disables the corresponding
   * button if there is no possible pane.
   * 
   * @param pane - the pane which should be verified
   */
  protected void validateButtons(NotebookPane pane) {
    // The pane's container must be a NotebookLayout, otherwise the cast fails.
    NotebookLayout parent = (NotebookLayout) pane.eContainer();
    int index = parent.getNotebookPanes().indexOf(pane);
    int length = parent.getNotebookPanes().size();
    // Example: with 3 panes, index 0 enables only down, index 2 only up, and index 1 both. With a
    // single pane, both stay disabled.
    moveDownButton.setEnabled(index < length - 1);
    moveUpButton.setEnabled(index > 0);
  }

  /**
   * Defines the layout how it should look like after creation.
   * 
   * @param parent Composite
   * @param aTabbedPropertySheetPage TabbedPropertySheetPage
   */
  @Override
  public void createControls(Composite parent, TabbedPropertySheetPage aTabbedPropertySheetPage) {
    // The superclass call comes first because it sets up the widget factory used below.
    super.createControls(parent, aTabbedPropertySheetPage);

    Composite c = getWidgetFactory().createPlainComposite(parent, SWT.NONE);
    // Two columns: the pane table on the left, the button column on the right.
    GridLayoutFactory.fillDefaults().numColumns(2).applyTo(c);

    // create viewer and content/ label provider
    tableViewer = new TableViewer(c, SWT.V_SCROLL | SWT.FULL_SELECTION | SWT.H_SCROLL);
    getViewer().getTable().setHeaderVisible(true);
    getViewer().getTable().setLinesVisible(true);
    getViewer().setContentProvider(new IStructuredContentProvider() {

      public Object[] getElements(Object inputElement) {
        // Ignores the viewer input and always reads the section's current layout, so a refresh
        // after a command lists the panes as they are now.
        return getNotebookLayout().getNotebookPanes().toArray();
      }

      public void dispose() {
        // do nothing
      }

      public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
        // do nothing
      }
    });
    TableViewerColumn nameColumn = new TableViewerColumn(getViewer(), SWT.LEFT);
    nameColumn.getColumn().setText(Messages.property_pane_text);
    // Width in pixels.
    nameColumn.getColumn().setWidth(200);
    nameColumn.setLabelProvider(new CellLabelProvider() {

      @Override
      public void update(ViewerCell cell) {
        NotebookPane item = (NotebookPane) cell.getElement();
        // A pane whose label is null throws NullPointerException here.
        cell.setText(item.getLabel().getLabelValue());
      }
    });
    // The table takes extra height but no extra width.
    GridDataFactory.fillDefaults().grab(false, true).applyTo(getViewer().getTable());

    Composite tb = getWidgetFactory().createComposite(c);
    GridLayoutFactory.fillDefaults().applyTo(tb);
    GridDataFactory.fillDefaults().grab(false, true).applyTo(tb);

    // create the buttons to add, remove and move pane
    addButton = createButton(tb, Messages.command_add_page);
    removeButton = createButton(tb, Messages.command_delete_page);
    moveUpButton = createButton(tb, Messages.command_reorder_pages_before);
    moveDownButton = createButton(tb, Messages.command_reorder_pages_after);

    // set enablement if the resource is readOnly
    setEnablement(!getScreenEditorAccess().getScreenEditorInput().isReadOnly());

    // adapt the table to the look of the widget factory
    getWidgetFactory().adapt(getViewer().getTable());
  }

  /** creates a button. */
  private Button createButton(Composite tb, String label) {
    Button b = getWidgetFactory().createButton(tb, label, SWT.PUSH);
    GridDataFactory.fillDefaults().grab(true, false).applyTo(b);
    return b;
  }

  /**
   * Removes all listener.
   * 
   * @see org.eclipse.ui.views.properties.tabbed.AbstractPropertySection#aboutToBeHidden()
   */
  @Override
  public void aboutToBeHidden() {
    super.aboutToBeHidden();

    // Each widget is checked first because it may already be disposed when the section is hidden.
    // Removing a listener from a disposed widget throws SWTException.
    if (!addButton.isDisposed()) {
      addButton.removeSelectionListener(addListener);
    }
    if (!removeButton.isDisposed()) {
      removeButton.removeSelectionListener(removeListener);
    }
    if (!moveUpButton.isDisposed()) {
      moveUpButton.removeSelectionListener(moveUpListener);
    }
    if (!moveDownButton.isDisposed()) {
      moveDownButton.removeSelectionListener(moveDownListener);
    }
    if (!tableViewer.getTable().isDisposed()) {
      tableViewer.getTable().removeSelectionListener(tableListener);
    }
  }

  /**
   * Adds all listeners.
   * 
   * @see org.eclipse.ui.views.properties.tabbed.AbstractPropertySection#aboutToBeShown()
   */
  @Override
  public void aboutToBeShown() {
    super.aboutToBeShown();

    // Listeners are added on every show and removed on every hide, so each is registered once
    // while the section is visible. Adding one without the matching removal would run its action
    // twice.
    addButton.addSelectionListener(addListener);
    removeButton.addSelectionListener(removeListener);
    moveUpButton.addSelectionListener(moveUpListener);
    moveDownButton.addSelectionListener(moveDownListener);
    getViewer().getTable().addSelectionListener(tableListener);
  }

  /**
   * Enables or disables the table and all buttons.
   * 
   * @param state boolean
   */
  protected void setEnablement(boolean state) {
    getViewer().getTable().setEnabled(state);
    removeButton.setEnabled(state);
    moveDownButton.setEnabled(state);
    moveUpButton.setEnabled(state);
    addButton.setEnabled(state);
  }

  /**
   * Tells the TabbedPropertyComposite layout mechanism to expand this SectionComposite vertically
   * and horizontally.
   * 
   * Note that the appropriate amount of vertical space will still be allocated for
   * space-constrained property sections.
   * 
   * @see org.eclipse.ui.views.properties.tabbed.AbstractPropertySection#shouldUseExtraSpace()
   * @return boolean
   */
  @Override
  public boolean shouldUseExtraSpace() {
    return true;
  }

  /**
   * Refreshes all displayed data.
   */
  @Override
  public void refresh() {
    // Setting the input on every refresh rebinds the viewer to the current object, which changes
    // when another layout is selected.
    getViewer().setInput(getNotebookLayout());
    getViewer().refresh();
    // With no selection the remove and move buttons would act on nothing, and getSelectionData
    // would fail on the empty selection.
    if (getViewer().getTable().getSelectionCount() == 0) {
      removeButton.setEnabled(false);
      moveUpButton.setEnabled(false);
      moveDownButton.setEnabled(false);
    }
  }

  /**
   * Returns the notebook layout whose panes are edited.
   * 
   * @return NotebookLayout
   */
  protected NotebookLayout getNotebookLayout() {
    // The cast assumes the selected object is a NotebookLayout.
    return (NotebookLayout) getObject();
  }

  /**
   * Defines which Feature of a GuiModel should be reached.
   * 
   * @return EReference
   */
  protected EReference getFeature() {
    return CorePackage.eINSTANCE.getNotebookLayout_NotebookPanes();
  }

  /**
   * Creates a new notebook pane.
   * 
   * @return Object
   * @see CoreFactory
   */
  protected Object getNewChild() {
    // Returns a new pane that is not yet added to any layout.
    return CoreFactory.eINSTANCE.createNotebookPane();
  }
}
