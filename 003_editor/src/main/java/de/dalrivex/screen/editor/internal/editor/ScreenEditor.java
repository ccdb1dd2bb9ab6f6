/*
 * Implements an Eclipse editor part for screen models and keeps the workbench, the EMF model and
 * the workspace in step. On init, setInput turns storage and file-store inputs into screen editor
 * inputs, looks up the smart screen, attaches content adapters to the screen and checks its
 * schema; createPartControl then lets the page manager build the tab folder and its extension
 * pages. Model notifications pass through handleNotification, which updates pages, title and
 * status line and sets the dirty flag. A workspace listener puts removed and changed files into
 * shared collections on the UI thread, and handleResourceDeleted processes them now or on the next
 * activation. Saving records the resource in savedResources so the listener does not treat the
 * editor's own write as an outside change.
 */
package de.dalrivex.screen.editor.internal.editor;

import de.dalrivex.platform.ui.utils.WorkbenchHelper;
import de.dalrivex.screen.editor.IconsAndFonts;
import de.dalrivex.screen.editor.ScreenEditorPlugin;
import de.dalrivex.screen.editor.adapter.IElementAdapter;
import de.dalrivex.screen.editor.core.LogManager;
import de.dalrivex.screen.editor.editor.AbstractScreenEditorInput;
import de.dalrivex.screen.editor.editor.FramePage;
import de.dalrivex.screen.editor.editor.IExtensionEditorPage;
import de.dalrivex.screen.editor.editor.IScreenContext;
import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.editor.editor.IScreenEditorInput;
import de.dalrivex.screen.editor.editor.IVariablesContext;
import de.dalrivex.screen.editor.editor.MessageContextFactory;
import de.dalrivex.screen.editor.editor.PartFinder;
import de.dalrivex.screen.editor.editor.ScreenEditorInput;
import de.dalrivex.screen.editor.editor.ScreenFileStoreEditorInput;
import de.dalrivex.screen.editor.editpart.ElementEditPart;
import de.dalrivex.screen.editor.internal.editpart.CellEditPart;
import de.dalrivex.screen.editor.internal.editpart.propertytab.ScreenEditorPropertySheetPage;
import de.dalrivex.screen.editor.internal.handler.tester.CommandActivationHelper;
import de.dalrivex.screen.editor.internal.handler.tester.CommandsRegistry;
import de.dalrivex.screen.editor.internal.handler.tester.ICommandsRegistry;
import de.dalrivex.screen.editor.internal.i18n.Messages;
import de.dalrivex.screen.editor.internal.model.SaveActionsManager;
import de.dalrivex.screen.editor.internal.preferences.SaveActionsPreferencePage;
import de.dalrivex.screen.editor.model.MetaModelUtils;
import de.dalrivex.screen.editor.preferences.IPresentationChangedListener;
import de.dalrivex.screen.editor.preferences.LanguagePreferencePage;
import de.dalrivex.screen.editor.smartscreen.EditorSmartScreenActivator;
import de.dalrivex.screen.model.converter.ConverterFactory;
import de.dalrivex.screen.model.converter.IMessageContext;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.Frame;
import de.dalrivex.screen.model.schema.DiffType;
import de.dalrivex.screen.model.schema.SchemaPackage;
import de.dalrivex.screen.model.schema.Variables;
import de.dalrivex.screen.model.screen.Screen;
import de.dalrivex.screen.model.screen.ScreenId;
import de.dalrivex.screen.model.screen.util.TypeChangeHelper;
import de.dalrivex.screen.smartscreen.interpreter.ISmartScreenInterpreter;
import de.dalrivex.screen.smartscreen.smartscreen.SmartScreen;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.filesystem.EFS;
import org.eclipse.core.filesystem.IFileStore;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IResourceChangeListener;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.resources.IResourceDeltaVisitor;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.e4.ui.services.EContextService;
import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.util.EContentAdapter;
import org.eclipse.emf.edit.provider.ComposedAdapterFactory;
import org.eclipse.emf.edit.ui.provider.AdapterFactoryContentProvider;
import org.eclipse.emf.edit.ui.provider.AdapterFactoryLabelProvider;
import org.eclipse.gef.EditDomain;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.RootEditPart;
import org.eclipse.gef.commands.CommandStack;
import org.eclipse.gef.editparts.ZoomManager;
import org.eclipse.jface.action.IStatusLineManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorActionBarContributor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.IPartListener;
import org.eclipse.ui.IPartService;
import org.eclipse.ui.IReusableEditor;
import org.eclipse.ui.ISelectionListener;
import org.eclipse.ui.ISelectionService;
import org.eclipse.ui.IStorageEditorInput;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.contexts.IContextActivation;
import org.eclipse.ui.contexts.IContextService;
import org.eclipse.ui.ide.FileStoreEditorInput;
import org.eclipse.ui.part.EditorPart;
import org.eclipse.ui.part.IPageSite;
import org.eclipse.ui.views.contentoutline.ContentOutline;
import org.eclipse.ui.views.contentoutline.ContentOutlinePage;
import org.eclipse.ui.views.contentoutline.IContentOutlinePage;
import org.eclipse.ui.views.properties.IPropertySheetPage;
import org.eclipse.ui.views.properties.tabbed.ITabbedPropertySheetPageContributor;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;

/**
 * The editor acts as several parts at once: an EMF Adapter, a part listener on its own window, a
 * property contributor and a reusable editor. Its page manager, contexts, part finder, edit domain
 * and outline page are each created on first access and then kept.
 */
