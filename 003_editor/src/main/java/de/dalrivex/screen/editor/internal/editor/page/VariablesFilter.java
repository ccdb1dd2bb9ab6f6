package de.dalrivex.screen.editor.internal.editor.page;

import de.dalrivex.screen.model.schema.VartabEntry;

/**
 * Filter for a list of variables.
 * 
 */
public abstract class VariablesFilter {

	/**
	 * Tests a {@link VartabEntry} instance and returns <code>true</code> if the
	 * given entry matches the filter criteria otherwise <code>false</code>.
	 * 
	 * @param entry instance of {@link VartabEntry} to be tested
	 * @return <code>true</code> if the given entry matches the filter criteria
	 * 
	 */
	public abstract boolean isValid(VartabEntry entry);

}
