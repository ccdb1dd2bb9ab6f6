package de.dalrivex.screen.api.xml.internal.text;

/**
 * Cuts a string into chunks at a separator, from left to right.
 */
public class StringChunker {

	private final String text;

	private final String separator;

	/** position of the first character not yet returned, -1 when all is returned */
	private int position;

	private boolean canReturnNull = true;

	/**
	 * @param text
	 *            the string to cut, may be null
	 * @param separator
	 *            the separator between the chunks, not empty
	 */
	public StringChunker(String text, String separator) {
		if (separator == null || separator.isEmpty()) {
			throw new IllegalArgumentException("Separator must not be null or empty!");
		}
		this.text = text;
		this.separator = separator;
		// A null text starts out used up, so the very first call already returns nothing().
		this.position = text == null ? -1 : 0;
	}

	/**
	 * @param canReturnNull
	 *            false: an empty string is returned in place of null once the text is used up
	 */
	public void setCanReturnNull(boolean canReturnNull) {
		this.canReturnNull = canReturnNull;
	}

	/**
	 * Returns the text up to the next separator (the whole rest if there is none) and moves behind that separator.
	 * 
	 * @return the next chunk, or null (or "", see {@link #setCanReturnNull(boolean)}) if the text is used up
	 */
	public String getNextChunk() {
		if (position < 0) {
			return nothing();
		}
		// The search starts at position. A separator right there gives an empty chunk: "a,,b" with
		// "," yields "a", "", "b", then nothing().
		int end = text.indexOf(separator, position);
		String chunk;
		if (end < 0) {
			chunk = text.substring(position);
			// This was the last chunk, and the chunker stays used up from here on. A text that
			// ends in a separator yields a trailing "" first: "a," gives "a", "", then nothing().
			position = -1;
		} else {
			chunk = text.substring(position, end);
			// Skips the whole separator, which can be longer than one character.
			position = end + separator.length();
		}
		return chunk;
	}

	/**
	 * Returns the text not yet returned as chunks, separators included, and uses it up.
	 * 
	 * @return the remaining text, or null (or "", see {@link #setCanReturnNull(boolean)}) if the text is used up
	 */
	public String getRemainingString() {
		if (position < 0) {
			return nothing();
		}
		String rest = text.substring(position);
		position = -1;
		return rest;
	}

	private String nothing() {
		// The setting is read at call time, so it can change between calls.
		return canReturnNull ? null : "";
	}
}
