/*
 * Read-only property section that presents the view priority attribute of a vartab entry as text
 * under a localized label; the constructor and the isEditable override both keep the field not
 * editable.
 */
package de.dalrivex.screen.editor.internal.view.propertytab;

import de.dalrivex.screen.editor.internal.i18n.Messages;
import de.dalrivex.screen.model.schema.SchemaPackage;

import org.eclipse.emf.ecore.EAttribute;

public class VartabEntryViewPriorityPropertySection extends AbstractStringPropertySection {

	public VartabEntryViewPriorityPropertySection() {
		setEditable(false);
	}

	@Override
	protected EAttribute getFeature() {
		return SchemaPackage.eINSTANCE.getVartabEntry_ViewPriority();
	}

	@Override
	protected String getLabelText() {
		return Messages.property_view_priority_vartab;
	}

	@Override
	protected boolean isEditable() {
		return false;
	}

}
