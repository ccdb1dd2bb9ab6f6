/*
 * Reads and writes a screen that is stored as a directory holding an INDEX file, a
 * Resources.language file with per-language Resources_*.language files, a menu.xml, and frame XML
 * files marked _M, _T or _S. Reading starts from the INDEX, which supplies the screen number, the
 * priority and the list of frame files. Messages are loaded first so that the frame parser and the
 * menu converter can resolve labels against them. Once all frames are parsed, every labelled
 * element gets its own copy of the full message entry. Writing goes the other way: it optionally
 * creates the directory, then writes the resource files, the frames, the menu and finally the
 * INDEX.
 */
package de.dalrivex.screen.api.xml;

import de.dalrivex.screen.api.common.CommonFileManager;
import de.dalrivex.screen.api.xml.format.FrameParser;
import de.dalrivex.screen.api.xml.format.FrameWriter;
import de.dalrivex.screen.model.core.CoreFactory;
import de.dalrivex.screen.model.core.Frame;
import de.dalrivex.screen.model.core.FrameType;
import de.dalrivex.screen.model.core.HasMessage;
import de.dalrivex.screen.model.messages.MessageEntry;
import de.dalrivex.screen.model.messages.Messages;
import de.dalrivex.screen.model.schema.Variables;
import de.dalrivex.screen.model.screen.DatabaseId;
import de.dalrivex.screen.model.screen.ErpLanguage;
import de.dalrivex.screen.model.screen.FeatureType;
import de.dalrivex.screen.model.screen.InfosystemId;
import de.dalrivex.screen.model.screen.Popups;
import de.dalrivex.screen.model.screen.Screen;
import de.dalrivex.screen.model.screen.ScreenFactory;
import de.dalrivex.screen.model.screen.ScreenId;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.emf.common.util.EMap;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.jdom.JDOMException;

/**
 * Has no instance fields, so one instance can serve any number of reads and writes; parsers and
 * writers are created per call.
 */
public class XmlFileManager {
	/**
	 * All four encoding constants are UTF-8; each names the encoding used for one kind of file.
	 */
	private static final String FRAME_XML_ENCODING = "UTF-8";

	private static final String MENU_XML_ENCODING = "UTF-8";

	private static final String RESOURCES_LANGUAGE_ENCODING = "UTF-8";

	private static final String INDEX_ENCODING = "UTF-8";

	/**
	 * Constant for the substitute of the screenNumber This is used to make the name of the framexml files independent Of screen number and priority
	 */
	public static final String PLACEHOLDER_SCREENNUMBER = "itidno";

	/**
	 * Constant for the substitute of the priority This is used to make the name of the files independent Of priority
	 */
	public static final String PLACEHOLDER_PRIORITY = "ieprio";

	/**
	 * Writes one frame as XML. The writer turns the frame into a string, which is then encoded
	 * with FRAME_XML_ENCODING.
	 */
	private void writeFrameToXML(FrameWriter writer, Frame frame, String fileName) throws IOException {

		try (FileOutputStream fos = CommonFileManager.createFos(fileName, true)) {
			// Cells are arranged on the model frame itself before it is serialized, so writing
			// also changes the frame passed in.
			frame.arrangeCells();
			fos.write(writer.createContent(frame, false).getBytes(FRAME_XML_ENCODING));
			fos.flush();
			fos.close();
		}
	}

	/**
	 * The popups are serialized by the same FrameWriter used for the frames, then written to the
	 * menu file as one string.
	 */
	private void writeMenuToXML(FrameWriter frameWriter, Screen screen, String path) throws IOException {

		try (FileOutputStream fos = CommonFileManager.createFos(path, true)) {

			String menu = frameWriter.convertPopups(screen.getPopups());

			fos.write(menu.getBytes(MENU_XML_ENCODING));
			fos.flush();
			fos.close();
		}
	}

	/**
	 * Reads the whole menu file into memory; the converter builds the Popups and resolves
	 * references against schema and messages.
	 */
	private Popups readMenuFromXML(String path, Variables schema, Messages messages) throws IOException, ConversionException {

		String popupsContent = CommonFileManager.readFileContent(path, MENU_XML_ENCODING);

		return Converter.convertPopups(popupsContent, schema, messages);
	}

