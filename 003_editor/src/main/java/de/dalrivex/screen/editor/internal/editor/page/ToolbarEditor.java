/*
 * Builds an SWT table editor for the menu items of a popup, with buttons to add, remove, reorder
 * and rename entries and drag-and-drop of variable entries onto the table. The table reads the
 * popup's menu item list directly through its content provider. The buttons and the drop adapter
 * change that EMF list, and an EContentAdapter on the popup then refreshes the viewer and
 * reselects an item after each add, move or remove. updateControls recomputes button enablement
 * from the current selection and the screen's read-only flag, then resets the viewer input. init
 * must run before any method that touches the viewer, shell or buttons, since those fields are
 * only assigned there.
 */
package de.dalrivex.screen.editor.internal.editor.page;

import de.dalrivex.screen.editor.IconsAndFonts;
import de.dalrivex.screen.editor.ScreenEditorPlugin;
import de.dalrivex.screen.editor.internal.i18n.Messages;
import de.dalrivex.screen.model.converter.ERPType;
import de.dalrivex.screen.model.converter.IMessageContext;
import de.dalrivex.screen.model.messages.MessageEntry;
import de.dalrivex.screen.model.schema.Variables;
import de.dalrivex.screen.model.schema.VartabEntry;
import de.dalrivex.screen.model.screen.MenuItem;
import de.dalrivex.screen.model.screen.Popup;
import de.dalrivex.screen.model.screen.Screen;
import de.dalrivex.screen.model.screen.ScreenFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.util.EContentAdapter;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.gef.dnd.TemplateTransfer;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.CellLabelProvider;
import org.eclipse.jface.viewers.CheckboxCellEditor;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.jface.viewers.IColorProvider;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.jface.viewers.ViewerDropAdapter;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.dnd.TransferData;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.FormToolkit;

/**
 * Editor to change {@link MenuItem}s at a {@link Popup}
 *
 */
public class ToolbarEditor {
	/**
	 * Created in init; stays null until then.
	 */
	protected TableViewer viewer;

	/**
	 * Created once in init; updateControls attaches it to the toolbar column only while the screen
	 * is not read-only.
	 */
	private ToolbarEditingSupport toolbarEditingSupport;

	private Button addMenuButton;
	private Button removeMenuButton;
	private Button upMenuButton;
	private Button downMenuButton;
	private Button  editButton;
	
	/**
	 * Label column; its text comes from MessageCellProvider rather than the table label provider.
	 */
	private TableViewerColumn messageColumn;
	/**
	 * Toolbar column; it shows a checkbox image and becomes editable through
	 * toolbarEditingSupport.
	 */
	private TableViewerColumn viewColumn;

	private Popup popup;
	/**
	 * Taken from the screen at construction; the add dialog offers entries from it.
	 */
	protected Variables variables;
	/**
	 * Decides which variable entries the add dialog lists.
	 */
	protected VariablesFilter filter;
	
	/**
	 * Builds the label MessageEntry for new or unlabelled menu items.
	 */
	private IMessageContext messageContext;

	private Screen screen;

	private Shell shell;
	
	/**
	 * Constructor for the editor
	 * @param screen the {@link Screen} that is edited
	 * @param popup the {@link Popup} that is to be edited
	 * @param filter the {@link VariablesFilter}
	 * @param messageContext the context used to create message entries
	 */
	public ToolbarEditor(Screen screen, Popup popup, VariablesFilter filter, IMessageContext messageContext){
		this.screen = screen;
		this.popup = popup;
		// Read once here, so a variables object replaced later on the screen is not seen by the
		// add dialog.
		this.variables = screen.getVariables();
		this.filter = filter;
		this.messageContext = messageContext;
	}

	/**
	 * Decides which kind of variable entry a drop accepts; see checkIsMenuItem.
	 */
	protected boolean isHeaderToolbar() {
		return popup.isHeader();
	}

