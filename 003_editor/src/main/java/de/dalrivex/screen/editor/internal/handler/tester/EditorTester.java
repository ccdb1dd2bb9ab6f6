/*
 * Answers property tests about the current screen editor. hasOpenEditors checks whether any
 * editors are found. Every other property needs an editor from getEditor that has an input, and
 * then reads the read-only state, the infosystem flag or the screen's table content. The receiver,
 * args and expected value are not consulted, and an unknown property gives false.
 */
package de.dalrivex.screen.editor.internal.handler.tester;

import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.editor.editor.ScreenEditorAccesses;
import de.dalrivex.screen.editor.handler.tester.AbstractElementTester;

public class EditorTester extends AbstractElementTester {
	
	private static final String PROPERTY_IS_EDITABLE = "isEditable";
	private static final String PROPERTY_IS_DATABASE = "isDatabase";
	private static final String PROPERTY_IS_INFOSYSTEM = "isInfosystem";
	private static final String PROPERTY_IS_FRAME = "isFrame";
	private static final String PROPERTY_HAS_TABLE_DETAIL = "hasTableDetail";
	private static final String PROPERTY_HAS_OPEN_EDITORS = "hasOpenEditors";
	private static final String PROPERTY_HAS_TABLE = "hasTable";
	
	@Override
	public boolean test(Object receiver, String property, Object[] args, Object expectedValue) {
		// Handled before the getEditor check, so it can be true even when getEditor returns null.
		if (PROPERTY_HAS_OPEN_EDITORS.equals(property)) {
			if (ScreenEditorAccesses.findEditors().length > 0){
				return true;
			}
			return false;
		}
	

		IScreenEditorAccess screenEditorAccess = getEditor();
		if (screenEditorAccess == null){
			return false;
		}
		if (screenEditorAccess.getScreenEditorInput() == null) {
			return false;
		}
		
		if (PROPERTY_IS_FRAME.equals(property)) {
			if (screenEditorAccess.getActiveEditPartViewer() != null){
				return true;
			}
			return false;
		}
		if (PROPERTY_IS_EDITABLE.equals(property)) {
			return !screenEditorAccess.getScreenEditorInput().isReadOnly();
		}
		// isDatabase and isInfosystem are exact opposites of the same flag on the input's screen.
		if (PROPERTY_IS_DATABASE.equals(property)) {
			return !screenEditorAccess.getScreenEditorInput().getScreen().isInfosystem();
		}
		if (PROPERTY_IS_INFOSYSTEM.equals(property)) {
			return screenEditorAccess.getScreenEditorInput().getScreen().isInfosystem();
		}
		if (PROPERTY_HAS_TABLE_DETAIL.equals(property)) {
			if (screenEditorAccess.getScreenContext().getScreen().findTableDetail() != null) {
				return true;
			}
			return false;
		}
		// hasTable checks the main frame's table, so it can be true where hasTableDetail is false.
		if (PROPERTY_HAS_TABLE.equals(property)) {
			//pruefen, ob ueberhaupt eine Tabelle vorhanden ist (auch ohne Tabellendetail!)
			if (screenEditorAccess.getScreenContext().getScreen().findMainFrame().findTable() != null){
				return true;
			}
			return false;
		}
		return false;
	}

}