	/**
	 * Fills the given frame from <path>/<fileName>. Read and parse failures are not thrown, so
	 * reading the screen goes on with the remaining files.
	 */
	private void readFrameFromXML(Frame frame, String path, String fileName, FrameParser parser, Messages messages, List<String> errorMessages) {

		try {
			String screenLayoutContent = CommonFileManager.readFileContent(path + "/" + fileName, FRAME_XML_ENCODING);
			parser.parseDocument(screenLayoutContent, frame, messages, errorMessages);

		} catch (IOException | JDOMException e) {
			e.printStackTrace();
			// A null errorMessages list means failures are only printed; otherwise each is
			// recorded as "fileName: message".
			if (errorMessages != null) {
				errorMessages.add(fileName + ": " + e.getMessage());
			}
		}
	}

	/**
	 * Converts all messages into the text of one language file for the given ISO; createSource is
	 * passed to the converter unchanged.
	 */
	private void writeMessages(Messages messages, String iso, String path, boolean createSource) throws IOException, ConversionException {

		String content = MessagesConverter.convertMessages(messages, iso, createSource);
		CommonFileManager.writeFileContent(content, path, RESOURCES_LANGUAGE_ENCODING);
	}

	/**
	 * Reads one language file as text and converts it into a Messages model.
	 */
	private Messages readMessages(String path) throws IOException, ConversionException {

		String messagesContent = CommonFileManager.readFileContent(path, RESOURCES_LANGUAGE_ENCODING);
		return MessagesConverter.convertMessagesContent(messagesContent);
	}

	/**
	 * Liest die INDEX-Datei eines Screens aus dem Verzeichnis : sourceScreensDir + "/INDEX".
	 *
	 * @param sourceScreensDir
	 *            Verzeichnis, aus dem der Screen gelesen werden soll
	 * @return Inhalt der INDEX-Datei
	 * @throws IOException
	 */
	public String readINDEX(String sourceScreensDir) throws IOException {

		// Avoids a double slash: "screens/" and "screens" both resolve to the INDEX file directly
		// inside that directory.
		if (sourceScreensDir.endsWith("/")) {
			return readINDEXContent(sourceScreensDir + "INDEX");
		} else {
			return readINDEXContent(sourceScreensDir + "/INDEX");
		}
	}

	/**
	 * Liest eine INDEX-Datei eines ALT Screens aus dem Verzeichnis : sourceScreensDir + "/screen_" + screenNumber + "/" + priority.toLowerCase() +
	 * "/INDEX".
	 *
	 * @param screenNumber
	 * @param priority
	 * @param sourceScreensDir
	 * @return Inhalt der INDEX-Datei
	 * @throws IOException
	 */
	@Deprecated
	public String readINDEX(int screenNumber, String priority, String sourceScreensDir) throws IOException {

		// Legacy layout, e.g. dir "out", number 42, priority "A" gives "out/screen_42/a/INDEX".
		String internalPath = sourceScreensDir + "/screen_" + screenNumber + "/";
		String path = internalPath + priority.toLowerCase() + "/INDEX";

		return readINDEXContent(path);

	}

	private String readINDEXContent(String path) throws IOException {

		return CommonFileManager.readFileContent(path, INDEX_ENCODING);
	}

	/**
	 * writes the INDEX file to <targetScreensDir>/screen_<screenNumber>/<priority>/INDEX
	 *
	 * @param indexContent
	 * @param screenNumber
	 * @param priority
	 * @param targetScreensDir
	 * @throws IOException
	 */
	public void writeINDEX(String indexContent, int screenNumber, String priority, String targetScreensDir) throws IOException {
		writeINDEX(indexContent, screenNumber, priority, targetScreensDir, true);
	}

	/**
	 * writes the INDEX file to <targetScreensDir>/screen_<screenNumber>/<priority>/INDEX, or to <targetScreensDir>/INDEX if no directory structure is
	 * generated
	 *
	 * @param indexContent
	 * @param screenNumber
	 * @param priority
	 * @param targetScreensDir
	 * @param generateDirectoryStructure
	 *            if true, screen directory structure is generated
	 * @throws IOException
	 */
	public void writeINDEX(String indexContent, int screenNumber, String priority, String targetScreensDir, boolean generateDirectoryStructure)
			throws IOException {

		// The nested path is always built first and then replaced when no structure is wanted;
		// e.g. "out", 42, "A" gives "out/screen_42/a/INDEX", or "out/INDEX" when the flag is
		// false.
		String internalPath = targetScreensDir + "/screen_" + screenNumber + "/";
		internalPath = internalPath + priority.toLowerCase() + "/INDEX";

		if (!generateDirectoryStructure) {
			internalPath = targetScreensDir + "/INDEX";
		}

		writeINDEX(indexContent, internalPath);
	}

