/*
 * Paste rules for element lists made only of cells, recognised by comparing them against a newly
 * created Cell; canPaste returns false for every target element and source frame type.
 */
package de.dalrivex.screen.editor.internal.handler.tester;

import de.dalrivex.screen.editor.handler.tester.AbstractPasteTester;
import de.dalrivex.screen.model.core.CoreFactory;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.FrameType;

import java.util.List;

public class PasteCellTester extends AbstractPasteTester {
	public PasteCellTester() {
	}

	@Override
	public boolean canPaste(Element element, FrameType sourceFrameType) {
		return false;
	}

	@Override
	public boolean handlesElements(List<Element> elements, FrameType sourceFrameType) {
		return areOfSameType(elements, CoreFactory.eINSTANCE.createCell());
	}

}
