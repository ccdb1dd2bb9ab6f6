package de.dalrivex.screen.model.commands.label;

import de.dalrivex.screen.model.commands.AbstractModelCommand;
import de.dalrivex.screen.model.core.CheckBox;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.Label;
import de.dalrivex.screen.model.screen.Screen;

import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;

/**
 * Combines a label and a check box: the check box takes the label's text (shown beside the box) and the label
 * goes. Applies to a selection of one label with a text and one check box.
 */
public class CombineLabelAndCheckBoxCommand extends AbstractModelCommand {

	private Screen screen;
	private Label labelElement;
	private CheckBox checkBox;

	public void setScreen(Screen screen) {
		this.screen = screen;
	}

	public Screen getScreen() {
		return screen;
	}

	public Label getLabelElement() {
		return labelElement;
	}

	public void setLabelElement(Label labelElement) {
		this.labelElement = labelElement;
	}

	public CheckBox getCheckBox() {
		return checkBox;
	}

	public void setCheckBox(CheckBox checkBox) {
		this.checkBox = checkBox;
	}

	/**
	 * Exactly two elements: a label and a check box, in either order, and the label must have a
	 * text. The options are not looked at.
	 */
	public boolean canExecute(List<Element> elements, String... options) {
		if (elements == null || elements.size() != 2) {
			return false;
		}
		Element first = elements.get(0);
		Element second = elements.get(1);
		if (first instanceof Label && second instanceof CheckBox) {
			return ((Label) first).getLabel() != null;
		}
		if (second instanceof Label && first instanceof CheckBox) {
			return ((Label) second).getLabel() != null;
		}
		return false;
	}

	@Override
	protected EObject getContext() {
		return checkBox;
	}

	@Override
	protected boolean prepare() {
		// The label must sit in a container, so that removing it takes it out of the screen.
		return labelElement != null && checkBox != null && labelElement.getLabel() != null
				&& labelElement.eContainer() != null;
	}

	@Override
	protected void doExecute() {
		// The message moves over before the label goes. Any earlier message of the check box is
		// replaced.
		checkBox.setLabel(labelElement.getLabel());
		EcoreUtil.remove(labelElement);
	}
}
