/*
 * Draws a notebook layout as a grid with a tab panel on top and, below it, a canvas where panes
 * are stacked over one another. The tab panel holds the horizontal row of tabs, an add-page button
 * and a spacer label in three columns. When the AddPane command is active, a button click gets an
 * AddPaneEditorCommand from the edit part, asks for a name and size in a wizard and runs the
 * command on the editor's command stack. Update matches the button to read-only state and the line
 * border to preferences, relayouts the figures and reapplies the visual's background.
 */
package de.dalrivex.screen.editor.internal.figure.impl;

import de.dalrivex.screen.editor.IconsAndFonts;
import de.dalrivex.screen.editor.ScreenEditorPlugin;
import de.dalrivex.screen.editor.figure.impl.ContainerFigure;
import de.dalrivex.screen.editor.internal.commands.pane.AddPaneEditorCommand;
import de.dalrivex.screen.editor.internal.editpart.NotebookLayoutEditPart;
import de.dalrivex.screen.editor.internal.figure.IVisualNotebookLayout;
import de.dalrivex.screen.editor.internal.figure.impl.borders.ChangeableLineBorder;
import de.dalrivex.screen.editor.internal.handler.tester.CommandActivationHelper;
import de.dalrivex.screen.editor.internal.i18n.Messages;
import de.dalrivex.screen.editor.internal.wizards.tab.AddPaneWizard;
import de.dalrivex.screen.editor.preferences.ContainerPresentationPreferencePage;

import org.eclipse.draw2d.ActionEvent;
import org.eclipse.draw2d.ActionListener;
import org.eclipse.draw2d.Button;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.GridData;
import org.eclipse.draw2d.GridLayout;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.StackLayout;
import org.eclipse.draw2d.ToolbarLayout;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.requests.GroupRequest;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Display;

/**
 * draw2D-figure for a notebook layout.
 *
 */
public class NotebookLayoutFigure extends ContainerFigure {

    private Figure canvas;

    private Figure tabs;

    private IVisualNotebookLayout notebookLayoutFigure;

    private Figure tabsPanel;

    /**
     * Created with the preference width at construction; update compares it with the current
     * preference and resizes it, invalidating layout only on a change.
     */
    private ChangeableLineBorder lineBorder = new ChangeableLineBorder(IconsAndFonts.BG_COLOR,
            ContainerPresentationPreferencePage.getNotebookLayoutLineWidth());

    private Button addButton;

    protected NotebookLayoutEditPart getEditPart() {
        // Update uses this from the end of the constructor, so the visual must already supply an
        // edit part at construction time.
        return notebookLayoutFigure.getEditPart();
    }

    protected CommandActivationHelper getCommandActivationHelper() {
        return ScreenEditorPlugin.getDefault().getCommandActivationHelper();
    }

