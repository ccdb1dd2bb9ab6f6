package de.dalrivex.screen.editor.internal.figure;

/**
 * Visual representation of a plain input field.
 */
public interface IVisualInput extends IVisualTextField {
}
