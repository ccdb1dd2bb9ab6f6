package de.dalrivex.screen.model.commands.utils;

/**
 * How the key of a new label's message is chosen when the screen uses the key (the variable's name) already.
 */
public enum MessageKeyCreationType {
	/** the new message gets a key of its own */
	CREATE_UNIQUE,
	/** the key is shared; all messages of the key take the new text */
	USE_NEW_LABEL,
	/** the key is shared; the new message takes the text the key has */
	USE_OLD_LABEL;
}
