/*
 * Narrows the arguments to a labelled element and a field, then leaves the comparison of keys to
 * LabelUtil.needsKeyFix.
 */
package de.dalrivex.screen.model.condition;

import de.dalrivex.screen.model.commands.utils.LabelUtil;
import de.dalrivex.screen.model.core.ConnectedElement;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.HasMessage;

class ElementConditionImpl implements ElementCondition {

	@Override
	public boolean canFixMessageKey(Element label, Element connectedElement) {
		if (!(label instanceof HasMessage) || !(connectedElement instanceof ConnectedElement)) {
			return false;
		}
		return LabelUtil.needsKeyFix((HasMessage) label, (ConnectedElement) connectedElement);
	}

	@Override
	public boolean canFixMessageKey(Element element) {
		// findKeyField may give null; needsKeyFix then yields false, because a null field has no
		// key.
		return element instanceof HasMessage && LabelUtil.needsKeyFix((HasMessage) element, LabelUtil.findKeyField(element));
	}
}
