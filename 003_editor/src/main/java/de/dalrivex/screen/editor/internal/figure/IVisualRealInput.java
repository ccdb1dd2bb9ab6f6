package de.dalrivex.screen.editor.internal.figure;

/**
 * Visual representation of a real (decimal) input field.
 */
public interface IVisualRealInput extends IVisualTextField {
}
