/*
 * Shows the editor activator's smart screens in a sortable single-selection table with id,
 * version, location and description columns. Building the part gives each column the same sorter,
 * installs the provider that takes a wrapper array as input, and makes the viewer the site's
 * selection provider. Refresh reloads the activator and sets its new array as input on a later
 * UI-thread turn. Selecting a row stores that row's smart screen, which stays until a different
 * row with a non-null smart screen is picked.
 */
package de.dalrivex.screen.editor.internal.smartscreen;

import de.dalrivex.platform.ui.viewer.table.TableSorter;
import de.dalrivex.screen.editor.core.LogManager;
import de.dalrivex.screen.editor.smartscreen.EditorSmartScreenActivator;
import de.dalrivex.screen.editor.smartscreen.ISmartScreenWrapper;
import de.dalrivex.screen.smartscreen.smartscreen.SmartScreen;

import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Table;
import org.eclipse.ui.part.ViewPart;

public class SmartScreenView extends ViewPart {

  private TableViewer viewer;

  private SmartScreen selectedSmartScreen = null;


  @Override
  public void createPartControl(Composite parent) {

    GridLayoutFactory.fillDefaults().numColumns(1).applyTo(parent);


    Composite container = new Composite(parent, SWT.NONE);
    GridLayoutFactory.fillDefaults().applyTo(container);
    GridDataFactory.fillDefaults().grab(true, true).applyTo(container);



    // SWT.SINGLE means getFirstElement in the listener below is the only selected row.
    viewer = new TableViewer(container, SWT.SINGLE | SWT.FULL_SELECTION);
    Table table = getViewer().getTable();
    GridDataFactory.fillDefaults().grab(true, true).applyTo(table);
    table.setHeaderVisible(true);
    table.setLinesVisible(true);
    // One sorter instance is set as comparator and handed to each column's init, so all four
    // columns share it.
    TableSorter sorter = new TableSorter();
    getViewer().setComparator(sorter);
    IdColumn idColumn = new IdColumn();
    idColumn.init(getViewer(), sorter);
    VersionColumn versionColumn = new VersionColumn();
    versionColumn.init(getViewer(), sorter);
    LocationColumn locationColumn = new LocationColumn();
    locationColumn.init(getViewer(), sorter);
    DescriptionColumn descriptionColumn = new DescriptionColumn();
    descriptionColumn.init(getViewer(), sorter);
    getViewer().setContentProvider(new SmartScreenProvider());


    getViewer().addSelectionChangedListener(new ISelectionChangedListener() {

      @Override
      public void selectionChanged(SelectionChangedEvent event) {

        IStructuredSelection ss = (IStructuredSelection) event.getSelection();
        Object o = ss.getFirstElement();
        ISmartScreenWrapper wrapper = (ISmartScreenWrapper) o;
        // An empty selection gives null here, and the earlier stored smart screen is kept, just as
        // when the wrapper holds none.
        if (wrapper != null) {
          if (wrapper.getSmartScreen() != null) {
            setSmartScreen(wrapper.getSmartScreen());
          }
        }

      }
    });

    // Exposes the table's selection to the workbench site.
    getSite().setSelectionProvider(getViewer());
    refresh();
  }

  public void refresh() {
    try {
      // Display.getCurrent returns null off the UI thread, and the exception that follows is
      // caught and logged below. Reload and setInput run later, so errors inside them are not
      // caught here.
      Display.getCurrent().asyncExec(new Runnable() {

        @Override
        public void run() {
          EditorSmartScreenActivator.getDefault().reload();
          ISmartScreenWrapper[] smartScreens = EditorSmartScreenActivator.getDefault().getSmartScreens();
          getViewer().setInput(smartScreens);
        }
      });
    } catch (Throwable e) {
      LogManager.logError(e.getMessage(), e, getClass());
    }
  }

  protected SmartScreen getSmartScreen() {
    return selectedSmartScreen;
  }

  protected void setSmartScreen(SmartScreen smartScreen) {
    this.selectedSmartScreen = smartScreen;
  }

  protected TableViewer getViewer() {
    return viewer;
  }

  @Override
  public void setFocus() {
    getViewer().getTable().setFocus();
  }

}
