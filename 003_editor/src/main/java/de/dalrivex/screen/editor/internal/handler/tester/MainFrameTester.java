/*
 * Reports whether the screen open in the active editor has a main frame; any other property, or no
 * editor, yields false.
 */
package de.dalrivex.screen.editor.internal.handler.tester;

import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.editor.handler.tester.AbstractElementTester;

public class MainFrameTester extends AbstractElementTester {

	private static final String PROPERTY_HAS_MAIN_FRAME = "hasMainFrame";

	@Override
	public boolean test(Object receiver, String property, Object[] args, Object expectedValue) {
		IScreenEditorAccess editor = getEditor();
		// no active editor while the Screen Editor closes
		if (PROPERTY_HAS_MAIN_FRAME.equals(property) && editor != null) {
			// The result depends only on whether findMainFrame returns a frame, not on that
			// frame's contents.
			if (editor.getScreenContext().getScreen().findMainFrame() == null) {
				return false;
			} else {
				return true;
			}
		}
		return false;
	}

}
