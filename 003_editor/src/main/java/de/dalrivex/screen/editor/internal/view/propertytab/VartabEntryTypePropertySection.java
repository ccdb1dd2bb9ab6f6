/*
 * Read-only property section that presents the type attribute of a vartab entry as text; editing
 * is turned off in the constructor and again by the isEditable override returning false.
 */
package de.dalrivex.screen.editor.internal.view.propertytab;

import de.dalrivex.screen.editor.internal.i18n.Messages;
import de.dalrivex.screen.model.schema.SchemaPackage;

import org.eclipse.emf.ecore.EAttribute;

public class VartabEntryTypePropertySection extends AbstractStringPropertySection {

	public VartabEntryTypePropertySection() {
		setEditable(false);
	}

	@Override
	protected EAttribute getFeature() {
		return SchemaPackage.eINSTANCE.getVartabEntry_Type();
	}

	@Override
	protected String getLabelText() {
		return Messages.property_type_vartab;
	}

	@Override
	protected boolean isEditable() {
		return false;
	}

}
