/*
 * Read-only property section that shows the name attribute of a vartab entry as a text field,
 * labelled with a localized name label; both the constructor and the isEditable override report it
 * as not editable.
 */
package de.dalrivex.screen.editor.internal.view.propertytab;

import de.dalrivex.screen.editor.internal.i18n.Messages;
import de.dalrivex.screen.model.schema.SchemaPackage;

import org.eclipse.emf.ecore.EAttribute;

public class VartabEntryNamePropertySection extends AbstractStringPropertySection {

	public VartabEntryNamePropertySection() {
		setEditable(false);
	}

	@Override
	protected EAttribute getFeature() {
		return SchemaPackage.eINSTANCE.getVartabEntry_Name();
	}

	@Override
	protected String getLabelText() {
		return Messages.property_s3Name;
	}

	@Override
	protected boolean isEditable() {
		return false;
	}

}
