/*
 * Cuts the selected elements out of their containers and places them in the GEF clipboard,
 * recording each element's container and index so undo can reinsert them. Positions are recorded
 * in a first pass and removal happens in a second pass. The clipboard context holds the removed
 * originals, not copies. Undo restores the previous clipboard contents and reinserts the elements
 * in recorded order.
 */
package de.dalrivex.screen.editor.internal.commands.creation;

import de.dalrivex.screen.editor.commands.CommonCommand;
import de.dalrivex.screen.editor.commands.ICopyContext;
import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.editor.editor.ISelector;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.ElementContainer;
import de.dalrivex.screen.model.core.FrameType;
import de.dalrivex.screen.model.screen.FeatureType;
import de.dalrivex.screen.model.screen.Screen;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.gef.ui.actions.Clipboard;

/**
 * Screen Elemente Ausschneiden
 */
public class CutCommand extends CommonCommand {

	@Override
	protected Element getSelectedModelElementAfterExecute() {
		// After cutting, selection moves to the first element's former container, or to null if no
		// element had an ElementContainer parent.
		if (oldParents.size() > 0) {
			return oldParents.get(0);
		}
		return null;
	}

	@Override
	protected Element getSelectedModelElementAfterUndo() {
		if (elements.size() > 0) {
			return elements.get(0);
		}
		return null;
	}

	/**
	 * oldElements, oldParents and oldIndexes are parallel lists: entry i holds an element, its
	 * container and its index in that container.
	 */
	List<Element> oldElements = new ArrayList<Element>();

	private List<ElementContainer> oldParents = new ArrayList<ElementContainer>();

	private List<Integer> oldIndexes = new ArrayList<Integer>();

	/**
	 * Protected, so subclasses can replace clipboard access.
	 */
	protected Object getClipboardContents() {
		return Clipboard.getDefault().getContents();
	}

	protected void setClipboardContents( Object o) {
		Clipboard.getDefault().setContents(o);
	}

	@Override
	public void doExecute() {
		oldContents = getClipboardContents();

		// Ursprüngliche Position der Elemente merken, damit Undo sie wieder einfügen kann
		final FrameType sourceFrameType = elements.get(0).findParent()
				.getFrameType();
		Screen screen = (Screen) elements.get(0).findParent().eContainer();
		final FeatureType featureType = screen.getFeatureType();
		for (Element e : elements) {
			// Only elements held directly by an ElementContainer are recorded; any other element
			// stays in place and is left out of the clipboard.
			if (e.eContainer() instanceof ElementContainer) {
				oldElements.add(e);
				ElementContainer p = (ElementContainer) e.eContainer();
				oldParents.add(p);
				// Every index is taken before any removal, so each one is the position in the
				// unchanged container, e.g. 2 and 5 for two siblings.
				int index = p.indexOf(e);
				oldIndexes.add(index);
			}
		}
		// Elemente aus dem Frame entfernen
		for (Element e : elements) {
			// A separate removal pass keeps the recorded indexes from being shifted by earlier
			// removals.
			if (e.eContainer() instanceof ElementContainer) {
				ElementContainer p = (ElementContainer) e.eContainer();
				p.remove(e);
			}
		}

		// Daten in den Clipboard
		setClipboardContents(new ICopyContext() {

			public FrameType getSourceFrameType() {
				return sourceFrameType;
			}

			// Returns the removed originals themselves, and only those that had an
			// ElementContainer parent.
			public List<Element> getElements() {
				return oldElements;
			}

			@Override
			public FeatureType getFeatureType() {
				return featureType;
			}
		});
	}

	private Object oldContents;
	private List<Element> elements;

	/**
	 * Konstruktor
	 * @param screenEditorAccess IScreenEditorAccess
	 * @param selector ISelector
	 */
	public CutCommand(IScreenEditorAccess screenEditorAccess, ISelector selector) {
		super(screenEditorAccess, selector);
	}

	/**
	 * Liste mit den elementen für den Clipboard
	 * @param pageElements List<Element>
	 */
	public void setPageElements(final List<Element> pageElements) {
		this.elements = pageElements;

	}

	@Override
	public void restoreState() {

		// A null earlier clipboard is not written back.
		if (oldContents != null) {
			setClipboardContents(oldContents);
		}
		// Reinserts in recorded order; e.g. with indexes 2 then 5 in one container, inserting at 2
		// first and then at 5 puts both back where they were.
		for (int i = 0; i < oldParents.size(); i++) {
			ElementContainer ec = oldParents.get(i);
			Element e = oldElements.get(i);
			int index = oldIndexes.get(i);
			ec.insert(e, index);

		}

	}

}
