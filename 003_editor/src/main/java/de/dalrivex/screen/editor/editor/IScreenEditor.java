/*
 * Gives access to an editor's IScreenEditorAccess.
 */
package de.dalrivex.screen.editor.editor;

public interface IScreenEditor {

	IScreenEditorAccess getScreenEditorAccess();
}
