package de.dalrivex.screen.model.condition;

/**
 * Creates the conditions the editor's property testers ask.
 */
public interface ConditionFactory {

	/**
	 * There is one shared factory, and its conditions are shared as well.
	 */
	ConditionFactory eINSTANCE = new ConditionFactoryImpl();

	ElementCondition createElementCondition();

	GridLayoutCondition createGridLayoutCondition();

	NotebookCondition createNotebookCondition();
}
