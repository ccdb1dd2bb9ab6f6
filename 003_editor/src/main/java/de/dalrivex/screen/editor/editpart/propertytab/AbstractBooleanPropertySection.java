package de.dalrivex.screen.editor.editpart.propertytab;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;

/**
 * Section showing a boolean attribute as a check box.
 */
public abstract class AbstractBooleanPropertySection extends AbstractFeaturePropertySection {

	private Button checkBox;

	private final SelectionAdapter listener = new SelectionAdapter() {
		@Override
		public void widgetSelected(SelectionEvent e) {
			setFeatureValue(Boolean.valueOf(checkBox.getSelection()));
		}
	};

	/**
	 * @return the value of the attribute of the (first) selected object
	 */
	protected abstract boolean getFeatureAsBoolean();

	@Override
	public void createControls(Composite parent, TabbedPropertySheetPage aTabbedPropertySheetPage) {
		super.createControls(parent, aTabbedPropertySheetPage);
		Composite composite = getWidgetFactory().createFlatFormComposite(parent);
		checkBox = getWidgetFactory().createButton(composite, "", SWT.CHECK); //$NON-NLS-1$
		layoutRow(composite, getWidgetFactory().createLabel(composite, getLabelText()), checkBox);
		checkBox.addSelectionListener(listener);
	}

	@Override
	public void refresh() {
		super.refresh();
		if (getObject() == null) {
			return;
		}
		checkBox.setSelection(getFeatureAsBoolean());
		checkBox.setEnabled(isEditable() && !isReadOnly());
	}
}
