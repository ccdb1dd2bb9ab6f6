package de.dalrivex.screen.editor.internal.figure;

/**
 * Visual representation of a combo box.
 */
public interface IVisualComboBox extends IVisualTextField {
}
