/*
 * Edits one integer attribute of the selection in a spinner that runs from 0 to 9999. Each change
 * of the spinner is boxed and handed to setFeatureValue, and refreshControl writes the first
 * object's value back into the spinner.
 */
package de.dalrivex.screen.editor.editpart.propertytab;

import de.dalrivex.screen.editor.BlackBoxTextIds;
import de.dalrivex.screen.editor.TestIds;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Spinner;

/**
 * Section showing an integer attribute in a spinner.
 */
public abstract class AbstractIntegerPropertySection extends AbstractFeaturePropertySection {

	/**
	 * This is the upper bound of the spinner. SWT clamps a larger value of the attribute to this
	 * bound when it is shown.
	 */
	private static final int MAXIMUM = 9999;

	private Spinner spinner;

	private final SelectionAdapter listener = new SelectionAdapter() {
		@Override
		public void widgetSelected(SelectionEvent e) {
			setFeatureValue(Integer.valueOf(spinner.getSelection()));
		}
	};

	/**
	 * @return the value of the (first) selected object
	 */
	protected abstract Integer getFeatureInteger();

	@Override
	protected Control createControl(Composite composite) {
		spinner = new Spinner(composite, SWT.BORDER);
		spinner.setMinimum(0);
		spinner.setMaximum(MAXIMUM);
		// The spinner is tagged with an id made of a prefix and the attribute name, so tests can
		// find the spinner by that key.
		spinner.setData(BlackBoxTextIds.SWTBOT_ID,
				TestIds.EDITOR_PROPERTY_TAB_SPINNER_PROPERTY_PREFIX + getFeature().getName());
		getWidgetFactory().adapt(spinner);
		spinner.addSelectionListener(listener);
		return spinner;
	}

	@Override
	protected void refreshControl(boolean changeable) {
		Integer value = getFeatureInteger();
		// A null value is shown as 0, the minimum of the spinner.
		spinner.setSelection(value == null ? 0 : value.intValue());
		spinner.setEnabled(changeable);
	}
}
