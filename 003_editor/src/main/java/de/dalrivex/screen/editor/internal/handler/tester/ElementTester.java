package de.dalrivex.screen.editor.internal.handler.tester;

import de.dalrivex.platform.ui.utils.WorkbenchHelper;
import de.dalrivex.screen.editor.adapter.IElementAdapter;
import de.dalrivex.screen.editor.commands.ICopyContext;
import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.editor.handler.tester.AbstractElementTester;
import de.dalrivex.screen.editor.handler.tester.IPasteTester;
import de.dalrivex.screen.model.condition.ConditionFactory;
import de.dalrivex.screen.model.condition.ElementCondition;
import de.dalrivex.screen.model.condition.GridLayoutCondition;
import de.dalrivex.screen.model.core.CoreFactory;
import de.dalrivex.screen.model.core.CorePackage;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.FrameType;
import de.dalrivex.screen.model.core.Table;
import de.dalrivex.screen.smartscreen.interpreter.ISmartScreenInterpreter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CommandStack;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.part.IContributedContentsView;

/**
 * Tester to check if an {@link Element} can be pasted on it.
 *
 */
public class ElementTester extends AbstractElementTester {

  /** the extension point to access the paste tester. */
  private static final String EXTENSION_ID_PASTE_TESTER = "de.dalrivex.screen.editor.paste_tester";

  /** isElement. */
  protected static final String PROPERTY_IS_ELEMENT = "isElement";
  /** canAdd. */
  protected static final String PROPERTY_CAN_ADD = "canAdd";
  /** canAddColumn. */
  protected static final String PROPERTY_CAN_ADD_COLUMN = "canAddColumn";
  /** isDeleteable. */
  protected static final String PROPERTY_IS_DELETEABLE = "isDeleteable";
  /** isCopyable. */
  protected static final String PROPERTY_IS_COPYABLE = "isCopyable";
  /** canUndo. */
  protected static final String PROPERTY_CAN_UNDO = "canUndo";
  /** canRedo. */
  protected static final String PROPERTY_CAN_REDO = "canRedo";
  /** canPaste. */
  protected static final String PROPERTY_CAN_PASTE = "canPaste";
  /** canCopy. */
  protected static final String PROPERTY_CAN_COPY = "canCopy";
  /** canCut. */
  protected static final String PROPERTY_CAN_CUT = "canCut";
  /** canRemoveGrid. */
  protected static final String PROPERTY_CAN_REMOVE_GRID = "canRemoveGrid";
  /** isTable. */
  protected static final String PROPERTY_IS_TABLE = "isTable";
  /** canFixMessageKey. */
  protected static final String PROPERTY_CAN_FIX_MESSAGE_KEY = "canFixMessageKey";
  /** canFixMessageKeyElement. */
  protected static final String PROPERTY_CAN_FIX_MESSAGE_KEY_ELEMENT = "canFixMessageKeyElement";
  private final ElementCondition elementCondition = ConditionFactory.eINSTANCE
      .createElementCondition();

  /*
   * (non-Javadoc)
   * 
   * @see de.dalrivex.screen.editor.handler.tester.ISelectionTester#test(java.lang. Object,
   * java.lang.String, java.lang.Object[], java.lang.Object)
   */
  public boolean test(Object receiver, String property, Object[] args, Object expectedValue) {
    // Cut on a selection is checked across all selected items before any single element is
    // extracted, so multi-selections are judged as a whole.
    if (receiver instanceof IStructuredSelection && PROPERTY_CAN_CUT.equals(property)) {
      return checkCanCut((IStructuredSelection) receiver);
    }

    if (receiver instanceof IStructuredSelection && PROPERTY_CAN_FIX_MESSAGE_KEY.equals(property)) {
      if (!(receiver instanceof IStructuredSelection)) {
        return false;
      }

      IStructuredSelection iss = (IStructuredSelection) receiver;
      if (iss.isEmpty()) {
        return false;
      }

      // Exactly two items are required, in order: the label first and the connected element
      // second. Swapping them changes what is passed to the condition.
      List<Object> list = iss.toList();
      if (list.size() != 2) {
        return false;
      }

      if (!(list.get(0) instanceof IElementAdapter)) {
        return false;
      }

      if (!(list.get(1) instanceof IElementAdapter)) {
        return false;
      }

      Element label = ((IElementAdapter) list.get(0)).getElement();
      Element connectedElement = ((IElementAdapter) list.get(1)).getElement();
      return elementCondition.canFixMessageKey(label, connectedElement);
    }

    // Every property below needs a single element derived from the receiver; otherwise the answer
    // is false.
    Element element = instanceofElement(receiver);
    if (element == null) {
      return false;
    }

    if (PROPERTY_IS_TABLE.equals(property)) {
      return element instanceof Table;
    }

    if (PROPERTY_CAN_PASTE.equals(property)) {
      return canPaste(element);
    }

    if (PROPERTY_CAN_COPY.equals(property)) {
      return element.canCopy();
    }

    if (PROPERTY_CAN_CUT.equals(property)) {
      return canCut(element);
    }

    if (PROPERTY_CAN_REMOVE_GRID.equals(property)) {
      return testCanRemoveGrid(element);
    }

    // This tests the receiver itself, not the element derived from it, so an adapter receiver
    // gives false here.
    if (PROPERTY_IS_ELEMENT.equals(property)) {
      return (receiver instanceof Element);
    }

    if (PROPERTY_CAN_ADD.equals(property)) {
      // Builds a throwaway instance of the class named by the first argument so insertion rules
      // can be checked against a real object. The name must match a class in the core package
      // exactly.
      Element dummy = createElement(args[0].toString());
      return element.isInsertAllowed(dummy);
    }

    if (PROPERTY_IS_DELETEABLE.equals(property)) {
      return element.isDeletable();
    }

    if (PROPERTY_CAN_UNDO.equals(property)) {
      return canUndo();
    }

    if (PROPERTY_CAN_REDO.equals(property)) {
      return canRedo();
    }

    if (PROPERTY_IS_COPYABLE.equals(property)) {
      return element.isCopyable();
    }

    if (PROPERTY_CAN_FIX_MESSAGE_KEY_ELEMENT.equals(property)) {
      return elementCondition.canFixMessageKey(element);
    }

    return false;
  }