    /**
     * Constructs a NotebookLayoutFigure.
     *
     * @param notebookLayoutFigure
     *            the IVisualNotebookLayout for this NotebookLayoutFigure.
     */
    public NotebookLayoutFigure(IVisualNotebookLayout notebookLayoutFigure) {
        this.notebookLayoutFigure = notebookLayoutFigure;
        setLayoutManager(new GridLayout());

        canvas = new Figure();
        // StackLayout gives every pane the canvas bounds, so panes overlap one another.
        canvas.setLayoutManager(new StackLayout());
        setBorder(lineBorder);
        setBackgroundColor(this.notebookLayoutFigure.getBackgroundColor());
        setOpaque(true);

        tabsPanel = new Figure();
        // Three columns of unequal width hold the tabs, the add button and a two-space spacer
        // label, added in that order below.
        GridLayout tabsPanelManager = new GridLayout(3, false);
        tabsPanelManager.marginHeight = 0;
        tabsPanelManager.marginWidth = 0;
        tabsPanelManager.horizontalSpacing = 1;
        tabsPanel.setLayoutManager(tabsPanelManager);

        tabsPanel.setOpaque(true);
        tabsPanel.setBackgroundColor(this.notebookLayoutFigure.getBackgroundColor());
        add(tabsPanel);

        tabs = new Figure();
        tabs.setBackgroundColor(this.notebookLayoutFigure.getBackgroundColor());
        tabs.setOpaque(true);
        // A horizontal toolbar layout puts tabs side by side, aligned top-left on the minor axis.
        ToolbarLayout layout = new ToolbarLayout(true);
        layout.setMinorAlignment(ToolbarLayout.ALIGN_TOPLEFT);
        tabs.setLayoutManager(layout);
        tabsPanel.add(tabs);
        addButton = new Button(IconsAndFonts.getImage(
                "IMG_PANE_ADD"));
        addButton.setToolTip(new Label(Messages.command_add_page));
        addButton.setBorder(null);
        addButton.setOpaque(false);
        addButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                // A click does nothing unless the command activation helper reports AddPane as
                // active for this element and editor access.
                if (getCommandActivationHelper().isCommandActive("AddPane",
                        getEditPart().getElement(), notebookLayoutFigure.getScreenEditorAccess())) {
                    GroupRequest req = new GroupRequest(AddPaneEditorCommand.ID);
                    Command cmd = getEditPart().getCommand(req);
                    // Proceeds only when the edit part answers the request with an
                    // AddPaneEditorCommand; any other result, null included, leaves the click
                    // without effect.
                    if (cmd instanceof AddPaneEditorCommand) {
                        AddPaneWizard wizard = new AddPaneWizard();
                        final WizardDialog wd = new WizardDialog(
                                Display.getCurrent().getActiveShell(), wizard);
                        wd.setPageSize(500, 200);
                        int ret = wd.open();
                        // Only an OK result changes the model; any other return ends the click
                        // with nothing executed.
                        if (ret == WizardDialog.OK) {
                            final Dimension d = wizard.getDimension();
                            final String paneName = wizard.getPaneName();

                            // Name, size and target layout model are set on the command before it
                            // runs through the edit domain's command stack; refresh then redraws
                            // the edit part.
                            AddPaneEditorCommand addPaneCommand = (AddPaneEditorCommand) cmd;
                            addPaneCommand.setPaneName(paneName);
                            addPaneCommand.setDimension(d);
                            addPaneCommand.setLayout(getEditPart().getModelElement());
                            getEditPart().getScreenEditorAccess().getEditDomain()
                                    .getCommandStack()
                                    .execute(addPaneCommand);
                            getEditPart().refresh();
                        }
                    }
                }
            }
        });
        tabsPanel.add(addButton, new GridData(GridData.FILL_BOTH));
        tabsPanel.add(new Label("  "));
        add(canvas);
        update();
    }

    /**
     * @return the figure containing the panes of the layout.
     */
    public IFigure getCanvas() {
        return canvas;
    }

    /**
     * @return the figure containing the tabs of the layout.
     */
    public IFigure getTabs() {
        return tabs;
    }

    @Override
    public void update() {
        // With read-only input the add button is disabled, disarmed and hidden; otherwise all
        // three are restored.
        boolean readonly = getEditPart().getScreenEditorAccess().getScreenEditorInput()
                .isReadOnly();
        addButton.setEnabled(!readonly);
        addButton.getModel().setArmed(!readonly);
        addButton.setVisible(!readonly);
        addButton.repaint();
        int width = ContainerPresentationPreferencePage.getNotebookLayoutLineWidth();
        // Only a changed width invalidates the figure; the color is reset on every update.
        if (width != lineBorder.getWidth()) {
            lineBorder.setWidth(width);
            invalidate();
        }
        RGB color = ContainerPresentationPreferencePage.getNotebookLayoutLineColor();
        // A new SWT Color is created from the preference RGB on each update.
        lineBorder.setColor(new Color(null, color));
        // Layouts are invalidated and pending updates flushed from the tab strip, then the canvas,
        // then the whole figure, so border and tab changes are laid out at once.
        if (tabs.getLayoutManager() != null) {
            tabs.getLayoutManager().invalidate();
        }
        if (tabs.getUpdateManager() != null) {
            tabs.getUpdateManager().performUpdate();
        }

        if (canvas.getLayoutManager() != null) {
            canvas.getLayoutManager().invalidate();
        }
        if (canvas.getUpdateManager() != null) {
            canvas.getUpdateManager().performUpdate();
        }

        if (getLayoutManager() != null) {
            getLayoutManager().invalidate();
        }
        if (getUpdateManager() != null) {
            getUpdateManager().performUpdate();
        }

        // Tabs, panel and figure re-read their background from the visual, so a changed notebook
        // color takes effect on the next update.
        if (tabs != null) {
            tabs.setBackgroundColor(notebookLayoutFigure.getBackgroundColor());
        }
        if (tabsPanel != null) {
            tabsPanel.setBackgroundColor(notebookLayoutFigure.getBackgroundColor());
        }
        setBackgroundColor(notebookLayoutFigure.getBackgroundColor());
    }

    @Override
    protected Color getDefaultBackgroundColor() {
        // No fallback background; the color comes from the visual instead.
        return null;
    }

}
