package de.dalrivex.screen.editor.internal.model;

import de.dalrivex.screen.model.core.Button;
import de.dalrivex.screen.model.core.CheckBox;
import de.dalrivex.screen.model.core.Frame;
import de.dalrivex.screen.model.core.FreeTextInput;
import de.dalrivex.screen.model.core.Table;
import de.dalrivex.screen.model.screen.Screen;

import org.eclipse.emf.common.util.TreeIterator;
import org.eclipse.emf.ecore.EObject;

/**
 * Static helpers that clear labels of controls inside the table of a screen's main frame.
 */
public class SaveActionsManager {

	/**
	 * Removes the labels of buttons and free text inputs inside the table of the main frame.
	 * 
	 * @param screen the screen to clean up
	 */
	public static void cleanupButtons(Screen screen) {
		
		if (screen == null) {
			return;
		}

		// Only the screen and the table are checked for null; the screen is expected to have a
		// main frame.
		Frame frame = screen.findMainFrame();
		Table table = frame.findTable();
		
		if (table == null) {
			return;
		}
		
		// eAllContents walks every descendant of the table, not just its direct children, so
		// nested controls lose their labels too. The table itself is not visited.
		TreeIterator<EObject> contents = table.eAllContents();
		while (contents.hasNext()) {

			Object object = contents.next();

			if (object instanceof Button) {

				// remove button label
				Button button = (Button) object;
				button.setLabel(null);
			}
			
			if (object instanceof FreeTextInput) {
				
				// remove free text input label
				FreeTextInput input = (FreeTextInput) object;
				input.setLabel(null);
			}
		}
		
	}

	/**
	 * Removes the labels of check boxes inside the table of the main frame.
	 * 
	 * @param screen the screen to clean up
	 */
	public static void cleanupCheckBoxes(Screen screen) {
		
		if (screen == null) {
			return;
		}

		Frame frame = screen.findMainFrame();
		Table table = frame.findTable();
		
		if (table == null) {
			return;
		}
		
		// Walks all descendants of the table, as in cleanupButtons.
		TreeIterator<EObject> contents = table.eAllContents();
		while (contents.hasNext()) {

			Object object = contents.next();

			if (object instanceof CheckBox) {

				// remove checkbox label
				CheckBox checkbox = (CheckBox) object;
				checkbox.setLabel(null);
			}
		}
		
	}

}
