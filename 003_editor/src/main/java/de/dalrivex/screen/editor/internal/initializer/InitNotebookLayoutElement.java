package de.dalrivex.screen.editor.internal.initializer;

import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.editor.initializer.IInitElement;
import de.dalrivex.screen.editor.internal.commands.pane.AddPaneEditorCommand;
import de.dalrivex.screen.editor.internal.preferences.PagePreferencePage;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.NotebookLayout;

public class InitNotebookLayoutElement implements IInitElement {

	public InitNotebookLayoutElement() {		
	}

	@Override
	/**
	 * initializes the notebooklayout by adding a panel with default panelname if
	 * there is no panel.
	 * 
	 * @param element
	 *            the notebook layout to initialize.
	 * @param editor
	 *            access to the editor the pane is added in.
	 * 
	 * @return boolean true if a panel was added
	 */
	public boolean initElement(Element element, IScreenEditorAccess editor) {
		NotebookLayout nl = (NotebookLayout) element;
		// Only an empty notebook gets a pane. With existing panes nothing changes and false is
		// returned, unlike the other initializers here.
		if (nl.getNotebookPanes().size() == 0) {
			// The pane is added by executing an editor command, not by editing the pane list
			// directly.
			AddPaneEditorCommand apc = new AddPaneEditorCommand(editor);
			apc.setLayout(nl);
			String defaultPageName = PagePreferencePage.getDefaultName();
			apc.setPaneName(defaultPageName);
			apc.execute();
			return true;
		}
		return false;
	}

	@Override
	public boolean isInstanceoOf(Element element) {
		return element instanceof NotebookLayout;
	}

}