  /**
   * Internal create stub element from name.
   * 
   * @param elementName
   *          name of the element
   * @return created element
   */
  private Element createElement(String elementName) {
    final CorePackage corePackage = CorePackage.eINSTANCE;
    final EClass clazz = findClass(corePackage, elementName);
    final Element element = (Element) CoreFactory.eINSTANCE.create(clazz);
    return element;
  }

  /**
   * Internal search through model for class.
   * 
   * @param ePackage
   *          the required package
   * @param clazzName
   *          the required class
   * @return found class, null otherwise
   */
  private EClass findClass(EPackage ePackage, final String clazzName) {
    // Only direct contents of the package are searched. The first class whose name matches
    // exactly, case included, wins.
    for (EObject o : ePackage.eContents()) {
      if (o instanceof EClass) {
        EClass clazz = (EClass) o;
        if (clazzName.equals(clazz.getName())) {
          return clazz;
        }
      }
    }
    return null;
  }

  /**
   * Checks if the list of {@link Element}s selected can be cut. All Elements must be of
   * {@link Element} type and must be both non-top level elements and can cut def.
   * 
   * @param receiver
   *          the {@link IStructuredSelection} containing the elements to check if they can be cut
   * @return {@code true} when a cut operation can be executed, {@code false} otherwise
   */
  private boolean checkCanCut(IStructuredSelection receiver) {
    // An empty selection never enters the loop and so counts as cuttable.
    for (Iterator<?> iterator = receiver.iterator(); iterator.hasNext();) {
      Object o = iterator.next();
      // Entries must be model elements themselves; adapters are not unwrapped here.
      if (!(o instanceof Element)) {
        return false;
      }

      Element element = (Element) o;
      if (!canCut(element)) {
        return false;
      }

      // Top-level elements, those without a container, can never be cut.
      if (element.eContainer() == null) {
        return false;
      }
    }
    return true;
  }

  /**
   * Checks if the given {@link Element} can be cut.
   * 
   * @param element
   *          the {@link Element} to check
   * @return {@code true} if the {@link Element} can be cut
   */
  private boolean canCut(Element element) {
    return element.canCut();
  }

  /**
   * Checks if the {@link Element} can be pasted on it. This is done through checking all
   * {@link IPasteTester} defined within the extension point
   * {@link ElementTester#EXTENSION_ID_PASTE_TESTER}.
   * 
   * @param element
   *          the {@link Element} to check if some other {@link Element} can be pasted on it
   * @return {@code true} if some {@link Element} can be pasted on it, {@code false} otherwise.
   */
  private boolean canPaste(Element element) {
    ICopyContext copyContext = getElementsFromClipboard();
    if (copyContext == null) {
      return false;
    }

    // Without a copy context or without elements in it, nothing can be pasted.
    List<Element> elements = copyContext.getElements();
    if (elements == null) {
      return false;
    }

    FrameType sourceFrameType = copyContext.getSourceFrameType();

    // The first tester that handles the copied elements decides alone; later testers and the
    // interpreter are not asked. Testers are asked in extension registry order.
    for (IPasteTester tester : getPasteTesters()) {
      // Each tester gets the same copy context that this check read its elements from before it is
      // asked.
      tester.setElements(copyContext);
      if (tester.handlesElements(elements, sourceFrameType)) {
        return tester.canPaste(element, sourceFrameType);
      }
    }

    // Reached only when no paste tester claims the copied elements; the interpreter then decides
    // for the current smart screen and screen.
    IScreenEditorAccess screenEditorAccess = getEditor();
    if (screenEditorAccess == null) {
      return false;
    }

    ISmartScreenInterpreter interpreter = getInterpreter();
    return interpreter.canPaste(screenEditorAccess.getSmartScreen(),
        screenEditorAccess.getScreenContext().getScreen(), element, elements);
  }

