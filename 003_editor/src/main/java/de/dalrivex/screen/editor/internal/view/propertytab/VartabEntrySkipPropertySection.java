/*
 * Property section that shows the skip flag of a vartab entry as a boolean. It reads the flag
 * directly from the selected entry, and isEditable returns false, so the value is shown but not
 * offered for change.
 */
package de.dalrivex.screen.editor.internal.view.propertytab;

import de.dalrivex.screen.editor.internal.i18n.Messages;
import de.dalrivex.screen.model.schema.SchemaPackage;
import de.dalrivex.screen.model.schema.VartabEntry;

import org.eclipse.emf.ecore.EAttribute;

public class VartabEntrySkipPropertySection extends AbstractBooleanPropertySection {

	@Override
	protected EAttribute getFeature() {
		return SchemaPackage.eINSTANCE.getVartabEntry_Skip();
	}

	@Override
	protected String getLabelText() {
		return Messages.property_skip_vartab;
	}

	@Override
	protected boolean getFeatureAsBoolean() {
		// Only the first selected object is read, and it must be a VartabEntry or the cast throws;
		// an empty selection list fails on get(0).
		return ((VartabEntry) getObjectsList().get(0)).isSkip();
	}

	/**
	 * Always return false
	 */
	@Override
	protected boolean isEditable() {
		return false;
	}

}
