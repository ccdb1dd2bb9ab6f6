package de.dalrivex.screen.editor.internal.figure;

/**
 * Visual representation of a multi-line text area input field.
 */
public interface IVisualTextAreaInput extends IVisualInput {
}
