/*
 * Records an element's location as a list of presentation strings, running from its root Frame
 * down to the element, so the element can be found again later in a given Frame tree. The
 * constructor walks up through eContainer and builds the list. getLastElement and
 * getElementAtIndex then walk back down from a supplied root by calling getChildElement with each
 * segment after the first.
 */
package de.dalrivex.screen.editor.internal.commands;

import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.Frame;
import de.dalrivex.screen.model.core.IRepresentableContainer;

import java.util.ArrayList;
import java.util.List;

public class ElementPath {

	/**
	 * Segments run root first, so index 0 is the Frame's own segment. The list is created lazily
	 * by getInternalPath.
	 */
	private List<String> path;

	public ElementPath(Element element) {
		setElement(element);
	}

	/**
	 * The element's own segment is added first, and each ancestor is then pushed to the front
	 * until a Frame or a missing container ends the climb. If the chain has no Frame at its top, a
	 * RuntimeException is thrown whose message holds the path collected so far.
	 */
	private void setElement(Element element) {
		Element parent = (Element) element.eContainer();
		Element lastAdded = element;
		this.appendElement(element);
		while (parent != null && !(parent instanceof Frame)) {
			this.prependElement(parent);
			lastAdded = parent;
			parent = (Element) parent.eContainer();
		}
		if (parent != null) {
			this.prependElement(parent);
			if (!(parent instanceof Frame)) {
				throw new RuntimeException("Root not a frame!: " + this.toString());
			}
		} else if (!(lastAdded instanceof Frame)) {
			throw new RuntimeException("Root not a frame!: " + this.toString());
		}
	}

	/**
	 * Segment 0 is skipped because root stands for it. For example, with path F/A/B the lookup
	 * becomes root.getChildElement("A") and then getChildElement("B") on that result. Every
	 * segment before the last must resolve to an IRepresentableContainer, or the cast fails.
	 */
	public Element getLastElement(Frame root) {

		String[] p = getPath();
		if (p.length == 1) {
			return root;
		} else if (p.length == 2) {
			return ((IRepresentableContainer) root).getChildElement(p[1]);
		} else {
			IRepresentableContainer parent = root;
			for (int i = 1; i < p.length - 1; i++) {
				String path = p[i];
				parent = (IRepresentableContainer) parent.getChildElement(path);
			}
			return parent.getChildElement(p[p.length - 1]);
		}

	}

	public Element getFirstElement(Frame root) {
		return root;
	}

	/**
	 * Any index from the path length upward throws, and index 1 returns root. Otherwise segments
	 * p[1] to p[index-1] are walked from root, so with path F/A/B an index of 2 gives root's child
	 * "A".
	 */
	public Element getElementAtIndex(Frame root, int index) {
		if (index >= getPath().length) {
			throw new ArrayIndexOutOfBoundsException(index);
		}
		if (index == 1) {
			return root;
		}
		String[] p = getPath();
		if (index == 2) {
			return root.getChildElement(p[1]);
		} else {
			IRepresentableContainer parent = root;
			for (int i = 1; i < index; i++) {
				String path = p[i];
				parent = (IRepresentableContainer) parent.getChildElement(path);
			}
			return (Element) parent;
		}
	}

	public int getLength() {
		return getInternalPath().size();
	}

	public String[] getPath() {
		return getInternalPath().toArray(new String[getInternalPath().size()]);
	}

	/**
	 * The segment is the container's presentation of this element when the container is an
	 * IRepresentableContainer, and otherwise the element's own getPresentation().
	 */
	private void appendElement(Element element) {
		Object parent = element.eContainer();
		if (parent instanceof IRepresentableContainer) {
			IRepresentableContainer ipc = (IRepresentableContainer) parent;
			String rep = ipc.getElementPresentation(element);
			getInternalPath().add(rep);
		} else {
			String presentation = element.getPresentation();
			getInternalPath().add(presentation);
		}
	}

	private void prependElement(Element element) {
		Object parent = element.eContainer();
		if (parent instanceof IRepresentableContainer) {
			IRepresentableContainer ipc = (IRepresentableContainer) parent;
			String rep = ipc.getElementPresentation(element);
			getInternalPath().add(0, rep);
		} else {
			String presentation = element.getPresentation();
			getInternalPath().add(0, presentation);
		}
	}

	private List<String> getInternalPath() {
		if (path == null) {
			path = new ArrayList<String>();
		}
		return path;
	}

	/**
	 * Each segment is followed by a slash, so path [F, A, B] prints as "F/A/B/".
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		String[] ps = getPath();
		for (int i = 0; i < ps.length; i++) {
			sb.append(ps[i]).append("/");
		}
		return sb.toString();
	}
}
