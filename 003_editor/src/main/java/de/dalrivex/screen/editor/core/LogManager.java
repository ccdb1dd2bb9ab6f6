package de.dalrivex.screen.editor.core;

/**
 * Logging of the editor plug-ins: the log methods of the connector's
 * {@link de.dalrivex.tools.connector.LogManager} (<code>logInfo</code>, <code>logWarning</code>,
 * <code>logError</code>), which log to the log of the bundle of the given class.
 */
public class LogManager extends de.dalrivex.tools.connector.LogManager {
}
