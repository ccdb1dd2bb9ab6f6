/*
 * Base for Eclipse expression property testers that gives subclasses helpers to find what a test
 * is about: a model element behind a selected object, the copy context on the GEF clipboard, the
 * screen editor behind the active workbench editor, the smart-screen interpreter and a part's
 * command stack. The editor and command-stack lookups search the same way: first the part's own
 * adapter, then the part that contributes the contents of a view. The workbench and clipboard
 * lookups return null rather than failing when a window, page, editor or matching content is
 * absent.
 */
package de.dalrivex.screen.editor.handler.tester;

import de.dalrivex.platform.ui.utils.WorkbenchHelper;
import de.dalrivex.screen.editor.adapter.IElementAdapter;
import de.dalrivex.screen.editor.commands.ICopyContext;
import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.editor.smartscreen.EditorSmartScreenActivator;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.smartscreen.interpreter.ISmartScreenInterpreter;

import org.eclipse.core.expressions.PropertyTester;
import org.eclipse.gef.commands.CommandStack;
import org.eclipse.gef.ui.actions.Clipboard;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.part.IContributedContentsView;

public abstract class AbstractElementTester extends PropertyTester {

	/**
	 * Returns element or null
	 */
	protected Element instanceofElement(Object object) {
		Element element = null;
		// An adapter yields its wrapped element; the Element check runs afterwards, so an object
		// that is both wins as itself, and anything else gives null.
		if (object instanceof IElementAdapter) {
			IElementAdapter iea = (IElementAdapter) object;
			element = iea.getElement();
		}
		if (object instanceof Element) {
			element = (Element) object;
		}
		return element;
	}
	
	protected ICopyContext getElementsFromClipboard() {
		Clipboard cb = Clipboard.getDefault();
		Object o1 = cb.getContents();
		// Null or foreign clipboard contents give null, so callers must check the result before
		// reading elements from it.
		if (!(o1 instanceof ICopyContext)) {
			return null;
		}
		return (ICopyContext) o1;
	}

	protected IScreenEditorAccess getEditor() {
		IWorkbenchWindow workbenchWindow = WorkbenchHelper.getWorkbenchWindow();
		if (workbenchWindow == null) {
			return null;
		}
		IWorkbenchPage activePage = workbenchWindow.getActivePage();
		if (activePage == null) 
			return null;
		IEditorPart activeEditor = activePage.getActiveEditor();
		// Only the active editor is examined, not the active view; a null editor falls through to
		// null in the helper.
		return getScreenEditorAcces(activeEditor);
	}

	private IScreenEditorAccess getScreenEditorAcces(IWorkbenchPart part) {
		if (part == null) 
			return null;

		// The part's own adapter is preferred; only when it has none is a part that shows another
		// part's contents mapped back to that contributing part.
		IScreenEditorAccess screenEditorAccess = (IScreenEditorAccess) part.getAdapter(IScreenEditorAccess.class);
		if (screenEditorAccess != null) {
			return screenEditorAccess;
		}

		IContributedContentsView view = (IContributedContentsView) part.getAdapter(IContributedContentsView.class);
		if (view != null) {
			Object p = view.getContributingPart();
			if (p instanceof IScreenEditorAccess) {
				return (IScreenEditorAccess) p;
			}
		}

		return null;
	}
	

	protected ISmartScreenInterpreter getInterpreter() {
		return EditorSmartScreenActivator.getDefault().getInterpreter();
	}
	
	/**
	 * Returns the command stack of the part, or else the one of the part
	 * contributing its contents; null if there is none
	 */
	public static CommandStack getCommandStack(IWorkbenchPart part) {
		if (part == null) {
			return null;
		}
		// Same two-step search as the editor lookup: the part's own stack, otherwise the stack of
		// the part that contributes its contents; any missing link gives null.
		CommandStack stack = (CommandStack) part.getAdapter(CommandStack.class);
		if (stack != null) {
			return stack;
		}

		IContributedContentsView view = (IContributedContentsView) part.getAdapter(IContributedContentsView.class);
		if (view == null) {
			return null;
		}
		IWorkbenchPart contributingPart = view.getContributingPart();
		if (contributingPart == null) {
			return null;
		}
		return (CommandStack) contributingPart.getAdapter(CommandStack.class);
	}

}