	/**
	 * Builds the table, button column, columns, drop support and model listener, in that order.
	 * The editing support must exist before the first updateControls call at the end, because that
	 * call attaches it.
	 */
	public void init(Composite parent) {
		shell = parent.getShell();
		// MULTI selection lets remove act on several items, while move and edit use only the first
		// selected item.
		viewer = new TableViewer(parent, SWT.MULTI | SWT.FULL_SELECTION
				| SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER);
		// Key under which UI-test tooling can look up this widget; the same pattern is used for
		// each button below.
		viewer.setData("org.eclipse.swtbot.widget.key", "de.dalrivex.screen.editor.internal.editor.MenusPage.headerViewer"); //$NON-NLS-1$
		
		Composite buttonContainer = new Composite(parent, SWT.NONE);
		GridDataFactory.fillDefaults().grab(false, true).applyTo(buttonContainer);
		GridLayoutFactory.fillDefaults().equalWidth(true).applyTo(buttonContainer);
		
		FormToolkit formToolkit = new FormToolkit(parent.getDisplay());
		
		addMenuButton = formToolkit.createButton(buttonContainer, Messages.menu_page_action_add, SWT.PUSH);
		addMenuButton.setData("org.eclipse.swtbot.widget.key", "de.dalrivex.screen.editor.internal.editor.MenusPage.headerButtonAdd"); //$NON-NLS-1$
		GridDataFactory.fillDefaults().grab(true, false).applyTo(addMenuButton);
		addMenuButton.setToolTipText(Messages.menu_page_action_add);
		addMenuButton.addSelectionListener(new SelectionAdapter(){

			@Override
			public void widgetSelected(SelectionEvent e) {
				// Restricts the dialog to VartabEntry objects that the editor's VariablesFilter
				// accepts.
				ViewerFilter vf =  new ViewerFilter() {
					
					@Override
					public boolean select(Viewer viewer, Object parentElement, Object element) {
						if(!(element instanceof VartabEntry)) return false;
						return filter.isValid((VartabEntry)element);
					}
				};
				
				AddMenuItemDialog dialog = new AddMenuItemDialog(getShell(),variables, vf);
				if(dialog.open()==Window.OK){
					VartabEntry[] entries = dialog.getVartabEntry();
					// An OK with nothing chosen leaves the popup unchanged.
					if(entries.length==0)return;
					List<MenuItem> items = new ArrayList<MenuItem>();
					for (VartabEntry entry : entries) {

						MenuItem item = ScreenFactory.eINSTANCE.createMenuItem();
						// EcoreUtil.copy makes a deep copy, so the menu item gets its own variable
						// object rather than the entry from the variables table.
						item.setVariable((VartabEntry) EcoreUtil.copy(entry));
						// The label text starts as the entry's meaning and is created through the
						// message context.
						MessageEntry  me = createMessageEntry(entry.getMeaning(),item);
						item.setLabel(me);
						// Items added by button start visible in the toolbar; items added by drop
						// keep the model's default.
						item.setVisibleInToolbar(true);
						items.add(item);
					}
					// One addAll call fires a single list notification, which the adapter below
					// turns into a refresh and a selection of the first new item.
					addMenuItem(items);
				}
			}		
			
			
		});
		
		removeMenuButton = formToolkit.createButton(buttonContainer, Messages.menu_page_action_remove, SWT.PUSH);
		removeMenuButton.setData("org.eclipse.swtbot.widget.key", "de.dalrivex.screen.editor.internal.editor.MenusPage.headerButtonRemove"); //$NON-NLS-1$
		GridDataFactory.fillDefaults().grab(true, false).applyTo(removeMenuButton);
		removeMenuButton.setToolTipText(Messages.menu_page_action_remove);
		removeMenuButton.addSelectionListener(new SelectionAdapter(){

			@Override
			public void widgetSelected(SelectionEvent e) {
				// Works on every selected item; the confirmation happens inside removeMenuItems.
				List<MenuItem> items = getMenuItems();
				removeMenuItems(items);				
			}
			
		});
		
		upMenuButton = formToolkit.createButton(buttonContainer, Messages.menu_page_action_up, SWT.PUSH);
		upMenuButton.setData("org.eclipse.swtbot.widget.key", "de.dalrivex.screen.editor.internal.editor.MenusPage.headerButtonBefore"); //$NON-NLS-1$
		GridDataFactory.fillDefaults().grab(true, false).applyTo(upMenuButton);
		upMenuButton.setToolTipText(Messages.menu_page_action_up);
		upMenuButton.addSelectionListener(new SelectionAdapter(){

			@Override
			public void widgetSelected(SelectionEvent e) {
				List<MenuItem> items = getMenuItems();
				// get(0) relies on updateControls enabling this button only when exactly one item
				// is selected.
				moveMenuItemUp(items.get(0));
				// Re-evaluates the up and down buttons for the item's new position.
				updateControls();
			}
			
		});
		
		downMenuButton = formToolkit.createButton(buttonContainer, Messages.menu_page_action_down, SWT.PUSH);
		downMenuButton.setData("org.eclipse.swtbot.widget.key", "de.dalrivex.screen.editor.internal.editor.MenusPage.headerButtonAfter"); //$NON-NLS-1$
		GridDataFactory.fillDefaults().grab(true, false).applyTo(downMenuButton);
		downMenuButton.setToolTipText(Messages.menu_page_action_down);
		downMenuButton.addSelectionListener(new SelectionAdapter(){

			@Override
			public void widgetSelected(SelectionEvent e) {
				List<MenuItem> items = getMenuItems();
				// Same single-selection assumption as the up button.
				moveMenuItemDown(items.get(0));
				updateControls();
			}
			
		});
		
		editButton = formToolkit.createButton(buttonContainer, Messages.menu_page_edit, SWT.PUSH);
		editButton.setData("org.eclipse.swtbot.widget.key", "de.dalrivex.screen.editor.internal.editor.MenusPage.headerButtonEdit"); //$NON-NLS-1$
		GridDataFactory.fillDefaults().grab(true, false).applyTo(editButton);
		editButton.setToolTipText(Messages.menu_page_edit);
		editButton.addSelectionListener(new SelectionAdapter(){

			@Override
			public void widgetSelected(SelectionEvent e) {
				List<MenuItem> items = getMenuItems();
				// Enabled only for a single selection, so the first item is the one the user
				// chose.
				edit(items.get(0));				
			}
			
		});
		
		
		// Lets reveal, setSelection and update find the row of a MenuItem through a hash map
		// instead of a linear search.
		getViewer().setUseHashlookup(true);
		
		getViewer().setLabelProvider(new ToolbarLabelProvider());
		getViewer().setContentProvider(new ToolbarContentProvider());
		

		Table table = getViewer().getTable();
		GridDataFactory.fillDefaults().grab(true, true).applyTo(table);
		table.setHeaderVisible(true);
		table.setLinesVisible(true);
		
		// Keeps button enablement in step with the table selection.
		table.addSelectionListener(new SelectionAdapter(){

			@Override
			public void widgetSelected(SelectionEvent e) {
				updateControls();
			}
			
		});
		
		TableColumn coumnMessage = new TableColumn(table, SWT.NONE);
		coumnMessage.setText(Messages.menu_page_column_text);
		coumnMessage.setWidth(200);
		
		messageColumn = new TableViewerColumn(getViewer(), coumnMessage);
		// Shows a placeholder when an item has no label.
		messageColumn.setLabelProvider(new MessageCellProvider());
		
		// This column has no TableViewerColumn, so JFace fills it from ToolbarLabelProvider column
		// index 1, which is the variable name.
		TableColumn columnType = new TableColumn(table, SWT.NONE);
		columnType.setText(Messages.menu_page_column_name);
		columnType.setWidth(100);

		
		TableColumn columnView = new TableColumn(table, SWT.NONE);
		columnView.setText(Messages.menu_page_column_toolbar);
		columnView.setWidth(100);
	
		viewColumn = new TableViewerColumn(getViewer(), columnView);
		// Draws a checked or unchecked image instead of the true/false text the label provider
		// would give.
		viewColumn.setLabelProvider(new ToolbarCellProvider());

		// set the viewers input
		initViewer();
		
		// register drop support for the viewer
		int ops = DND.DROP_COPY | DND.DROP_MOVE | DND.DROP_LINK;
		// TemplateTransfer passes the dragged objects in memory, so performDrop receives the model
		// objects themselves.
		Transfer[] transfers = new Transfer[] { TemplateTransfer
				.getInstance() };

		getViewer().addDropSupport(ops, transfers,
				new ToolbarDropAdapter(getViewer()));
		
		// A single instance serves every row; its checkbox editor is bound to this table.
		toolbarEditingSupport = new ToolbarEditingSupport(getViewer());
		
		// update controls: disable/enable
		updateControls();

		
		// illustrate changes
		popup.eAdapters().add(new EContentAdapter(){
			

			// EContentAdapter also attaches to every contained object, so changes deep inside menu
			// items arrive here too. The super call keeps that attachment current for added and
			// removed children. Only list add, move and remove events are handled; SET changes
			// such as the toolbar flag are ignored here.
			public void notifyChanged(org.eclipse.emf.common.notify.Notification notification) {
				super.notifyChanged(notification);
				int type = notification.getEventType();
				switch(type){
				case Notification.ADD:
					getViewer().refresh();
					if(notification.getNewValue() instanceof MenuItem){
						MenuItem item = (MenuItem) notification.getNewValue();
						selectItem(item);
					}
					break;
				case Notification.ADD_MANY:
					getViewer().refresh();
					// For ADD_MANY the new value is the list of added objects; the first is cast
					// to MenuItem and selected.
					if(notification.getNewValue() instanceof List){
						List<?> l = (List)notification.getNewValue();
						MenuItem item = (MenuItem)(l.get(0));
						selectItem(item);
					}
					break;
				case Notification.MOVE:
					getViewer().refresh();
					// For a MOVE the new value is the moved object, so it stays selected and can
					// be moved again at once.
					if(notification.getNewValue() instanceof MenuItem){
						MenuItem item = (MenuItem) notification.getNewValue();
						selectItem(item);
					}
					break;
				case Notification.REMOVE:
					getViewer().refresh();
					// After a removal the first remaining item is selected; an empty popup leaves
					// no selection.
					if(getPopup().getMenuItems().size()>0){
						MenuItem item = (MenuItem) getPopup().getMenuItems().get(0);
						selectItem(item);
					}
					break;
				case Notification.REMOVE_MANY:
					getViewer().refresh();
					if(getPopup().getMenuItems().size()>0){
						MenuItem item = (MenuItem) getPopup().getMenuItems().get(0);
						selectItem(item);
					}
					break;
				}
			}

			private void selectItem(MenuItem item) {
				// Scrolls first, so the selected row is on screen.
				getViewer().reveal(item);
				getViewer().setSelection(new StructuredSelection(item));
			}
			
		});
		
	}

	

