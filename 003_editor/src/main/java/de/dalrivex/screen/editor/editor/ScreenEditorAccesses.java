/*
 * Finds open editors implementing IScreenEditorAccess among the editor references of the active
 * workbench page, either all of them or the one whose input screen is a given Screen. Model
 * elements are first mapped to their Screen by walking up the containment tree. Because
 * getEditor(true) restores editors that are not yet instantiated, a lookup can create editor
 * parts.
 */
package de.dalrivex.screen.editor.editor;

import de.dalrivex.platform.ui.utils.WorkbenchHelper;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.Frame;
import de.dalrivex.screen.model.screen.MenuItem;
import de.dalrivex.screen.model.screen.Screen;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IWorkbenchPage;

public class ScreenEditorAccesses {

	/**
	 * The element's parent Frame must be contained directly in a Screen; an element without a
	 * parent frame gives null.
	 */
	public static IScreenEditorAccess findEditor(final Element element) {
		Frame parent = element.findParent();
		if (parent == null) {
			return null;
		}
		Screen container = (Screen) parent.eContainer();

		return findEditor(container);
	}

	/**
	 * Returns an empty array, never null, when no editor matches.
	 */
	public static IScreenEditorAccess[] findEditors() {
		IWorkbenchPage page = WorkbenchHelper.getWorkbench().getActiveWorkbenchWindow()
				.getActivePage();
		IEditorReference[] editorReferences = page.getEditorReferences();
		if (editorReferences.length == 0) {
			return new IScreenEditorAccess[0];
		}

		List<IScreenEditorAccess> screenEditorAccesses = new ArrayList<IScreenEditorAccess>();

		for (IEditorReference ref : editorReferences) {

			IEditorPart part = ref.getEditor(true);

			if (!(part instanceof IScreenEditorAccess)) {
				continue;
			}

			screenEditorAccesses.add((IScreenEditorAccess) part);

		}

		return screenEditorAccesses.toArray(new IScreenEditorAccess[screenEditorAccesses.size()]);

	}

	/**
	 * Compares each editor's input screen with the given one by identity; the first match wins,
	 * and null means no open editor shows that screen.
	 */
	private static IScreenEditorAccess findEditor(final Screen form) {
		IWorkbenchPage page = WorkbenchHelper.getWorkbench().getActiveWorkbenchWindow()
				.getActivePage();
		IEditorReference[] editorReferences = page.getEditorReferences();

		for (IEditorReference ref : editorReferences) {

			IEditorPart part = ref.getEditor(true);
			if (!(part instanceof IScreenEditorAccess)) {
				continue;
			}

			IScreenEditorAccess editor = (IScreenEditorAccess) part;
			if (form == editor.getScreenEditorInput().getScreen()) {
				return editor;
			}

		}

		return null;
	}

	/**
	 * A MenuItem's Screen is taken as its third container up; a null item gives null.
	 */
	public static IScreenEditorAccess findEditor(final MenuItem element) {
		if (element == null) {
			return null;
		}
		Screen container = (Screen) element.eContainer().eContainer()
				.eContainer();
		return findEditor(container);
	}

}
