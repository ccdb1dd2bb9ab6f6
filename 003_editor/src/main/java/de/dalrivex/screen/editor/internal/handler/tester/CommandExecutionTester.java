package de.dalrivex.screen.editor.internal.handler.tester;

import de.dalrivex.screen.editor.adapter.IElementAdapter;
import de.dalrivex.screen.editor.handler.tester.AbstractElementTester;
import de.dalrivex.screen.model.core.Element;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.viewers.IStructuredSelection;

/**
 * This tester delegates to the commands registry of the editor to test if a command can be
 * executed on the given arguments.
 *
 */
public class CommandExecutionTester extends AbstractElementTester {

  /**
   * canExecute.
   */
  protected static final String PROPERTY_CAN_EXECUTE = "canExecute";

  /*
   * (non-Javadoc)
   * 
   * @see
   * de.dalrivex.screen.editor.handler.tester.AbstractElementTester#test(java.lang.Object, java.lang.
   * String, java.lang.Object[], java.lang.Object)
   */
  public boolean test(Object receiver, String property, Object[] args, Object expectedValue) {
    // Only the canExecute property is answered; any other property yields false.
    if (!PROPERTY_CAN_EXECUTE.equals(property)) {
      return false;
    }

    // The first argument names the command, so an empty argument list cannot be tested.
    if (args.length == 0) {
      return false;
    }

    List<Element> arguments = new ArrayList<Element>();
    // For a selection, each entry is mapped to its model element, and entries that are not element
    // adapters are dropped rather than failing the test.
    if (receiver instanceof IStructuredSelection) {
      IStructuredSelection iss = (IStructuredSelection) receiver;
      for (Iterator<Object> it = iss.iterator(); it.hasNext();) {
        Object o = it.next();
        Element element = extractElement(o);
        if (element != null) {
          arguments.add(element);
        }
      }
    } else {
      // A single receiver must be an element adapter too; a bare Element is not accepted here and
      // leads to an empty argument list.
      Element element = extractElement(receiver);
      if (element != null) {
        arguments.add(element);
      }
    }

    String commandName = (String) args[0];

    // All arguments after the command name are passed as options in their given order, for example
    // {"cmd", "a", "b"} gives options {"a", "b"}.
    List<String> options = new ArrayList<String>();
    if (args.length > 1) {
      for (int i = 1; i < args.length; i++) {
        options.add((String) args[i]);
      }
    }

    // Even an empty element list still goes to the registry, which then decides alone.
    if (getEditor() == null) {
      return false;
    }

    return getEditor().getCommandsRegistry().canExecute(commandName, arguments,
        options.toArray(new String[options.size()]));
  }

  /**
   * Extracts the model {@link Element} from the given object.
   * 
   * @param object
   *          the GEF3/4 element object to extract the model object from
   * @return the model object for the given object or {@code null} if it is not able to find it
   */
  private Element extractElement(Object object) {
    if (object instanceof IElementAdapter) {
      return ((IElementAdapter) object).getElement();
    }
    return null;
  }

}
