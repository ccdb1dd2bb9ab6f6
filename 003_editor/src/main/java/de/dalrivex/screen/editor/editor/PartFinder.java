/*
 * Selects the edit part of a model element on the page that the page manager reports as active,
 * provided that page is a FramePage. Selection by plain EObject is handed back to the manager.
 */
package de.dalrivex.screen.editor.editor;

import de.dalrivex.screen.editor.internal.editor.ScreenEditorPageManager;
import de.dalrivex.screen.editor.internal.editpart.NotebookLayoutEditPart;
import de.dalrivex.screen.editor.internal.editpart.NotebookPaneEditPart;
import de.dalrivex.screen.model.core.Element;

import java.util.Map;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.EditPart;

public class PartFinder {

	private ScreenEditorPageManager manager;

	public PartFinder(final ScreenEditorPageManager manager) {
		this.manager = manager;
	}

	protected ScreenEditorPageManager getManager() {
		return manager;
	}

	/**
	 * The activate flag only decides whether the viewer scrolls to the part. Unlike
	 * FramePage.selectElement, this neither switches pages nor refreshes the part, and it does
	 * nothing when no edit part matches.
	 */
	public void selectEditPart(final Element element, final boolean activate) {

		IExtensionEditorPage activeFramePage = getManager().getActivePage();
		if (activeFramePage instanceof FramePage) {
			FramePage page = (FramePage) activeFramePage;
			Map visuals = page.getGraphicalViewer().getEditPartRegistry();
			Object object = visuals.get(element);

			if (object instanceof EditPart) {

				EditPart ep = (EditPart) object;
				showNotebookPanes(ep);
				page.getGraphicalViewer().select(ep);
				if (activate) {
					page.getGraphicalViewer().reveal(ep);
				}

			}
		}

	}

	/**
	 * Same upward walk as in FramePage: each NotebookPaneEditPart ancestor is shown by its
	 * NotebookLayoutEditPart parent.
	 */
	private void showNotebookPanes(final EditPart ep) {

		if (ep instanceof NotebookPaneEditPart) {
			NotebookPaneEditPart lPane = (NotebookPaneEditPart) ep;
			NotebookLayoutEditPart nep = (NotebookLayoutEditPart) lPane.getParent();
			nep.showPane(lPane);
		}

		if (ep.getParent() != null) {
			showNotebookPanes(ep.getParent());
		}

	}

	public void selectElement(final EObject element, final boolean reveal) {
		getManager().selectElement(element, reveal);
	}

}
