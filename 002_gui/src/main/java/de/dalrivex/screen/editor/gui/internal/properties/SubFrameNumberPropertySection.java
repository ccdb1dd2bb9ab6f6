/*
 * Lets the user choose which sub frame a selected sub frame button refers to, using a read-only
 * combo box. setInput fills the combo with the index of each sub frame of the current screen and
 * preselects the entry that matches the button's stored number. Picking an entry parses its text,
 * runs a SetCommand on the button's sub frame number feature, then selects the edited object
 * again. The selection listener is attached only while the section is shown, so createControls
 * must run before aboutToBeShown, aboutToBeHidden or setInput.
 */
package de.dalrivex.screen.editor.gui.internal.properties;

import de.dalrivex.screen.editor.ScreenEditorPlugin;
import de.dalrivex.screen.editor.commands.SetCommand;
import de.dalrivex.screen.editor.editpart.propertytab.AbstractFramePropertySection;
import de.dalrivex.screen.editor.gui.internal.i18n.Messages;
import de.dalrivex.screen.model.core.CorePackage;
import de.dalrivex.screen.model.core.Frame;
import de.dalrivex.screen.model.core.SubFrameButton;
import de.dalrivex.screen.model.screen.Screen;

import java.util.List;

import org.eclipse.gef.commands.Command;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.views.properties.tabbed.ITabbedPropertyConstants;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;

/**
 * Property Section to set the number of a subframe for a subframebutton
 */
public class SubFrameNumberPropertySection extends AbstractFramePropertySection {
	
	protected CCombo combo;
	/**
	 * Parallel to subFrames: entry i holds the index of subFrames.get(i) as text, and the combo
	 * lists these strings in the same order.
	 */
	protected String idStrings[];
	private List<Frame> subFrames;

	@Override
	protected void executeCommand(Command command) {
		super.executeCommand(command);
	}
	
	protected void selectSelectedPart() {
		selectModel(getObject());
	}
	
	/**
	 * Builds the command without running it; the number is passed on unchanged, including -1.
	 */
	protected SetCommand createSetCommad(int number) {
		SetCommand setCommand = new SetCommand();
		setCommand.setFeature(CorePackage.eINSTANCE.getSubFrameButton_SubFrameNumber());
		setCommand.setValue(number);
		setCommand.setObject(getObject());
		return setCommand;
	}

	private SelectionAdapter listener = new SelectionAdapter() {
		@Override
		public void widgetSelected(SelectionEvent e) {
			CCombo co = (CCombo) e.getSource();
			String v = co.getText();
			// Stays -1 if the combo text is not an integer; the warning is logged and the command
			// below still runs with -1.
			int number = -1;
			try {
				number = Integer.parseInt(v);
			} catch (NumberFormatException ex) {
				ScreenEditorPlugin.logWarning(ex.getMessage());
			}
			SetCommand setCommand = createSetCommad(number);
			executeCommand(setCommand);
			// Selecting the model after the command keeps the edited object as the current
			// selection.
			selectSelectedPart();
		}
	};

	/**
	 * @see org.eclipse.ui.views.properties.tabbed.ISection#createControls(org.eclipse.swt.widgets.Composite,
	 *      org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage)
	 */
	@Override
	public void createControls(Composite parent, TabbedPropertySheetPage tabbedPropertySheetPage) {
		super.createControls(parent, tabbedPropertySheetPage);
		Composite composite = getWidgetFactory().createFlatFormComposite(parent);
		Label l = getWidgetFactory().createLabel(composite, Messages.dialog_subframe_number);
		combo = getWidgetFactory().createCCombo(composite, SWT.READ_ONLY);
		FormData data = new FormData();
		data.left = new FormAttachment(0, getStandardLabelWidth(composite,
				new String[] { Messages.dialog_subframe_number }));
		data.right = new FormAttachment(100, 0);
		data.top = new FormAttachment(0, ITabbedPropertyConstants.VSPACE);
		combo.setLayoutData(data);
		data = new FormData();
		data.left = new FormAttachment(0, 0);
		data.right = new FormAttachment(combo, -ITabbedPropertyConstants.HSPACE);
		data.top = new FormAttachment(combo, 0, SWT.CENTER);
		l.setLayoutData(data);
		combo.setItems(new String[]{});
		combo.setVisibleItemCount(5);
		combo.setTextLimit(50);
	}

	@Override
	public void aboutToBeHidden() {
		super.aboutToBeHidden();
		// The combo can already be disposed when the section is hidden during teardown, and SWT
		// throws when a listener is removed from a disposed widget.
		if (combo.isDisposed()) {
			return;
		}
		combo.removeSelectionListener(listener);
	}

	@Override
	public void aboutToBeShown() {
		super.aboutToBeShown();
		// Paired with the removal in aboutToBeHidden, so the listener is registered only once per
		// showing.
		combo.addSelectionListener(listener);
	}

	@Override
	public void setInput(IWorkbenchPart part, ISelection selection) {
		super.setInput(part, selection);
		Screen screen = getScreenEditorAccess().getScreenContext().getScreen();
		subFrames = screen.getSubFrames();
		idStrings = new String[subFrames.size()];
		for (int i = 0; i < subFrames.size(); i++) {
			Frame subFrame = subFrames.get(i);
			idStrings[i] = String.valueOf(subFrame.getIndex());
		}
		combo.setItems(idStrings);
		// Requires the section input to be a SubFrameButton; any other type fails the cast.
		SubFrameButton s = (SubFrameButton)getObject();
		// For example, sub frames with indices 3 and 7 give the items "3" and "7", and a button
		// storing 7 selects position 1. If nothing matches, -1 is passed to select.
		int index = -1;
		for (int i = 0; i < idStrings.length; i++) {
			if(idStrings[i].equals(String.valueOf(s.getSubFrameNumber()))) {
				index = i;
				break;
			}
		}
		combo.select(index);
	}
}
