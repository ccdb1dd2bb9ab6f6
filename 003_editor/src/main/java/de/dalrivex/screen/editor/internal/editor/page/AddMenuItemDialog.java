/*
 * A modal, resizable dialog that lists the entries of a Variables object in a three-column table
 * (meaning, name, type), sorted by meaning, and lets the user pick one or more of them. A row is
 * shown only if it passes two filters: the free-text filter typed above the table, applied by the
 * content provider, and the ViewerFilter given to the constructor. Each keystroke stores the text
 * and refreshes the viewer, which re-runs the text match. Selection changes copy the chosen
 * entries into selectedItems and enable the OK button (id 0), which starts disabled. Callers read
 * the choice through getVartabEntry.
 */
package de.dalrivex.screen.editor.internal.editor.page;

import de.dalrivex.screen.editor.IconsAndFonts;
import de.dalrivex.screen.editor.ScreenEditorPlugin;
import de.dalrivex.screen.editor.internal.i18n.Messages;
import de.dalrivex.screen.model.schema.Variables;
import de.dalrivex.screen.model.schema.VartabEntry;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.common.util.EList;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.jface.viewers.IColorProvider;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;

/**
 * Add buttons to the table.
 */
public class AddMenuItemDialog extends TitleAreaDialog {

	/**
	 * The filter 
	 */
	private String filterString;
	/**
	 * The viewer.
	 */
	private TableViewer viewer;
	
	protected TableViewer getViewer() {
		return viewer;
	}

	protected void setFilterString(String filterString) {
		this.filterString = filterString;
	}
	
	protected String getFilterString() {
		return filterString;
	}

	/**
	 * The variables to pick from.
	 */
	private Variables variables;
	/**
	 * The selected item.
	 */
	protected VartabEntry[] selectedItems = null;
	
	/**
	 * The filter.
	 */
	private ViewerFilter viewerFilter = null;
	
	/**
	 * @return the filter
	 */
	protected ViewerFilter getFilter() {
		return viewerFilter;
	}

	/**
	 * @return the selected entry
	 */
	public VartabEntry[] getVartabEntry() {
		return selectedItems;
	}

	/**
	 * The add menu item dialog.
	 * @param shell a shell
	 * @param variables the variables to add
	 * @param viewerFilter the filter for the variables
	 */
	public AddMenuItemDialog(Shell shell, Variables variables, ViewerFilter viewerFilter) {
		super(shell);
		// Adds RESIZE and CLOSE to a title-bar, bordered, application-modal shell, keeping the
		// platform's default text orientation.
		setShellStyle(SWT.TITLE | SWT.BORDER | SWT.APPLICATION_MODAL | getDefaultOrientation() | SWT.RESIZE | SWT.CLOSE);
		this.variables = variables;
		this.viewerFilter = viewerFilter;
	}
	
	@Override
	protected IDialogSettings getDialogBoundsSettings() {
		// A non-null settings object makes the dialog save and restore its size and location
		// across openings, stored in the plug-in's own dialog settings.
		return ScreenEditorPlugin.getDefault().getDialogSettings();
	}
	
