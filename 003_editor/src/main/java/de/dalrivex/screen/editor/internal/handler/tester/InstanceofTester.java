package de.dalrivex.screen.editor.internal.handler.tester;

import de.dalrivex.platform.ui.utils.WorkbenchHelper;
import de.dalrivex.screen.editor.core.LogManager;
import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.editor.handler.tester.AbstractElementTester;
import de.dalrivex.screen.model.core.CoreFactory;
import de.dalrivex.screen.model.core.CorePackage;
import de.dalrivex.screen.model.core.Element;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;

/**
 * This class is able to test if a given {@link Element} is instance of the provided class to test
 * of.
 *
 */
public class InstanceofTester extends AbstractElementTester {

  /** isElementToRemove. */
  protected static final String PROPERTY_IS_ELEMENT_TO_REMOVE = "isElementToRemove";

  /**
   * isElement.
   */
  protected static final String PROPERTY_IS_ELEMENT = "isElement";

  /**
   * Prefixed to the element class name to form the removal command name, for example "Remove" +
   * "Table" gives "RemoveTable".
   */
  private static final String REMOVE_PREFIX = "Remove";
  /** the helper to do the activation test. */
  private CommandActivationHelper commandActivationHelper = new CommandActivationHelper();

  /*
   * (non-Javadoc)
   * 
   * @see de.dalrivex.screen.editor.handler.tester.ISelectionTester#test(java.lang. Object,
   * java.lang.String, java.lang.Object[], java.lang.Object)
   */
  public boolean test(Object receiver, String property, Object[] args, Object expectedValue) {
    Element element = instanceofElement(receiver);
    if (element == null) {
      return false;
    }

    // The first argument is required and names a class of the core model package.
    String instanceName = args[0].toString();
    if (PROPERTY_IS_ELEMENT_TO_REMOVE.equals(property)) {
      // Any failure in the removal check is logged and then falls through. The isElement branch
      // does not match this property, so the result is false.
      try {
        Class<?> clazz = findClazz(instanceName);
        // Compared against the runtime class of a created instance, so subclasses of the named
        // class also match.
        boolean ret = clazz.isAssignableFrom(element.getClass());
        if (ret) {
          // Editor access is taken from the active workbench part's adapter, not from getEditor().
          IScreenEditorAccess screenEditorAccess = getScreenEditorAcces(getActivePart());
          if (screenEditorAccess == null) {
            return false;
          }
          return commandActivationHelper.isCommandActive((REMOVE_PREFIX + instanceName), element,
              screenEditorAccess);
        }
      } catch (Throwable e) {
        LogManager.logError(e.getMessage(), e, this.getClass());
      }
    }

    if (PROPERTY_IS_ELEMENT.equals(property)) {
      // Unlike the removal branch, failures here are not caught.
      Class<?> clazz = findClazz(instanceName);

      return clazz.isAssignableFrom(element.getClass());
    }
    return false;
  }

  /**
   * Find clazz for element name.
   * 
   * @param elementName
   *          the element name to find Class instance for
   * @return the class for element name
   * @see de.dalrivex.screen.editor.internal.handler.tester.InstanceofTester#findClass(org.eclipse
   *      .emf.ecore.EPackage, java.lang.String)
   */
  private Class<?> findClazz(String elementName) {
    // An instance is created only to learn the implementation class behind the model class name.
    final CorePackage corePackage = CorePackage.eINSTANCE;
    final EClass findClass = findClass(corePackage, elementName);
    final Element element = (Element) CoreFactory.eINSTANCE.create(findClass);
    return element.getClass();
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
    for (EObject o : ePackage.eContents()) {
      if (o instanceof EClass) {
        final EClass clazz = (EClass) o;
        if (clazzName.equals(clazz.getName())) {
          return clazz;
        }
      }
    }
    return null;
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
   * Tries to get a {@link IScreenEditorAccess} from the given {@link IWorkbenchPart}.
   * 
   * @param workbenchPart
   *          the {@link IWorkbenchPart} to look for an {@link IScreenEditorAccess}
   * @return the {@link IScreenEditorAccess} or {@code null} if it is not able to find one
   */
  private IScreenEditorAccess getScreenEditorAcces(final IWorkbenchPart workbenchPart) {
    if (workbenchPart == null) {
      return null;
    }

    IScreenEditorAccess screenEditorAccess =
        (IScreenEditorAccess) workbenchPart.getAdapter(IScreenEditorAccess.class);
    return screenEditorAccess;
  }

}
