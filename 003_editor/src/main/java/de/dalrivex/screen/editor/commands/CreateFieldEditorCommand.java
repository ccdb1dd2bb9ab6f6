/*
 * Creates an element from a VartabEntry through the variables context and adds it to the end of
 * the container. setVartabEntry and setElementContainer must both be called before execute. Undo
 * removes the element again and, if one was created, its label. After execute the new element is
 * selected; after undo, the container is.
 */
package de.dalrivex.screen.editor.commands;

import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.editor.editor.ISelector;
import de.dalrivex.screen.editor.model.CreateUtil2;
import de.dalrivex.screen.model.core.Cell;
import de.dalrivex.screen.model.core.ConnectedMessageElement;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.ElementContainer;
import de.dalrivex.screen.model.core.HasMessage;
import de.dalrivex.screen.model.core.Label;
import de.dalrivex.screen.model.schema.VartabEntry;
import de.dalrivex.screen.model.screen.Screen;

public class CreateFieldEditorCommand extends CommonCommand {

	private VartabEntry entry;
	private ElementContainer elementContainer;
	private Element element;
	private Label label = null;
	private CreateUtil2 createUtil;

	public CreateFieldEditorCommand(IScreenEditorAccess editor, ISelector selector) {
		super(editor, selector);
	}

	protected CreateUtil2 getCreateUtil() {
		// Created on first use and reused afterwards.
		if (createUtil == null) {
			createUtil = new CreateUtil2();
		}
		return createUtil;
	}

	@Override
	protected Element getSelectedModelElementAfterExecute() {
		return element;
	}

	@Override
	protected Element getSelectedModelElementAfterUndo() {
		return elementContainer;
	}

	@Override
	public void doExecute() {
		element = convert(entry, getScreen());
		// If conversion yields nothing, no element or label is added and the selection after
		// execute is null.
		if (element == null) {
			return;
		}
		// A label is added only when the element carries a message, LabelHelper agrees for the
		// smart screen, and the element is a ConnectedMessageElement.
		if (isLabelable(element) && element instanceof ConnectedMessageElement) {
			label = getCreateUtil().addLabel((ConnectedMessageElement) element, elementContainer, getScreen(),
					getScreenEditorAccess().getSmartScreen());
		}
		elementContainer.getElements().add(element);
	}

	protected Element convert(VartabEntry entry, Screen screen) {
		return getVariablesContext().convert(entry, screen, getScreenEditorAccess().getSmartScreen());
	}

	private boolean isLabelable(Element element) {
		if (!(element instanceof HasMessage)) {
			return false;
		}
		return shouldAddLabelToNeighbor(element);
	}

	protected boolean shouldAddLabelToNeighbor(Element element) {
		LabelHelper labelHelper = new LabelHelper();
		return labelHelper.shouldAddLabelToNeighbor(element, getScreenEditorAccess().getSmartScreen());
	}

	public void setVartabEntry(VartabEntry entry) {
		this.entry = entry;
	}

	public void setElementContainer(ElementContainer elementContainer) {
		this.elementContainer = elementContainer;
	}

	@Override
	public void restoreState() {
		elementContainer.getElements().remove(element);
		if (label != null) {
			// The cast requires the label to sit directly in a Cell.
			Cell labelCell = (Cell) label.eContainer();
			labelCell.getElements().remove(label);
		}
	}
}
