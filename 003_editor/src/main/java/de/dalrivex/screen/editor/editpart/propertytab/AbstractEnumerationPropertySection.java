package de.dalrivex.screen.editor.editpart.propertytab;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * Section showing an enumeration attribute as a combo of its values.
 */
public abstract class AbstractEnumerationPropertySection extends AbstractFeaturePropertySection {

	private CCombo combo;

	private final SelectionAdapter listener = new SelectionAdapter() {
		@Override
		public void widgetSelected(SelectionEvent e) {
			int index = combo.getSelectionIndex();
			// An index of -1 means no item is selected; choosing the value the object already has
			// raises no command.
			if (index >= 0 && !isEqual(index)) {
				setFeatureValue(getFeatureValue(index));
			}
		}
	};

	/**
	 * @return the texts of all values, in the order of the enumeration
	 */
	protected abstract String[] getEnumerationFeatureValues();

	/**
	 * @return the text of the value of the (first) selected object
	 */
	protected abstract String getFeatureAsText();

	/**
	 * @return the value at the position of the combo
	 */
	protected abstract Object getFeatureValue(int position);

	/**
	 * @return true if the value at the position is the value of the selected
	 *         object
	 */
	protected abstract boolean isEqual(int position);

	@Override
	protected Control createControl(Composite composite) {
		combo = getWidgetFactory().createCCombo(composite, SWT.READ_ONLY);
		combo.setItems(getEnumerationFeatureValues());
		combo.addSelectionListener(listener);
		return combo;
	}

	@Override
	protected void refreshControl(boolean changeable) {
		String[] values = getEnumerationFeatureValues();
		// The text is shown even when no position matches; the loop then selects the first
		// position isEqual accepts.
		combo.setText(getFeatureAsText());
		// isEqual is asked once per item, so it must use the same order as
		// getEnumerationFeatureValues.
		for (int i = 0; i < values.length; i++) {
			if (isEqual(i)) {
				combo.select(i);
				break;
			}
		}
		combo.setEnabled(changeable);
	}
}
