package de.dalrivex.screen.editor.internal.editpart.policies;

import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.editor.editpart.ElementEditPart;

import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.tools.CellEditorLocator;
import org.eclipse.gef.tools.DirectEditManager;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.widgets.Text;

/**
 * Direct edit of the text of an element: the cell editor starts with the
 * current text of the element and is closed without change in a read-only
 * screen.
 */
public class CharacterEditManager extends DirectEditManager {

	private final IScreenEditorAccess screenEditorAccess;

	public CharacterEditManager(GraphicalEditPart source, Class<?> editorType, CellEditorLocator locator,
			IScreenEditorAccess screenEditorAccess) {
		super(source, editorType, locator);
		this.screenEditorAccess = screenEditorAccess;
	}

	@Override
	public void show() {
		// In a read-only screen the editor never opens. Without editor access, editing is allowed.
		if (screenEditorAccess != null && screenEditorAccess.getScreenEditorInput().isReadOnly()) {
			return;
		}
		super.show();
	}

	@Override
	protected void initCellEditor() {
		String text = ""; //$NON-NLS-1$
		if (getEditPart() instanceof ElementEditPart) {
			ElementEditPart part = (ElementEditPart) getEditPart();
			// The current message is used only if the element has one. A null message becomes
			// empty text.
			if (part.getHasMessage() != null) {
				text = part.getMessage();
			}
		}
		CellEditor cellEditor = getCellEditor();
		cellEditor.setValue(text == null ? "" : text); //$NON-NLS-1$
		// Selects all the text, so typing replaces the old text instead of appending to it.
		if (cellEditor.getControl() instanceof Text) {
			((Text) cellEditor.getControl()).selectAll();
		}
	}
}
