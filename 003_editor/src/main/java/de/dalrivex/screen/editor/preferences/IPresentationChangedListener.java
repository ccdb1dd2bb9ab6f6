/*
 * Callback with no arguments, signaling that the presentation has changed.
 */
package de.dalrivex.screen.editor.preferences;

public interface IPresentationChangedListener {

	void presentationChanged();
}