	/**
	 * Writes the INDEX text with FRAME_XML_ENCODING.
	 */
	private void writeINDEX(String indexContent, String path) throws IOException {

		CommonFileManager.writeFileContent(indexContent, path, FRAME_XML_ENCODING);
	}

	/**
	 * reads the Resources Files
	 *
	 * @param screenPath
	 * @throws IOException
	 * @throws ConversionException
	 */
	public Messages initMessages(String screenPath) throws IOException, ConversionException {

		// The base file defines the set of keys; the language files below only add translations
		// for keys already present in it.
		Messages messages = readMessages(screenPath + "/Resources.language");

		// Every file in the screen directory whose name matches "Resources_" is treated as a
		// translation file.
		File[] foundResourcesFiles = CommonFileManager.findAllFiles(screenPath, "Resources_");

		for (File f : foundResourcesFiles) {
			String fileName = f.toString();

			Messages fMessages = readMessages(fileName);

			// Extracts the ISO from the name, e.g. ".../Resources_de_DE.language": text from
			// "Resources" on, then after the first "_" gives "de_DE.language", and cutting at "."
			// gives "de_DE".
			int beginIndex = fileName.indexOf("Resources");
			String fileIso = fileName.substring(beginIndex);
			beginIndex = fileIso.indexOf("_");
			fileIso = fileIso.substring(beginIndex + 1);
			int endIndex = fileIso.indexOf(".");
			fileIso = fileIso.substring(0, endIndex);

			EMap<String, MessageEntry> map = fMessages.getMessages();
			Iterator<String> keys = map.keySet().iterator();

			EMap<String, MessageEntry> targetMap = messages.getMessages();
			while (keys.hasNext()) {
				String key = keys.next();
				MessageEntry me = map.get(key);
				MessageEntry tme = targetMap.get(key);

				// Keys missing from the base messages are dropped. For known keys the label is
				// stored under this file's ISO, replacing any earlier value for that ISO.
				if (tme != null) {
					tme.getValue().put(fileIso, me.getLabelValue());
				}
			}
		}

		return messages;
	}

	/**
	 * Screen numbers below 10000 count as groups (database screens), e.g. 9999 is a group and
	 * 10000 is not.
	 */
	private boolean isGroup(int screenNumber) {

		if (screenNumber < 10000) {
			return true;

		} else {
			return false;

		}
	}

	/**
	 * Passes a null error list, so frame read failures are only printed.
	 */
	public ScreenContainer readScreenContainer(Variables schema, String sourceScreensDir) throws Exception {
		return readScreenContainer(schema, sourceScreensDir, null);
	}

