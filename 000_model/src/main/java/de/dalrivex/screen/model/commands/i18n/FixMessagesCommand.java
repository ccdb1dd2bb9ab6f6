package de.dalrivex.screen.model.commands.i18n;

import de.dalrivex.screen.model.commands.AbstractModelCommand;
import de.dalrivex.screen.model.converter.MessageKeyFixer;
import de.dalrivex.screen.model.converter.MessageKeyFixer.FixingKind;
import de.dalrivex.screen.model.screen.Screen;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;

/**
 * Fixes all message keys of a screen ({@link MessageKeyFixer#fixAll()}): keys become identifiers, and a key shared
 * by different texts is resolved as the fixing kind says. Applies when that changes something.
 */
public class FixMessagesCommand extends AbstractModelCommand {

	private Screen screen;
	/**
	 * NOOP by default: the command applies only once a real fixing kind is set.
	 */
	private FixingKind fixingKind = FixingKind.NOOP;

	public void setScreen(Screen screen) {
		this.screen = screen;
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
		if (screen == null || fixingKind == null || fixingKind == FixingKind.NOOP) {
			return false;
		}
		// tried on a copy: the screen stays as it is
		return new MessageKeyFixer(EcoreUtil.copy(screen), fixingKind).fixAll();
	}

	@Override
	protected void doExecute() {
		// The fix runs again, now on the real screen. prepare only learned from a copy whether
		// anything would change.
		new MessageKeyFixer(screen, fixingKind).fixAll();
	}
}
