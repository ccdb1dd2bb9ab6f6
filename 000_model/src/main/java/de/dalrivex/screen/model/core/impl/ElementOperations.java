package de.dalrivex.screen.model.core.impl;

import java.util.List;

import org.eclipse.emf.common.util.TreeIterator;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;

import de.dalrivex.screen.model.core.Cell;
import de.dalrivex.screen.model.core.Column;
import de.dalrivex.screen.model.core.ColumnGroup;
import de.dalrivex.screen.model.core.ConnectedElement;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.ElementContainer;
import de.dalrivex.screen.model.core.Frame;
import de.dalrivex.screen.model.core.GridLayout;
import de.dalrivex.screen.model.core.HasMessage;
import de.dalrivex.screen.model.core.IRepresentableContainer;
import de.dalrivex.screen.model.core.Label;
import de.dalrivex.screen.model.core.Layouter;
import de.dalrivex.screen.model.core.NotebookLayout;
import de.dalrivex.screen.model.core.NotebookPane;
import de.dalrivex.screen.model.core.PageElement;
import de.dalrivex.screen.model.core.SplitLayout;
import de.dalrivex.screen.model.core.SplitPane;
import de.dalrivex.screen.model.core.Table;

/**
 * The behaviour shared by all elements of the core model: where an element may be inserted, its path
 * presentation inside its container, and what may be copied, cut and deleted.
 */
public final class ElementOperations {

	private static final String SEPARATOR = ":";

	private ElementOperations() {
	}

	/**
	 * @return the frame the element belongs to (the element itself if it is a frame), or null
	 */
	public static Frame findParent(Element element) {
		EObject o = element;
		// Null for an element that is not inside a frame.
		while (o != null && !(o instanceof Frame)) {
			o = o.eContainer();
		}
		return (Frame) o;
	}

	/**
	 * @return the first layout of the frame
	 */
	public static Layouter getLayout(Frame frame) {
		// Only the frame's direct children are searched.
		for (Element e : frame.getElements()) {
			if (e instanceof Layouter) {
				return (Layouter) e;
			}
		}
		return null;
	}

	/**
	 * @return the first table inside the frame
	 */
	public static Table findTable(Frame frame) {
		// Depth-first in containment order, so a table nested in layouts and cells is found too.
		for (TreeIterator<EObject> it = frame.eAllContents(); it.hasNext();) {
			EObject o = it.next();
			if (o instanceof Table) {
				return (Table) o;
			}
		}
		return null;
	}

	/**
	 * @return the list of the container that takes children of the given element's kind, or null
	 */
	@SuppressWarnings("unchecked")
	private static List<Element> childList(Element container, Element element) {
		// Each layout takes only its own child kind; any other element gives null, and
		// isInsertAllowed then refuses it.
		if (container instanceof GridLayout) {
			// The double cast works around generics: the list holds cells, and this branch hands
			// it out only for a Cell.
			return element instanceof Cell ? (List<Element>) (List<?>) ((GridLayout) container).getCells() : null;
		}
		if (container instanceof NotebookLayout) {
			return element instanceof NotebookPane
					? (List<Element>) (List<?>) ((NotebookLayout) container).getNotebookPanes()
					: null;
		}
		if (container instanceof SplitLayout) {
			return element instanceof SplitPane ? (List<Element>) (List<?>) ((SplitLayout) container).getSplitPanes()
					: null;
		}
		if (container instanceof ElementContainer) {
			return ((ElementContainer) container).getElements();
		}
		return null;
	}

	/**
	 * Which element may go into which container: a frame holds its one layout, a grid its cells, notebooks and
	 * splits their panes, a table its columns (and column groups), a column its one field, and cells and panes
	 * hold page elements and layouts.
	 */
	public static boolean isInsertAllowed(Element container, Element element) {
		// Only direct self-insertion is checked here. A frame is never inserted anywhere.
		if (element == null || element == container || element instanceof Frame) {
			return false;
		}
		if (container instanceof GridLayout || container instanceof NotebookLayout
				|| container instanceof SplitLayout) {
			return childList(container, element) != null;
		}
		if (container instanceof Frame) {
			// A frame takes a layout only while it has none.
			return element instanceof Layouter && ((Frame) container).getLayout() == null;
		}
		if (container instanceof Table || container instanceof ColumnGroup) {
			// && binds before ||: a column may go into a table or a column group, but a column
			// group only directly into a table, so groups do not nest.
			return element instanceof Column || element instanceof ColumnGroup && container instanceof Table;
		}
		if (container instanceof Column) {
			// One field per column: the insert is refused once the column holds an element.
			return element instanceof ConnectedElement && ((Column) container).getElements().isEmpty();
		}
		if (container instanceof Cell || container instanceof SplitPane || container instanceof NotebookPane) {
			// Cells are kept out of cells and panes even if they count as page elements or
			// layouts.
			return (element instanceof PageElement || element instanceof Layouter) && !(element instanceof Cell);
		}
		return false;
	}

