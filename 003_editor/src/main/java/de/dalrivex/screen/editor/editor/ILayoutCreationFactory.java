/*
 * GEF CreationFactory extended with type queries, a string constraint setter and a visibility
 * check for each frame page.
 */
package de.dalrivex.screen.editor.editor;

import de.dalrivex.screen.editor.adapter.IFramePage;

import org.eclipse.gef.requests.CreationFactory;

public interface ILayoutCreationFactory extends CreationFactory {

	Class<?> getSupportedType(Object object);

	Class<?> getClazz();

	void setConstraint(String string);

	boolean isVisible(IFramePage iFramePage);

}
