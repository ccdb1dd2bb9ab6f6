package de.dalrivex.screen.model.commands.label;

import de.dalrivex.screen.model.commands.AbstractModelCommand;
import de.dalrivex.screen.model.commands.utils.LabelUtil;
import de.dalrivex.screen.model.core.Cell;
import de.dalrivex.screen.model.core.CheckBox;
import de.dalrivex.screen.model.core.CoreFactory;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.ElementContainer;
import de.dalrivex.screen.model.core.Label;
import de.dalrivex.screen.model.screen.Screen;

import java.util.List;

import org.eclipse.emf.ecore.EObject;

/**
 * Separates a check box's text into a label of its own: the label goes into the empty cell left of the check
 * box's cell, or else before the check box; the check box keeps no text. Applies to one check box with a text.
 */
public class SeparateCheckBoxAndLabelCommand extends AbstractModelCommand {

	private Screen screen;
	private CheckBox checkBox;
	/**
	 * Null until doExecute makes the label.
	 */
	private Label labelElement;

	public void setScreen(Screen screen) {
		this.screen = screen;
	}

	public Screen getScreen() {
		return screen;
	}

	public CheckBox getCheckBox() {
		return checkBox;
	}

	public void setCheckBox(CheckBox checkBox) {
		this.checkBox = checkBox;
	}

	/**
	 * @return the label made
	 */
	public Label getLabelElement() {
		return labelElement;
	}

	public boolean canExecute(List<Element> elements, String... options) {
		return elements != null && elements.size() == 1 && elements.get(0) instanceof CheckBox
				&& isSeparable((CheckBox) elements.get(0));
	}

	private static boolean isSeparable(CheckBox c) {
		// The check box's container receives the label whenever no free cell to the left exists.
		// So it must be an element container.
		return c != null && c.getLabel() != null && c.eContainer() instanceof ElementContainer;
	}

	@Override
	protected EObject getContext() {
		return checkBox;
	}

	@Override
	protected boolean prepare() {
		return isSeparable(checkBox);
	}

	@Override
	protected void doExecute() {
		ElementContainer container = (ElementContainer) checkBox.eContainer();
		labelElement = CoreFactory.eINSTANCE.createLabel();
		// Only a check box held directly by a cell looks for a left cell. A null result sends the
		// label to the check box's own container.
		Cell left = container instanceof Cell ? LabelUtil.findLeftCell((Cell) container) : null;
		// A left cell that already holds elements is not used.
		if (left != null && left.getElements().isEmpty()) {
			left.getElements().add(labelElement);
		} else {
			// Inserting at the check box's index puts the label just before it. Example: check box
			// at 2 gives label at 2, check box at 3.
			container.getElements().add(container.getElements().indexOf(checkBox), labelElement);
		}
		// the label is attached now: so the change recorder sees the message move
		labelElement.setLabel(checkBox.getLabel());
	}
}
