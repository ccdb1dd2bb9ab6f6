package de.dalrivex.screen.editor.internal.handler.tester;

import de.dalrivex.screen.editor.ScreenEditorPlugin;
import de.dalrivex.screen.editor.core.LogManager;
import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.editor.handler.tester.AbstractElementTester;
import de.dalrivex.screen.model.core.Element;

/**
 * This class is able to test the activation state for Command objects by using
 * the {@link CommandActivationHelper}.
 *
 */
public class CommandActivationTester extends AbstractElementTester {

  /** isActive. */
  protected static final String PROPERTY_IS_ACTIVE = "isActive";
  /** the helper to do the activation test. */
  private CommandActivationHelper commandActivationHelper = new CommandActivationHelper();

  /*
   * (non-Javadoc)
   * 
   * @see de.dalrivex.screen.editor.handler.tester.ISelectionTester#test(java.lang. Object,
   * java.lang.String, java.lang.Object[], java.lang.Object)
   */
  public boolean test(Object receiver, String property, Object[] args, Object expectedValue) {
    // The property argument is never checked, so every property routed to this tester gets the
    // same activation answer.
    Element element = instanceofElement(receiver);
    if (element == null) {
      return false;
    }

    // At least one argument is required; the first, converted with toString(), is the command
    // name.
    String commandName = args[0].toString();

    // Logged at warning level so the trace appears whenever the debug option is on.
    if (ScreenEditorPlugin.isDebug("/smartscreen/command")) {
      LogManager.logWarning(getClass().getName() + ": command to test: " + commandName, getClass());
    }
    IScreenEditorAccess screenEditorAccess = getEditor();
    if (screenEditorAccess == null) {
      return false;
    }
    // The command name, the element and the editor access are all passed on, so the answer depends
    // on the current editor.
    return commandActivationHelper.isCommandActive(commandName, element, screenEditorAccess);
  }

}
