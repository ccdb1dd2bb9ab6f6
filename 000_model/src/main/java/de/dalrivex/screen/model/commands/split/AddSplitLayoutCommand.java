package de.dalrivex.screen.model.commands.split;

import de.dalrivex.screen.model.commands.AbstractModelCommand;
import de.dalrivex.screen.model.commands.utils.GridUtil;
import de.dalrivex.screen.model.core.AxisType;
import de.dalrivex.screen.model.core.CoreFactory;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.ElementContainer;
import de.dalrivex.screen.model.core.Frame;
import de.dalrivex.screen.model.core.SplitLayout;
import de.dalrivex.screen.model.core.SplitPane;

import org.eclipse.emf.ecore.EObject;

/**
 * Adds a split layout of two panes along the axis ({@link AxisType#COLUMN}: side by side, {@link AxisType#ROW}:
 * one above the other). Into an element container (cell, pane) the split layout is added; an element in a
 * container (a layout, for instance) is replaced by the split layout and goes into its first pane.
 */
public class AddSplitLayoutCommand extends AbstractModelCommand {

	private Element parentElement;
	/**
	 * COLUMN by default: panes side by side.
	 */
	private AxisType axisType = AxisType.COLUMN;
	private SplitLayout splitLayout;

	public Element getParentElement() {
		return parentElement;
	}

	public void setParentElement(Element parentElement) {
		this.parentElement = parentElement;
	}

	public void setAxisType(AxisType axisType) {
		this.axisType = axisType;
	}

	/**
	 * @return the split layout added
	 */
	public SplitLayout getSplitLayout() {
		return splitLayout;
	}

	@Override
	protected EObject getContext() {
		return parentElement;
	}

	@Override
	protected boolean prepare() {
		if (parentElement == null || axisType == null) {
			return false;
		}
		// A frame is a container too but never gets the split layout added directly. Like any
		// other element, it must sit in an element container.
		if (parentElement instanceof ElementContainer && !(parentElement instanceof Frame)) {
			return true;
		}
		// The split layout takes the element's place in that container.
		return parentElement.eContainer() instanceof ElementContainer;
	}

	@Override
	protected void doExecute() {
		splitLayout = CoreFactory.eINSTANCE.createSplitLayout();
		splitLayout.setAxis(axisType);
		SplitPane first = CoreFactory.eINSTANCE.createSplitPane();
		splitLayout.getSplitPanes().add(first);
		// Always exactly two panes; the second starts empty.
		splitLayout.getSplitPanes().add(CoreFactory.eINSTANCE.createSplitPane());
		// The same test as in prepare, so execution takes the branch prepare allowed.
		if (parentElement instanceof ElementContainer && !(parentElement instanceof Frame)) {
			((ElementContainer) parentElement).getElements().add(splitLayout);
		} else {
			GridUtil.replace(parentElement, splitLayout);
			// The replaced element is kept: it becomes the first pane's content.
			first.getElements().add(parentElement);
		}
	}
}
