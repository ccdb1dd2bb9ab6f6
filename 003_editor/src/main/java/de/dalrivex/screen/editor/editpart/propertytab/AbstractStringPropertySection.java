package de.dalrivex.screen.editor.editpart.propertytab;

import de.dalrivex.screen.editor.BlackBoxTextIds;
import de.dalrivex.screen.editor.TestIds;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;

/**
 * Section showing a string attribute in a text field; the value is set when
 * the field is left or Enter is pressed.
 */
public abstract class AbstractStringPropertySection extends AbstractFeaturePropertySection {

	private Text text;

	private boolean editable = true;

	/**
	 * @param editable
	 *            false shows the value read only
	 */
	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	@Override
	protected boolean isEditable() {
		return editable;
	}

	/**
	 * @return the text of the (first) selected object
	 */
	protected String getFeatureAsText() {
		EObject object = getObject();
		// No object, or one without the attribute, reads as an empty text.
		if (object == null || !getFeature().getEContainingClass().isSuperTypeOf(object.eClass())) {
			return ""; //$NON-NLS-1$
		}
		Object value = object.eGet(getFeature());
		return value == null ? "" : value.toString(); //$NON-NLS-1$
	}

	@Override
	protected Control createControl(Composite composite) {
		text = getWidgetFactory().createText(composite, ""); //$NON-NLS-1$
		text.setData(BlackBoxTextIds.SWTBOT_ID,
				TestIds.EDITOR_PROPERTY_TAB_TEXT_PROPERTY_PREFIX + getFeature().getName());
		// Both Enter and leaving the field apply the value.
		text.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				apply();
			}
		});
		text.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				apply();
			}
		});
		return text;
	}

	private void apply() {
		// A null value reads as "", so leaving an empty field over a null value sets nothing;
		// unchanged text raises no command.
		if (!getFeatureAsText().equals(text.getText())) {
			setFeatureValue(text.getText());
		}
	}

	@Override
	protected void refreshControl(boolean changeable) {
		String value = getFeatureAsText();
		text.setText(value == null ? "" : value); //$NON-NLS-1$
		// Unlike the other sections the field stays enabled and only stops being editable.
		text.setEditable(changeable);
	}
}
