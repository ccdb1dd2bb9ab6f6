/*
 * Adapts a ConnectedElement and the screen editor to IVisualConnectedElement, turning the
 * element's variable-table entry and the editor state into the strings and flags a tooltip shows.
 * Most getters read the entry through extractVartabEntry and give an empty string or false when it
 * is missing, so callers can display results without null checks. The other getters read the
 * element itself or the editor's input and screen context.
 */
package de.dalrivex.screen.editor.figure;

import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.editor.figure.impl.IVisualConnectedElement;
import de.dalrivex.screen.editor.internal.i18n.Messages;
import de.dalrivex.screen.model.core.AccessType;
import de.dalrivex.screen.model.core.ConnectedElement;
import de.dalrivex.screen.model.schema.Variables;
import de.dalrivex.screen.model.schema.VartabEntry;
import de.dalrivex.screen.model.screen.DatabaseId;
import de.dalrivex.screen.model.screen.ScreenId;

public class ConnectedElementFigureAdapter implements IVisualConnectedElement {

	/**
	 * Both references are fixed at construction and nothing is cached, so each call reflects the
	 * current state of the element and editor.
	 */
	private ConnectedElement element;
	private IScreenEditorAccess editor;

	public ConnectedElementFigureAdapter(ConnectedElement element, IScreenEditorAccess editor) {
		this.element = element;
		this.editor = editor;
	}

	protected ConnectedElement getElement() {
		return element;
	}

	protected IScreenEditorAccess getEditor() {
		return editor;
	}

	/**
	 * extract from {@link ConnectedElement}
	 */
	@Override
	public String getName() {
		// A missing entry and a missing name both give an empty string, never null; the other text
		// getters below follow the same pattern.
		VartabEntry entry = extractVartabEntry(getElement());
		if(entry == null) {
			return "";
		}
		if(entry.getName() == null) {
			return "";
		}
		return entry.getName();
	}

	/**
	 * extract from {@link ConnectedElement}
	 */
	@Override
	public String getEnglishName() {
		VartabEntry entry = extractVartabEntry(getElement());
		if(entry == null) {
			return "";
		}
		if(entry.getEnglishName() == null) {
			return "";
		}
		return entry.getEnglishName();
	}

	/**
	 * extract from {@link ConnectedElement}
	 */
	@Override
	public String getType() {
		VartabEntry entry = extractVartabEntry(getElement());
		if(entry == null) {
			return "";
		}
		if(entry.getType() == null) {
			return "";
		}
		return entry.getType();
	}

	/**
	 * extract from {@link ConnectedElement}
	 */
	@Override
	public String getDescription() {
		VartabEntry entry = extractVartabEntry(getElement());
		if(entry == null) {
			return "";
		}
		if(entry.getDescription() == null) {
			return "";
		}
		return entry.getDescription();
	}

	/**
	 * extract from {@link ConnectedElement}
	 */
	@Override
	public String getMeaning() {
		VartabEntry entry = extractVartabEntry(getElement());
		if(entry == null) {
			return "";
		}
		if(entry.getMeaning() == null) {
			return "";
		}
		return entry.getMeaning();
	}

	/**
	 * extract from {@link ConnectedElement}
	 */
	@Override
	public String getAccessType() {
		// Uses the element's own AccessType through the overridable getAccessTypeString, not the
		// entry's screen protection.
		return getAccessTypeString(getElement());
	}

	/**
	 * extract from {@link ConnectedElement}
	 */
	@Override
	public String getVartabAccessType() {
		// The variable-table counterpart to getAccessType, read from the entry's screen
		// protection.
		VartabEntry entry = extractVartabEntry(getElement());
		if(entry == null) {
			return "";
		}
		if(entry.getScreenProtection() == null) {
			return "";
		}
		return entry.getScreenProtection();
	}

	@Override
	public String getDataAccessTypeLabel() {
		// The id picks the caption for the vartab access row: a DatabaseId selects the vartab
		// wording, any other ScreenId the infosystem wording, and no id gives an empty caption.
		ScreenId id = getEditor().getScreenEditorInput().getScreen().getId();
		if(id == null) {
			return "";
		}
		if(id instanceof DatabaseId) {
			return Messages.tooltip_vartab_writeable;
		}
		else {
			return Messages.tooltip_infosystem_writeable;
		}
	}

	@Override
	public boolean isReadOnly() {
		// Read-only state comes from the editor input, not from the element's AccessType.
		return getEditor().getScreenEditorInput().isReadOnly();
	}

	/**
	 * extract from {@link ConnectedElement}
	 */
	@Override
	public boolean isRequired() {
		return getElement().isRequired();
	}

	/**
	 * extract from {@link ConnectedElement}
	 */
	@Override
	public String getScope() {
		return getElement().getScope();
	}

	/**
	 * extract from the variables of the edited screen
	 */
	@Override
	public String getVariablesSearchword() {
		// Read from the screen context rather than the editor input; a screen without Variables
		// shows the localized unknown text instead of an empty string.
		Variables vars = getEditor().getScreenContext().getScreen().getVariables();
		if(vars != null) {
			return vars.getSearchWord();
		} else {
			return Messages.tooltip_variables_unknown;
		}
	}

	/**
	 * Only ANY and READONMODIFY have their own text; every other value, including null, falls
	 * through to the read-only text, so READONMODIFY gives access_type_readonmodify and null gives
	 * access_type_readonly.
	 */
	protected String getAccessTypeString(ConnectedElement element) {
		if (element.getAccessType() == AccessType.ANY) {
			return Messages.access_type_any;
		} else if (element.getAccessType() == AccessType.READONMODIFY) {
			return Messages.access_type_readonmodify;
		} else {
			return Messages.access_type_readonly;
		}
	}

	/**
	 * The single lookup point for the entry behind an element; every entry-based getter calls it,
	 * so an override changes all of them at once.
	 */
	protected VartabEntry extractVartabEntry(ConnectedElement ce) {
		return ce.getVariable();
	}

	/**
	 * extract from {@link ConnectedElement}
	 */
	@Override
	public String getChangePriority() {
		VartabEntry entry = extractVartabEntry(getElement());
		if(entry == null) {
			return ""; //$NON-NLS-1$
		}
		// Only a missing entry is mapped to an empty string; the priority itself is returned as
		// the entry holds it.
		return entry.getChangePriority();
	}

	/**
	 * extract from {@link ConnectedElement}
	 */
	@Override
	public String getViewPriority() {
		VartabEntry entry = extractVartabEntry(getElement());
		if(entry == null) {
			return ""; //$NON-NLS-1$
		}
		return entry.getViewPriority();
	}

	/**
	 * extract from {@link ConnectedElement}
	 */
	@Override
	public boolean isDeprecated() {
		VartabEntry entry = extractVartabEntry(getElement());
		if(entry == null) {
			return false;
		}
		return entry.isDeprecated();
	}

	@Override
	public boolean isValid() {
		// With schema validation switched off every element counts as valid, even one without an
		// entry; with it on, a missing entry means invalid.
		if (!editor.shouldValidateSchema()) {
			return true;
		}
		VartabEntry entry = extractVartabEntry(getElement());
		if(entry == null) {
			return false;
		}
		return entry.isValid();
	}

	@Override
	public boolean isCustom() {
		VartabEntry entry = extractVartabEntry(getElement());
		// A missing entry counts as not custom, just as it counts as not deprecated.
		if (entry == null) {
			return false;
		}
		return entry.isCustom();
	}

}
