package de.dalrivex.screen.editor.internal.view.propertytab;

/**
 * Section showing a string attribute of the selected variables (vartab
 * entries); it is editable only if {@link #setEditable(boolean)} and
 * {@link #isEditable()} allow it.
 */
public abstract class AbstractStringPropertySection
		extends de.dalrivex.screen.editor.editpart.propertytab.AbstractStringPropertySection {
}
