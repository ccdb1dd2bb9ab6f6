/*
 * Lets an implementation receive the Control it should work with.
 */
package de.dalrivex.screen.editor.preferences;

import org.eclipse.swt.widgets.Control;

public interface IVariablesPreferencePage {

	void setControl(Control control);

}
