/*
 * Replaces a connected element's variable with a copy of the schema variable that has the same
 * scoped name, but only when both resolve to the same data type, and puts the previous variable
 * back on undo. setConnectedElement must be called before execute, and the old-variable field
 * carries state from execute to undo.
 */
package de.dalrivex.screen.editor.internal.commands.type;

import de.dalrivex.screen.editor.commands.CommonCommand;
import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.editor.editor.ISelector;
import de.dalrivex.screen.model.converter.ConverterFactory;
import de.dalrivex.screen.model.core.ConnectedElement;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.schema.Variables;
import de.dalrivex.screen.model.schema.VartabEntry;

import org.eclipse.emf.ecore.util.EcoreUtil;

/**
 * Base class for all commands which edit the table type of an element.
 * 
 */
public class AdjustTypeCommand extends CommonCommand {

	private ConnectedElement connectedElement;

	/**
	 * Stays null when execute finds no matching schema entry or the types differ, which turns undo
	 * into a no-op.
	 */
	private VartabEntry oldVariable = null;
	/**
	 * Static, so every instance of this class shares one converter.
	 */
	protected static ConverterFactory CONVERTER = new ConverterFactory();

	/**
	 * Creates a new AdjustTypeCommand.
	 * 
	 * @param screenEditorAccess
	 * @param selector
	 */
	public AdjustTypeCommand(IScreenEditorAccess screenEditorAccess, ISelector selector) {
		super(screenEditorAccess, selector);
	}

	/**
	 * Sets the element that is edited by the command.
	 * 
	 * @param connectedElement
	 */
	public void setConnectedElement(ConnectedElement connectedElement) {
		this.connectedElement = connectedElement;
	}

	/**
	 * @return the current element
	 */
	protected ConnectedElement getConnectedElement() {
		return this.connectedElement;
	}

	protected void setOldVariable(VartabEntry oldVariable) {
		this.oldVariable = oldVariable;
	}

	protected VartabEntry getOldVariable() {
		return this.oldVariable;
	}

	@Override
	protected void doExecute() {
		Variables schema = getScreen().getVariables();
		VartabEntry elementVariable = getConnectedElement().getVariable();
		// The lookup uses the element variable's scoped name, so an entry from another scope with
		// the same plain name is not matched.
		VartabEntry schemaVariable = schema.getVartabEntry(elementVariable.getNameScoped());
		if (schemaVariable != null && hasCompatibleType(elementVariable, schemaVariable)) {
			setOldVariable(getConnectedElement().getVariable());
			// The element gets its own copy rather than the schema's instance.
			getConnectedElement().setVariable((VartabEntry) EcoreUtil.copy(schemaVariable));
		}
	}

	@Override
	protected void doUndo() {
		if (getOldVariable() != null) {
			getConnectedElement().setVariable(getOldVariable());
		}
	}

	@Override
	protected Element getSelectedModelElementAfterExecute() {
		return getConnectedElement();
	}

	@Override
	protected Element getSelectedModelElementAfterUndo() {
		return getConnectedElement();
	}

	private boolean hasCompatibleType(VartabEntry elementVariable, VartabEntry schemaVariable) {
		// Types are compared with equals on the converter's result.
		return CONVERTER.getDataType(elementVariable).equals(CONVERTER.getDataType(schemaVariable));
	}
}
