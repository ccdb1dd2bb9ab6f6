package de.dalrivex.screen.editor.internal.figure;

/**
 * Visual representation of an image reference input field.
 */
public interface IVisualImageReferenceInput extends IVisualTextField {
}
