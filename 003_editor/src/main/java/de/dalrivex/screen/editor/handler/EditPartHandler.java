/*
 * Base for command handlers that act on the current selection: execute() keeps only structured
 * selections from the event and hands them, with the event, to perform(), returning its result.
 * Helpers turn a selected entry into a model Element, either directly or through an
 * IElementAdapter, and find the active screen editor. executeCommand() runs GEF commands on the
 * command stack of the editor's active edit part viewer. getCommandStack() looks up the stack for
 * the active part and falls back to the active editor's.
 */
package de.dalrivex.screen.editor.handler;

import de.dalrivex.platform.ui.utils.WorkbenchHelper;
import de.dalrivex.screen.editor.adapter.IElementAdapter;
import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.editor.handler.tester.AbstractElementTester;
import de.dalrivex.screen.model.core.Element;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.gef.EditDomain;
import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CommandStack;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.handlers.HandlerUtil;

/**
 * Abstract implementation for handlers that apply to the selection.
 */
public abstract class EditPartHandler extends AbstractHandler {

    /**
     * Reads the selection from the workbench window's selection service rather than from an
     * execution event; gives null when no window is available.
     */
    protected final ISelection getSelection() {
        IWorkbenchWindow iww = WorkbenchHelper.getWorkbenchWindow();
        if (iww != null) {
            return iww.getSelectionService().getSelection();
        }
        return null;
    }

    protected IScreenEditorAccess getScreenEditorAccess(ExecutionEvent event) {
        Object o = HandlerUtil.getActiveEditor(event);
        if (o instanceof IScreenEditorAccess) {
            return (IScreenEditorAccess) o;
        }
        return null;
    }

    @Override
    public void setEnabled(Object evaluationContext) {
        // Whatever the superclass derives from the context, the base enabled state is then forced
        // to true, so the handler stays enabled.
        super.setEnabled(evaluationContext);
        super.setBaseEnabled(true);
    }

    protected Object getSelectionObject(ISelection selection) {
        if (selection instanceof IStructuredSelection) {
            IStructuredSelection ssel = (IStructuredSelection) selection;
            return ssel.getFirstElement();
        }
        return null;
    }

    /**
     * Returns without running the command when the editor access, its active viewer or the
     * viewer's edit domain is null; nothing reports the skip.
     */
    protected void executeCommand(Command command, IScreenEditorAccess screenEditorAccess) {
        if (screenEditorAccess == null) {
            return;
        }
        EditPartViewer v = screenEditorAccess.getActiveEditPartViewer();
        if (v == null) {
            return;
        }
        EditDomain editDomain = v.getEditDomain();
        if (editDomain == null) {
            return;
        }
        editDomain.getCommandStack().execute(command);

        ISelection sel = v.getSelection();
        v.setSelection(sel); //force a reselect for our editparts
    }

    @Override
    public Object execute(ExecutionEvent event) throws ExecutionException {
        ISelection is = HandlerUtil.getCurrentSelection(event);
        // A non-structured selection, including null, yields null without calling perform().
        if (is instanceof IStructuredSelection) {
            IStructuredSelection selection = (IStructuredSelection) is;
            return perform(selection, event);
        }
        return null;
    }

    /**
     * Receives the current selection and the event that triggered the handler.
     *
     * @param selection
     * @param event
     */
    protected abstract Object perform(IStructuredSelection selection, ExecutionEvent event) throws ExecutionException;


    /**
     * Only the first element counts; an empty selection gives null. When that element is both an
     * adapter and an Element, the Element check comes second and wins.
     */
    protected Element getFirstSelectedElement(ISelection selection) {
        if (!(selection instanceof IStructuredSelection)) {
            return null;
        }
        IStructuredSelection ssel = (IStructuredSelection) selection;
        Object o = ssel.getFirstElement();

        Element element = null;
        if (o instanceof IElementAdapter) {
            element = ((IElementAdapter) o).getElement();
        }
        if (o instanceof Element) {
            element = (Element) o;
        }
        if (element == null) {
            return null;
        }
        return element;
    }

    /**
     * @param event
     * @return active workbench part
     */
    protected IWorkbenchPart getActivePart(ExecutionEvent event) {

        return HandlerUtil.getActivePart(event);
    }

    /**
     * Same resolution as getFirstSelectedElement but for a single object; anything else, including
     * null, gives null.
     */
    protected Element getElement(Object o) {
        if (o instanceof Element) {
            return (Element) o;
        }
        if (o instanceof IElementAdapter) {
            return ((IElementAdapter) o).getElement();
        }
        return null;
    }

    protected CommandStack getCommandStack(ExecutionEvent event) {
        IWorkbenchPart part = this.getActivePart(event);
        // The active part is tried first; only a null stack triggers the lookup on the active
        // editor.
        CommandStack stack = AbstractElementTester.getCommandStack(part);
        // a view without a stack of its own (palette, properties of an outline selection): the active editor's
        return stack != null ? stack : AbstractElementTester.getCommandStack(HandlerUtil.getActiveEditor(event));
    }
}
