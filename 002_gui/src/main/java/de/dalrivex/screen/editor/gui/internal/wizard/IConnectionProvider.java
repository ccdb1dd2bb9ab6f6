/*
 * Declares one accessor the wizards implement to expose their chosen connection.
 */
package de.dalrivex.screen.editor.gui.internal.wizard;

import de.dalrivex.tools.connector.edp.core.Connection;

public interface IConnectionProvider {

	Connection getConnection();
}
