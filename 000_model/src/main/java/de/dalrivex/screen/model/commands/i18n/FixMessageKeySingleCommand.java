package de.dalrivex.screen.model.commands.i18n;

import de.dalrivex.screen.model.commands.AbstractModelCommand;
import de.dalrivex.screen.model.commands.utils.LabelUtil;
import de.dalrivex.screen.model.converter.MessageKeyFixer;
import de.dalrivex.screen.model.converter.MessageKeyFixer.FixingKind;
import de.dalrivex.screen.model.core.ConnectedElement;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.HasMessage;
import de.dalrivex.screen.model.screen.Screen;

import org.eclipse.emf.ecore.EObject;

/**
 * Gives the message of one element the key of its variable: a field with a text of its own, or a label (the
 * key of the field it describes).
 */
public class FixMessageKeySingleCommand extends AbstractModelCommand {

	private Screen screen;
	private Element element;
	private FixingKind fixingKind = FixingKind.NOOP;

	public void setScreen(Screen screen) {
		this.screen = screen;
	}

	public Element getElement() {
		return element;
	}

	public void setElement(Element element) {
		this.element = element;
	}

	public void setFixingKind(FixingKind fixingKind) {
		this.fixingKind = fixingKind;
	}

	private ConnectedElement getField() {
		if (element instanceof ConnectedElement && element instanceof HasMessage) {
			return (ConnectedElement) element;
		}
		return LabelUtil.findLabelledField(element);
	}

	@Override
	protected EObject getContext() {
		return screen;
	}

	@Override
	protected boolean prepare() {
		return screen != null && fixingKind != null && fixingKind != FixingKind.NOOP && element instanceof HasMessage
				&& LabelUtil.needsKeyFix((HasMessage) element, getField());
	}

	@Override
	protected void doExecute() {
		new MessageKeyFixer(screen, fixingKind).fix((HasMessage) element, LabelUtil.getKey(getField()));
	}
}