	/**
	 * Lies den Screen (inkl. Messages) aus dem Verzeichnis : sourceScreensDir
	 *
	 * @param schema
	 * @param sourceScreensDir
	 * @param errorMessages
	 * @return
	 * @throws Exception
	 */
	public ScreenContainer readScreenContainer(Variables schema, String sourceScreensDir, List<String> errorMessages) throws Exception {

		// screenDir drops one trailing slash; it is used for the messages, the menu and the frame
		// paths.
		String screenDir = sourceScreensDir;
		if (sourceScreensDir.endsWith("/")) {
			screenDir = sourceScreensDir.substring(0, sourceScreensDir.length() - 1);
		}

		String indexContent = readINDEXContent(sourceScreensDir + "/INDEX");
		ScreenIndex index = new ScreenIndex(indexContent);
		// The model keeps the priority in upper case; writeScreen lower-cases it again for
		// directory and file names.
		String priority = index.getPriority().toUpperCase();
		// The INDEX screen id must be numeric, or parseInt throws NumberFormatException.
		int screenNumber = Integer.parseInt(index.getScreenId());

		// Messages must be loaded before the menu and the frames, because both converters resolve
		// labels through them.
		Messages messages = initMessages(screenDir);
		boolean group = isGroup(screenNumber);

		// create Screen Model
		Screen screen = ScreenFactory.eINSTANCE.createScreen();

		// Group screens get a DatabaseId and infosystem screens an InfosystemId. The group flag is
		// also set on the schema passed in, so the caller's schema is changed.
		if (group) {
			DatabaseId id = ScreenFactory.eINSTANCE.createDatabaseId();
			id.setScreenNumber(screenNumber);
			id.setPriority(priority);
			screen.setId(id);
			screen.setSmartScreenId("NG_DATABASE");

			schema.setGroup(true);

		} else {

			InfosystemId id = ScreenFactory.eINSTANCE.createInfosystemId();
			id.setAdditionalScreenNumber(screenNumber);
			id.setPriority(priority);
			screen.setId(id);
			screen.setSmartScreenId("NG_INFOSYSTEM");

			schema.setGroup(false);

		}
		screen.setSmartScreenVersion("1.0.0");// default

		screen.setFeatureType(FeatureType.ERPGUI);

		screen.setVariables(schema);

		// get the screenLanguage from the resources
		ErpLanguage screenLanguage = (ScreenFactory.eINSTANCE.createErpLanguage());
		// The "language.source" entry must exist; if it is missing, entry is null and the next
		// line throws. Its view language becomes the screen's default ISO, which writeScreen uses
		// to write Resources.language.
		MessageEntry entry = messages.getMessages().get("language.source");
		String defaultIso = entry.getViewLanguage();
		screenLanguage.setIso(defaultIso);
		screen.setLanguage(screenLanguage);
		screen.setPopups(readMenuFromXML(screenDir + "/menu.xml", schema, messages));

		FrameParser parser = new FrameParser(schema, messages);

		List<String> filesList = index.getScreenFileNames();

		// Frame kind is chosen by the first matching marker in the order _S, _M, _T; a file name
		// with none of them is ignored.
		for (String fileName : filesList) {
			if (fileName.indexOf("_S") != -1) {
				Frame frame = CoreFactory.eINSTANCE.createFrame();
				frame.setFrameType(FrameType.SUB);
				// The frame is added to the screen even if reading it failed, so a broken file
				// yields an empty or partial frame.
				readFrameFromXML(frame, screenDir, fileName, parser, messages, errorMessages);
				screen.getFrames().add(frame);

				int subNumberIndex = fileName.indexOf("_S");
				// Sub frame files count from 1 and indices from 0, e.g. "screen_42_a_S3.xml": the
				// digits between "_S" and the next '.' are "3", so the index is 2.
				int subFrameNumber = Integer.valueOf(fileName.substring(subNumberIndex + 2, fileName.indexOf('.', subNumberIndex))).intValue() - 1;
				frame.setIndex(subFrameNumber);

			} else if (fileName.indexOf("_M") != -1) {
				Frame frame = CoreFactory.eINSTANCE.createFrame();
				frame.setFrameType(FrameType.MAIN);
				readFrameFromXML(frame, screenDir, fileName, parser, messages, errorMessages);
				screen.getFrames().add(frame);
			} else if (fileName.indexOf("_T") != -1) {
				Frame frame = CoreFactory.eINSTANCE.createFrame();
				frame.setFrameType(FrameType.TABLE_DETAIL);
				readFrameFromXML(frame, screenDir, fileName, parser, messages, errorMessages);
				screen.getFrames().add(frame);
			}

		}

		// Runs only after every frame and the menu are built, so the label stubs they hold can be
		// replaced with full entries.
		mergeMessages(screen, messages);

		ScreenContainer sc = new ScreenContainer(screen, index);
		return sc;
	}

	/**
	 * eAllContents visits every descendant of the screen, not just its direct children, and merges
	 * each element that has a label.
	 */
	public void mergeMessages(Screen screen, Messages messages) {

		screen.eAllContents().forEachRemaining(e -> {
			if (e instanceof HasMessage) {
				mergeMessage((HasMessage) e, messages);
			}
		});

	}

