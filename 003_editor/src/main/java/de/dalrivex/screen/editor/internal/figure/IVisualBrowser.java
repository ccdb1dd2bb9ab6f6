package de.dalrivex.screen.editor.internal.figure;

/**
 * Visual representation of a browser field.
 */
public interface IVisualBrowser extends IVisualTextField {
}
