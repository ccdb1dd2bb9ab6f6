/*
 * Decides whether the height property is offered for a selected object: buttons, images, charts
 * and browsers always qualify, inputs only when their variable is shown as a text area, and
 * anything that is not an Element never does.
 */
package de.dalrivex.screen.editor.internal.editpart.propertytab;

import de.dalrivex.platform.ui.utils.WorkbenchHelper;
import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.model.core.Browser;
import de.dalrivex.screen.model.core.Button;
import de.dalrivex.screen.model.core.Chart;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.Image;
import de.dalrivex.screen.model.core.Input;
import de.dalrivex.screen.model.schema.GuiType;
import de.dalrivex.screen.model.schema.VartabEntry;

import org.eclipse.jface.viewers.IFilter;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;

/**
 * Filter for the display of the element properties in the screen 
 * editor property view. 
 *
 */
public class HeightPropertyFilter implements IFilter {

	@Override
	public boolean select(Object toTest) {
		if (!(toTest instanceof Element)) {
			return false;
		}
		
		Element element = (Element)toTest;
		if (element instanceof Input) {
			Input input = (Input) element;
			// An input qualifies only while a workbench window with an active page has an editor
			// implementing IScreenEditorAccess in front; each missing link yields false instead of
			// an exception.
			IWorkbenchWindow activeWorkbenchWindow = WorkbenchHelper.getWorkbenchWindow();
			if (activeWorkbenchWindow == null) {
				return false;
			}
			IWorkbenchPage activePage = activeWorkbenchWindow.getActivePage();
			if (activePage == null) {
				return false;
			}
			if (!(activePage.getActiveEditor() instanceof IScreenEditorAccess)) {
				return false;
			}
			VartabEntry vartabEntry = input.getVariable();
			if (vartabEntry == null) {
				return false;
			}
			// An input without a bound variable, or with any GUI type other than TEXTAREA, gets no
			// height property.
			if (vartabEntry.getGuiType() == GuiType.TEXTAREA) {
				return true;
			}
			return false;
		}
		if (element instanceof Button) {
			return true;
		}
		if (element instanceof Image) {
			return true;
		}
		if (element instanceof Chart) {
			return true;
		} 
		if (element instanceof Browser) {
			return true;
		} 
		return false;
	}

}
