package de.dalrivex.screen.editor.gui.internal.wizard.database;

/**
 * Gives the screen informations of a list (the input of the viewer) as its elements, as on the wizard's first page.
 */
public class ScreenInformationContentProvider
		extends de.dalrivex.screen.editor.gui.internal.wizard.ScreenInformationContentProvider {
}
