/*
 * Supplies one tooltip value, read again on each figure build or update.
 */
package de.dalrivex.screen.editor.figure.impl;

public interface ITooltipField {

	public String getValue();

}
