package de.dalrivex.screen.editor.editpart;

import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.editor.editor.ISelector;
import de.dalrivex.screen.editor.editor.PartFinder;
import de.dalrivex.screen.editor.editor.ScreenEditorAccesses;
import de.dalrivex.screen.model.core.Element;

import org.eclipse.ui.PlatformUI;

/**
 * Selects (and reveals) the edit part of a model element in the screen editor
 * that shows the element.
 */
public class EditPartSelector implements ISelector {

	@Override
	public void selectModelElement(Element element) {
		// Without a running workbench, for example when headless, there is nothing to select.
		if (element == null || !PlatformUI.isWorkbenchRunning()) {
			return;
		}
		IScreenEditorAccess editor = ScreenEditorAccesses.findEditor(element);
		// The element is shown in no open editor.
		if (editor == null) {
			return;
		}
		PartFinder partFinder = editor.getPartFinder();
		if (partFinder != null) {
			partFinder.selectEditPart(element, true);
		}
	}

}
