/*
 * Turns text dropped on the viewer into a creation request for a new label. The request's factory
 * builds the label when the target edit policies ask for a new object, and it reads the dropped
 * text at that moment. The request's location follows the current drop point. Both drag over and
 * drop are forced to a copy operation.
 */
package de.dalrivex.screen.editor.internal.dnd;

import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.editor.editpart.ElementEditPart;
import de.dalrivex.screen.model.core.CoreFactory;
import de.dalrivex.screen.model.core.Label;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.Request;
import org.eclipse.gef.requests.CreateRequest;
import org.eclipse.gef.requests.CreationFactory;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.Transfer;

/**
 * Accepts text dropped on a frame page: the text becomes a new label at the
 * drop location (the layout policies create it like a label of the palette).
 */
public class TextTransferDropTargetListener extends org.eclipse.gef.dnd.AbstractTransferDropTargetListener {

	public TextTransferDropTargetListener(EditPartViewer viewer, Transfer transfer) {
		super(viewer, transfer);
	}

	@Override
	protected Request createTargetRequest() {
		// The factory reads the event's data each time getNewObject is called, not when the
		// request is made.
		CreateRequest request = new CreateRequest();
		request.setFactory(new LabelFactory());
		return request;
	}

	protected CreateRequest getCreateRequest() {
		return (CreateRequest) getTargetRequest();
	}

	@Override
	protected void updateTargetRequest() {
		getCreateRequest().setLocation(getDropLocation());
	}

	@Override
	protected void handleDragOver() {
		// The operation is set to copy before the superclass handles the event, so the drag source
		// keeps its text.
		getCurrentEvent().detail = DND.DROP_COPY;
		super.handleDragOver();
	}

	@Override
	protected void handleDrop() {
		getCurrentEvent().detail = DND.DROP_COPY;
		super.handleDrop();
	}

	private String getDroppedText() {
		Object data = getCurrentEvent() == null ? null : getCurrentEvent().data;
		// Surrounding whitespace is removed, and data that is not a String gives null.
		return data instanceof String ? ((String) data).trim() : null;
	}

	private IScreenEditorAccess getScreenEditorAccess() {
		EditPart contents = getViewer().getContents();
		if (contents instanceof ElementEditPart) {
			return ((ElementEditPart) contents).getScreenEditorAccess();
		}
		return null;
	}

	/**
	 * creates a label with the dropped text.
	 */
	private class LabelFactory implements CreationFactory {

		@Override
		public Object getNewObject() {
			Label label = CoreFactory.eINSTANCE.createLabel();
			String text = getDroppedText();
			IScreenEditorAccess access = getScreenEditorAccess();
			// The label gets a message entry only when there is non-empty text and an editor is
			// found; otherwise the label is returned without any text.
			if (text != null && !text.isEmpty() && access != null) {
				label.setLabel(access.getMessageContext().createMessageEntry(text, label,
						access.getScreenContext().getScreen()));
			}
			return label;
		}

		@Override
		public Object getObjectType() {
			// The request reports Label.class as the type of the object it creates.
			return Label.class;
		}
	}
}
