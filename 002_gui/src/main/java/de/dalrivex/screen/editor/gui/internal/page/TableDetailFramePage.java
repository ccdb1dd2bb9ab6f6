/*
 * Editor page for the screen's table detail frame, shown only when the screen has one.
 */
package de.dalrivex.screen.editor.gui.internal.page;

import de.dalrivex.screen.editor.editor.FramePage;
import de.dalrivex.screen.editor.gui.internal.i18n.Messages;
import de.dalrivex.screen.model.core.Frame;
import de.dalrivex.screen.model.schema.VartabEntry;

import org.eclipse.ui.forms.widgets.FormToolkit;

public class TableDetailFramePage extends FramePage {

	private String id;

	@Override
	public Frame getFrame() {
		// Reads the screen from the editor input, while shouldShow and getModelContent go through
		// the screen context.
		return getEditor().getScreenEditorInput().getScreen()
				.findTableDetail();
	}

	@Override
	public boolean canAddVariable(VartabEntry variable) {
		// Accepts only table entries, the counterpart of SubFramePage.
		return variable.isTableEntry();
	}

	@Override
	public void setPageTitle(String title) {
		// Ignores the given title and uses a fixed localized label.
		super.setPageTitle(Messages.page_tabledetail);
	}

	@Override
	public void setFormToolkit(FormToolkit formToolkit) {
		super.setFormToolkit(formToolkit);
	}

	@Override
	public boolean shouldShow() {
		if (getEditor().getScreenContext().getScreen()
				.findTableDetail() != null) {
			return true;
		}
		return false;
	}

	@Override
	public Object getModelContent() {
		return getEditor().getScreenContext().getScreen()
				.findTableDetail();
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}
}