  /**
   * Testing if the grid of the {@link Element} can be removed.
   * 
   * @param element
   *          the {@link Element} to check
   * @return {@code true} if the grid of the {@link Element} can be removed.
   */
  private boolean testCanRemoveGrid(Element element) {
    GridLayoutCondition gridLayoutCondition = ConditionFactory.eINSTANCE
        .createGridLayoutCondition();
    return gridLayoutCondition.canRemoveGrid(element);
  }

  /**
   * Returns <code>true</code> if a redo is possible, and <code>false</code> otherwise.
   * 
   * @return if redo is possible
   */
  public boolean canRedo() {
    CommandStack commandStack = getCommandStack();
    if (commandStack == null) {
      return false;
    }

    // A pending redo command that cannot execute in the current state disables redo, even though
    // the stack still holds it.
    Command redoCommand = commandStack.getRedoCommand();
    if (redoCommand != null) {
      if (!redoCommand.canExecute()) {
        return false;
      }
    }

    return commandStack.canRedo();
  }

  /**
   * Returns the current edit domain's command stack
   * 
   * @return the command stack
   */
  private CommandStack getCommandStack() {
    IWorkbenchPart activePart = getActivePart();
    if (activePart == null) {
      return null;
    }

    // The active part's own command stack is preferred.
    CommandStack commandStack = (CommandStack) activePart.getAdapter(CommandStack.class);
    if (commandStack != null) {
      return commandStack;
    }

    // For views that show another part's contents, the contributing part's command stack is used
    // instead.
    IContributedContentsView view = (IContributedContentsView) activePart
        .getAdapter(IContributedContentsView.class);
    if (view == null) {
      return null;
    }

    IWorkbenchPart contributingPart = view.getContributingPart();
    if (contributingPart == null) {
      return null;
    }

    return (CommandStack) contributingPart.getAdapter(CommandStack.class);
  }

  /**
   * Returns <code>true</code> if an undo is possible, and <code>false</code> otherwise.
   * 
   * @return if undo is possible
   */
  public boolean canUndo() {
    CommandStack commandStack = getCommandStack();
    if (commandStack == null) {
      return false;
    }
    return commandStack.canUndo();
  }

  /**
   * Gets the active {@link IWorkbenchPart}.
   * 
   * @return the active {@link IWorkbenchPart}
   */
  protected IWorkbenchPart getActivePart() {
    IWorkbenchWindow workbenchWindow = WorkbenchHelper.getWorkbenchWindow();
    if (workbenchWindow == null) {
      return null;
    }

    IWorkbenchPage activePage = workbenchWindow.getActivePage();
    if (activePage == null) {
      return null;
    }

    return activePage.getActivePart();
  }

  /**
   * Gets the {@link IPasteTester}s defined for the default {@link IExtensionRegistry}.
   * 
   * @see #getPasteTester(IExtension)
   * @return the {@link IPasteTester}s defined by the extension point
   */
  private List<IPasteTester> getPasteTesters() {
    // Testers are created anew from the registry on every call. A missing registry or extension
    // point yields no testers rather than an error.
    IExtensionRegistry extensionRegistry = Platform.getExtensionRegistry();
    if (extensionRegistry == null) {
      return Collections.emptyList();
    }

    IExtensionPoint extensionPoint = extensionRegistry.getExtensionPoint(EXTENSION_ID_PASTE_TESTER);
    if (extensionPoint == null) {
      return Collections.emptyList();
    }

    List<IPasteTester> commands = new ArrayList<IPasteTester>();
    IExtension[] extensions = extensionPoint.getExtensions();
    for (int i = 0; i < extensions.length; i++) {
      commands.addAll(getPasteTester(extensions[i]));
    }

    return commands;
  }

  /**
   * Gets the {@link IPasteTester}s defined in the {@link IExtension}.
   * 
   * @param extension
   *          the {@link IExtension} to check for {@link IPasteTester}s.
   * @return the list of {@link IPasteTester}s
   */
  private List<IPasteTester> getPasteTester(IExtension extension) {
    List<IPasteTester> testers = new ArrayList<IPasteTester>();
    IConfigurationElement[] configurationElements = extension.getConfigurationElements();
    for (int i = 0; i < configurationElements.length; i++) {
      IConfigurationElement configurationElement = configurationElements[i];
      try {
        // A contribution that cannot be instantiated is skipped, and the remaining testers are
        // still loaded.
        IPasteTester tester = (IPasteTester) configurationElement.createExecutableExtension("class");
        initPasteTester(tester);
        testers.add(tester);
      } catch (CoreException e) {
        e.printStackTrace();
      }
    }
    return testers;
  }

  /**
   * Internal init paste tester with copy context.
   * 
   * @param tester
   *          tester to initialize with context
   */
  private void initPasteTester(IPasteTester tester) {
    // Every new tester starts with the clipboard contents read at the moment it is created.
    tester.setElements(getElementsFromClipboard());
  }

}