	protected TableViewer getViewer() {
		return viewer;
	}

	/**
	 * Resetting the input rebuilds the table rows from the popup's current list; updateControls
	 * and refresh both call it.
	 */
	protected void initViewer(){
		getViewer().setInput(getPopup());		
	}
	
	protected Popup getPopup(){
		return popup;
	}
	
	/**
	 * Uses the item's own container rather than getPopup. EList.move takes the new position first,
	 * so an item at index 2 of 5 goes to 3, and the last item stays where it is.
	 */
	protected void moveMenuItemDown(MenuItem item) {
		Popup parent = (Popup) item.eContainer();
		int index = parent.getMenuItems().indexOf(item);
		if(index!=parent.getMenuItems().size()-1){
			parent.getMenuItems().move(index+1, index);
		}
	}

	/**
	 * On OK the name is written into the label's value map under the label's view language. A
	 * missing label is first created from the name. An untouched dialog returns the initial label
	 * text.
	 */
	protected void edit(MenuItem item) {
		MenuEntryDialog dialog = new MenuEntryDialog(getShell(), item);		
		if(dialog.open()==Window.OK){
			String name = dialog.getName();
			MessageEntry label = item.getLabel();
			if(label==null){
				label = createMessageEntry(name,item);
				item.setLabel(label);
			}
			
			label.getValue().put(label.getViewLanguage(), name);			
			// Resets the viewer input so the changed label text appears.
			updateControls();			
		}
	}
	
