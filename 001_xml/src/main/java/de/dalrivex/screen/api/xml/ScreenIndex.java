package de.dalrivex.screen.api.xml;

import de.dalrivex.screen.api.xml.internal.text.StringChunker;
import de.dalrivex.screen.model.core.Frame;
import de.dalrivex.screen.model.screen.DatabaseId;
import de.dalrivex.screen.model.screen.InfosystemId;
import de.dalrivex.screen.model.screen.Screen;
import de.dalrivex.screen.model.screen.ScreenId;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Line-based "key=value" text that lists a screen's frame files, its layout name and three frame
 * properties.
 */
public class ScreenIndex {

	private static final String FILE_ENCODING = "UTF-8";

	private static final String SEPARATOR = "=";

	private static final String PREFIX_SCREEN = "screen";

	private static final String LINE_FEED = "\n";

	private static final String PROPERTY_FRAME_NAME = "frame.name";

	private static final String PROPERTY_PRIORITY = "frame.prio";

	private static final String PROPERTY_SCREEN_ID = "frame.screenId";

	/**
	 * Can be a file content or a desired content.
	 */
	String content = null;

	/**
	 * Reads an existing index.
	 * 
	 * @param content
	 *            the content of the file read before.
	 * @throws IOException
	 */
	public ScreenIndex(String content) throws IOException {
		// Null or empty content is rejected before normalizing.
		if (content == null || content.isEmpty()) {
			throw new IllegalArgumentException("INDEX content must not be null or empty!");
		}
		this.content = content;
		// delete spaces at end of lines
		try {
			// If normalizing fails, the content is kept exactly as passed in.
			this.cleanIndexFromTrailingSpaces();
		} catch (IOException e) {
			// ignore
		}
	}

	/**
	 * Creates a new index based on the given {@link Screen}.
	 * 
	 * @param screen
	 *            must not be null!
	 * @throws IllegalArgumentException
	 *             if screen is null.
	 */
	public ScreenIndex(Screen screen) {
		this(screen, false);
	}

	/**
	 * Creates a new index based on the given {@link Screen}.
	 * 
	 * @param screen
	 *            must not be null!
	 * @param usePlaceHolders
	 *            use placeholders for screenid and prio
	 * @throws IllegalArgumentException
	 *             if screen is null.
	 */
	public ScreenIndex(Screen screen, boolean usePlaceHolders) {
		if (screen == null) {
			throw new IllegalArgumentException("Screen must not be null!");
		}
		StringBuilder builder = new StringBuilder();
		// the file names are based on screen id and priority
		ScreenId screenId = screen.getId();
		String screenNumber = "";
		String name = "";
		// Any screen id that is not an InfosystemId is cast to DatabaseId, and another type fails
		// with ClassCastException. Only InfosystemId supplies a frame name.
		if (screenId instanceof InfosystemId) {
			InfosystemId iid = (InfosystemId) screenId;
			screenNumber = Integer.toString(iid.getAdditionalScreenNumber());
			name = iid.getSearchword();
		} else {
			screenNumber = Integer.toString(((DatabaseId) screenId).getScreenNumber());
			name = "";
		}
		if (usePlaceHolders) {
			screenNumber = "itidno";
		}
		// The priority is lowercased for file names. For example, screen number 12 with priority
		// "A" gives main=screen_12_a_M.xml.
		String prio = screenId.getPriority().toLowerCase();
		if (usePlaceHolders) {
			prio = "ieprio";
		}
		// main frame
		builder.append("main" + SEPARATOR + PREFIX_SCREEN + "_" + screenNumber + "_" + prio + "_M.xml")
				.append(LINE_FEED);
		// sub frames
		if (screen.getSubFrames().size() > 0) {
			for (Frame subFrame : screen.getSubFrames()) {
				// File suffixes are one-based, so sub frame index 0 is written as _S1.xml.
				builder.append("head" + SEPARATOR + PREFIX_SCREEN + "_" + screenNumber + "_" + prio + "_S"
						+ (subFrame.getIndex() + 1) + ".xml").append(LINE_FEED);
			}
		}
		// table?
		if (screen.findTableDetail() != null) {
			builder.append("table" + SEPARATOR + PREFIX_SCREEN + "_" + screenNumber + "_" + prio + "_T.xml")
					.append(LINE_FEED);
		}
		// layout
		builder.append("lay" + SEPARATOR + "mask." + screenNumber + "." + prio).append(LINE_FEED);
		// and finally the properties
		builder.append((PROPERTY_SCREEN_ID + SEPARATOR + screenNumber)).append(LINE_FEED);
		builder.append(PROPERTY_PRIORITY + SEPARATOR + prio).append(LINE_FEED);
		builder.append(PROPERTY_FRAME_NAME + SEPARATOR + name).append(LINE_FEED);
		// Every line, including the last, ends with "\n". The line order is fixed: main, heads,
		// table, lay, then properties.
		this.content = builder.toString();
	}

