package de.dalrivex.screen.editor.internal.editpart.propertytab;

import org.eclipse.gef.EditPart;
import org.eclipse.ui.views.properties.tabbed.AbstractTypeMapper;

/**
 * Lets the tabbed properties choose their sections by the model of a selected
 * edit part (the sections are registered for model types).
 */
public class ScreenEditorTypeMapper extends AbstractTypeMapper {

	@SuppressWarnings("rawtypes")
	@Override
	public Class mapType(Object object) {
		// Maps to the runtime class of the model, so sections registered for that model type are
		// shown.
		if (object instanceof EditPart && ((EditPart) object).getModel() != null) {
			return ((EditPart) object).getModel().getClass();
		}
		// Anything else, including an edit part without a model, uses the default mapping.
		return super.mapType(object);
	}
}
