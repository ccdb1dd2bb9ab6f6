package de.dalrivex.screen.editor.editpart.propertytab;

import de.dalrivex.screen.editor.commands.SetCommand;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;

/**
 * Shared part of the sections that show one attribute of the selected
 * elements: a label and a control in a row, and the command that sets a new
 * value on every selected element that has the attribute.
 */
abstract class AbstractFeaturePropertySection extends AbstractFramePropertySection {

	/**
	 * @return the attribute shown
	 */
	protected abstract EAttribute getFeature();

	/**
	 * @return the text of the label in front of the control
	 */
	protected abstract String getLabelText();

	/**
	 * @return false if the value is only shown
	 */
	protected boolean isEditable() {
		return true;
	}

	/** @return the control that shows the value, made in the row's composite */
	protected abstract Control createControl(Composite composite);

	/** shows the value of the (first) selected object, changeable or not. */
	protected abstract void refreshControl(boolean changeable);

	@Override
	public void createControls(Composite parent, TabbedPropertySheetPage aTabbedPropertySheetPage) {
		// super stores the page and the widget factory used below, so it has to run first.
		super.createControls(parent, aTabbedPropertySheetPage);
		Composite composite = getWidgetFactory().createFlatFormComposite(parent);
		Control control = createControl(composite);
		layoutRow(getWidgetFactory().createLabel(composite, getLabelText()), control, null,
				getStandardLabelWidth(composite, new String[] { getLabelText() }));
	}

	@Override
	public void refresh() {
		super.refresh();
		if (getObject() != null) {
			// With no selected object the control keeps its last value; read-only or non-editable
			// shows the value unchangeable.
			refreshControl(isEditable() && !isReadOnly());
		}
	}

	/**
	 * sets the value on all selected objects that have the attribute.
	 */
	protected void setFeatureValue(Object value) {
		if (isReadOnly() || !isEditable()) {
			return;
		}
		CompoundCommand command = new CompoundCommand();
		// Objects that are not EObjects or whose class lacks the attribute are skipped, so a mixed
		// selection changes only those that have it.
		for (Object o : getObjectsList()) {
			if (!(o instanceof EObject)) {
				continue;
			}
			EObject object = (EObject) o;
			if (!getFeature().getEContainingClass().isSuperTypeOf(object.eClass())) {
				continue;
			}
			// Objects already holding the value get no command; a null value matches a null
			// attribute.
			if (value == null ? object.eGet(getFeature()) == null : value.equals(object.eGet(getFeature()))) {
				continue;
			}
			SetCommand setCommand = new SetCommand();
			setCommand.setObject(object);
			setCommand.setFeature(getFeature());
			setCommand.setValue(value);
			command.add(setCommand);
		}
		// All sets run as one command, so one undo reverts the whole selection; an empty compound
		// is never executed.
		if (!command.isEmpty()) {
			executeCommand(command.unwrap());
		}
	}
}