	/**
	 * Reads the screen file names from the file content.
	 * 
	 * @return list
	 * @throws IOException
	 */
	public List<String> getScreenFileNames() throws IOException {
		// Only values starting with "screen" are collected. The "lay" line (mask.12.a) and the
		// property lines are skipped.
		List<String> filesList = new ArrayList<String>();
		try (ByteArrayInputStream bais = new ByteArrayInputStream(this.content.getBytes(FILE_ENCODING));
				InputStreamReader fileInput = new InputStreamReader(bais, FILE_ENCODING);
				BufferedReader contentReader = new BufferedReader(fileInput)) {
			String line = null;
			while ((line = contentReader.readLine()) != null) {
				StringChunker chunker = new StringChunker(line, SEPARATOR);
				chunker.setCanReturnNull(false);
				// The key is read only to move the chunker past it. The trimmed result is not
				// used.
				chunker.getNextChunk().trim();
				String value = chunker.getRemainingString();
				if (value.startsWith(PREFIX_SCREEN)) {
					filesList.add(value);
				}
			}
			contentReader.close();
		}
		return filesList;
	}

	/**
	 * Trims all lines and sets the line separator to unix.
	 * 
	 * @throws IOException
	 *             if anything fails
	 */
	private void cleanIndexFromTrailingSpaces() throws IOException {
		// Content is round-tripped through UTF-8 bytes so it can be read line by line.
		try (ByteArrayInputStream bais = new ByteArrayInputStream(this.content.getBytes(FILE_ENCODING));
				InputStreamReader fileInput = new InputStreamReader(bais, FILE_ENCODING);
				BufferedReader contentReader = new BufferedReader(fileInput)) {
			String line = null;
			StringBuilder sb = new StringBuilder();
			
			while ((line = contentReader.readLine()) != null) {
				// readLine drops "\r\n" or "\n", and each line is trimmed and rejoined with "\n".
				// CRLF input therefore comes out with Unix line ends and no surrounding spaces.
				sb.append(line.trim()).append(LINE_FEED);
			}
			contentReader.close();
			this.content = sb.toString();
		}
	}

	/**
	 * Reads the frame name from the file content.
	 * 
	 * @return String.
	 * @throws IOException
	 */
	public String getFrameName() throws IOException {
		return getPropertyValue(PROPERTY_FRAME_NAME);
	}

	/**
	 * Generic property reader.
	 * 
	 * @param propertyName
	 * @return String
	 * @throws IOException
	 */
	private String getPropertyValue(String propertyName) throws IOException {
		try (ByteArrayInputStream bais = new ByteArrayInputStream(this.content.getBytes(FILE_ENCODING));
				InputStreamReader fileInput = new InputStreamReader(bais, FILE_ENCODING);
				BufferedReader contentReader = new BufferedReader(fileInput);) {
			String line = null;
			while ((line = contentReader.readLine()) != null) {
				// The first line starting with the property name wins. Lines are not split on "="
				// before matching. Returns "" when no line matches.
				if (line.startsWith(propertyName)) {
					StringChunker chunker = new StringChunker(line, SEPARATOR);
					chunker.setCanReturnNull(false);
					chunker.getNextChunk().trim();
					return chunker.getRemainingString();
				}
			}
			contentReader.close();
		}
		return "";
	}

	/**
	 * Reads the priority from the file content.
	 * 
	 * @return String.
	 * @throws IOException
	 */
	public String getPriority() throws IOException {
		return getPropertyValue(PROPERTY_PRIORITY);
	}

	/**
	 * Reads the screen ID from the file content.
	 * 
	 * @return String.
	 * @throws IOException
	 */
	public String getScreenId() throws IOException {
		return getPropertyValue(PROPERTY_SCREEN_ID);
	}

	/**
	 * String content of the index.
	 * 
	 * @return String containing the content.
	 */
	public String getContent() {
		return this.content;
	}
}
