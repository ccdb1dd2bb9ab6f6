package de.dalrivex.screen.editor.internal.view.propertytab;

/**
 * Section showing a boolean attribute of the selected variables (vartab
 * entries); subclasses decide with {@link #isEditable()} whether it can be
 * changed.
 */
public abstract class AbstractBooleanPropertySection
		extends de.dalrivex.screen.editor.editpart.propertytab.AbstractBooleanPropertySection {
}
