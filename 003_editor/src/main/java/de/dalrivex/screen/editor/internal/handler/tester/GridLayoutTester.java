/*
 * Tests whether an element's grid layout has more than one row or more than one column, delegating
 * to one grid layout condition created per tester. A receiver yielding no element gives false, and
 * so does an unknown property. Args and the expected value are ignored.
 */
package de.dalrivex.screen.editor.internal.handler.tester;

import de.dalrivex.screen.editor.handler.tester.AbstractElementTester;
import de.dalrivex.screen.model.condition.ConditionFactory;
import de.dalrivex.screen.model.condition.GridLayoutCondition;
import de.dalrivex.screen.model.core.Element;

/**
 * Testet bestimmte Eigenschaften eines Grids
 */
public class GridLayoutTester extends AbstractElementTester {

	protected static final String PROPERTY_HAS_MORE_THAN_ONE_ROW = "hasMoreThanOneRow";
	protected static final String PROPERTY_HAS_MORE_THAN_ONE_COLUMN = "hasMoreThanOneColumn";
	private final GridLayoutCondition gridLayoutCondition = ConditionFactory.eINSTANCE
			.createGridLayoutCondition();

	@Override
	public boolean test(Object receiver, String property, Object[] args,
			Object expectedValue) {
		// A null result from instanceofElement ends the test as false before any property is
		// checked.
		Element element = instanceofElement(receiver);
		if (element == null){
			return false;
		}
		
		if (PROPERTY_HAS_MORE_THAN_ONE_ROW.equals(property)) {
			return gridLayoutCondition.hasMoreThanOneRow(element);
		}
		if (PROPERTY_HAS_MORE_THAN_ONE_COLUMN.equals(property)) {
			return gridLayoutCondition.hasMoreThanOneColumn(element);
		}
	
		return false;
	}

}
