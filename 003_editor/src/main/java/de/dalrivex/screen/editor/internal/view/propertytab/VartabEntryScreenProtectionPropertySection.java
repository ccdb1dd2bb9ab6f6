/*
 * Read-only property section that shows the screen protection attribute of a vartab entry as text;
 * the constructor switches editing off and the isEditable override also returns false, so the
 * field only ever displays the stored value.
 */
package de.dalrivex.screen.editor.internal.view.propertytab;

import de.dalrivex.screen.editor.internal.i18n.Messages;
import de.dalrivex.screen.model.schema.SchemaPackage;

import org.eclipse.emf.ecore.EAttribute;

public class VartabEntryScreenProtectionPropertySection extends AbstractStringPropertySection {

	public VartabEntryScreenProtectionPropertySection() {
		setEditable(false);
	}

	@Override
	protected EAttribute getFeature() {
		return SchemaPackage.eINSTANCE.getVartabEntry_ScreenProtection();
	}

	@Override
	protected String getLabelText() {
		return Messages.property_screen_protection_vartab;
	}

	@Override
	protected boolean isEditable() {
		return false;
	}

}
