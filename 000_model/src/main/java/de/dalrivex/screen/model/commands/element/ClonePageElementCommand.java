package de.dalrivex.screen.model.commands.element;

import de.dalrivex.screen.model.commands.AbstractModelCommand;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.ElementContainer;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;

/**
 * Adds a copy of the source element (with its content and texts) at the end of the target container.
 */
public class ClonePageElementCommand extends AbstractModelCommand {

	private Element source;
	private ElementContainer target;
	private Element clone;

	public void setSource(Element source) {
		this.source = source;
	}

	public void setTarget(ElementContainer target) {
		this.target = target;
	}

	/**
	 * @return the copy added
	 */
	public Element getClone() {
		return clone;
	}

	@Override
	protected EObject getContext() {
		return target;
	}

	@Override
	protected boolean prepare() {
		// The source may not be an ancestor of the target, so an element is never copied into its
		// own content.
		return source != null && target != null && !EcoreUtil.isAncestor(source, target);
	}

	@Override
	protected void doExecute() {
		// The copy holds the source's contained content; redo restores this same copy.
		clone = EcoreUtil.copy(source);
		target.getElements().add(clone);
	}
}