	private Screen getScreen(){
		return screen;
	}
	
	/**
	 * Passes the screen along, so the message context can place the entry for this screen.
	 */
	protected MessageEntry createMessageEntry(String value, MenuItem item){
		return messageContext.createMessageEntry(value, item, getScreen());
	}

	/**
	 * Cancelling the confirmation leaves the list unchanged. Otherwise removeAll fires REMOVE or
	 * REMOVE_MANY, and the adapter selects the first remaining item.
	 */
	protected void removeMenuItems(List<MenuItem> items) {
		if(MessageDialog.openConfirm(getShell(),Messages.menu_page_confirm_delete_title, Messages.menu_page_confirm_delete_message)){		
			Popup parent = getPopup();
			parent.getMenuItems().removeAll(items);
			updateControls();	
		}
	}

	/**
	 * Mirror of moveMenuItemDown: index 3 moves to 2, and the first item stays put.
	 */
	protected void moveMenuItemUp(MenuItem item) {		
		Popup parent = (Popup) item.eContainer();
		int index = parent.getMenuItems().indexOf(item);
		if(index!=0){
			parent.getMenuItems().move(index-1, index);
		}
	}

	protected List<MenuItem> getMenuItems() {
		ISelection sel = getViewer().getSelection();
		return getMenuItems(sel);
	}

