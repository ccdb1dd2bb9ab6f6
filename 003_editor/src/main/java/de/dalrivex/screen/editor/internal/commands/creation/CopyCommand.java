/*
 * Copies the selected screen elements into the GEF clipboard as an ICopyContext that carries deep
 * EMF copies plus the frame type and feature type taken from the first element's parent frame. The
 * model itself is not changed, and undo only puts the previous clipboard contents back.
 * setPageElements must be called with a non-empty list before execution, because doExecute reads
 * element 0.
 */
package de.dalrivex.screen.editor.internal.commands.creation;

import de.dalrivex.screen.editor.commands.CommonCommand;
import de.dalrivex.screen.editor.commands.ICopyContext;
import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.editor.editor.ISelector;
import de.dalrivex.screen.model.core.ConnectedMessageElement;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.FrameType;
import de.dalrivex.screen.model.screen.FeatureType;
import de.dalrivex.screen.model.screen.Screen;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.gef.ui.actions.Clipboard;

/**
 * Kopiert Screen Elemente
 */
public class CopyCommand extends CommonCommand {

	@Override
	public void doExecute() {
		// Kept so restoreState can put the earlier clipboard contents back; if the clipboard was
		// empty (null), undo leaves it as the copy set it.
		oldContents = Clipboard.getDefault().getContents();

		// Daten kopieren, damit die Löschung keine Auswirkung hat (also nicht
		// abhängig von einem bestimmten Kontext)
		final List<Element> copiedList = new ArrayList<Element>();
		// Frame type and screen come only from the first element's parent, so an empty list fails
		// here with an index error.
		final FrameType sourceFrameType = elements.get(0).findParent().getFrameType();
		// The parent frame's EMF container is cast to Screen, so that container must be a Screen.
		Screen screen = (Screen) elements.get(0).findParent().eContainer();
		final FeatureType featureType = screen.getFeatureType();
		for (Element e : elements) {
			Element copy = null;
			// Both branches make an EcoreUtil deep copy; message elements just go through the
			// typed helper below.
			if (e instanceof ConnectedMessageElement) {
				copy = copy((ConnectedMessageElement) e);
			} else {
				copy = (Element) EcoreUtil.copy(e);
			}
			copiedList.add(copy);
		}

		// The context returns the captured values and the detached copies, not the live selection
		// list.
		Clipboard.getDefault().setContents(new ICopyContext() {
			public FrameType getSourceFrameType() {
				return sourceFrameType;
			}

			public List<Element> getElements() {
				return copiedList;
			}

			@Override
			public FeatureType getFeatureType() {
				return featureType;
			}
		});
	}

	@Override
	protected Element getSelectedModelElementAfterExecute() {
		// A selection is restored only when exactly one element was copied; any other count yields
		// null.
		if (elements.size() == 1) {
			return elements.get(0);
		}
		return null;
	}

	private ConnectedMessageElement copy(ConnectedMessageElement source) {
		return (ConnectedMessageElement) EcoreUtil.copy(source);
	}

	@Override
	protected Element getSelectedModelElementAfterUndo() {
		if (elements.size() == 1) {
			return elements.get(0);
		}
		return null;
	}

	private List<Element> elements;
	private Object oldContents;

	/**
	 * Konstruktor
	 * @param screenEditorAccess IScreenEditorAccess
	 * @param selector ISelector
	 */
	public CopyCommand(IScreenEditorAccess screenEditorAccess,
			ISelector selector) {
		super(screenEditorAccess, selector);
	}

	@Override
	protected void restoreState() {

		if (oldContents != null) {
			Clipboard.getDefault().setContents(oldContents);
		}

	}

	/**
	 * Setter für die Element Liste
	 * @param pageElements Liste von Elementen
	 */
	public void setPageElements(List<Element> pageElements) {
		this.elements = pageElements;
	}

}
