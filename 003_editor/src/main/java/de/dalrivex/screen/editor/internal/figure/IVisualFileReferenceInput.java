package de.dalrivex.screen.editor.internal.figure;

/**
 * Visual representation of a file reference input field.
 */
public interface IVisualFileReferenceInput extends IVisualTextField {
}
