/*
 * Dialog that shows, as a tree, the resource set holding a screen, or the screen itself when it
 * has no resource, through EMF adapter-factory label and content providers. A text field narrows
 * the tree: its listener stores the typed text in filterText and refreshes the viewer. On each
 * refresh TextFilter reads that shared field, hides resources rooted in a Screen, and keeps only
 * VartabEntry items whose name, English name, description or meaning starts with the text.
 */
package de.dalrivex.screen.editor.internal.dialogs;

import de.dalrivex.screen.editor.ScreenEditorPlugin;
import de.dalrivex.screen.editor.internal.i18n.Messages;
import de.dalrivex.screen.editor.model.MetaModelUtils;
import de.dalrivex.screen.model.schema.VartabEntry;
import de.dalrivex.screen.model.screen.Screen;

import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.edit.provider.ComposedAdapterFactory;
import org.eclipse.emf.edit.ui.provider.AdapterFactoryContentProvider;
import org.eclipse.emf.edit.ui.provider.AdapterFactoryLabelProvider;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
  * <code>FormInfoDialog</code>
  * 
  */
public class FormInfoDialog extends TitleAreaDialog {

    private Screen screen;
    String filterText = null;
    ComposedAdapterFactory composedAdapterFactory;

    /**
     * Initialize
     * 
     * @param parentShell
     * @param screen
     */

    public FormInfoDialog(Shell parentShell, Screen screen) {
        super(parentShell);
        setShellStyle(SWT.RESIZE | SWT.BORDER | SWT.TITLE | SWT.CLOSE | SWT.APPLICATION_MODAL
                | getDefaultOrientation());
        this.screen = screen;
        // One adapter factory per dialog, shared by the label and content providers created in
        // createDialogArea.
        this.composedAdapterFactory = MetaModelUtils.createComposedAdapterFactory();
    }

    /**
     * (non-Javadoc)
     * @see org.eclipse.jface.dialogs.Dialog#createDialogArea(org.eclipse.swt.widgets.Composite)
     */
    @SuppressWarnings("synthetic-access")
    @Override
    protected Control createDialogArea(Composite parent) {
        // The composite from the Dialog superclass uses a GridLayout, which the GridDataFactory
        // calls below rely on.
        Composite c = (Composite) super.createDialogArea(parent);

        Composite search = new Composite(c, SWT.NONE);

        GridDataFactory.fillDefaults().grab(true, false).applyTo(search);
        GridLayoutFactory.fillDefaults().numColumns(2).applyTo(search);
        Label filterLabel = new Label(search, SWT.NONE);
        filterLabel.setText(Messages.dialog_form_info_filter);
        GridDataFactory.fillDefaults().applyTo(filterLabel);

        Text text = new Text(search, SWT.BORDER);
        GridDataFactory.fillDefaults().grab(true, false).applyTo(text);

        // Create the context menu for the tree.
        MenuManager menuMgr = new MenuManager();
        menuMgr.setRemoveAllWhenShown(true);

        TreeViewer viewer = new TreeViewer(c, SWT.NONE);
        Control control = viewer.getControl();
        Menu menu = menuMgr.createContextMenu(control);
        control.setMenu(menu);

        GridDataFactory.fillDefaults().grab(true, true).applyTo(viewer.getControl());

        AdapterFactoryLabelProvider labelProvider = new AdapterFactoryLabelProvider(composedAdapterFactory);
        AdapterFactoryContentProvider contentProvider = new AdapterFactoryContentProvider(composedAdapterFactory);

        viewer.setLabelProvider(labelProvider);
        viewer.setContentProvider(contentProvider);

        ViewerFilter[] filters = new ViewerFilter[] {
            new TextFilter()
        };
        viewer.setFilters(filters);

        Object o = this.screen;
        // A screen that sits in a resource is shown through its whole resource set, so other
        // resources appear beside it; TextFilter then hides any resource whose first root is a
        // Screen.
        if (this.screen.eResource() != null) {
            o = screen.eResource().getResourceSet();
        }

        viewer.setInput(o);
        viewer.expandAll();

        text.addModifyListener(new ModifyListener() {

            // refresh reruns TextFilter on every element, and expandAll follows so that matches
            // deep in the tree become visible.
            public void modifyText(ModifyEvent e) {
                Text t = (Text) e.getSource();
                filterText = t.getText();
                viewer.refresh();
                viewer.expandAll();
            }

        });

        setTitle(Messages.dialog_form_info_title);
        setMessage(Messages.dialog_form_info_message);
        return c;
    }

    @Override
    // store the size of the dialog
    protected IDialogSettings getDialogBoundsSettings() {
        return ScreenEditorPlugin.getDefault().getDialogSettings();
    }

    @Override
    protected Point getInitialSize() {
        return new Point(450, 550);
    }

	public class TextFilter extends ViewerFilter {

		public TextFilter() {
		}

		@Override
		public boolean select(Viewer viewer, Object parentElement, Object element) {
			// Rejecting an element hides its whole subtree, so a resource rooted in a Screen
			// disappears together with everything under it, even while the filter text is empty.
			if (!isSchema(element)) {
				return false;
			}
			String t = filterText;
			if ((t == null) || "".equals(t)) {
				return true;
			}
			// Case-insensitive prefix match: the filter "ab" keeps an entry named "ABC" but not
			// one named "CAB", and a null field never matches.
			if (element instanceof VartabEntry) {
				VartabEntry entry = (VartabEntry) element;
				if (startsWith(t, entry.getName()) || startsWith(t, entry.getEnglishName())
						|| startsWith(t, entry.getDescription()) || startsWith(t, entry.getMeaning())) {
					return true;
				}
				return false;
			}
			// Elements other than VartabEntry, a Screen or a screen resource stay visible while
			// filtering, so containers remain even when none of their entries match; a Screen is
			// dropped together with its children.
			return checkSchema(element);
		}

		private boolean checkSchema(Object element) {
			if (element instanceof Screen) {
				return false;
			}
			return isSchema(element);
		}

		/**
		 * True for every element that is not a Resource, and for resources that are empty or whose
		 * first root is not a Screen.
		 */
		private boolean isSchema(Object element) {
			if (element instanceof Resource) {
				Resource res = (Resource) element;
				if (!res.getContents().isEmpty() && res.getContents().get(0) instanceof Screen) {
					return false;
				}
			}
			return true;
		}

		private boolean startsWith(String text, String value) {
			if (value == null) {
				return false;
			}
			// Lowercases both strings with the default locale before comparing them.
			String v = value.toLowerCase();
			return v.startsWith(text.toLowerCase());
		}
	}

}
