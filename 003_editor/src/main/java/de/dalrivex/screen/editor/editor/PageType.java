/*
 * Three page kinds, with no behavior attached.
 */
package de.dalrivex.screen.editor.editor;

public enum PageType {
	HEAD, TABLE, BOTH
}
