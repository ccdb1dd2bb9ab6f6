package de.dalrivex.screen.editor.editor;

import de.dalrivex.screen.editor.internal.editor.MessagesUpdater;
import de.dalrivex.screen.model.messages.Messages;
import de.dalrivex.screen.model.screen.Screen;
import de.dalrivex.tools.connector.edp.core.Connection;

import org.eclipse.core.runtime.PlatformObject;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IPersistableElement;

/**
 * Base of the editor inputs that hold their screen in memory (e.g. a screen
 * read from the ERP). It provides the screen, its name and the update of the
 * texts; loading, saving and generating are left to the subclasses.
 */
public abstract class AbstractScreenEditorInput extends PlatformObject implements IScreenEditorInput {

	private final Screen screen;

	public AbstractScreenEditorInput(Screen screen) {
		this.screen = screen;
	}

	@Override
	public Screen getScreen() {
		return screen;
	}

	/**
	 * @return the connection the screen was read with, null if there is none
	 */
	public abstract Connection getConnection();

	/**
	 * releases the sessions of the connection.
	 */
	public abstract void disposeSession();

	/**
	 * replaces the texts of all elements of the screen with the texts of the
	 * given messages (same keys).
	 */
	public void updateMessages(Messages messages, IScreenEditorAccess editor) {
		// The editor may be null here. Only marking it changed is skipped in that case.
		new MessagesUpdater().updateMessages(messages, editor);
		if (editor != null) {
			editor.setContentChanged();
		}
	}

	/**
	 * a standard screen is read only until it is customized.
	 */
	@Override
	public boolean isReadOnly() {
		// Without a screen, the input is read-only. A screen without an id is editable; with an
		// id, it is read-only only if the id is standard.
		return screen == null || (screen.getId() != null && screen.getId().isStandard());
	}

	@Override
	public boolean exists() {
		return screen != null;
	}

	@Override
	public ImageDescriptor getImageDescriptor() {
		return null;
	}

	@Override
	public String getName() {
		// The name is empty when there is no screen or id, and the tooltip uses the same text.
		if (screen == null || screen.getId() == null) {
			return ""; //$NON-NLS-1$
		}
		return screen.getId().getName();
	}

	@Override
	public IPersistableElement getPersistable() {
		// With no persistable, the editor is not restored when the workbench is reopened.
		return null;
	}

	@Override
	public String getToolTipText() {
		return getName();
	}

}
