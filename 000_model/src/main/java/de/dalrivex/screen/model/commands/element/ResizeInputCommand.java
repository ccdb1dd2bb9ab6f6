package de.dalrivex.screen.model.commands.element;

import de.dalrivex.screen.model.commands.AbstractModelCommand;
import de.dalrivex.screen.model.core.ConnectedElement;

import org.eclipse.emf.ecore.EObject;

/**
 * Changes the width (in characters) of a field by a width given in pixels (the size change of a drag); a width
 * of 0 (the variable's width) is the start. The field keeps at least one character.
 */
public class ResizeInputCommand extends AbstractModelCommand {

	/** The width of an average character on the editor's canvas. */
	public static final int PIXELS_PER_CHARACTER = 7;

	private ConnectedElement connectedElement;
	private int widthInPixel;

	public ConnectedElement getConnectedElement() {
		return connectedElement;
	}

	public void setConnectedElement(ConnectedElement connectedElement) {
		this.connectedElement = connectedElement;
	}

	public void setWidthInPixel(int widthInPixel) {
		this.widthInPixel = widthInPixel;
	}

	@Override
	protected EObject getContext() {
		return connectedElement;
	}

	@Override
	protected boolean prepare() {
		// A drag of less than half a character, or a shrink below one character from width 1,
		// changes nothing, so the command does not apply.
		return connectedElement != null && newWidth() != connectedElement.getDimX();
	}

	private int newWidth() {
		int width = connectedElement.getDimX();
		// A width of 0 stands for the variable's width, so the pixels are added to that.
		if (width == 0 && connectedElement.getVariable() != null) {
			width = connectedElement.getVariable().getWidth();
		}
		// Rounded to whole characters: 20 pixels give round(2.86) = 3, -10 give round(-1.43) = -1.
		int delta = Math.round((float) widthInPixel / PIXELS_PER_CHARACTER);
		return Math.max(1, width + delta);
	}

	@Override
	protected void doExecute() {
		connectedElement.setDimX(newWidth());
	}
}