@SuppressWarnings("restriction")
public class ScreenEditor extends EditorPart implements IScreenEditorAccess, Adapter,
    ITabbedPropertySheetPageContributor, IPresentationChangedListener, IReusableEditor,
    IPartListener {

  /**
   * Context id activated through both the e4 EContextService and the IContextService while the
   * editor or its outline is active. It is deactivated when the part is deactivated, closed or
   * disposed.
   */
  private static final String SCREEN_EDITOR_CONTEXT = "de.dalrivex.screen.editor.context";

  /**
   * Key passed to the smart screen interpreter in initSmartScreen; the value it returns sets
   * validateSchema.
   */
  private static final String SMARTSCREEN_PROPERTY_SCHEMA_VALIDATION = "SCHEMA_VALIDATION";

  /**
   * Created in initAdapter and removed from the screen in dispose. The anonymous EContentAdapter
   * added next to it is not kept in a field.
   */
  private VariablesAdapter va;

  /**
   * These feature names are read from the schema package once. handleNotification compares them
   * with the name of a changed reference, so that changes to upgrade entries and to the diff type
   * do not make the editor dirty.
   */
  private static final String DIFF_TYPE_PROPERTY = SchemaPackage.eINSTANCE
      .getVariables_DiffType().getName();
  private static final String UPGRADE_ENTRIES_REFERENCE_NAME = SchemaPackage.eINSTANCE
      .getVariables_UpgradeEntries().getName();

  /**
   * Built in the constructor. It answers getAdapter(AdapterFactory) and also feeds the outline's
   * content and label providers.
   */
  protected ComposedAdapterFactory adapterFactory;

  /**
   * Created by getContentOutlinePage only while a screen exists, and disposed in dispose.
   */
  protected IContentOutlinePage contentOutlinePage;

  /**
   * Replaced by getPropertySheetPage whenever it is null or its control is missing or disposed.
   */
  protected TabbedPropertySheetPage propertySheetPage = null;

  /**
   * Created lazily, but the constructor already requests it through initCommandStackListener, so
   * it exists before init runs.
   */
  private EditDomain editDomain;

  /**
   * One factory is shared by the message context and the variables context.
   */
  private ConverterFactory converterFactory = new ConverterFactory();

  /**
   * true, wenn der Inhalt geaendert wurde.
   */
  private boolean isContentChanged;

  private IMessageContext messageContext;

  private IVariablesContext variablesContext;

  private IScreenContext screenContext;

  /**
   * Temporary required for Adapter interface.
   */
  private Notifier target;

  /**
   * Created on first use over the page manager; the outline uses it to select elements in the
   * pages.
   */
  private PartFinder partFinder = null;

  /**
   * Set in createPartControl. setFocus checks it for null and disposal because focus can be
   * requested before the widgets exist or after they are gone.
   */
  private CTabFolder folder = null;

  private Label screenType;

  /**
   * Created lazily with a reference to this editor. init calls its init, and createPartControl
   * calls its createFolder.
   */
  private ScreenEditorPageManager screenEditorPageManager = null;
  private CommandsRegistry commandsRegistry = new CommandsRegistry();
  /**
   * Found in initSmartScreen; it stays null when no smart screen matches the screen.
   */
  private SmartScreen smartScreen;

  /**
   * Registered once on the edit domain's command stack by the constructor.
   */
  private ScreenEditorCommandStackEventListener stackListener;

  /**
   * Stays true unless initSmartScreen finds a smart screen whose schema-validation preference is a
   * non-null false.
   */
  private boolean validateSchema = true;

  /**
   * Handle returned by IContextService. activateContext requests a new activation only while this
   * is null, and deactivateContext hands it back to the service.
   */
  private IContextActivation activateContext;

  public boolean shouldValidateSchema() {
    return this.validateSchema;
  }

  public ScreenEditorPageManager getScreenEditorPageManager() {
    if (this.screenEditorPageManager == null) {
      this.screenEditorPageManager = new ScreenEditorPageManager(this);
    }
    return this.screenEditorPageManager;
  }

  @Override
  public IMessageContext getMessageContext() {
    // Built once from the editor's converter factory and then reused.
    if (this.messageContext == null) {
      this.messageContext = MessageContextFactory.createMessageContext(this.converterFactory);
    }
    return this.messageContext;
  }

  @Override
  public IVariablesContext getVariablesContext() {
    if (this.variablesContext == null) {
      this.variablesContext = new VariablesContext(this.converterFactory);
    }
    return this.variablesContext;
  }

  @Override
  public IScreenContext getScreenContext() {
    // Built once from the screen of the current input and cached, so a later setInput does not
    // rebuild it. setInput makes the first call through initSmartScreen after the new input is in
    // place.
    if (this.screenContext == null) {
      this.screenContext = new ScreenContext(getScreen());
    }
    return this.screenContext;
  }

  public void update() {
    // Title and image first, then the status line, which is posted asynchronously to the UI
    // thread.
    updatePart();
    updateStatusLine();
  }

  @Override
  public IScreenEditorInput getScreenEditorInput() {
    // setInput wraps storage and file-store inputs. Any other input is passed on unchanged and
    // must already implement IScreenEditorInput for this cast to work.
    return (IScreenEditorInput) getEditorInput();
  }

  protected void updateStatusLine() {
    Display display = getSite().getShell().getDisplay();
    if (display == null) {
      return;
    }
    // Posted with asyncExec, so the status line is written on the UI thread even when a model
    // notification triggered the update.
    display.asyncExec(new Runnable() {
      @Override
      public void run() {
        IStatusLineManager statusline = getEditorSite().getActionBars().getStatusLineManager();
        String message = getStatusMessage();
        Image partImage = getPartImage();
        statusline.setMessage(partImage, message);
      }
    });
  }

  protected String getStatusMessage() {
    // Placeholders are used when the screen has no client name or user code. Example: user code
    // "ABC", client "X", a standard screen and an editable input give "ABC, X - " followed by the
    // standard text, " - " and the editable text.
    String clientName = Messages.connection_client_unknown;
    String userId = Messages.connection_user_id_unknown;

    if (getScreen().getClientName() != null) {
      clientName = getScreen().getClientName();
    }
    if (getScreen().getUserCode() != null) {
      userId = getScreen().getUserCode();
    }
    String isStandard = Messages.status_line_is_standard;
    if (!isStandard()) {
      isStandard = Messages.status_line_is_custom;
    }

    // The read-only part comes from isReadOnly, which also counts as read-only an input that has
    // no screen.
    String readOnly = Messages.status_line_readonly;
    if (!isReadOnly()) {
      readOnly = Messages.status_line_editable;
    }

    String message =
        new StringBuilder(String.valueOf(userId)).append(", ").append(clientName).append(" - ")
            .append(isStandard).append(" - ").append(readOnly).toString();
    return message;
  }

  public void updatePart() {
    setTitleImage(getPartImage());
    setPartName(getEditorName());
  }

  public String getEditorName() {
    // The title is the input name followed by a space and the standard or custom abbreviation.
    // Standard is taken from the screen's own flag, not from its ScreenId.
    String standard = Messages.screen_title_abbreviation_standard;
    if (!isStandard()) {
      standard = Messages.screen_title_abbreviation_custom;
    }
    return new StringBuilder(String.valueOf(getScreenTitle())).append(" ").append(standard)
        .toString();
  }

  public String getScreenTitle() {
    return getScreenEditorInput().getName();
  }

  protected Image getPartImage() {
    Screen screen = getScreen();
    ScreenId id = screen.getId();
    // A screen without an id gets the plain file image. Otherwise the id's standard flag and the
    // screen's infosystem flag select one of four images.
    if (id == null) {
      return IconsAndFonts.getImage("IMG_SCREEN_FILE");
    }
    if (id.isStandard()) {
      if (screen.isInfosystem()) {
        return IconsAndFonts.getImage("IMG_INFOSYSTEM_STANDARD");
      }
      return IconsAndFonts.getImage("IMG_DATABASE_STANDARD");
    }
    if (screen.isInfosystem()) {
      return IconsAndFonts.getImage("IMG_INFOSYSTEM_CUSTOM");
    }
    return IconsAndFonts.getImage("IMG_DATABASE_CUSTOM");
  }

  @Override
  public void init(IEditorSite site, IEditorInput input) throws PartInitException {
    // The site must be set before setInput, because setInput may open dialogs on the site's shell
    // and closeEditor goes through the site. Any Throwable is logged and closes the editor, so
    // init itself never throws PartInitException.
    try {
      setSite(site);
      setInput(input);
      // setInput returns before setting anything when the storage holds no screen. On a first
      // input this leaves getEditorInput null, and the editor closes here.
      if (getEditorInput() == null) {
        closeEditor();
        return;
      }
      getScreenEditorPageManager().init();
      setPartName(getEditorInput().getName());
      addPartListener();
      setStatusLine();
      // Only POST_CHANGE events are heard. dispose removes the listener again.
      ResourcesPlugin.getWorkspace().addResourceChangeListener(this.resourceChangeListener,
          IResourceChangeEvent.POST_CHANGE);
    } catch (Throwable e) {
      LogManager.logError(e.getMessage(), e, getClass());
      closeEditor();
    }
  }

  @Override
  public void setInput(IEditorInput input) {
    IEditorInput screenEditorInput = input;
    // Storage inputs that are not already screen inputs are read into a ScreenEditorInput.
    // File-store inputs for files outside the workspace become a ScreenFileStoreEditorInput
    // through EFS. Any other input is used as it is.
    if ((input instanceof IStorageEditorInput) && !(input instanceof AbstractScreenEditorInput)) {
      IStorageEditorInput storageInput = (IStorageEditorInput) input;
      try {
        screenEditorInput = new ScreenEditorInput(storageInput.getStorage());
        // If the storage could not be turned into a screen, the user sees an error and the editor
        // closes without taking the new input.
        if (((ScreenEditorInput) screenEditorInput).getScreen() == null) {
          MessageDialog.openError(getSite().getShell(), Messages.error_opening_screen_title,
              Messages.error_opening_screen_message);
          closeEditor();
          return;
        }
      } catch (CoreException e) {
        // A NullEditorInput is set so that getEditorInput is not null when the queued close runs;
        // closeEditor's runnable only closes the editor when an input exists.
        super.setInput(new NullEditorInput());
        LogManager.logError("Error opening screen!", e, getClass());
        closeEditor();
      }
    } else if (input instanceof FileStoreEditorInput) {
      FileStoreEditorInput fileStoreInput = (FileStoreEditorInput) input;
      try {
        IFileStore fileStore = EFS.getStore(fileStoreInput.getURI());
        screenEditorInput = new ScreenFileStoreEditorInput(fileStore);
      } catch (CoreException e) {
        MessageDialog.openError(getSite().getShell(), "Error", //$NON-NLS-1$
            "Error opening file '" + fileStoreInput.getName() + "' outside of a project!"); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$
        super.setInput(new NullEditorInput());
        LogManager.logError("Error opening screen!", e, getClass());
        closeEditor();
        return;
      }
    }
    // Order matters below. The input must be set first, because the smart screen lookup builds the
    // screen context from it, and the adapters, the schema check and the language all read the new
    // screen.
    super.setInputWithNotify(screenEditorInput);
    initSmartScreen();
    initAdapter();

    // When opening, the schema is only checked with update false; checkVariables later calls with
    // true after a change to the variables.
    validateSchema(false);

    Screen screen = getScreen();
    LanguagePreferencePage.addLanguage(screen.getLanguage().getIso());
    refreshActionBarsContributor();
  }

  public void refreshActionBarsContributor() {
    // The contributor is first cleared and then given this editor again, so it rebinds to the
    // editor's current input even when this editor was already its active editor.
    IEditorSite editorSite = getEditorSite();
    if (editorSite != null) {
      IEditorActionBarContributor actionBarContributor = editorSite.getActionBarContributor();
      if (actionBarContributor != null) {
        actionBarContributor.setActiveEditor(null);
        actionBarContributor.setActiveEditor(this);
      }
    }
  }

  private void validateSchema(boolean update) {
    // Screens with no variables, or with an empty entries list, are not checked at all.
    if (getScreen().getVariables() == null || getScreen().getVariables().getEntries().size() == 0) {
      return;
    }
    TypeChangeHelper.checkSchema(getScreen(), update);
  }

  private void initSmartScreen() {
    // This is the first call to getScreenContext, so it fixes the screen the context holds.
    SmartScreen ss = CommandActivationHelper.findSmartScreen(getScreenContext().getScreen());
    setSmartScreen(ss);
    if (ss != null) {
      ISmartScreenInterpreter interpreter =
          EditorSmartScreenActivator.getDefault().getInterpreter();
      Object validation = interpreter.getPreferenceProperty(ss, SMARTSCREEN_PROPERTY_SCHEMA_VALIDATION);
      // A missing preference counts as true; otherwise the returned value is unboxed as a boolean.
      this.validateSchema = validation == null || (boolean) validation;
    }
  }

  private void setSmartScreen(SmartScreen smartScreen) {
    this.smartScreen = smartScreen;
  }

  @Override
  public SmartScreen getSmartScreen() {
    return smartScreen;
  }

  private void initAdapter() {
    // An EContentAdapter attaches itself to every object contained in the screen. Calling super
    // first keeps it following added and removed children before handleNotification reacts.
    EContentAdapter adapter = new EContentAdapter() {
      @Override
      public void notifyChanged(Notification notification) {
        super.notifyChanged(notification);
        handleNotification(notification);
      }
    };
    getScreenContext().getScreen().eAdapters().add(adapter);
    this.va = new VariablesAdapter(this);
    getScreen().eAdapters().add(this.va);
  }


  private void addPartListener() {
    // The listener is added to the part service of the window that is active at this moment.
    WorkbenchHelper.getWorkbench().getActiveWorkbenchWindow().getPartService().addPartListener(
        this);
  }

  private void setStatusLine() {
    updateStatusLine();
  }

  private boolean isStandard() {
    return getScreenEditorInput().getScreen().isStandard();
  }

  public boolean isReadOnly() {
    // An input without a screen counts as read-only. setContentChanged, by contrast, asks the
    // input directly.
    if (getScreenEditorInput().getScreen() == null) {
      return true;
    }

    return getScreenEditorInput().isReadOnly();
  }

  private void markCommandStack() {
    // Marks the current command stack position as the saved state; cleanUpSave calls this after a
    // save.
    getEditDomain().getCommandStack().markSaveLocation();
  }

  @Override
  public void createPartControl(Composite parent) {
    // The root and the container fill their parent with grid layouts. The page manager builds the
    // tab folder inside the container, and addPages fills it.
    Composite root = new Composite(parent, SWT.NONE);
    GridLayoutFactory.fillDefaults().applyTo(root);

    Composite container = new Composite(root, SWT.NONE);
    GridLayoutFactory.fillDefaults().applyTo(container);
    GridDataFactory.fillDefaults().grab(true, true).applyTo(container);
    this.folder = getScreenEditorPageManager().createFolder(container);
    addPages();
  }

  protected void addPages() {
    // Without a screen no pages are added, and the folder stays empty.
    if (getScreenContext().getScreen() == null) {
      return;
    }
    try {
      // The title is set before the pages are built. A failure while building them is logged and
      // shown to the user instead of being thrown to the workbench.
      updatePart();
      getScreenEditorPageManager().addExtensionPages();
      getScreenEditorPageManager().showFirstPage();
    } catch (Exception e) {
      LogManager.logError(e.getMessage(), e, getClass());
      MessageDialog.openError(getSite().getShell(), Messages.error_loading_editor, e
          .getLocalizedMessage());
    }
  }

  @Override
  public void doSave(IProgressMonitor monitor) {
    // Save actions run first so that their cleanup of the model is part of what gets written.
    callSaveActions();
    Shell shell = getSite().getShell();
    savedResources.add(getScreen().eResource()); // the resource listener takes its change for the own save
    getScreenEditorInput().save(monitor, shell, this);
  }

  public void doSaveAndGenerate(IProgressMonitor monitor) {
    // Runs the same save actions as doSave, then lets the input save and generate in one call.
    callSaveActions();
    Shell shell = getSite().getShell();
    getScreenEditorInput().saveAndGenerate(monitor, shell, this);
  }

  private void callSaveActions() {
    // Each cleanup runs only when its save-action preference is on.
    if (SaveActionsPreferencePage.useCleanButtonInColumn()) {
      SaveActionsManager.cleanupButtons(getScreen());
    }
    if (SaveActionsPreferencePage.useCleanCheckboxInColumn()) {
      SaveActionsManager.cleanupCheckBoxes(getScreen());
    }
  }

  public void doGenerate(IProgressMonitor monitor) {
    // Generates without running the save actions.
    Shell shell = getSite().getShell();
    getScreenEditorInput().generate(monitor, shell, this);
  }

  @Override
  public void doSaveAs() {
    // not allowed.
  }

  @Override
  public boolean isSaveAsAllowed() {
    return false;
  }

  /**
   * Creates the composed adapter factory and registers the command stack listener.
   */
  public ScreenEditor() {
    this.adapterFactory = MetaModelUtils.createComposedAdapterFactory();

    // getEditDomain creates the edit domain here, so the listener is on the command stack before
    // any command runs.
    initCommandStackListener();
  }

  protected void deactivateContext() {
    // The context is deactivated in both services. The IContextService handle stays in the field.
    EContextService eContextService =
        (EContextService) getSite().getService(EContextService.class);
    if (eContextService != null) {
      eContextService.deactivateContext(SCREEN_EDITOR_CONTEXT);
    }

    IContextService contextService = (IContextService) getSite().getService(IContextService.class);
    if ((contextService != null) && (this.activateContext != null)) {
      contextService.deactivateContext(this.activateContext);
    }
  }

  protected void activateContext() {
    EContextService eContextService =
        (EContextService) getSite().getService(EContextService.class);
    if (eContextService != null) {
      eContextService.activateContext(SCREEN_EDITOR_CONTEXT);
    }

    IContextService contextService = (IContextService) getSite().getService(IContextService.class);
    // A handle already present means an activation exists, so the service is called only once per
    // handle.
    if ((contextService != null) && (this.activateContext == null)) {
      this.activateContext = contextService.activateContext(SCREEN_EDITOR_CONTEXT);
    }

  }

  @Override
  public void cleanUpSave() {
    // Order: mark the save location, clear the flag, then fire PROP_DIRTY so the workbench reads
    // isDirty again and gets false.
    markCommandStack();
    this.isContentChanged = false;
    firePropertyChange(IEditorPart.PROP_DIRTY);
  }

  private void initCommandStackListener() {
    // The listener object is reused if it already exists; only the constructor calls this method.
    if (this.stackListener == null) {
      this.stackListener = new ScreenEditorCommandStackEventListener(this);
    }
    getEditDomain().getCommandStack().addCommandStackEventListener(this.stackListener);
  }

  @Override
  public boolean isDirty() {
    // Dirty state is only this flag. setContentChanged sets it and cleanUpSave clears it; the
    // command stack position is not consulted.
    return this.isContentChanged;
  }

  @Override
  public void setContentChanged() {
    // A read-only input never becomes dirty, however the model changes.
    if (getScreenEditorInput().isReadOnly()) {
      return;
    }
    this.isContentChanged = true;
    firePropertyChange(IEditorPart.PROP_DIRTY);
  }

  private Screen getScreen() {
    // Returns null before any input has been set, so callers that can run that early must check
    // for null.
    if (getScreenEditorInput() == null) {
      return null;
    }
    return getScreenEditorInput().getScreen();
  }

  @Override
  public void dispose() {
    // Teardown undoes init: the context, then the workspace listener, then the part listener from
    // the window that is active now, then the variables adapter, the selection provider, both
    // pages, and finally the resources of the input.
    deactivateContext();
    ResourcesPlugin.getWorkspace().removeResourceChangeListener(this.resourceChangeListener);
    IWorkbench workbench = WorkbenchHelper.getWorkbench();
    if (workbench != null) {
      IWorkbenchWindow activeWorkbenchWindow = workbench.getActiveWorkbenchWindow();
      if (activeWorkbenchWindow != null) {
        IPartService partService = activeWorkbenchWindow.getPartService();
        if (partService != null) {
          partService.removePartListener(this);
        }
      }
    }
    if (getScreen() != null) {
      getScreen().eAdapters().remove(this.va);
    }
    getSite().setSelectionProvider(null);
    if (this.propertySheetPage != null) {
      this.propertySheetPage.dispose();
    }
    if (this.contentOutlinePage != null) {
      this.contentOutlinePage.dispose();
    }
    IScreenEditorInput editorInput = getScreenEditorInput();
    if (editorInput != null) {
      editorInput.disposeAll();
    }
    super.dispose();
  }

  @Override
  @SuppressWarnings("rawtypes")
  public Object getAdapter(Class type) {
    // The fixed types are answered by the editor itself. Any other type goes to the active page,
    // and only then to EditorPart. For example, a ZoomManager request reaches the active page when
    // a screen and an active page exist.
    ScreenEditorPlugin.printTraceInfo("ScreenEditor: getAdapter(" + type + ")");
    if (IScreenEditorAccess.class == type) {
      return this;
    }

    if (IWorkbenchPart.class == type) {
      return this;
    }

    if (AdapterFactory.class == type) {
      return getAdapterFactory();
    }

    if (type == CommandStack.class) {
      return getEditDomain().getCommandStack();
    }

    if (type == EditDomain.class) {
      return getEditDomain();
    }

    // Both checks are identity checks, since equals on Class compares identity.
    if (type.equals(IPropertySheetPage.class)) {
      return getPropertySheetPage();
    }

    if (type.equals(IContentOutlinePage.class)) {
      return getContentOutlinePage();
    }

    // The active page is asked only when a screen is loaded; a null answer falls through to the
    // superclass.
    if ((getScreen() != null) && (getScreenEditorPageManager().getActivePage() != null)) {
      Object adapter = getScreenEditorPageManager().getActivePage().getAdapter(type);
      if (adapter != null) {
        return adapter;
      }
    }

    return super.getAdapter(type);
  }

  public TabbedPropertySheetPage getPropertySheetPage() {
    // A page whose control was disposed cannot be shown again, so a new one is made in its place.
    if ((this.propertySheetPage == null) || (this.propertySheetPage.getControl() == null)
        || this.propertySheetPage.getControl().isDisposed()) {
      this.propertySheetPage = new ScreenEditorPropertySheetPage(this);
    }
    return this.propertySheetPage;
  }


  public AdapterFactory getAdapterFactory() {
    return this.adapterFactory;
  }


  public IContentOutlinePage getContentOutlinePage() {

    // Created once and only while a screen exists. Without a screen the method returns null.
    if ((getScreen() != null) && (this.contentOutlinePage == null)) {
      // The content outline is just a tree.
      //

      class MyContentOutlinePage extends ContentOutlinePage {

        /**
         * Refresh adapter that init attaches to the screen and dispose removes.
         */
        EContentAdapter adapter;

        ISelectionListener selectionListener;

        @Override
        public void createControl(Composite parent) {
          super.createControl(parent);
          TreeViewer contentOutlineViewer = getTreeViewer();
          Control tree = contentOutlineViewer.getTree();
          // The outline's tree becomes the selection provider for the page site, so its selection
          // is what the workbench sees while the outline is focused.
          getSite().setSelectionProvider(contentOutlineViewer);

          // widgetSelected fires on user clicks in the tree, so only the user's own choice reaches
          // the part finder.
          contentOutlineViewer.getTree().addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
              ISelection sel = contentOutlineViewer.getSelection();
              IStructuredSelection iss = (IStructuredSelection) sel;
              Object o = iss.getFirstElement();
              if (o instanceof Element) {
                Element element = (Element) o;
                getPartFinder().selectElement(element, true);
              }
            }
          });
          contentOutlineViewer.addSelectionChangedListener(new ISelectionChangedListener() {
            @Override
            public void selectionChanged(SelectionChangedEvent event) {
              IStructuredSelection sel =
                  (IStructuredSelection) contentOutlineViewer.getSelection();
              // Every Element in a multi-selection is passed on; other objects are skipped.
              Iterator<Object> it = sel.iterator();
              while (it.hasNext()) {
                Object o = it.next();
                if (o instanceof Element) {
                  ScreenEditor.this.getScreenEditorPageManager().selectElement(o, false);
                }
              }
            }
          });
          activateContext();

          // Set up the tree viewer.
          //
          contentOutlineViewer.setContentProvider(new AdapterFactoryContentProvider(
              getAdapterFactory()));
          contentOutlineViewer.setLabelProvider(new AdapterFactoryLabelProvider(getAdapterFactory()));

          MenuManager menuMgr = new MenuManager();
          // The menu is emptied each time it opens so that contributions registered under the
          // outline id are filled in fresh.
          menuMgr.setRemoveAllWhenShown(true);
          getSite().registerContextMenu("de.dalrivex.screen.editor.outline", menuMgr, //$NON-NLS-1$
              contentOutlineViewer);
          Menu menu = menuMgr.createContextMenu(tree);
          tree.setMenu(menu);

          // Set up the tree nodes.
          //
          Resource screenResource = ScreenEditor.this.getScreenEditorInput().getScreen().eResource();
          // A screen held in a resource shows its whole resource set in the tree; a screen without
          // a resource is shown by itself.
          if (screenResource != null) {
            contentOutlineViewer.setInput(screenResource.getResourceSet());
          } else {
            contentOutlineViewer.setInput(ScreenEditor.this.getScreenEditorInput().getScreen());
          }

          ISelectionService selectionService =
              getSite().getWorkbenchWindow().getSelectionService();

          this.selectionListener = new ISelectionListener() {
            @Override
            public void selectionChanged(IWorkbenchPart part, ISelection selection) {
              // Selections made in the outline view itself are not reflected back into it.
              if (part instanceof ContentOutline) {
                // ignore selections from the outline view itself
                return;
              }

              if (selection.isEmpty()) {
                return;
              }
              if (!(selection instanceof IStructuredSelection)) {
                return;
              }
              IStructuredSelection iss = (IStructuredSelection) selection;
              Object o = iss.getFirstElement();

              // Only an IElementAdapter as first element is followed. reveal expands and scrolls
              // to it without changing the tree selection.
              if (o instanceof IElementAdapter) {
                IElementAdapter ea = (IElementAdapter) o;
                @SuppressWarnings("unused")
                ISelection sel = new StructuredSelection(ea.getElement());

                contentOutlineViewer.reveal(ea.getElement());

              }
            }
          };
          selectionService.addSelectionListener(this.selectionListener);

        }

        @Override
        public void init(IPageSite pageSite) {
          super.init(pageSite);
          // The adapter posts each refresh with asyncExec, so the tree is refreshed on the UI
          // thread whatever thread sent the notification. Because the runnable may run after the
          // page closed, it checks the control for disposal.
          activateContext();
          this.adapter = new EContentAdapter() {
            @Override
            public void notifyChanged(final Notification notification) {
              super.notifyChanged(notification);
              Display display = pageSite.getShell().getDisplay();

              display.asyncExec(new Runnable() {
                @Override
                public void run() {
                  Object o = notification.getNotifier();
                  TreeViewer viewer = getTreeViewer();
                  if (o != null && !viewer.getControl().isDisposed()) {
                    viewer.refresh(o);
                  }
                }
              });

            }
          };
          if (getScreenContext().getScreen() != null) {
            getScreenContext().getScreen().eAdapters().add(this.adapter);
          }
        }

        @Override
        public void dispose() {
          // The adapter and the window selection listener are removed before super.dispose; the
          // listener field is cleared so a second dispose skips it.
          if (getScreenContext().getScreen() != null) {
            getScreenContext().getScreen().eAdapters().remove(this.adapter);
          }
          if (this.selectionListener != null) {
            getSite().getWorkbenchWindow().getSelectionService()
                .removeSelectionListener(this.selectionListener);
            this.selectionListener = null;
          }
          super.dispose();
        }
      }

      // Only the page object is built here. The outline view calls init and createControl later.
      this.contentOutlinePage = new MyContentOutlinePage();
    }

    return this.contentOutlinePage;
  }

  public ZoomManager getZoomManager() {
    return getScreenEditorPageManager().getZoomManager();
  }


  public IExtensionEditorPage getActivePageObject() {
    return getScreenEditorPageManager().getActivePage();
  }

  public Notifier getTarget() {
    return this.target;
  }


  /**
   * Returns <code>true</code> if the given type is {@link Frame}.
   *
   * @param type the type to check.
   * @return <code>true</code> if the type is {@link Frame}.
   */
  @Override
  public boolean isAdapterForType(Object type) {
    // Only the Frame class answers true; every other type gives false.
    if (type.equals(Frame.class)) {
      return true;
    }
    return false;
  }

  /**
   * Hilfsklasse
   */
  public class PageIndex {

    private int index;
    private FramePage framePage;

    /**
     * Both values are stored as given, and no method changes them afterwards.
     */
    public PageIndex(int index, FramePage framePage) {
      this.index = index;
      this.framePage = framePage;
    }

    public FramePage getFramePage() {
      return this.framePage;
    }

    public int getIndex() {
      return this.index;
    }
  }

  @Override
  public void notifyChanged(Notification notification) {
    // Notifications received by the editor as a plain Adapter go through the same handler as those
    // of the content adapter added in initAdapter.
    handleNotification(notification);
  }

  /**
   * Decides whether a model change dirties the editor. Adapter removal and upgrade-entry
   * references never do. An ADD or REMOVE directly on the Screen updates the pages and dirties the
   * editor. A SET of the diff type is ignored. Any other SET may refresh the title or the schema,
   * and dirties the editor unless it is a touch. Every other event type dirties the editor.
   */
  protected void handleNotification(Notification notification) {

    // adapter removal does not change the content
    if (notification.getEventType() == Notification.REMOVING_ADAPTER) {
      return;
    }

    // This return applies to any event type on the upgrade entries reference of Variables, before
    // the event type is looked at.
    if ((notification.getNotifier() instanceof Variables) &&
        (notification.getFeature() instanceof EReference)) {
      EReference ref = (EReference) notification.getFeature();
      if (ref.getName().equals(UPGRADE_ENTRIES_REFERENCE_NAME)) {
        return;
      }
    }

    // Only ADD and REMOVE whose notifier is the Screen itself reach this branch; additions deeper
    // in the tree come from other notifiers and fall through to the switch.
    if ((notification.getNotifier() instanceof Screen) &&
        ((notification.getEventType() == Notification.ADD) || (notification.getEventType() == Notification.REMOVE))) {
      // page management
      getScreenEditorPageManager().updatePages();
      setContentChanged();
      return;
    }

    // ein eAttrSet ohne andere Notifications ist ein Touch
    switch (notification.getEventType()) {
    case Notification.SET:
      // A SET on a DiffType object, or on the diff type reference of Variables, leaves both the
      // title and the dirty flag unchanged.
      if (notification.getNotifier() instanceof DiffType) {
        return;
      }
      if ((notification.getNotifier() instanceof Variables)
          && (notification.getFeature() instanceof EReference)) {
        EReference ref = (EReference) notification.getFeature();
        if (ref.getName().equals(DIFF_TYPE_PROPERTY)) {
          return;
        }
      }
      // Both checks run before the touch test, so a touch can still refresh the title or trigger a
      // new schema check without dirtying the editor.
      checkScreenId(notification);
      checkVariables(notification);
      if (notification.isTouch()) {
        return;
      }
      break;
    // UNSET, MOVE, and ADD or REMOVE below the screen all fall through to setContentChanged.
    default:
      break;
    }

    setContentChanged();
  }

  private void checkVariables(Notification notification) {
    // feature id 0 of Screen: the variables
    if (notification.getNotifier() instanceof Screen && notification.getFeatureID(Screen.class) == 0) {
      // The schema is checked with update true, unlike the initial check in setInput.
      validateSchema(true);
    }
  }

  private void checkScreenId(Notification notification) {
    Object notifier = notification.getNotifier();
    if (notifier instanceof ScreenId) {
      // getFeatureID returns -1 when the feature does not belong to ScreenId. Features 1, 2 and 3
      // each call update; any other id does nothing.
      int id = notification.getFeatureID(ScreenId.class);
      if (id != -1) {
        switch (id) {// title and status line are refreshed when the screen id changes
        case 1:
          update();
          break;
        case 2:
          update();
          break;
        case 3:
          update();
          break;
        }
      }
    }
  }

  @Override
  public void setTarget(Notifier newTarget) {
    // Stores the notifier the editor is attached to, as the Adapter contract requires.
    this.target = newTarget;
  }

  public String getContributorId() {
    // The contributor id is the site id, so tabbed property contributions registered for this
    // editor's id apply.
    return getSite().getId();
  }

  /**
   * Refreshes all element edit parts of the active frame page and the editor title.
   */
  @Override
  public void presentationChanged() {
    IExtensionEditorPage activeFramePage = getScreenEditorPageManager().getActivePage();
    // Only frame pages get their edit parts refreshed; for any other page just the title and
    // status line are updated.
    if ((activeFramePage != null) && (activeFramePage instanceof FramePage)) {
      FramePage page = (FramePage) activeFramePage;
      RootEditPart rootEditPart = page.getGraphicalViewer().getRootEditPart();

      List<ElementEditPart> epsToRefresh = new ArrayList<ElementEditPart>();
      // All parts are collected first, so the walk is finished before any refresh can change the
      // children lists.
      refreshAll(rootEditPart, epsToRefresh);
      for (ElementEditPart ep : epsToRefresh) {
        if (ep.isActive()) {

          // An element inside a cell first gets its cell's layout refreshed, then the element
          // itself is refreshed.
          if (ep.getParent() instanceof CellEditPart) {
            CellEditPart cep = (CellEditPart) ep.getParent();
            cep.refreshLayout(true, false);
          }
          ep.refresh();
          ep.propertyChange(null);
        }
      }
      // The root is refreshed last, after all of its active element parts.
      rootEditPart.refresh();
    }

    update();
  }

  /**
   * Collects all element edit parts below the given edit part recursively.
   */
  private void refreshAll(EditPart editPart, List<ElementEditPart> epsToRefresh) {
    // Walks the tree depth first and in preorder, and stops at any child that is not an
    // ElementEditPart. Example: root with A, an element holding element B, and C, a non-element
    // holding element D, yields [A, B]; D is never reached.
    for (Object o : editPart.getChildren()) {
      if (!(o instanceof ElementEditPart)) {
        continue;
      }
      ElementEditPart ep = (ElementEditPart) o;
      epsToRefresh.add(ep);
      refreshAll(ep, epsToRefresh);
    }
  }


  public PartFinder getPartFinder() {
    if (this.partFinder == null) {
      // Built on the page manager, which it creates if needed.
      this.partFinder = new PartFinder(getScreenEditorPageManager());
    }
    return this.partFinder;
  }

  public EditDomain getEditDomain() {
    if (this.editDomain == null) {
      // Created without arguments on first request and then kept for the editor's life.
      this.editDomain = new EditDomain();
    }
    return this.editDomain;
  }

  @Override
  public void setFocus() {
    if ((this.folder != null) && !this.folder.isDisposed()) {
      this.folder.setFocus();
    }
  }

  protected void setScreenTypeText(String screenType) {
    this.screenType.setText(screenType);
  }

  @Override
  public EditPartViewer getActiveEditPartViewer() {
    IExtensionEditorPage activePageObject = getActivePageObject();
    if (activePageObject != null) {
      // Returns null when there is no active page or the page supplies no viewer.
      return (EditPartViewer) activePageObject.getAdapter(EditPartViewer.class);
    }
    return null;
  }

  @Override
  public void activatePage(IExtensionEditorPage page) {
    getScreenEditorPageManager().activatePage(page);
  }

  @Override
  public ISelectionProvider getSelectionProvider() {
    return getSite().getSelectionProvider();
  }

  @Override
  public void partActivated(IWorkbenchPart part) {

    if (part == this) {
      // When this editor is activated, its page is activated again, the context is turned on, and
      // resource changes collected while it was in the background are processed.
      IExtensionEditorPage page = getScreenEditorPageManager().getActivePage();
      getScreenEditorPageManager().activatePage(page);
      activateContext();
      handleResourceDeleted();
    }

  }

  /** collects all removed resources */
  protected Collection<Resource> removedResources = new ArrayList<Resource>();
  /** collects all saved resources */
  protected Collection<Resource> savedResources = new ArrayList<Resource>();
  /** collects all resources which changed on disk */
  protected Collection<Resource> changedResources = new ArrayList<Resource>();

  protected void handleResourceDeleted() {
    // Removed resources come first. If the user agrees, the editor closes; otherwise all three
    // lists are cleared and the editor stays open. Changed resources are checked only when nothing
    // was removed. Example: changed {A, B} and saved {A} leave only B for handleChangedResources.
    if (!removedResources.isEmpty()) {
      if (handleDirtyConflict()) {
        closeEditor();
      } else {
        removedResources.clear();
        changedResources.clear();
        savedResources.clear();
      }
    } else if (!changedResources.isEmpty()) {
      changedResources.removeAll(savedResources);
      handleChangedResources();
      changedResources.clear();
      savedResources.clear();
    }
  }

  protected ResourceSet getResourceSet() {
    // Returns null when the screen is not held in a resource, or when that resource has no
    // resource set.
    if ((getScreen().eResource() != null)
        && (getScreen().eResource().getResourceSet() != null)) {
      return getScreen().eResource().getResourceSet();
    }
    return null;
  }

  protected void handleChangedResources() {
    // Goes on only when there are changes, and either the editor is clean or the user accepts
    // losing the edits.
    if (!changedResources.isEmpty()
        && (!isDirty() || handleDirtyConflict())) {
      if (isDirty() && (getResourceSet() != null)) {
        changedResources.addAll(getResourceSet().getResources());
      }
      // The undo history is flushed before the editor is reopened on the new file.
      getEditDomain().getCommandStack().flush();
      // the pages show the screen read when the editor opened: it opens again on the changed file
      final IWorkbenchPage page = getSite().getPage();
      final IEditorInput input = getEditorInput();
      final String editorId = getSite().getId();
      // closeEditor and openEditor are both queued with asyncExec in this order, so the close runs
      // first and the page then opens the same input with the same editor id.
      closeEditor();
      getSite().getShell().getDisplay().asyncExec(new Runnable() {
        @Override
        public void run() {
          try {
            page.openEditor(input, editorId);
          } catch (PartInitException e) {
            LogManager.logError(e.getMessage(), e, getClass());
          }
        }
      });
    }
  }

  protected boolean handleDirtyConflict() {
    // Returns true when the user answers yes to the conflict question.
    return MessageDialog.openQuestion(getSite().getShell(), Messages.file_conflict_label,
        Messages.file_conflict);
  }

  @Override
  public void partBroughtToTop(IWorkbenchPart part) {
    // Coming to the top refreshes the status line and turns the context on; it does not process
    // resource changes, which only partActivated does.
    if (part == this) {
      setStatusLine();
      activateContext();
    }
  }

  @Override
  public void partClosed(IWorkbenchPart part) {
    if (part == this) {
      deactivateContext();
    }
  }

  @Override
  public void partDeactivated(IWorkbenchPart part) {
    if (part == this) {
      deactivateContext();
    }
  }

  @Override
  public void partOpened(IWorkbenchPart part) {
    if (part == this) {
      activateContext();
    }
  }

  /**
   * This listens for the file changed
   */
  protected IResourceChangeListener resourceChangeListener = new IResourceChangeListener() {
    @Override
    public void resourceChanged(IResourceChangeEvent event) {
      IResourceDelta delta = event.getDelta();
      try {
        class ResourceDeltaVisitor implements IResourceDeltaVisitor {
          protected ResourceSet resourceSet;
          protected Collection<Resource> changedResourcesInternal;
          protected Collection<Resource> removedResourcesInternal;

          ResourceDeltaVisitor() {
            // The resource set is read once per event; when it is null the visitor records
            // nothing.
            this.resourceSet = getResourceSet();
            this.changedResourcesInternal = new ArrayList<Resource>();
            this.removedResourcesInternal = new ArrayList<Resource>();
          }

          @Override
          public boolean visit(IResourceDelta delta) {
            // Files are handled and not descended into. Folders and projects return true so that
            // their children are visited.
            if (delta.getResource().getType() == IResource.FILE) {
              // A removal counts, and so does a change whose flags are not exactly MARKERS. A
              // marker-only change is skipped, while a change with MARKERS plus CONTENT still
              // counts.
              if (((delta.getKind() == IResourceDelta.REMOVED) ||
                  ((delta.getKind() == IResourceDelta.CHANGED) &&
                      (delta.getFlags() != IResourceDelta.MARKERS))) &&
                  (this.resourceSet != null)) {
                // loadOnDemand is false, so only resources already loaded into the editor's
                // resource set are matched.
                Resource resource =
                    this.resourceSet.getResource(URI.createPlatformResourceURI(delta
                        .getFullPath().toString(), true), false);
                if (resource != null) {
                  if (delta.getKind() == IResourceDelta.REMOVED) {
                    this.removedResourcesInternal.add(resource);
                  } else if (!savedResources.remove(resource)) {
                    this.changedResourcesInternal.add(resource);
                  }
                }
              }
              return false;
            }

            return true;
          }

          public Collection<Resource> getChangedResources() {
            return this.changedResourcesInternal;
          }

          public Collection<Resource> getRemovedResources() {
            return this.removedResourcesInternal;
          }
        }

        final ResourceDeltaVisitor visitor = new ResourceDeltaVisitor();
        delta.accept(visitor);

        if (!visitor.getRemovedResources().isEmpty()) {
          // If the editor is clean and still has a page, it closes at once. Otherwise the removal
          // waits in removedResources until handleResourceDeleted runs on activation.
          getSite().getShell().getDisplay().asyncExec(new Runnable() {
            @Override
            public void run() {
              removedResources.addAll(visitor.getRemovedResources());
              if (!isDirty() && getSite().getPage() != null) { // no page: the editor is closed
                closeEditor();
              }
            }
          });
        }
        if (!visitor.getChangedResources().isEmpty()) {
          // Changes are handled at once only when this is the page's active editor; otherwise they
          // wait for partActivated.
          getSite().getShell().getDisplay().asyncExec(new Runnable() {
            @Override
            public void run() {
              changedResources.addAll(visitor.getChangedResources());
              if (getSite().getPage() != null && getSite().getPage().getActiveEditor() == ScreenEditor.this) {
                handleResourceDeleted();
              }
            }
          });
        }
      } catch (CoreException exception) {
        LogManager.logError(exception.getMessage(), exception, getClass());
      }
    }
  };

  protected void closeEditor() {
    // The close is queued on the UI thread, so callers in init, setInput or listeners return
    // first. It passes false, so unsaved changes are dropped without a prompt.
    getSite().getShell().getDisplay().asyncExec(new Runnable() {
      @Override
      public void run() {
        if (getEditorInput() != null) {
          getSite().getPage().closeEditor(ScreenEditor.this, false);
        }
      }
    });
  }

  @Override
  public ICommandsRegistry getCommandsRegistry() {
    // Returns the registry created with the editor; the same instance serves its whole life.
    return this.commandsRegistry;
  }

}
