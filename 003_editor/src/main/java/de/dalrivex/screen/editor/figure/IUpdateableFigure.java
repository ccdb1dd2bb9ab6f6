package de.dalrivex.screen.editor.figure;

/**
 * Interface for figures that can or need to be updated after the model has changed
 */
public interface IUpdateableFigure {

	/**
	 * ContainerFigure calls this on each child before validating it.
	 */
	void update();

}
