/*
 * Displays a NotebookLayout model element as a tabbed notebook. Each NotebookPane child's figure
 * goes into the figure's canvas, and a matching TabButton goes into its tab row at the same index;
 * buttonMap links each pane figure to its button. showPane and showFirst hide every canvas figure,
 * reset every tab to the inactive look, then show one pane and highlight its tab. Model events on
 * the layout refresh children and visuals, and refreshVisuals highlights the visible pane's tab
 * again after refreshTabs has reset all tabs. Tab colours come from the preferences and are cached
 * per RGB value, shared by all instances.
 */
package de.dalrivex.screen.editor.internal.editpart;

import de.dalrivex.screen.editor.IconsAndFonts;
import de.dalrivex.screen.editor.ScreenEditorPlugin;
import de.dalrivex.screen.editor.adapter.IElementAdapter;
import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.editor.editpart.ElementEditPart;
import de.dalrivex.screen.editor.editpart.IRefreshable;
import de.dalrivex.screen.editor.editpart.policies.SelectionFeedbackElementPolicy;
import de.dalrivex.screen.editor.internal.commands.pane.RemovePaneEditorCommand;
import de.dalrivex.screen.editor.internal.editpart.policies.NotebookLayoutContainerEditPolicy;
import de.dalrivex.screen.editor.internal.editpart.policies.NotebookLayoutEditPolicy;
import de.dalrivex.screen.editor.internal.editpart.policies.NotebookLayoutLayoutEditPolicy;
import de.dalrivex.screen.editor.internal.figure.FixedGridData;
import de.dalrivex.screen.editor.internal.figure.IVisualNotebookLayout;
import de.dalrivex.screen.editor.internal.figure.impl.NotebookLayoutFigure;
import de.dalrivex.screen.editor.internal.figure.impl.NotebookPaneFigure;
import de.dalrivex.screen.editor.internal.figure.impl.TabBorder;
import de.dalrivex.screen.editor.internal.handler.tester.CommandActivationHelper;
import de.dalrivex.screen.editor.internal.i18n.Messages;
import de.dalrivex.screen.editor.preferences.ContainerPresentationPreferencePage;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.HasMessage;
import de.dalrivex.screen.model.core.NotebookLayout;
import de.dalrivex.screen.model.core.NotebookPane;
import de.dalrivex.screen.model.messages.MessageEntry;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.draw2d.ActionEvent;
import org.eclipse.draw2d.ActionListener;
import org.eclipse.draw2d.Border;
import org.eclipse.draw2d.Button;
import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.GridLayout;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.requests.GroupRequest;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Display;

/**
 * Edit part for the notebook pane layout.
 */
