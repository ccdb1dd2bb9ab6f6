/*
 * Tracks clicks on a column handle and sends the owning edit part a SelectionRequest at the click
 * point. The handle's id string is the request type.
 */
package de.dalrivex.screen.editor.editpart.handles;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.requests.SelectionRequest;
import org.eclipse.gef.tools.SelectEditPartTracker;

public class ColumnHandleTracker extends SelectEditPartTracker {

	private String id;

	public ColumnHandleTracker(EditPart owner, String id) {
		super(owner);
		this.id = id;
	}

	protected String getCommandName() {
		return this.id;
	}

	/**
	 * Left empty so a click on the handle never starts direct editing.
	 */
	protected void performDirectEdit() {
	}

	protected void performSelection() {
		SelectionRequest request = new SelectionRequest();
		request.setLocation(getLocation());
		// Using the id as the request type lets the edit part tell which handle was clicked.
		request.setType(this.id);
		getSourceEditPart().performRequest(request);
	}
}