	/**
	 * An empty selection gives an immutable empty list. Otherwise every element is cast to
	 * MenuItem, which holds because the content provider supplies only menu items.
	 */
	private List<MenuItem> getMenuItems(ISelection sel) {
		if(sel.isEmpty()) return Collections.emptyList();
		IStructuredSelection iss = (IStructuredSelection) sel;
		List<MenuItem> mes = new ArrayList<MenuItem>();
		for (@SuppressWarnings("rawtypes")
		Iterator it = iss.iterator(); it.hasNext();) {
			mes.add((MenuItem) it.next());
		}
		return mes;
	}	
	
	protected Shell getShell(){
		return shell;
	}
	
	/**
	 * Each button is checked for disposal first, so the method does not touch widgets that are
	 * already gone.
	 */
	public void updateControls(){
		List<MenuItem> menuItems = getMenuItems();
		int length = menuItems.size();

		if(!addMenuButton.isDisposed()){
			addMenuButton.setEnabled(!isReadOnly());			
		}
		
		if(!removeMenuButton.isDisposed()){
			boolean enabled = !isReadOnly() && length>0;
			removeMenuButton.setEnabled(enabled);
		}

		if(!downMenuButton.isDisposed()){
			boolean enabled = !isReadOnly();
			enabled = enabled && length==1;
			int selectionIndex = getViewer().getTable().getSelectionIndex();
			// Down needs a row below the selection: with 4 rows and selection index 3, 4 > 4 is
			// false and the button is disabled.
			enabled = enabled && getViewer().getTable().getItemCount()>selectionIndex+1;
			downMenuButton.setEnabled(enabled);
		}
		
		if(!upMenuButton.isDisposed()){
			boolean enabled = !isReadOnly();
			enabled = enabled && length==1;
			int selectionIndex = getViewer().getTable().getSelectionIndex();
			// Up is disabled only at index 0, combined with the single-selection rule above.
			enabled = enabled && selectionIndex!=0;
			upMenuButton.setEnabled(enabled);		
		}

		if(!editButton.isDisposed()){
			boolean enabled = !isReadOnly();
			enabled = enabled && length==1;
			editButton.setEnabled(enabled);			
		}
		
		// Editing support is set only when the screen is writable; nothing here removes it again.
		if(!isReadOnly()){
			viewColumn.setEditingSupport(toolbarEditingSupport);
		}
		
		if(!getViewer().getTable().isDisposed()){
			initViewer();
		}
	}
	