public class NotebookLayoutEditPart extends ElementEditPart implements
    IElementAdapter, IRefreshable {

  /**
   * Shared by every instance and every tab: the selected border marks the highlighted tab, the
   * deselected one marks all others.
   */
  public static final Border selectedBorder = new TabBorder(true);
  public static final Border deselectedBorder = new TabBorder(false);

  /**
   * the button hash map
   */
  private HashMap<IFigure, TabButton> buttonMap = new HashMap<IFigure, TabButton>();

  /**
   * tab colors, shared by RGB value
   */
  private static final Map<RGB, Color> tabColors = new HashMap<RGB, Color>();

  /**
   * Looks up the cached colour for rgb, creating one with a null device when it is absent or
   * disposed. Equal RGB values from the preferences therefore reuse one Color object.
   */
  private static Color getTabColor(RGB rgb) {
    Color c = tabColors.get(rgb);
    if (c == null || c.isDisposed()) {
      c = new Color(null, rgb);
      tabColors.put(rgb, c);
    }
    return c;
  }

  @Override
  public void doActivate() {
    getModelElement().eAdapters().add(this);
  }

  @Override
  public void doDeactivate() {
    getModelElement().eAdapters().remove(this);
  }

  public NotebookLayout getModelElement() {
    return (NotebookLayout) getModel();
  }

  @SuppressWarnings("unchecked")
  @Override
  public Object getAdapter(Class key) {
    if (key == NotebookLayout.class) {
      return getModelElement();
    }
    return super.getAdapter(key);
  }

  protected IFigure createFigure() {
    return new NotebookLayoutFigure(new IVisualNotebookLayout() {

      public NotebookLayoutEditPart getEditPart() {
        return NotebookLayoutEditPart.this;
      }

      // Read-only input uses the read-only colour; otherwise the notebook fill colour from the
      // preferences is turned into a new Color on each call.
      public Color getBackgroundColor() {
        if (NotebookLayoutEditPart.this.getScreenEditorAccess()
            .getScreenEditorInput().isReadOnly()) {
          return IconsAndFonts.BG_COLOR_READONLY;
        }
        RGB color = ContainerPresentationPreferencePage
            .getNotebookLayoutFillColor();
        return new Color(null, color);
      }

      public IScreenEditorAccess getScreenEditorAccess() {
        return NotebookLayoutEditPart.this.getScreenEditorAccess();
      }
    });
  }

  @Override
  protected void createEditPolicies() {
    installEditPolicy("ContainerEditPolicy", new NotebookLayoutContainerEditPolicy( //$NON-NLS-1$
        getScreenEditorAccess()));
    installEditPolicy("ComponentEditPolicy", new NotebookLayoutEditPolicy( //$NON-NLS-1$
        getScreenEditorAccess()));
    installEditPolicy("LayoutEditPolicy", new NotebookLayoutLayoutEditPolicy( //$NON-NLS-1$
        getScreenEditorAccess()));
    installEditPolicy("Selection Feedback", new SelectionFeedbackElementPolicy()); //$NON-NLS-1$
  }

  @Override
  protected void addChildVisual(EditPart childEditPart, int index) {
    // Child parts must be NotebookPaneEditParts whose figures are NotebookPaneFigures.
    NotebookPaneFigure child = (NotebookPaneFigure) ((GraphicalEditPart) childEditPart)
        .getFigure();
    // The same constraint and index are used for both the canvas and the tab row, so a pane and
    // its tab keep matching positions; showFirst relies on this at index 0.
    FixedGridData constraint = new FixedGridData(1808);
    NotebookLayoutFigure notebookFigure = getLayout();
    // to canvas
    notebookFigure.getCanvas().add(child, constraint, index);
    // to tabs
    TabButton b = new TabButton((NotebookPaneEditPart) childEditPart);
    // The TabButton constructor resets the tabs already in the row to deselected, and showFeedback
    // below then marks this new tab active, so the newest tab is the highlighted one.
    notebookFigure.getTabs().add(b, constraint, index);
    // fill our map
    buttonMap.put(child, b);
    // give border label as tabLabel
    child.setTabLabel(b.getTabLabel());
    // show selection feedback on the new tab
    showFeedback(b);
  }

  /**
   * Return the appropriate TabButton asociated with pane.
   * 
   * @param nFigure
   * @return TabButton
   */
  public TabButton getButton(NotebookPaneFigure nFigure) {
    // Returns null when the figure has no tab, for example after removeChildVisual.
    return buttonMap.get(nFigure);
  }

  /**
   * remove ChildVisual in canvas and layout.
   */
  @Override
  protected void removeChildVisual(EditPart childEditPart) {
    // Undoes addChildVisual in its three places: canvas, tab row and map entry. The super
    // implementation is not called.
    IFigure child = ((GraphicalEditPart) childEditPart).getFigure();
    NotebookLayoutFigure notebookFigure = getLayout();
    // remove from canvas
    notebookFigure.getCanvas().remove(child);
    // look up the tab button
    TabButton b = buttonMap.get(child);
    // remove from tabs
    notebookFigure.getTabs().remove(b);
    // remove button from map
    buttonMap.remove(child);
  }

  /**
   * getLayout
   * gets layout of the EditPart e.g. tabs, canvas
   * */
  protected NotebookLayoutFigure getLayout() {
    return (NotebookLayoutFigure) getContentPane();
  }

  /**
   * hide pane as child
   */
  protected void hidePane(NotebookPaneEditPart npep) {
    // Unlike hideChilds, this also deactivates the pane's edit part before hiding its figure.
    npep.doDeactivate();
    npep.getFigure().setVisible(false);
    npep.getFigure().invalidate();
  }

  /**
   * hide all panes as children
   */
  protected void hidePanes() {
    // Every child must be a NotebookPaneEditPart, since the typed loop casts each one.
    List<NotebookPaneEditPart> childs = this.getChildren();
    for (NotebookPaneEditPart notebookPaneEditPart : childs) {
      hidePane(notebookPaneEditPart);
    }
  }

  /**
   * hide all childs which are stored in the canvas
   */
  protected void hideChilds() {
    // Only sets figures invisible; edit parts stay active and tab colours are untouched.
    List<IFigure> childs = this.getLayout().getCanvas().getChildren();
    for (int i = 0; i < childs.size(); i++) {
      childs.get(i).setVisible(false);
    }
  }

  /**
   * refreshVisuals
   * Visual refresh stuff is wrapped in a runnable to use the UI thread.
   * Refreshing the visuals updates the tab buttons, update the canvas and refreshs
   * the visuals of the edit part
   */
  @Override
  protected void refreshVisuals() {
    runInUiThread(new Runnable() {

      public void run() {
        // update the ui in the figure
        NotebookLayoutEditPart.this.refreshTabs();
        NotebookLayoutFigure notebookFigure = NotebookLayoutEditPart.this.getLayout();
        // test if an pane is visible
        List<IFigure> childs = notebookFigure.getCanvas().getChildren();
        boolean visible = false;
        IFigure f = null;
        for (IFigure figure : childs) {
          f = figure;
          if (figure.isVisible()) {
            visible = true;
            break;
          }
        }
        // nothing visible, it's safe to show the first one
        if (!visible) {
          // With no child parts, showFirst returns right after hiding, so an empty notebook passes
          // through here.
          NotebookLayoutEditPart.this.showFirst();
        }
        // use the last selected tab to refresh panes
        else {
          // refreshTabs has just reset every tab to inactive colours, so the visible pane's tab is
          // highlighted again here.
          NotebookLayoutEditPart.this.showTab((NotebookPaneFigure) f);
        }
        // now the parent should do the rest
        NotebookLayoutEditPart.this.internalRefreshVisuals();
      }
    });
  }

  /**
   * Shows selection feedback on the tab of the given pane figure.
   * 
   * @param f
   */
  protected void showTab(NotebookPaneFigure f) {
    // Only applies tab highlighting; pane visibility and the other tabs are left unchanged.
    TabButton tab = getButton(f);
    showFeedback(tab);
  }

  /**
   * refreshTabs refreshes all tab buttons
   * */
  public void refreshTabs() {
    // Each button reloads its text from the model and its inactive or read-only colours. Borders
    // are unchanged, so callers highlight the active tab again afterwards.
    Set<Map.Entry<IFigure, TabButton>> entries = buttonMap.entrySet();
    for (Map.Entry<IFigure, TabButton> entry : entries) {
      TabButton button = entry.getValue();
      button.update();
      button.repaint();
    }
  }

  /**
   * 
   * @return the selected paneModel
   */
  public NotebookPane getSelectedPane() {
    // The first child part with a visible figure is returned; null if none is visible or there are
    // no children.
    List<EditPart> childs = this.getChildren();
    for (int i = 0; i < childs.size(); i++) {
      EditPart child = childs.get(i);
      if (child instanceof NotebookPaneEditPart) {
        NotebookPaneEditPart npe = (NotebookPaneEditPart) child;
        if (npe.getFigure().isVisible()) {
          return npe.getModelElement();
        }
      }
    }
    return null;
  }

  /**
   * show the given pane.
   * 
   * @param npep
   */
  public void showPane(NotebookPaneEditPart npep) {
    // Hiding runs before the empty check, so with no children all canvas figures stay hidden.
    // Order matters: enableOtherButtons resets every tab, including this pane's, and only
    // afterwards does showFeedback highlight this one.
    hideChilds();
    List<EditPart> eps = this.getChildren();
    if (eps.size() == 0) {
      return;
    }
    npep.getFigure().setVisible(true);
    enableOtherButtons();
    showFeedback(getButton((NotebookPaneFigure) npep.getFigure()));
    getLayout().invalidate();
  }

  /**
   * show the first pane.
   */
  public void showFirst() {
    hideChilds();
    List<EditPart> eps = this.getChildren();
    if (eps.size() == 0) {
      return;
    }
    // tabs and panes should have the same order at end
    NotebookLayoutFigure notebookFigure = getLayout();
    // Index 0 of the canvas and of the tab row must belong to the same pane, which the shared
    // index in addChildVisual keeps true.
    IFigure firstFigure = (IFigure) notebookFigure.getCanvas().getChildren().get(0);
    firstFigure.setVisible(true);
    IFigure firstTabButton = (IFigure) notebookFigure.getTabs().getChildren().get(0);
    enableOtherButtons();
    showFeedback(firstTabButton);
    getLayout().invalidate();
  }

  private void showFeedback(IFigure button) {
    // On read-only input every highlighted tab gets the read-only colour. Otherwise the button
    // must be a TabButton for the casts. The selected border is set in both cases.
    if (getScreenEditorAccess().getScreenEditorInput().isReadOnly()) {
      button.setBackgroundColor(IconsAndFonts.BG_COLOR_READONLY);
      button.setForegroundColor(ColorConstants.black);
    }
    else {
      setButtonBackgroundActive((TabButton) button);
      setButtonForegroundActive((TabButton) button);
    }
    button.setBorder(selectedBorder);
  }

  /**
   * Each of the four colour setters reads its preference again on every call, so a changed
   * preference applies at the next highlight or reset.
   */
  protected void setButtonForegroundActive(TabButton button) {
    RGB color = ContainerPresentationPreferencePage
        .getNotebookPaneTabActiveForegroundColor();
    button.setForegroundColor(getTabColor(color));
  }

  protected void setButtonBackgroundActive(TabButton button) {
    RGB color = ContainerPresentationPreferencePage
        .getNotebookPaneTabActiveBackgroundColor();
    button.setBackgroundColor(getTabColor(color));
  }

  protected void setButtonForegroundInactive(TabButton button) {
    RGB color = ContainerPresentationPreferencePage
        .getNotebookPaneTabInactiveForegroundColor();
    button.setForegroundColor(getTabColor(color));
  }

  protected void setButtonBackgroundInactive(TabButton button) {
    RGB color = ContainerPresentationPreferencePage
        .getNotebookPaneTabInactiveBackgroundColor();
    button.setBackgroundColor(getTabColor(color));
  }

  protected CommandActivationHelper getCommandActivationHelper() {
    // Plugin-wide helper, used by the close button to test whether the RemovePane command is
    // active.
    return ScreenEditorPlugin.getDefault().getCommandActivationHelper();
  }

  /**
   * Class to generate button for each page.
   * 
   * Contains the childEditpart for each page.
   */
  public class TabButton extends Button implements ActionListener {

    /**
     * The pane part this tab shows and selects; its model supplies the tab label.
     */
    protected NotebookPaneEditPart childEditPart;

    private Label tabLabel;

    private Button closeButton;

    protected NotebookPane getPage() {
      return childEditPart.getModelElement();
    }

    /**
     * constructor for the button.
     */
    public TabButton(NotebookPaneEditPart childEditPart) {
      this.childEditPart = childEditPart;
      this.setForegroundColor(ColorConstants.black);
      closeButton = new Button(IconsAndFonts.getImage("IMG_PANE_CLOSE"));
      closeButton.setBorder(null);
      closeButton.setOpaque(false);
      closeButton.setToolTip(new Label(Messages.command_delete_page));
      closeButton.addActionListener(new ActionListener() {

        public void actionPerformed(ActionEvent event) {
          // Deletion proceeds only if three things hold: RemovePane is active for this layout,
          // this part's policies return a RemovePaneEditorCommand for the request, and the user
          // confirms. The command then runs on the editor's command stack, and this part
          // refreshes.
          if (getCommandActivationHelper().isCommandActive("RemovePane",
              getElement(), getScreenEditorAccess())) {
            GroupRequest req = new GroupRequest(RemovePaneEditorCommand.ID);
            Command cmd = NotebookLayoutEditPart.this.getCommand(req);
            if (cmd instanceof RemovePaneEditorCommand) {
              MessageEntry pageLabel = getPage().getLabel();
              // A pane without a label shows an empty name in the confirmation message.
              String labelValue = pageLabel != null ? pageLabel.getLabelValue() : ""; //$NON-NLS-1$
              boolean doit = MessageDialog.openConfirm(Display.getCurrent()
                  .getActiveShell(), Messages.dialog_pane_delete_title, NLS
                  .bind(Messages.dialog_pane_delete_message, labelValue));
              if (doit) {
                RemovePaneEditorCommand deletePageCommand = (RemovePaneEditorCommand) cmd;
                // The pane is set on the command only after confirmation, just before execution.
                deletePageCommand.setPage(getPage());
                NotebookLayoutEditPart.this.getScreenEditorAccess()
                    .getEditDomain().getCommandStack().execute(
                        deletePageCommand);
                NotebookLayoutEditPart.this.refresh();
              }
            }
          }
        }
      });

      tabLabel = new Label("");
      // Tab content is a two-column grid with one-pixel margins: the label on the left, the close
      // button on the right.
      Figure rf = new Figure();
      GridLayout gl = new GridLayout(2, false);
      gl.marginWidth = 1;
      gl.marginHeight = 1;
      rf.setLayoutManager(gl);
      rf.add(tabLabel);
      rf.add(closeButton);
      this.setContents(rf);

      // Clicks on the tab call this button's actionPerformed. enableOtherButtons then resets the
      // existing tabs; this button is not among them yet, because addChildVisual adds it to the
      // row after construction. update applies the text and the inactive colours.
      addActionListener(this);
      setBorder(selectedBorder);
      enableOtherButtons();
      update();
    }

    /**
     * This methods comes from ActionListener. After getting this event we are able to
     * show a page and select it as model part at the editor.
     */
    public void actionPerformed(ActionEvent event) {

      // hide all panes make this TabButton visible. 
      showPane(childEditPart);
      // set these TabButton marked
      setButtonSelected();
      // deselect all, if something was selected
      getViewer().deselectAll();
      // select me
      getViewer().select(childEditPart);
    }

    /**
     * setButtonSelected
     * */
    public void setButtonSelected() {
      // Gives this tab the same colours and border as showFeedback would; read-only input takes
      // precedence over the preference colours.
      if (NotebookLayoutEditPart.this.getScreenEditorAccess()
          .getScreenEditorInput().isReadOnly()) {
        setBackgroundColor(IconsAndFonts.BG_COLOR_READONLY);
        setForegroundColor(ColorConstants.black);
      }
      else {
        NotebookLayoutEditPart.this.setButtonBackgroundActive(this);
        NotebookLayoutEditPart.this.setButtonForegroundActive(this);
      }
      setBorder(selectedBorder);
    }

    /**
     * update is called by refreshTabs.
     */
    public void update() {
      // The text falls back to the empty string when the pane has no label. On read-only input the
      // close button is hidden and disabled, so the tab offers no way to remove its pane.
      MessageEntry label = getPage().getLabel();
      String message = ""; //$NON-NLS-1$
      if (label != null) {
        message = label.getLabelValue();
      }
      tabLabel.setText(message);
      boolean readonly = NotebookLayoutEditPart.this.getScreenEditorAccess()
          .getScreenEditorInput().isReadOnly();
      closeButton.setVisible(!readonly);
      closeButton.setEnabled(!readonly);
      if (readonly) {
        setBackgroundColor(IconsAndFonts.BG_COLOR_READONLY);
        setForegroundColor(ColorConstants.black);
      }
      else {
        NotebookLayoutEditPart.this.setButtonBackgroundInactive(this);
        NotebookLayoutEditPart.this.setButtonForegroundInactive(this);
      }

    }

    /**
     * @return the tabLabel
     */
    public Label getTabLabel() {
      return tabLabel;
    }

    /**
     * special set text for this tab.
     * 
     * @param text
     */
    public void setText(String text) {
      // Changes only the displayed text; the next update call replaces it with the model label.
      tabLabel.setText(text);
    }
  }

  /**
   * set all other buttons not selected.
   */
  protected void enableOtherButtons() {
    // Resets every tab in the row, including the one about to be highlighted, to enabled, inactive
    // colours and the deselected border; callers highlight one tab afterwards. Every tab figure
    // must be a TabButton.
    NotebookLayoutFigure notebookFigure = (NotebookLayoutFigure) this
        .getContentPane();
    List<IFigure> tabs = notebookFigure.getTabs().getChildren();
    for (IFigure tab : tabs) {
      TabButton button = (TabButton) tab;
      button.setEnabled(true);
      setButtonBackgroundInactive(button);
      setButtonForegroundInactive(button);
      button.validate();
      button.setBorder(deselectedBorder);
      button.update();
    }
  }

  /**
   * getModelChildren.
   */
  @SuppressWarnings("unchecked")
  @Override
  public List getModelChildren() {
    // Child order follows the model's pane list, and addChildVisual mirrors that order on the
    // canvas and in the tab row.
    return ((NotebookLayout) getModel()).getNotebookPanes();
  }

  public void notifyChanged(Notification notification) {
    Object notifier = notification.getNotifier();
    // Only events from the layout itself are handled: SET, ADD, REMOVE and MOVE all lead to
    // refreshAll, while other event types such as ADD_MANY are ignored.
    if (notifier == this.getModelElement()) {
      switch (notification.getEventType()) {
      case Notification.SET:
        refreshAll(false, false);
        break;
      case Notification.ADD:
      case Notification.REMOVE:
      case Notification.MOVE:
        refreshAll(true, false);
        break;
      default:
        break;
      }
    }
  }

  public Element getElement() {
    return this.getModelElement();
  }

  public void refreshAll(boolean alsoStructure, boolean notifyModel) {
    // Children are synced before visuals so refreshVisuals sees the current panes; the viewer
    // selection is then cleared and a selection change is fired.
    refreshChildren();
    refreshVisuals();
    getViewer().deselectAll();
    super.fireSelectionChanged();
  }

  public HasMessage getHasMessage() {
    // No HasMessage is offered for a notebook layout.
    return null;
  }

  public boolean isCompatible(Element element) {
    // Only NotebookLayout elements are compatible with this part.
    return element instanceof NotebookLayout;
  }

  public ElementEditPart getSelf() {
    return this;
  }

}
