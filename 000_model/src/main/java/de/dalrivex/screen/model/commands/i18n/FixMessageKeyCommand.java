package de.dalrivex.screen.model.commands.i18n;

import de.dalrivex.screen.model.commands.AbstractModelCommand;
import de.dalrivex.screen.model.commands.utils.LabelUtil;
import de.dalrivex.screen.model.converter.MessageKeyFixer;
import de.dalrivex.screen.model.converter.MessageKeyFixer.FixingKind;
import de.dalrivex.screen.model.core.ConnectedElement;
import de.dalrivex.screen.model.core.HasMessage;
import de.dalrivex.screen.model.screen.Screen;

import org.eclipse.emf.ecore.EObject;

/**
 * Gives the message of a label (or element) the key of the field it describes, the field variable's name; the
 * fixing kind decides what happens when another text has that key ({@link MessageKeyFixer}).
 */
public class FixMessageKeyCommand extends AbstractModelCommand {

	/**
	 * Null until setScreen; prepare then refuses the command.
	 */
	private Screen screen;
	private ConnectedElement connectedElement;
	private HasMessage hasMessage;
	/**
	 * NOOP by default: without setFixingKind the command never applies.
	 */
	private FixingKind fixingKind = FixingKind.NOOP;

	public void setScreen(Screen screen) {
		this.screen = screen;
	}

	public ConnectedElement getConnectedElement() {
		return connectedElement;
	}

	public void setConnectedElement(ConnectedElement connectedElement) {
		this.connectedElement = connectedElement;
	}

	/**
	 * @return the element whose message gets the key
	 */
	protected HasMessage getHasMessage() {
		return hasMessage;
	}

	public void setHasMessage(HasMessage hasMessage) {
		this.hasMessage = hasMessage;
	}

	public void setFixingKind(FixingKind fixingKind) {
		this.fixingKind = fixingKind;
	}

	@Override
	protected EObject getContext() {
		return screen;
	}

	@Override
	protected boolean prepare() {
		// A null or NOOP kind gives nothing to do. Beyond that, the command applies only when
		// LabelUtil.needsKeyFix says the message's key must change.
		return screen != null && fixingKind != null && fixingKind != FixingKind.NOOP
				&& LabelUtil.needsKeyFix(getHasMessage(), getConnectedElement());
	}

	@Override
	protected void doExecute() {
		// The key comes from the connected element, not from the message. The fixing kind decides
		// what happens when another text already has that key.
		new MessageKeyFixer(screen, fixingKind).fix(getHasMessage(), LabelUtil.getKey(getConnectedElement()));
	}
}
