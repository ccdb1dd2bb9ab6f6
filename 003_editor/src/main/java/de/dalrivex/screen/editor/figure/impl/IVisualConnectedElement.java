/*
 * Read-only view of a connected element for tooltips: display strings, plus flags that the tooltip
 * turns into localized text.
 */
package de.dalrivex.screen.editor.figure.impl;

public interface IVisualConnectedElement {

	String getName();

	String getEnglishName();

	String getType();

	String getDescription();

	String getMeaning();

	String getAccessType();

	String getVartabAccessType();

	String getDataAccessTypeLabel();

	boolean isReadOnly();

	boolean isRequired();

	String getScope();

	String getVariablesSearchword();

	String getChangePriority();

	String getViewPriority();

	boolean isDeprecated();

	boolean isValid();

	boolean isCustom();

}
