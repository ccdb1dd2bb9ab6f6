/*
 * Each create method returns the instance held in a final field built when the factory is
 * constructed, so every caller shares it; the interface's eINSTANCE is the single factory.
 */
package de.dalrivex.screen.model.condition;

/**
 * The conditions are stateless: one instance of each serves all.
 */
class ConditionFactoryImpl implements ConditionFactory {

	private final ElementCondition elementCondition = new ElementConditionImpl();
	private final GridLayoutCondition gridLayoutCondition = new GridLayoutConditionImpl();
	private final NotebookCondition notebookCondition = new NotebookConditionImpl();

	@Override
	public ElementCondition createElementCondition() {
		return elementCondition;
	}

	@Override
	public GridLayoutCondition createGridLayoutCondition() {
		return gridLayoutCondition;
	}

	@Override
	public NotebookCondition createNotebookCondition() {
		return notebookCondition;
	}
}
