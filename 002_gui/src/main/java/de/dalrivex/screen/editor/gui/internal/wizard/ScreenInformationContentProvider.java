package de.dalrivex.screen.editor.gui.internal.wizard;

import org.eclipse.jface.viewers.ArrayContentProvider;

/**
 * Gives the screen informations of a list (the input of the viewer) as its elements.
 */
public class ScreenInformationContentProvider extends ArrayContentProvider {
}