	/**
	 * Inserts the element at the index (appends it for an index out of range).
	 */
	public static void insert(Element container, Element element, int index) {
		if (!isInsertAllowed(container, element)) {
			throw new IllegalArgumentException(
					element.eClass().getName() + " may not be inserted into " + container.eClass().getName());
		}
		List<Element> list = childList(container, element);
		// An index equal to the size also appends; a negative index appends.
		if (index < 0 || index > list.size()) {
			list.add(element);
		} else {
			list.add(index, element);
		}
	}

	public static void remove(Element container, Element element) {
		// Nothing happens when the container does not take this kind of element.
		List<Element> list = childList(container, element);
		if (list != null) {
			list.remove(element);
		}
	}

	/**
	 * @return the name of an element that has no representable container (the frame)
	 */
	public static String getPresentation(Element element) {
		if (element instanceof Frame) {
			Frame frame = (Frame) element;
			// Gives "frame:" + type literal + ":" + index; the separator is the one
			// getChildElement splits on.
			return "frame" + SEPARATOR + frame.getFrameType().getLiteral() + SEPARATOR + frame.getIndex();
		}
		return element.eClass().getName();
	}

	/**
	 * @return the child's path segment: "cell:column,row" in a grid, else "feature:index"
	 */
	public static String getElementPresentation(IRepresentableContainer container, Element element) {
		// Only direct children are named; any other element gives null.
		if (element == null || element.eContainer() != container) {
			return null;
		}
		if (element instanceof Cell && container instanceof GridLayout) {
			Cell cell = (Cell) element;
			// Cells are named by grid position, e.g. "cell:2,1", because arrangeCells reorders the
			// cell list and list indexes would change.
			return "cell" + SEPARATOR + cell.getColumn() + "," + cell.getRow();
		}
		EReference ref = element.eContainmentFeature();
		// E.g. "elements:3": the index in the containing many-valued feature.
		int index = ((List<?>) container.eGet(ref)).indexOf(element);
		return ref.getName() + SEPARATOR + index;
	}

	/**
	 * @return the child a path segment of {@link #getElementPresentation} names, or null
	 */
	public static Element getChildElement(IRepresentableContainer container, String presentation) {
		if (presentation == null) {
			return null;
		}
		// Split at the first ':' only.
		int sep = presentation.indexOf(SEPARATOR);
		if (sep < 0) {
			return null;
		}
		String name = presentation.substring(0, sep);
		String position = presentation.substring(sep + 1);
		try {
			if ("cell".equals(name) && container instanceof GridLayout) {
				String[] xy = position.split(",");
				// findCell also returns a spanning cell, so a position inside a span resolves to
				// that cell. A missing comma or a non-number gives null through the catch.
				return GridLayoutOperations.findCell((GridLayout) container, Integer.parseInt(xy[0]),
						Integer.parseInt(xy[1]));
			}
			// A feature that is not a reference throws ClassCastException and is caught; an
			// unknown or single-valued feature gives null.
			EReference ref = (EReference) container.eClass().getEStructuralFeature(name);
			if (ref == null || !ref.isMany()) {
				return null;
			}
			List<?> list = (List<?>) container.eGet(ref);
			int index = Integer.parseInt(position);
			if (index < 0 || index >= list.size()) {
				return null;
			}
			Object child = list.get(index);
			return child instanceof Element ? (Element) child : null;
		} catch (NumberFormatException | ArrayIndexOutOfBoundsException | ClassCastException e) {
			return null;
		}
	}

	/**
	 * A label and a notebook pane show nothing without their text; all others may have an empty label.
	 */
	public static boolean isEmptyLabelAllowed(HasMessage element) {
		return !(element instanceof Label || element instanceof NotebookPane);
	}

	/**
	 * Frames, cells, panes and the layout at the root of a frame are structure; they are removed with their own
	 * commands.
	 */
	public static boolean isDeletable(Element element) {
		return !(element instanceof Frame || element instanceof Cell || element instanceof SplitPane
				|| element instanceof NotebookPane || isRootLayout(element));
	}

	/**
	 * Page elements (but the table, there is one per screen) and inner layouts may be copied.
	 */
	public static boolean isCopyable(Element element) {
		if (element instanceof Table) {
			return false;
		}
		return element instanceof PageElement || element instanceof Layouter && !isRootLayout(element);
	}

	public static boolean canCopy(Element element) {
		// An element outside any frame cannot be copied.
		return isCopyable(element) && findParent(element) != null;
	}

	public static boolean canCut(Element element) {
		return canCopy(element) && isDeletable(element);
	}

	private static boolean isRootLayout(Element element) {
		// A root layout is a layout that is a direct child of a frame.
		return element instanceof Layouter && element.eContainer() instanceof Frame;
	}
}
