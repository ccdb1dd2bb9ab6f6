package de.dalrivex.screen.editor.internal.handler.tester;

import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.editor.smartscreen.EditorSmartScreenActivator;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.Frame;
import de.dalrivex.screen.model.screen.Screen;
import de.dalrivex.screen.smartscreen.interpreter.ISmartScreenInterpreter;
import de.dalrivex.screen.smartscreen.smartscreen.SmartScreen;

/**
 * Decides whether editor commands may run for an element, consulting the SmartScreen interpreter
 * only when the screen names a SmartScreen.
 */
public class CommandActivationHelper {

	protected ISmartScreenInterpreter getInterpreter() {
		return EditorSmartScreenActivator.getDefault().getInterpreter();
	}

	/**
	 * Defaults to active: only an element inside a frame directly held by a Screen with a
	 * SmartScreen id is checked by the interpreter. Without a frame it is inactive.
	 */
	public boolean isCommandActive(String commandName, Element element, IScreenEditorAccess screenEditorAccess) {
		// muss einem Frame zugeordnet sein:
		Frame frame = element.findParent();
		if (frame == null) {
			return false;
		}
		if (!(frame.eContainer() instanceof Screen)) {
			return false; // a removed frame (kept by the undo of its removal)
		}
		Screen screen = (Screen) frame.eContainer();
		// Wenn keine SmartScreen:
		if (screen.getSmartScreenId() == null || screen.getSmartScreenId().isEmpty()) {
			return true;
		}
		// The screen names a SmartScreen but the editor has none loaded, so no rule can restrict
		// the command.
		SmartScreen ss = screenEditorAccess.getSmartScreen();
		if (ss == null) {
			return true;
		}
		return getInterpreter().isCommandActive(ss, commandName, screen, element);
	}

	/**
	 * Holt die SmartScreen zum Screen anhand der Attribute smartScreenId und
	 * smartScreenVersion
	 * 
	 * @return null, wenn der Screen null ist oder keine passende SmartScreen
	 *         gefunden wurde, sonst die passende SmartScreen.
	 */
	public static SmartScreen findSmartScreen(Screen screen) {
		if (screen == null) {
			return null;
		}
		String id = screen.getSmartScreenId();
		String version = screen.getSmartScreenVersion();
		return EditorSmartScreenActivator.getDefault().findSmartScreen(id, version);

	}

}
