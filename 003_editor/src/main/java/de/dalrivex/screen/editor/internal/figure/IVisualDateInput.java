package de.dalrivex.screen.editor.internal.figure;

/**
 * Visual representation of a date input field.
 */
public interface IVisualDateInput extends IVisualTextField {
}