	/**
	 * Looks up the element's label by key in the full Messages and sets a copy, so each element
	 * owns an entry separate from the shared map.
	 */
	public void mergeMessage(HasMessage hasMessage, Messages messages) {

		MessageEntry me = hasMessage.getLabel();

		if (me == null) {
			return;
		}

		MessageEntry fullEntry = messages.getMessages().get(me.getKey());
		hasMessage.setLabel(EcoreUtil.copy(fullEntry));

	}

	/**
	 * Schreibt die ScreenContainer in das Verzeichnis <targetScreensDir>/screen_<screenNumber>/<priority>/
	 *
	 * @param screenContainer
	 * @param targetScreensDir
	 * @throws Exception
	 */
	public void writeScreenContainer(ScreenContainer screenContainer, String targetScreensDir) throws Exception {
		writeScreenContainer(screenContainer, targetScreensDir, true, false);
	}

	/**
	 * Schreibt die ScreenContainer in das Verzeichnis <targetScreensDir>/screen_<screenNumber>/<priority>/
	 *
	 * @param screenContainer
	 * @param targetScreensDir
	 * @param generateDirectoryStructure
	 *            if true directory structure is generated
	 * @param usePlaceHolders
	 *            if true placeholders PLACEHOLDER_SCREENNUMBER and PLACEHOLDER_PRIORITY are used in the frame filenames
	 * @throws Exception
	 */
	public void writeScreenContainer(ScreenContainer screenContainer, String targetScreensDir, boolean generateDirectoryStructure, boolean usePlaceHolders)
			throws Exception {
		// The id must be a DatabaseId or an InfosystemId; any other ScreenId fails the cast in the
		// else branch.
		int screenNumber = -1;
		String priority = "";
		ScreenId id = screenContainer.getScreen().getId();
		if (id instanceof DatabaseId) {
			DatabaseId did = (DatabaseId) id;
			screenNumber = did.getScreenNumber();
			priority = did.getPriority();
		} else {
			InfosystemId iid = (InfosystemId) id;
			screenNumber = iid.getAdditionalScreenNumber();
			priority = iid.getPriority();
		}
		// The screen and the INDEX use the same generateDirectoryStructure flag, so both land in
		// the same directory.
		writeScreen(screenContainer.getScreen(), targetScreensDir, screenNumber, priority, generateDirectoryStructure, usePlaceHolders);
		writeINDEX(screenContainer.getIndex().getContent(), screenNumber, priority, targetScreensDir, generateDirectoryStructure);
	}

	/**
	 * writes a screen in <targetScreensDir>/screen_<screenNumber>/<prio>/
	 *
	 * @param screen
	 * @param targetScreensDir
	 * @throws Exception
	 */
	public void writeScreen(Screen screen, String targetScreensDir, int screenNumber, String priority) throws Exception {
		writeScreen(screen, targetScreensDir, screenNumber, priority, true, false);

	}

	/**
	 * writes a screen in <targetScreensDir>/screen_<screenNumber>/<prio>/
	 *
	 * @param screen
	 * @param targetScreensDir
	 *            the folder where the screen shall be stored
	 * @param generateDirectoryStructure
	 *            true: screen will be stored in <targetScreensDir>/screen_<screenNumber>/<prio>/, false: screen will be stored in <targetScreensDir>
	 * @param usePlaceHolders
	 *            if true placeholders PLACEHOLDER_SCREENNUMBER and PLACEHOLDER_PRIORITY are used in the frame filenames
	 *
	 * @throws Exception
	 */
	public void writeScreen(Screen screen, String targetScreensDir, int screenNumber, String priority, boolean generateDirectoryStructure, boolean usePlaceHolders)
			throws Exception {
		// e.g. "out", 42, "A" with structure gives "out/screen_42/a"; without structure, files go
		// straight into targetScreensDir.
		String internalPrio = priority.toLowerCase();

		String internalPath = targetScreensDir;
		if (generateDirectoryStructure) {
			internalPath = targetScreensDir + "/screen_" + screenNumber + "/" + internalPrio;

			File newDir = new File(internalPath);
			newDir.mkdirs();
		}

		// Translation files are written first, one per ISO found in the entries;
		// Resources.language follows only when the screen has a default ISO.
		Messages messages = MessagesHelper.getMessages(screen);
		writeResourceFiles(screen, messages, internalPath);

		String defaultIso = screen.getLanguage().getIso();
		if (defaultIso != null) {
			writeMessages(messages, defaultIso, internalPath + "/Resources.language", true);
		}

		FrameWriter writer = new FrameWriter(screen);

		// The main frame is always written, under the name <prefix>_M.xml.
		String fileName = createMainFrameFileName(internalPath, screenNumber, internalPrio, usePlaceHolders);

		writeFrameToXML(writer, screen.findMainFrame(), fileName);

		// A table detail frame is optional and written as <prefix>_T.xml only when present.
		if (screen.findTableDetail() != null) {

			String tabelDetailsFileName = createTableDetailsFileName(internalPath, screenNumber, internalPrio, usePlaceHolders);

			writeFrameToXML(writer, screen.findTableDetail(), tabelDetailsFileName);
		}

		String subFrameFileNamePrefix = createSubFrameFileNamePrefix(internalPath, screenNumber, internalPrio, usePlaceHolders);
		// subframes count from index 0
		for (Frame frame : screen.getSubFrames()) {
			int index = frame.getIndex();
			// Adds 1 back to the zero-based index, e.g. prefix "out/screen_42_a_S" and index 0
			// gives "out/screen_42_a_S1.xml", which the reader maps back to index 0.
			writeFrameToXML(writer, frame, subFrameFileNamePrefix + (index + 1) + ".xml");
		}

		// The menu is always written, under the fixed name menu.xml.
		writeMenuToXML(writer, screen, internalPath + "/menu.xml");
	}

