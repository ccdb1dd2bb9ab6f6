/*
 * Attaches a label to a newly configured screen element by delegating to the model-level
 * CreateUtil. It adds the placement decision from LabelHelper and two values read from
 * VartabEntryPreferencePage at call time. Only connected message elements get a label.
 */
package de.dalrivex.screen.editor.model;

import de.dalrivex.screen.editor.commands.LabelHelper;
import de.dalrivex.screen.editor.editor.IScreenContext;
import de.dalrivex.screen.editor.preferences.VartabEntryPreferencePage;
import de.dalrivex.screen.model.commands.utils.CreateUtil;
import de.dalrivex.screen.model.core.Cell;
import de.dalrivex.screen.model.core.ConnectedMessageElement;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.ElementContainer;
import de.dalrivex.screen.model.core.Label;
import de.dalrivex.screen.model.screen.Screen;
import de.dalrivex.screen.smartscreen.smartscreen.SmartScreen;

public class CreateUtil2 {

	LabelHelper labelHelper = new LabelHelper();

	CreateUtil createUtil = new CreateUtil();

	/**
	 * Returns the created label, or null when the element is not a ConnectedMessageElement; the
	 * cell is passed on as the container in which the label may be placed.
	 */
	public Label configureElement(Element element, Cell cell,
	    IScreenContext screenContext, SmartScreen smartScreen) {
		if (element instanceof ConnectedMessageElement) {
			ConnectedMessageElement cme = (ConnectedMessageElement) element;
			return addLabel(cme, cell, screenContext.getScreen(), smartScreen);
		}
		return null;
	}

	protected boolean shouldAddLabelToNeighbor(ConnectedMessageElement element,
	    SmartScreen smartScreen) {
		return labelHelper.shouldAddLabelToNeighbor(element, smartScreen);
	}

	protected boolean shouldAddLabelAsElementTitle(ConnectedMessageElement element,
	    SmartScreen smartScreen) {
		return labelHelper.shouldAddLabelAsElementTitle(element, smartScreen);
	}

	/**
	 * The neighbor flag comes from LabelHelper for this element and smart screen. The message-key
	 * creation type and the description flag are read on every call, so a preference change
	 * applies to the next label without re-creating this object.
	 */
	public Label addLabel(ConnectedMessageElement element,
	    ElementContainer elementContainer, Screen screen, SmartScreen smartScreen) {
		boolean shouldAddLabelToNeighbor = shouldAddLabelToNeighbor(element,
		    smartScreen);
		return createUtil.addLabel(element, elementContainer, screen,
		    shouldAddLabelToNeighbor, VartabEntryPreferencePage
		        .getMessageKeyCreationType(), VartabEntryPreferencePage
		        .useDescriptionIfExistant());
	}

}