	/**
	 * Unlike updateControls, this also forces an explicit viewer refresh and leaves the buttons
	 * alone.
	 */
	public void refresh(){
		if(!getViewer().getTable().isDisposed()){
			initViewer();
			getViewer().refresh();
		}
	}
	

	/**
	 * The read-only state belongs to the screen, not to the popup.
	 */
	protected boolean isReadOnly() {
		return getScreen().isReadOnly();
	}

	/**
	 * Appends at the end; the model adapter then refreshes and selects.
	 */
	protected void addMenuItem(List<MenuItem> items) {
		Popup popup = getPopup();
		popup.getMenuItems().addAll(items);		
	}

	/**
	 * Any input other than a Popup yields no rows.
	 */
	public class ToolbarContentProvider implements IStructuredContentProvider{

		@Override
		public void dispose() {
			
		}

		@Override
		public void inputChanged(Viewer viewer, Object oldInput,
				Object newInput) {
			
		}

		@Override
		public Object[] getElements(Object inputElement) {
			if(inputElement instanceof Popup){
				Popup pop = (Popup)inputElement;
				// Returns an array copy, so the viewer holds a snapshot until the next refresh or
				// setInput.
				return pop.getMenuItems().toArray();
			}
			return new Object[]{};
		}
		
	}
	
	/**
	 * Column text for the viewer's default cells; only the name column actually takes its text
	 * from here, since the other two have their own cell providers.
	 */
	public class ToolbarLabelProvider implements ITableLabelProvider, IColorProvider{

		@Override
		public void addListener(ILabelProviderListener listener) {
			
		}

		@Override
		public void dispose() {
			
		}

		@Override
		public boolean isLabelProperty(Object element, String property) {
			return false;
		}

		@Override
		public void removeListener(ILabelProviderListener listener) {
			
		}

		@Override
		public Image getColumnImage(Object element, int columnIndex) {
			return null;
		}

		@Override
		public String getColumnText(Object element, int columnIndex) {
			if(element instanceof MenuItem){
				MenuItem item = (MenuItem)element;
					switch(columnIndex){
					case 0: return item.getLabel().getLabelValue();
					case 1: return item.getVariable().getName();
					case 2: return ""+item.isVisibleInToolbar();
					case 3: if(item.getScope()==null){
						return ""; //$NON-NLS-1$
					} else {
						return item.getScope();
					}
					default: return element.toString();
					}
			}
			return element.toString();
		}

		@Override
		public Color getForeground(Object element) {
			return null;
		}

		@Override
		public Color getBackground(Object element) {
			return null;
		}
		
	}
	
	/**
	 * Toggles an item's toolbar visibility from the checkbox column. canEdit is always true
	 * because read-only screens never get this support attached.
	 */
	public class ToolbarEditingSupport extends EditingSupport {


		private CheckboxCellEditor cellEditor;

		@Override
		protected boolean canEdit(Object element) {
			return true;
		}

		@Override
		protected CellEditor getCellEditor(Object element) {
			return cellEditor;
		}

		@Override
		protected Object getValue(Object element) {
			MenuItem item = (MenuItem) element;
			return item.isVisibleInToolbar();
		}

		@Override
		protected void setValue(Object element, Object value) {
			MenuItem item = (MenuItem) element;
			// CheckboxCellEditor delivers a Boolean value, so the cast holds for its values.
			item.setVisibleInToolbar((Boolean)value);
			// A null property list re-renders the whole row, so the checkbox image changes at
			// once.
			getViewer().update(element, null);
		}

