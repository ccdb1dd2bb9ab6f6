/*
 * Page contract that FramePage implements: setEditor and setParent come before createContent, and
 * through IAdaptable a page offers more services via getAdapter.
 */
package de.dalrivex.screen.editor.editor;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.widgets.FormToolkit;

public interface IExtensionEditorPage extends IAdaptable {

	void setEditor(IScreenEditorAccess editor);

	void setFormToolkit(FormToolkit formToolkit);

	void setPageTitle(String string);

	String getPageTitle();

	void createContent();

	void setId(String id);

	String getId();

	void dispose();

	boolean shouldShow();

	void setParent(Composite parent);

	boolean isElementOf(Object object);

	void selectElement(Object object, boolean reveal);

	void setIndex(int index);

	Object getModelContent();

}
