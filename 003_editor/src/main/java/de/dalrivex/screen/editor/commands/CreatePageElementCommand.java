/*
 * doExecute records the target cell's alignment, builds the delegates from the extension registry,
 * injects the editor contexts into them and lets the first delegate that recognises the element
 * initialise it. Undo removes the page element and any extra element the delegate returned, and
 * restores the cell alignment. The container and the page element must be set before canExecute is
 * asked.
 */
package de.dalrivex.screen.editor.commands;

import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.editor.editpart.EditPartSelector;
import de.dalrivex.screen.model.core.AlignmentType;
import de.dalrivex.screen.model.core.Cell;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.ElementContainer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;

/**
 * Inserts a page element into a container, delegating to the first create command
 * contributed via extension point that accepts the element.
 */
public class CreatePageElementCommand extends CommonCommand {

	private static final String EXTENSION_ID_CREATE_COMMAND = "de.dalrivex.screen.editor.create_command";

	private Element pageElement;

	private ElementContainer container;

	private CellAttributes cellAttributes = null;

	/**
	 * Defaults to -1 and is passed unchanged to the chosen delegate's initPageElement.
	 */
	private int index = -1;

	/**
	 * The delegate that accepted the element, or null if none did.
	 */
	private ICreatePageElementCommand selectedCommand = null;

	/**
	 * Extra element returned by the delegate's initPageElement; undo removes it from its own
	 * container.
	 */
	private Element additionalElement = null;

	public CreatePageElementCommand(IScreenEditorAccess editor) {
		super(editor, new EditPartSelector());
	}

	@Override
	public boolean canExecute() {
		return container.isInsertAllowed(pageElement);
	}

	@Override
	protected Element getSelectedModelElementAfterExecute() {
		// Null when no delegate accepted the element; otherwise the delegate's choice, falling
		// back to the page element when the delegate returns null.
		if (selectedCommand == null) {
			return null;
		}
		if (selectedCommand.getSelectedModelElementAfterExecute() != null) {
			return selectedCommand.getSelectedModelElementAfterExecute();
		}
		return pageElement;
	}

	@Override
	protected Element getSelectedModelElementAfterUndo() {
		return container;
	}

	private boolean initElement(ICreatePageElementCommand icpec) {
		if (icpec.isPageElement(pageElement)) {
			additionalElement = icpec.initPageElement(container, pageElement, index, getSelector());
			selectedCommand = icpec;
			return true;
		}
		return false;
	}

	@Override
	public void doExecute() {
		saveCellAttributes();
		List<ICreatePageElementCommand> createCommands = getCreateCommands();
		// Delegates are tried in registry order and the loop stops at the first match, so later
		// contributions for the same element type are never used.
		for (ICreatePageElementCommand command : createCommands) {
			if (initElement(command)) {
				break;
			}
		}
	}

	private void saveCellAttributes() {
		if (container instanceof Cell) {
			Cell cellContainer = (Cell) container;
			cellAttributes = new CellAttributes(cellContainer);
		}
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setPageElement(Element pageElement) {
		this.pageElement = pageElement;
	}

	public void setElementContainer(ElementContainer container) {
		this.container = container;
	}

	@Override
	public void restoreState() {
		// For a cell, the alignment recorded in doExecute is written back, so any alignment change
		// made while creating is reverted. cellAttributes is always set here because
		// saveCellAttributes ran for every Cell container.
		if (container instanceof Cell) {
			Cell cellContainer = (Cell) container;
			cellContainer.getElements().remove(pageElement);
			cellContainer.setAlignmentX(cellAttributes.getAlignmentX());
			cellContainer.setAlignmentY(cellAttributes.getAlignmentY());
		} else {
			container.remove(pageElement);
		}
		if (additionalElement != null) {
			// The cast expects the extra element's container to be an ElementContainer.
			ElementContainer parentContainer = (ElementContainer) additionalElement.eContainer();
			parentContainer.remove(additionalElement);
		}
	}

	public class CellAttributes {

		private AlignmentType alignmentX = null;

		private AlignmentType alignmentY = null;

		public CellAttributes(Cell cell) {
			super();
			alignmentX = cell.getAlignmentX();
			alignmentY = cell.getAlignmentY();
		}

		public AlignmentType getAlignmentX() {
			return alignmentX;
		}

		public AlignmentType getAlignmentY() {
			return alignmentY;
		}
	}

	private List<ICreatePageElementCommand> getCreateCommands() {
		// Delegates are created anew on each call, so no delegate state carries over between
		// executions.
		IExtensionRegistry registry = Platform.getExtensionRegistry();
		IExtensionPoint point = registry.getExtensionPoint(EXTENSION_ID_CREATE_COMMAND);
		if (point == null) {
			// An unregistered extension point yields no delegates, and doExecute then adds
			// nothing.
			return Collections.emptyList();
		}
		List<ICreatePageElementCommand> commands = new ArrayList<ICreatePageElementCommand>();
		IExtension[] extensions = point.getExtensions();
		for (int i = 0; i < extensions.length; i++) {
			commands.addAll(getCreateCommand(extensions[i]));
		}
		return commands;
	}

	private List<ICreatePageElementCommand> getCreateCommand(IExtension extension) {
		// the extension declares its command..
		List<ICreatePageElementCommand> commands = new ArrayList<ICreatePageElementCommand>();
		IConfigurationElement[] configurationElements = extension.getConfigurationElements();
		for (int i = 0; i < configurationElements.length; i++) {
			IConfigurationElement el = configurationElements[i];
			try {

				// Instantiates the class named in the element's class attribute; a CoreException
				// is printed and that entry is skipped.
				ICreatePageElementCommand command = (ICreatePageElementCommand) el.createExecutableExtension("class");

				initCreatePageElementCommand(command);
				commands.add(command);

			} catch (CoreException e) {
				e.printStackTrace();
			}
		}
		return commands;
	}

	private void initCreatePageElementCommand(ICreatePageElementCommand command) {
		// Each delegate receives the same editor access and contexts this command uses before
		// isPageElement is called on it.
		command.setScreenEditorAccess(getScreenEditorAccess());
		command.setMessageContext(getMessageContext());
		command.setScreenContext(getScreenEditorAccess().getScreenContext());
		command.setVariablesContext(getVariablesContext());
	}
}