		public ToolbarEditingSupport(TableViewer viewer) {
			super(viewer);
			cellEditor = new CheckboxCellEditor(viewer.getTable());
		}
	}
	
	public class ToolbarCellProvider extends CellLabelProvider{

		@Override
		public void update(ViewerCell cell) {
			// Sets only an image, so the column shows no text.
			MenuItem item = (MenuItem) cell.getElement();
			if(item.isVisibleInToolbar()){
				cell.setImage(IconsAndFonts.getImage("IMG_CHECKBOX_CHECKED")); //$NON-NLS-1$
			} else {
				cell.setImage(IconsAndFonts.getImage("IMG_CHECKBOX_UNCHECKED")); //$NON-NLS-1$
			}
			
		}
		
	}
	
	public class MessageCellProvider extends CellLabelProvider{

		@Override
		public void update(ViewerCell cell) {
			MenuItem item = (MenuItem) cell.getElement();
			MessageEntry label = item.getLabel();
			if(label==null){
				// Placeholder text for items created without a message entry.
				cell.setText(Messages.menu_page_no_message_found);
				return;
			}
			cell.setText(label.getLabelValue());
		}
	}
	
	/**
	 * Asks for a new label text. The name starts as the current label value, or empty when there
	 * is none, and is replaced only by non-empty input.
	 */
	public class MenuEntryDialog extends TitleAreaDialog{

		private String name;
		
		public MenuEntryDialog(Shell parentShell, MenuItem menuItem) {
			super(parentShell);
			// Modal, resizable shell with a close box and the default text orientation.
			setShellStyle(SWT.TITLE | SWT.APPLICATION_MODAL | SWT.CLOSE | SWT.BORDER | SWT.RESIZE | getDefaultOrientation());
			name = ""; //$NON-NLS-1$
			MessageEntry label = menuItem.getLabel();
			if(label!=null){
				name = label.getLabelValue();
			}		
		}
		
		public String getName(){
			return name;
		}
		
		protected void setName(String name){
			this.name = name;
		}
		
		@Override
		protected IDialogSettings getDialogBoundsSettings() {
			// Makes the dialog keep its size and position in the plugin's dialog settings.
			return ScreenEditorPlugin.getDefault().getDialogSettings();
		}
	
		@Override
		protected Control createDialogArea(Composite parent) {
			FormToolkit ft = new FormToolkit(parent.getDisplay());

			Composite composite = ft.createComposite(parent);
			GridLayoutFactory.fillDefaults().numColumns(2).margins(5, 5).applyTo(composite);
			GridDataFactory.fillDefaults().grab(true, true).applyTo(composite);
			
			Label nameLabel = ft.createLabel(composite, Messages.menu_page_dialog_text);
			GridDataFactory.fillDefaults().applyTo(nameLabel);
			
			// Pre-filled with the current name before the listener is added, so the initial text
			// does not fire it.
			Text nameText = ft.createText(composite, getName());
			GridDataFactory.fillDefaults().grab(true, false).applyTo(nameText);
			
			nameText.addModifyListener(new ModifyListener() {		
				
				@Override
				public void modifyText(ModifyEvent e) {
					Text s = (Text) e.getSource();
					
					String text = s.getText();
					// Empty text shows an error and disables OK but keeps the last valid name in
					// the field.
					if(text==null || "".equals(text)){ //$NON-NLS-1$
						setErrorMessage(Messages.menu_page_dialog_error_name_empty);
						setPageComplete(false);
						return;						
					}
					
					setErrorMessage(null);
					setPageComplete(true);
					setName(text);
				}
			});
			
			setMessage(Messages.menu_page_dialog_message);
			setTitle(Messages.menu_page_dialog_title);
			setTitleImage(IconsAndFonts.getImage("DIALOG_MENU_ENTRY")); //$NON-NLS-1$
			return composite;
		}
		
		/**
		 * getButton returns the button bar's OK button, which is built after the dialog area; this
		 * runs only from text edits made after that.
		 */
		protected void setPageComplete(boolean complete) {
			getButton(IDialogConstants.OK_ID).setEnabled(complete);
		}
	}
	