	@Override
	protected Control createDialogArea(Composite parent) {
		Composite container = new Composite(parent, SWT.NONE);
		GridLayoutFactory.fillDefaults().applyTo(container);
		GridDataFactory.fillDefaults().grab(true, true).applyTo(container);
		final Text filterText = new Text(container, SWT.BORDER);
		GridDataFactory.fillDefaults().grab(true, false).applyTo(filterText);
		// Every edit stores the current text and refreshes the viewer, so
		// ButtonsContentProvider.getElements filters the entries again with the new string.
		filterText.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				Text t = (Text) e.getSource();
				setFilterString(t.getText());
				getViewer().refresh();
			}
		});

		// No text filter at first, so the initial setInput shows every entry that the caller's
		// ViewerFilter accepts.
		setFilterString(null);			
		viewer = new TableViewer(container);
		getViewer().setSorter(new NameSorter());
		getViewer().addSelectionChangedListener(new ISelectionChangedListener() {
			@Override
			public void selectionChanged(SelectionChangedEvent event) {
				// An empty selection leaves the previous selectedItems array unchanged and only
				// disables OK, so the result can only be read meaningfully while OK is enabled.
				if (!event.getSelection().isEmpty()) {
					IStructuredSelection sel = (IStructuredSelection) event.getSelection();
					Object[] asArray = sel.toArray();
					// The casts hold because the content provider only returns elements of the
					// VartabEntry list.
					VartabEntry[] ves = new VartabEntry[asArray.length];
					for (int i = 0; i < asArray.length; i++) {
						ves[i] = (VartabEntry) asArray[i]; 
					}
					selectedItems = ves;
				}
				// The button bar exists by now, because Dialog builds it after the dialog area and
				// selection events only come from the user.
				getButton(0).setEnabled(!event.getSelection().isEmpty());
			}
		});
		Table buttonsTable = getViewer().getTable();
		// The caller's filter runs after the content provider's text match, so a row must pass
		// both.
		getViewer().setFilters(new ViewerFilter[]{getFilter()});
		buttonsTable.setHeaderVisible(true);
		buttonsTable.setLinesVisible(true);
		GridDataFactory.fillDefaults().grab(true, true).applyTo(buttonsTable);
        setTitle(Messages.menu_page_add_item);
		// The column order here must match the indices in getColumnText: 0 is meaning, 1 is name,
		// 2 is type.
		TableColumn descriptionColumn = new TableColumn(buttonsTable, SWT.NONE);
		descriptionColumn.setWidth(350);
		descriptionColumn.setText(Messages.menu_page_description);
		TableColumn nameColumn = new TableColumn(buttonsTable, SWT.NONE);
		nameColumn.setWidth(100);
		nameColumn.setText(Messages.menu_page_name);
		TableColumn typeColumn = new TableColumn(buttonsTable, SWT.NONE);
		typeColumn.setWidth(50);
		typeColumn.setText(Messages.menu_page_type);
		getViewer().setLabelProvider(new ButtonsLabelProvider());
		getViewer().setContentProvider(new ButtonsContentProvider());
		// The input is set last, after the sorter, filters and both providers are installed, so
		// the first fill of the table uses all of them.
		getViewer().setInput(variables);
		setTitleImage(IconsAndFonts.getImage("IMG_MENU_ADD_BIG")); //$NON-NLS-1$
		return container;
	}

	@Override
	protected Control createButtonBar(Composite parent) {
		Control c  = super.createButtonBar(parent);
		// Stays disabled until the selection listener sees a non-empty selection.
		getButton(0).setEnabled(false);
		return c;
	}
	
	/**
	 * The content of the table.
	 */
	public class ButtonsContentProvider implements IStructuredContentProvider {
		
		@Override
		public void dispose() {
		}
		
		@Override
		public Object[] getElements(Object inputElement) {
			// Any input other than Variables gives an empty table.
			if (inputElement instanceof Variables) {
				Variables vars = (Variables) inputElement;
				EList<VartabEntry> entries = vars.getEntries();
				// A null or empty filter string returns every entry unfiltered.
				if (getFilterString() != null && !"".equals(getFilterString())) { //$NON-NLS-1$
					List<VartabEntry> ves = new ArrayList<VartabEntry>();
					for (int i = 0; i < entries.size(); i++) {
						VartabEntry ve = entries.get(i);
						// Case-insensitive substring match on name, type and meaning. Because the
						// tests are chained with else-if, an entry is added at most once even when
						// several fields match. For example, the filter "Date" becomes "date" and
						// matches an entry whose type is "DATE".
						String name = ve.getName().toLowerCase();
						String type = ve.getType().toLowerCase();
						String desc = ve.getMeaning().toLowerCase();
						String lowerFilter = getFilterString().toLowerCase();
						if (name.indexOf(lowerFilter) != -1) {
							ves.add(ve);
						} else if (type.indexOf(lowerFilter) != -1) {
							ves.add(ve);
						} else if (desc.indexOf(lowerFilter) != -1) {
							ves.add(ve);
						}
					}
					return ves.toArray();
				} else {
					return entries.toArray();
				}
			} else {
				return new Object[0];
			}
		}

		@Override
		public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		}
	}

	/**
	 * The default label provider.
	 */
	public class ButtonsLabelProvider implements ITableLabelProvider, IColorProvider {
		
		@Override
		public void addListener(ILabelProviderListener listener) {
		}

		@Override
		public void dispose() {
		}

		@Override
		public Color getBackground(Object element) {
			return null;
		}

		@Override
		public Image getColumnImage(Object element, int columnIndex) {
			return null;
		}

		@Override
		public String getColumnText(Object element, int columnIndex) {
			if (element instanceof VartabEntry) {
				VartabEntry item = (VartabEntry) element;
				switch (columnIndex) {
				case 0:
					return item.getMeaning();
				case 1:
					return item.getName();
				case 2:
					return item.getType();
				default:
					break;
				}
			}
			// Non-entries, and column indices above 2, fall back to toString.
			return element.toString();
		}

		@Override
		public Color getForeground(Object element) {
			return null;
		}

		@Override
		public boolean isLabelProperty(Object element, String property) {
			return false;
		}

		@Override
		public void removeListener(ILabelProviderListener listener) {
		}
		
	}
	
	/**
	 * Sort the stuff.
	 */
	class NameSorter extends ViewerSorter {
		
		/**
		 * Compare two VartabEntry items.
		 */
		public int compare(Viewer parentViewer, Object e1, Object e2) {
			if (e1 instanceof VartabEntry && e2 instanceof VartabEntry) {
				VartabEntry v1 = (VartabEntry) e1; 
				VartabEntry v2 = (VartabEntry) e2; 
				// Sorts by meaning using case-sensitive String.compareTo, so "Zeta" sorts before
				// "alpha". Pairs that are not both VartabEntry compare as equal.
				return v1.getMeaning().compareTo(v2.getMeaning());
			}
			return 0;
		}
		
	}
	

}
