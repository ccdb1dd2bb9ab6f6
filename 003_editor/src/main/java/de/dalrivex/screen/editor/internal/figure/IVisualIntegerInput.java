package de.dalrivex.screen.editor.internal.figure;

/**
 * Visual representation of an integer input field.
 */
public interface IVisualIntegerInput extends IVisualTextField {
}