	/**
	 * Turns dropped variable entries into menu items, placed relative to the row under the cursor.
	 */
	private class ToolbarDropAdapter extends ViewerDropAdapter{

		
		public ToolbarDropAdapter(Viewer viewer) {
			super(viewer);	
			
			// show drop feedback
			setFeedbackEnabled(true);
			// disable scrolling
			setScrollExpandEnabled(false);			
			// Highlights the row under the cursor while dragging.
			setSelectionFeedbackEnabled(true);			
		}		
		
		@Override
		public void dragOver(DropTargetEvent event) {
			super.dragOver(event);
			// Replaces the insertion marker with row highlighting; the before/after location is
			// still tracked and used in addMenuItem.
			event.feedback = DND.FEEDBACK_SELECT;
		}
		
		/**
		 * Each element of a dropped list is handled on its own. Returning false makes
		 * ViewerDropAdapter report DROP_NONE, so the drag source is told nothing was moved,
		 * although the items were added.
		 */
		@Override
		public boolean performDrop(Object data) {
			if (data instanceof List) {
				List l = (List) data;
				if(l.size()>0){
					for (int i = 0; i < l.size(); i++) {
						Object o = l.get(i);
						addMenuItem(o);
					}
					return false;
				}
			}
			return false;
		} 
		
		/**
		 * Ignores anything that is not a VartabEntry or that checkIsMenuItem rejects. With no
		 * target row the item is appended; on a MenuItem target it goes before it, or after it for
		 * LOCATION_AFTER: target at index 2 dropped after gives index 3.
		 */
		private void addMenuItem(Object o) {
			if(o instanceof VartabEntry){
				VartabEntry entry = (VartabEntry)o;
				if(checkIsMenuItem(entry)){
					MenuItem item = ScreenFactory.eINSTANCE.createMenuItem();		
					MessageEntry label = createMessageEntry(entry.getMeaning(),item);
					item.setVariable((VartabEntry) EcoreUtil.copy(entry));
					item.setLabel(label);
					if(getCurrentTarget()==null){
						addMenuItem(item);
					} else {
						Object currentTarget = getCurrentTarget();
						if(currentTarget instanceof MenuItem){
							MenuItem t = (MenuItem)currentTarget;
							Popup p = (Popup) t.eContainer();
							// The index is recomputed for every dropped entry. Entries dropped
							// before a target keep their order, while entries dropped after it
							// land in reverse order directly behind it.
							int index = p.getMenuItems().indexOf(t);
							if(getCurrentLocation()==LOCATION_AFTER){
								index = index + 1;
							}
							addMenuItem(item,index);
						}
					}					
				}
			}
		}

		/**
		 * A single add fires ADD, which makes the model adapter select the new item.
		 */
		private void addMenuItem(MenuItem item) {
			getPopup().getMenuItems().add(item);
		}
		
		private void addMenuItem(MenuItem item, int index) {
			getPopup().getMenuItems().add(index,item);
		}

		private boolean checkIsMenuItem(VartabEntry entry) {
			String type = entry.getType();
			if(isHeaderToolbar()){
				// For the header toolbar the table-entry flag is passed inverted, so header and
				// non-header toolbars accept opposite kinds of entries.
				return ERPType.checkMenuItem(!entry.isTableEntry(),type);
			} else {
				return ERPType.checkMenuItem(entry.isTableEntry(),type);
			}
		}
		
		@Override
		public boolean validateDrop(Object dropTarget, int operation,
				TransferData transferType) {
			// A null target means the drop is on empty table space, which is allowed and appends;
			// any target other than a MenuItem is refused.
			if(isReadOnly() || (dropTarget!=null && !(dropTarget instanceof MenuItem))){
				return false;
			}
			return true;
		}
		
	} 

	/**
	 * Lets outside code observe which menu items are selected in the table.
	 */
	public ISelectionProvider getSelectionProvider() {
		return getViewer();
	}

}
