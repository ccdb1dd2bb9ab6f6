/*
 * Shows one boolean attribute of the selection in a check box. A click passes the new state to
 * setFeatureValue, which builds the set commands. Each refresh copies the first object's value
 * back into the box and enables the box only when the value can be changed.
 */
package de.dalrivex.screen.editor.editpart.propertytab;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * Section showing a boolean attribute as a check box.
 */
public abstract class AbstractBooleanPropertySection extends AbstractFeaturePropertySection {

	private Button checkBox;

	private final SelectionAdapter listener = new SelectionAdapter() {
		@Override
		public void widgetSelected(SelectionEvent e) {
			// The check state is boxed as a Boolean. setFeatureValue skips objects that already
			// hold this value, so a click that puts back the old state runs no command.
			setFeatureValue(Boolean.valueOf(checkBox.getSelection()));
		}
	};

	/**
	 * @return the value of the attribute of the (first) selected object
	 */
	protected abstract boolean getFeatureAsBoolean();

	@Override
	protected Control createControl(Composite composite) {
		checkBox = getWidgetFactory().createButton(composite, "", SWT.CHECK); //$NON-NLS-1$
		checkBox.addSelectionListener(listener);
		return checkBox;
	}

	@Override
	protected void refreshControl(boolean changeable) {
		// SWT does not send a selection event when the selection is set from code, so this call
		// does not trigger the listener.
		checkBox.setSelection(getFeatureAsBoolean());
		checkBox.setEnabled(changeable);
	}
}