	private String createMainFrameFileName(String path, int screenNumber, String priority, boolean usePlaceHolders) {
		String fileNamePrefix = createFileNamePrefix(path, screenNumber, priority, usePlaceHolders);
		return fileNamePrefix + "_M.xml";
	}

	/**
	 * Shared prefix for all frame names, e.g. "out/screen_42_a", or "out/screen_itidno_ieprio"
	 * with placeholders so the names do not depend on number or priority.
	 */
	private String createFileNamePrefix(String path, int screenNumber, String priority, boolean usePlaceHolders) {
		if (usePlaceHolders) {
			return path + "/screen_" + PLACEHOLDER_SCREENNUMBER + "_" + PLACEHOLDER_PRIORITY;
		} else {
			return path + "/screen_" + screenNumber + "_" + priority.toLowerCase();
		}
	}

	private String createTableDetailsFileName(String path, int screenNumber, String priority, boolean usePlaceHolders) {
		String fileNamePrefix = createFileNamePrefix(path, screenNumber, priority, usePlaceHolders);
		return fileNamePrefix + "_T.xml";
	}

	private String createSubFrameFileNamePrefix(String path, int screenNumber, String priority, boolean usePlaceHolders) {
		String fileNamePrefix = createFileNamePrefix(path, screenNumber, priority, usePlaceHolders);
		return fileNamePrefix + "_S";
	}

	/**
	 * Collects the distinct ISO keys used by any entry, then writes the full message set once per
	 * ISO. With no entries, no files are written.
	 */
	public void writeResourceFiles(Screen screen, Messages messages, String internalPath) throws IOException, ConversionException {
		EMap<String, MessageEntry> messagesMap = messages.getMessages();
		Map<String, String> isoMap = new HashMap<>();

		Collection<MessageEntry> values = messagesMap.values();
		if (values.size() > 0) {

			for (Iterator<MessageEntry> iterator = values.iterator(); iterator.hasNext();) {
				MessageEntry me = iterator.next();
				EMap<String, String> isos = me.getValue();
				Set<String> isoKeys = isos.keySet();

				for (String key : isoKeys) {
					// The map is used as a set, so an ISO shared by many entries yields only one
					// file; the write order follows HashMap iteration and is not fixed.
					isoMap.put(key, key);
				}
			}

			for (String isoKey : isoMap.keySet()) {
				// Each file is named after its ISO, e.g. "en-US" gives "Resources_en_US.language".
				writeMessages(messages, isoKey, internalPath + "/Resources_" + replaceDash(isoKey) + ".language", true);

			}

		}
	}

	/**
	 * Replaces every dash, not only the first, e.g. "a-b-c" becomes "a_b_c".
	 */
	private String replaceDash(String text) {
		return text.replace("-", "_");
	}

}
