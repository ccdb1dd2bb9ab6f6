package de.dalrivex.screen.api.edp;

import de.dalrivex.ceks.jedp.EDPMessageCollector;
import de.dalrivex.ceks.jedp.EDPSession;
import de.dalrivex.ceks.jedp.InvalidQueryException;
import de.dalrivex.screen.api.edp.commands.LanguageManager;
import de.dalrivex.screen.api.edp.internal.Messages;
import de.dalrivex.screen.api.xml.MessagesConverter;
import de.dalrivex.screen.api.xml.MessagesHelper;
import de.dalrivex.screen.api.xml.ScreenContainer;
import de.dalrivex.screen.api.xml.ScreenIndex;
import de.dalrivex.screen.api.xml.XmlFileManager;
import de.dalrivex.screen.model.messages.MessageEntry;
import de.dalrivex.screen.model.schema.GuiType;
import de.dalrivex.screen.model.schema.SchemaFactory;
import de.dalrivex.screen.model.schema.Variables;
import de.dalrivex.screen.model.schema.VartabEntry;
import de.dalrivex.screen.model.screen.DatabaseId;
import de.dalrivex.screen.model.screen.ErpLanguage;
import de.dalrivex.screen.model.screen.InfosystemId;
import de.dalrivex.screen.model.screen.Priority;
import de.dalrivex.screen.model.screen.Screen;
import de.dalrivex.screen.model.screen.ScreenFactory;
import de.dalrivex.screen.model.screen.ScreenId;
import de.dalrivex.tools.edp.api.VersionVerifier;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Reader;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Properties;
import java.util.stream.Stream;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.osgi.util.NLS;

/**
 * Reads and writes the screens of an ERP server through an EDP session.
 * <p>
 * The server keeps each screen (one priority of a screen number) in its screens folder
 * ({@link EDPSession#getScreensDirectory()}) as {@link XmlFileManager} writes it: <code>screen_&lt;number&gt;/&lt;priority&gt;/</code>.
 * Database screens have numbers below {@value #FIRST_INFOSYSTEM_NUMBER}, infosystem screens the others (as
 * {@link XmlFileManager#readScreenContainer} tells them apart). What the server lists is in its tables (fields
 * separated by ';'):
 * <ul>
 * <li>{@value #TABLE_SCREENS}: screen number; priority; standard (yes/no); generated (yes/no) - one record per
 * screen in the screens folder;</li>
 * <li>{@value #TABLE_GROUPS}: screen number; database number; database name; group number; group name; class name -
 * the database group each database screen belongs to;</li>
 * <li>{@value #TABLE_INFOSYSTEMS}: screen number; number; area; search word; name;</li>
 * <li>{@value #TABLE_VARTAB}&lt;screen number&gt;: the variables of a screen: name; English name; type; table entry
 * (yes/no); width; description; upgrade (yes: comes with the next upgrade); gui type (INPUT, TEXTAREA);</li>
 * <li>{@value LanguageManager#TABLE}: see {@link LanguageManager}.</li>
 * </ul>
 * A standard screen is read only: it is customized first (copied to a free custom priority), then changed. The ERP
 * client asks for a preview through a pipe in the user's home (see {@link #getPreviewPipes(String)}).
 */
public class ScreenCore {

	/** The oldest ERP version whose screens can be edited. */
	public static final String REQUIRED_VERSION = "2016r1n00"; //$NON-NLS-1$

	/** Screen numbers from this on are infosystem screens. */
	public static final int FIRST_INFOSYSTEM_NUMBER = 10000;

	/** The priorities a screen can have. */
	public static final String[] PRIORITIES = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$ //$NON-NLS-9$ //$NON-NLS-10$

	public static final String TABLE_SCREENS = "screens"; //$NON-NLS-1$

	public static final String TABLE_GROUPS = "groups"; //$NON-NLS-1$

	public static final String TABLE_INFOSYSTEMS = "infosystems"; //$NON-NLS-1$

	public static final String TABLE_VARTAB = "vartab_"; //$NON-NLS-1$

	/** The folder of the client in which previews are written for the ERP client. */
	public static final String PREVIEW_DIR = "preview"; //$NON-NLS-1$

	/** The folder in the user's home that holds the pipes of the ERP client. */
	public static final String PIPE_DIR = ".erp"; //$NON-NLS-1$

	private static final String YES = "yes"; //$NON-NLS-1$

	private static final String NO = "no"; //$NON-NLS-1$

	private static final String ENCODING = "UTF-8"; //$NON-NLS-1$

	private final EDPSession session;

	private final XmlFileManager fileManager = new XmlFileManager();

	/**
	 * @param session
	 *            a session logged in to the server
	 */
	public ScreenCore(EDPSession session) {
		this.session = session;
	}

	/**
	 * @return the messages the server reported in this session
	 */
	public EDPMessageCollector getMessages() {
		return session.getMessageCollector();
	}

	/**
	 * Checks that the server's ERP version is {@link #REQUIRED_VERSION} or newer.
	 * 
	 * @return <code>null</code> if it is, else the error message
	 */
	public String checkVersion(IProgressMonitor monitor) {
		String version = session.getABASVersionNumber();
		if (VersionVerifier.isSameOrNewer(REQUIRED_VERSION, version)) {
			return null;
		}
		return NLS.bind(Messages.version_too_old, version, REQUIRED_VERSION);
	}

	// ------------------------------------------------------------------ what the server lists

	/**
	 * Reads the information on each priority of a database screen.
	 * 
	 * @return the information, by priority; empty (and a message in {@link #getMessages()}, which holds only this
	 *         read's messages) if the server has no such screen
	 */
	public List<ScreenInformation> readInformations(int screenNumber, IProgressMonitor monitor) throws BusinessException {
		try {
			// Cleared first, because fail() puts everything in the session's collector into the
			// extra message.
			getMessages().clear();
			String[] group = findRecord(TABLE_GROUPS, screenNumber);
			List<ScreenInformation> infos = new ArrayList<ScreenInformation>();
			// A number with no groups record is no database screen. The result is an empty list,
			// not an exception.
			if (group == null) {
				getMessages().addMessage(NLS.bind(Messages.no_database_screen, screenNumber));
				return infos;
			}
			List<ErpLanguage> languages = LanguageManager.readInstalledUILanguages(session);
			for (ScreenRecord record : readScreenRecords()) {
				if (record.number == screenNumber) {
					DatabaseId id = ScreenFactory.eINSTANCE.createDatabaseId();
					id.setScreenNumber(screenNumber);
					// Groups fields 1 and 3 are numbers and may be padded, hence the trim. A field
					// that is not a number throws, and the catch below turns that into
					// read_failed.
					id.setNumber(Integer.parseInt(group[1].trim()));
					id.setNumberName(group[2]);
					id.setGroup(Integer.parseInt(group[3].trim()));
					id.setGroupName(group[4]);
					// The group name serves as the screen's name too.
					id.setName(group[4]);
					id.setPriority(record.priority);
					id.setStandard(record.standard);
					id.setReadonly(record.standard);
					// The search word is built from the database and group numbers, for example 3
					// and 1 give "V-03-01".
					infos.add(createInformation(id, record, languages, createSearchWord(id.getNumber(), id.getGroup())));
				}
			}
			// A groups record without any screens record for the number also ends with the
			// message.
			if (infos.isEmpty()) {
				getMessages().addMessage(NLS.bind(Messages.no_database_screen, screenNumber));
			}
			return infos;
		} catch (InvalidQueryException | IOException | RuntimeException e) {
			throw fail(Messages.read_failed, e);
		}
	}

	/**
	 * Reads the information on each priority of the screen of an infosystem.
	 * 
	 * @return the information, by priority; empty (and a message in {@link #getMessages()}) if the server has no
	 *         such infosystem
	 */
	public List<ScreenInformation> readInformations(String searchWord, String area, IProgressMonitor monitor) throws BusinessException {
		try {
			getMessages().clear();
			List<ScreenInformation> infos = new ArrayList<ScreenInformation>();
			List<ErpLanguage> languages = LanguageManager.readInstalledUILanguages(session);
			List<ScreenRecord> records = readScreenRecords();
			for (InfosystemInfo infosystem : readAllInfosystems()) {
				// Search word and area both match ignoring case. One infosystem yields one
				// information per priority it has.
				if (infosystem.getSearchWord().equalsIgnoreCase(searchWord) && infosystem.getArea().equalsIgnoreCase(area)) {
					for (ScreenRecord record : records) {
						if (record.number == infosystem.getScreenId().getAdditionalScreenNumber()) {
							// The copy keeps the shared id of the InfosystemInfo free of priority
							// and flags.
							InfosystemId id = EcoreUtil.copy(infosystem.getScreenId());
							id.setPriority(record.priority);
							id.setStandard(record.standard);
							id.setReadonly(record.standard);
							id.setGenerated(record.generated);
							infos.add(createInformation(id, record, languages, infosystem.getSearchWord()));
						}
					}
				}
			}
			if (infos.isEmpty()) {
				getMessages().addMessage(NLS.bind(Messages.no_infosystem_screen, searchWord, area));
			}
			return infos;
		} catch (InvalidQueryException | IOException | RuntimeException e) {
			throw fail(Messages.read_failed, e);
		}
	}

	/**
	 * @return the infosystems of the server
	 */
	public List<InfosystemInfo> readAllInfosystems() throws BusinessException {
		try {
			List<InfosystemInfo> infos = new ArrayList<InfosystemInfo>();
			for (String[] record : session.query(TABLE_INFOSYSTEMS)) {
				InfosystemId id = ScreenFactory.eINSTANCE.createInfosystemId();
				// Field 0 is the screen number, field 1 the infosystem's own number. Fields 2 to 4
				// go both into the id and into the info.
				id.setAdditionalScreenNumber(Integer.parseInt(record[0].trim()));
				id.setArea(record[2]);
				id.setSearchword(record[3]);
				id.setName(record[4]);
				infos.add(new InfosystemInfo(record[1], record[2], record[3], record[4], id));
			}
			return infos;
		} catch (InvalidQueryException | RuntimeException e) {
			throw fail(Messages.read_failed, e);
		}
	}

	/**
	 * @return the priorities the screen number of the id has on the server
	 */
	public List<Priority> readPriorities(ScreenId id, IProgressMonitor monitor) throws BusinessException {
		List<Priority> priorities = new ArrayList<Priority>();
		for (ScreenRecord record : readRecords()) {
			// The result follows the order of readScreenRecords: by priority within the number.
			if (record.number == numberOf(id)) {
				Priority priority = ScreenFactory.eINSTANCE.createPriority();
				priority.setPriority(record.priority);
				priorities.add(priority);
			}
		}
		return priorities;
	}

	/**
	 * @return <code>true</code> if the screen number of the id has a custom (not standard) priority
	 */
	public boolean hasCustomPriority(ScreenId id, IProgressMonitor monitor) throws BusinessException {
		// Any non-standard record of the number counts, whatever its priority.
		return hasCustomPriority(readRecords(), numberOf(id));
	}

	/**
	 * @return the user interface languages installed on the server
	 */
	public List<ErpLanguage> readInstalledUILanguages() throws BusinessException {
		try {
			return LanguageManager.readInstalledUILanguages(session);
		} catch (InvalidQueryException e) {
			throw fail(Messages.read_failed, e);
		}
	}

	/**
	 * Reads the variables of a screen (not those that come with an upgrade).
	 * 
	 * @param variables
	 *            the variables to fill; <code>null</code> for new ones
	 * @param language
	 *            the language of the screen (the server's descriptions are in its own language)
	 * @return the filled variables
	 */
	public Variables readVariables(Variables variables, ErpLanguage language, ScreenId id, IProgressMonitor monitor) throws BusinessException {
		Variables result = variables != null ? variables : SchemaFactory.eINSTANCE.createVariables();
		try {
			int number = numberOf(id);
			if (id instanceof DatabaseId) {
				String[] group = findRecord(TABLE_GROUPS, number);
				// The class name is field 5 and is only present in longer records. Without a
				// groups record, name and search word stay null.
				result.setName(group != null && group.length > 5 ? group[5] : null);
				result.setSearchWord(group != null ? createSearchWord(Integer.parseInt(group[1].trim()), Integer.parseInt(group[3].trim())) : null);
				result.setGroup(true);
			} else {
				String[] infosystem = findRecord(TABLE_INFOSYSTEMS, number);
				result.setName(infosystem != null ? infosystem[4] : null);
				result.setSearchWord(infosystem != null ? infosystem[3] : null);
				result.setGroup(false);
			}
			// The table name is the prefix plus the number, for example "vartab_12345".
			for (String[] record : session.query(TABLE_VARTAB + number)) {
				// Upgrade variables are left out here; readUpgradeVariables returns them.
				if (!isUpgrade(record)) {
					result.getEntries().add(createVartabEntry(record));
				}
			}
			return result;
		} catch (InvalidQueryException | RuntimeException e) {
			throw fail(NLS.bind(Messages.variables_read_failed, id.getSimpleId()), e);
		}
	}

	/**
	 * Reads the variables of a screen that come with the next upgrade and are not among the given ones.
	 */
	public List<VartabEntry> readUpgradeVariables(ScreenId id, Variables variables, IProgressMonitor monitor) throws BusinessException {
		List<VartabEntry> entries = new ArrayList<VartabEntry>();
		try {
			for (String[] record : session.query(TABLE_VARTAB + numberOf(id))) {
				if (isUpgrade(record)) {
					VartabEntry entry = createVartabEntry(record);
					// Compared by scoped name. With variables null, every upgrade variable is
					// returned.
					if (variables == null || variables.getVartabEntry(entry.getNameScoped()) == null) {
						entries.add(entry);
					}
				}
			}
			return entries;
		} catch (InvalidQueryException | RuntimeException e) {
			throw fail(NLS.bind(Messages.variables_read_failed, id.getSimpleId()), e);
		}
	}

	// ------------------------------------------------------------------ screens

	/**
	 * Reads a screen with its variables, in the language of the information.
	 * 
	 * @throws BusinessException
	 *             if the server has no such screen or it cannot be read
	 */
	public Screen readScreen(ScreenInformation information, IProgressMonitor monitor) throws BusinessException {
		ScreenId id = information.getScreenId();
		File dir = screenDirectory(numberOf(id), id.getPriority());
		// Checked before the variables are read, so a missing screen gives screen_not_found and
		// not a read failure.
		if (!new File(dir, "INDEX").isFile()) { //$NON-NLS-1$
			throw new BusinessException(NLS.bind(Messages.screen_not_found, id.getSimpleId()), null);
		}
		Variables variables = readVariables(null, information.getLanguage(), id, monitor);
		try {
			List<String> errors = new ArrayList<String>();
			// Errors in single frame files do not stop the reading. They go to the session's
			// messages, so the returned screen may lack those frames.
			Screen screen = fileManager.readScreenContainer(variables, dir.getPath(), errors).getScreen();
			for (String error : errors) {
				getMessages().addMessage(error);
			}
			// The id and the language are copies, so the screen shares no objects with the
			// information.
			screen.setId(EcoreUtil.copy(id));
			screen.setClientName(session.getClient());
			ErpLanguage language = information.getLanguage();
			// Without an ISO code, neither the view language nor the screen's language is set.
			if (language != null && language.getIso() != null) {
				setViewLanguage(screen, language.getIso());
				screen.setLanguage(EcoreUtil.copy(language));
			}
			return screen;
		} catch (Exception e) {
			throw fail(NLS.bind(Messages.screen_read_failed, id.getSimpleId()), e);
		}
	}

	/**
	 * Writes a custom screen to the server; it is to be generated again.
	 * 
	 * @throws BusinessException
	 *             if the screen is a standard one or cannot be written
	 */
	public void saveScreen(Screen screen, IProgressMonitor monitor) throws BusinessException {
		ScreenId id = screen.getId();
		List<ScreenRecord> records = readRecords();
		ScreenRecord record = find(records, numberOf(id), id.getPriority());
		// The check uses the freshly read server record as well as the id's flags. Either one
		// being standard or read-only refuses the save.
		if ((record != null && record.standard) || id.isStandard() || id.isReadonly()) {
			throw new BusinessException(NLS.bind(Messages.standard_screen_not_changed, id.getSimpleId()), null);
		}
		// The folder is written before the table is touched, so a failed write leaves the table as
		// it was.
		write(screen, numberOf(id), id.getPriority());
		if (record == null) {
			// A screen the table does not list yet gets a custom record.
			record = new ScreenRecord(numberOf(id), id.getPriority(), false, false);
			records.add(record);
		}
		// Every save marks the screen as not generated, even if it was generated before; only
		// generateScreen sets the flag again.
		record.generated = false;
		writeRecords(records);
	}

	/**
	 * Generates the screen as saved on the server: the ERP uses it from now on.
	 * 
	 * @throws BusinessException
	 *             if the server has no such screen or it cannot be read
	 */
	public void generateScreen(Screen screen, IProgressMonitor monitor) throws BusinessException {
		ScreenId id = screen.getId();
		List<ScreenRecord> records = readRecords();
		ScreenRecord record = find(records, numberOf(id), id.getPriority());
		File dir = screenDirectory(numberOf(id), id.getPriority());
		if (record == null || !new File(dir, "INDEX").isFile()) { //$NON-NLS-1$
			throw new BusinessException(NLS.bind(Messages.screen_not_found, id.getSimpleId()), null);
		}
		try {
			Variables variables = readVariables(null, screen.getLanguage(), id, monitor);
			List<String> errors = new ArrayList<String>();
			// This reads the saved screen back only to check it, and the result is not used. Any
			// error, even in one file, blocks the generation.
			fileManager.readScreenContainer(variables, dir.getPath(), errors);
			if (!errors.isEmpty()) {
				throw new BusinessException(NLS.bind(Messages.generate_failed, id.getSimpleId()), String.join("\n", errors), null); //$NON-NLS-1$
			}
		} catch (BusinessException e) {
			// Rethrown unchanged, so the joined errors stay the extra message instead of being
			// replaced by fail().
			throw e;
		} catch (Exception e) {
			throw fail(NLS.bind(Messages.generate_failed, id.getSimpleId()), e);
		}
		// The record is marked only after a clean read.
		record.generated = true;
		writeRecords(records);
		// The caller's id follows the record, but only for infosystem ids.
		if (id instanceof InfosystemId && !((InfosystemId) id).isGenerated()) {
			((InfosystemId) id).setGenerated(true);
		}
	}

	/**
	 * Saves the screen, then generates it.
	 */
	public void saveAndGenerateScreen(Screen screen, IProgressMonitor monitor) throws BusinessException {
		// Generation reads from the server what the save just wrote, so a failed save stops before
		// it.
		saveScreen(screen, monitor);
		generateScreen(screen, monitor);
	}

	/**
	 * Customizes a standard screen: writes it as a custom screen in the first free priority, which the screen gets.
	 * 
	 * @throws BusinessException
	 *             if the screen is no standard screen, is customized already or no priority is free
	 */
	public void customize(Screen screen, IProgressMonitor monitor) throws BusinessException {
		ScreenId id = screen.getId();
		int number = numberOf(id);
		List<ScreenRecord> records = readRecords();
		ScreenRecord record = find(records, number, id.getPriority());
		if (record == null || !record.standard) {
			throw new BusinessException(NLS.bind(Messages.customize_no_standard, id.getSimpleId()), null);
		}
		// A screen number can have only one custom priority.
		if (hasCustomPriority(records, number)) {
			throw new BusinessException(NLS.bind(Messages.customize_already, id.getSimpleId()), null);
		}
		String priority = null;
		// Takes the first priority in PRIORITIES order that has no record: with A and B taken, C.
		for (int i = 0; i < PRIORITIES.length && priority == null; i++) {
			if (find(records, number, PRIORITIES[i]) == null) {
				priority = PRIORITIES[i];
			}
		}
		if (priority == null) {
			throw new BusinessException(NLS.bind(Messages.no_free_priority, id.getSimpleId()), null);
		}
		// The copy is written with the new priority, so the caller's screen keeps its old id until
		// writing and the table update have worked.
		Screen copy = EcoreUtil.copy(screen);
		copy.getId().setPriority(priority);
		write(copy, number, priority);
		records.add(new ScreenRecord(number, priority, false, false));
		writeRecords(records);
		// The caller's id changes last, once the server has the custom screen.
		id.setPriority(priority);
	}

	/**
	 * Moves a custom screen to another priority; the screen gets it.
	 * 
	 * @throws BusinessException
	 *             if the screen is a standard one, the priority is taken or the screen cannot be moved
	 */
	public void changePriority(Screen screen, String priority, IProgressMonitor monitor) throws BusinessException {
		ScreenId id = screen.getId();
		int number = numberOf(id);
		List<ScreenRecord> records = readRecords();
		ScreenRecord record = find(records, number, id.getPriority());
		if (record == null || record.standard) {
			throw new BusinessException(NLS.bind(Messages.standard_screen_not_changed, id.getSimpleId()), null);
		}
		// A null priority is refused with the same message as a taken one.
		if (priority == null || find(records, number, priority) != null) {
			throw new BusinessException(NLS.bind(Messages.priority_taken, priority, id.getSimpleId()), null);
		}
		Screen copy = EcoreUtil.copy(screen);
		copy.getId().setPriority(priority);
		// The new folder is written before the old one is deleted, so a failed write leaves the
		// screen where it was.
		write(copy, number, priority);
		delete(screenDirectory(number, id.getPriority()));
		// The record is changed in place and the table is written in list order; the list is not
		// sorted again.
		record.priority = priority;
		writeRecords(records);
		id.setPriority(priority);
	}

	/**
	 * Deletes a custom screen from the server.
	 * 
	 * @throws BusinessException
	 *             if the server has no such custom screen or it cannot be deleted
	 */
	public void deleteScreen(DatabaseId id, IProgressMonitor monitor) throws BusinessException {
		List<ScreenRecord> records = readRecords();
		ScreenRecord record = find(records, id.getScreenNumber(), id.getPriority());
		if (record == null) {
			throw new BusinessException(NLS.bind(Messages.screen_not_found, id.getSimpleId()), null);
		}
		if (record.standard) {
			throw new BusinessException(NLS.bind(Messages.standard_screen_not_changed, id.getSimpleId()), null);
		}
		// The record is removed only once the folder is gone, so a failed delete leaves the table
		// listing the screen.
		delete(screenDirectory(id.getScreenNumber(), id.getPriority()));
		records.remove(record);
		writeRecords(records);
	}

	/**
	 * Reads the messages of a screen in another language: the screen's own messages, with the texts the server has
	 * in that language where the screen has none.
	 * 
	 * @return the messages, shown in the language
	 */
	public IMessages changeLanguage(ErpLanguage language, Screen screen, IProgressMonitor monitor) throws BusinessException {
		// These are copies of the screen's labels, so filling texts and setting the view language
		// leave the screen unchanged.
		final de.dalrivex.screen.model.messages.Messages messages = MessagesHelper.getMessages(screen);
		String iso = language.getIso();
		ScreenId id = screen.getId();
		// A '-' in the ISO code becomes '_', for example "pt-BR" gives "Resources_pt_BR.language".
		File file = new File(screenDirectory(numberOf(id), id.getPriority()), "Resources_" + iso.replace('-', '_') + ".language"); //$NON-NLS-1$ //$NON-NLS-2$
		try {
			// Without such a file the messages keep only the screen's own texts.
			if (file.isFile()) {
				de.dalrivex.screen.model.messages.Messages server = MessagesConverter
						.convertMessagesContent(Files.readString(file.toPath(), StandardCharsets.UTF_8));
				for (MessageEntry entry : messages.getMessages().values()) {
					MessageEntry serverEntry = server.getMessages().get(entry.getKey());
					// The screen's own text wins. The server fills a language only where the
					// screen has none and the file has a text for that key.
					if (!entry.getValue().containsKey(iso) && serverEntry != null && serverEntry.getValue().get(iso) != null) {
						entry.getValue().put(iso, serverEntry.getValue().get(iso));
					}
				}
			}
		} catch (Exception e) {
			throw fail(NLS.bind(Messages.screen_read_failed, id.getSimpleId()), e);
		}
		for (MessageEntry entry : messages.getMessages().values()) {
			// Set on every entry, including those with no text in this language.
			entry.setViewLanguage(iso);
		}
		final ErpLanguage erpLanguage = EcoreUtil.copy(language);
		return new IMessages() {

			@Override
			public de.dalrivex.screen.model.messages.Messages getMessages() {
				return messages;
			}

			@Override
			public ErpLanguage getErpLanguage() {
				return erpLanguage;
			}
		};
	}

	// ------------------------------------------------------------------ preview

	/**
	 * The pipes through which the ERP client of this session's server and client takes preview requests, in the
	 * order they are tried: named by the host as given and by its full name.
	 * 
	 * @param userHome
	 *            the user's home
	 * @throws java.net.UnknownHostException
	 *             if the host is unknown
	 */
	public List<File> getPreviewPipes(String userHome) throws IOException {
		// Only the last part of the client path goes into the pipe name.
		String client = new File(session.getClient()).getName();
		List<File> pipes = new ArrayList<File>();
		// For example host "srv" and client "/data/cl1" give <home>/.erp/preview_srv_cl1.
		pipes.add(new File(new File(userHome, PIPE_DIR), "preview_" + session.getHost() + "_" + client)); //$NON-NLS-1$ //$NON-NLS-2$
		// getByName throws UnknownHostException for an unknown host, before the list is returned.
		String canonical = InetAddress.getByName(session.getHost()).getCanonicalHostName();
		pipes.add(new File(new File(userHome, PIPE_DIR), "preview_" + canonical + "_" + client)); //$NON-NLS-1$ //$NON-NLS-2$
		return pipes;
	}

	/**
	 * Shows the screen in the ERP client: writes it to the client's preview folder on the server and asks the ERP
	 * client through its pipe (a line <code>preview;&lt;screen number&gt;;&lt;priority&gt;;&lt;folder&gt;</code>).
	 * 
	 * @throws InvalidQueryException
	 *             if the server cannot be asked
	 * @throws BusinessException
	 *             if the screen cannot be written
	 * @throws FileNotFoundException
	 *             if the ERP client has no pipe
	 * @throws IOException
	 *             if the pipe cannot be written
	 */
	public void preview(Screen screen, String userHome, IProgressMonitor monitor) throws InvalidQueryException, BusinessException, IOException {
		if (monitor == null) {
			monitor = new NullProgressMonitor();
		}
		File pipe = null;
		List<File> pipes = getPreviewPipes(userHome);
		for (File candidate : pipes) {
			// The first pipe that exists wins, in list order.
			if (pipe == null && candidate.exists()) {
				pipe = candidate;
			}
		}
		if (pipe == null) {
			// The error names the first candidate, the one named by the host as given.
			throw new FileNotFoundException(pipes.get(0).getPath());
		}
		// A failing query throws here, before anything is deleted or written.
		session.query(LanguageManager.TABLE);
		// The three steps report 10, 60 and 30, which is 100 in all.
		monitor.worked(10);
		ScreenId id = screen.getId();
		File previewDir = new File(session.getClientDirectory(), PREVIEW_DIR);
		try {
			// Clears every priority of this screen number in the preview folder, so no stale files
			// remain next to the new ones.
			delete(new File(previewDir, "screen_" + numberOf(id))); //$NON-NLS-1$
			fileManager.writeScreenContainer(new ScreenContainer(screen, new ScreenIndex(screen)), previewDir.getPath());
		} catch (Exception e) {
			throw fail(NLS.bind(Messages.write_failed, id.getSimpleId()), e);
		}
		monitor.worked(60);
		// For example "preview;12345;A;<client dir>/preview/screen_12345/a". The priority is upper
		// case in the line and lower case in the path, as the folders are written.
		String request = "preview;" + numberOf(id) + ";" + id.getPriority() + ";" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				+ new File(previewDir, "screen_" + numberOf(id) + "/" + id.getPriority().toLowerCase()).getAbsolutePath() + "\n"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		// Opened in append mode, so nothing already in the file is cut off.
		try (FileOutputStream out = new FileOutputStream(pipe, true)) {
			out.write(request.getBytes(ENCODING));
		}
		monitor.worked(30);
	}

	// ------------------------------------------------------------------ helpers

	private static class ScreenRecord {
		final int number;
		String priority;
		final boolean standard;
		boolean generated;

		ScreenRecord(int number, String priority, boolean standard, boolean generated) {
			this.number = number;
			this.priority = priority;
			this.standard = standard;
			this.generated = generated;
		}

		String[] toFields() {
			// Written back in table order, with the flags as yes/no.
			return new String[] { String.valueOf(number), priority, standard ? YES : NO, generated ? YES : NO };
		}
	}

	private List<ScreenRecord> readScreenRecords() throws InvalidQueryException {
		List<ScreenRecord> records = new ArrayList<ScreenRecord>();
		for (String[] fields : session.query(TABLE_SCREENS)) {
			// The priority is upper-cased: "a" is read as "A". A missing standard or generated
			// field reads as no.
			records.add(new ScreenRecord(Integer.parseInt(fields[0].trim()), fields[1].trim().toUpperCase(),
					fields.length > 2 && YES.equalsIgnoreCase(fields[2].trim()), fields.length > 3 && YES.equalsIgnoreCase(fields[3].trim())));
		}
		// Sorted by number, then priority. Records added later are appended and are not sorted
		// again.
		records.sort(Comparator.<ScreenRecord> comparingInt(r -> r.number).thenComparing(r -> r.priority));
		return records;
	}

	private List<ScreenRecord> readRecords() throws BusinessException {
		try {
			return readScreenRecords();
		} catch (InvalidQueryException | RuntimeException e) {
			throw fail(Messages.read_failed, e);
		}
	}

	private void writeRecords(List<ScreenRecord> records) throws BusinessException {
		List<String[]> fields = new ArrayList<String[]>();
		for (ScreenRecord record : records) {
			fields.add(record.toFields());
		}
		try {
			// The whole table is replaced by the list, so a record left out of it is gone from the
			// server.
			session.update(TABLE_SCREENS, fields);
		} catch (InvalidQueryException e) {
			throw fail(Messages.write_table_failed, e);
		}
	}

	private static ScreenRecord find(List<ScreenRecord> records, int number, String priority) {
		for (ScreenRecord record : records) {
			// Priorities match ignoring case. A null priority matches no record.
			if (record.number == number && record.priority.equalsIgnoreCase(priority)) {
				return record;
			}
		}
		return null;
	}

	private static boolean hasCustomPriority(List<ScreenRecord> records, int number) {
		for (ScreenRecord record : records) {
			if (record.number == number && !record.standard) {
				return true;
			}
		}
		return false;
	}

	private String[] findRecord(String table, int screenNumber) throws InvalidQueryException {
		for (String[] record : session.query(table)) {
			// Returns the first record with the number; a first field that is not a number throws.
			if (Integer.parseInt(record[0].trim()) == screenNumber) {
				return record;
			}
		}
		return null;
	}

	private ScreenInformation createInformation(ScreenId id, ScreenRecord record, List<ErpLanguage> languages, String searchWord) throws IOException {
		File dir = screenDirectory(record.number, record.priority);
		String iso = null;
		boolean tableDetail = false;
		// Without an INDEX, the language stays null and tableDetail stays false.
		if (new File(dir, "INDEX").isFile()) { //$NON-NLS-1$
			Properties resources = new Properties();
			// Resources.language must exist next to the INDEX. Otherwise the IOException reaches
			// the caller and becomes read_failed.
			try (Reader reader = Files.newBufferedReader(new File(dir, "Resources.language").toPath(), StandardCharsets.UTF_8)) { //$NON-NLS-1$
				resources.load(reader);
			}
			iso = resources.getProperty(MessagesConverter.KEY_LANGUAGE_SOURCE);
			for (String name : new ScreenIndex(fileManager.readINDEX(dir.getPath())).getScreenFileNames()) {
				// Any screen file name that contains "_T" marks a table detail.
				tableDetail |= name.contains("_T"); //$NON-NLS-1$
			}
		}
		ErpLanguage language = iso == null ? null : LanguageManager.find(languages, iso);
		String serverPath = session.getClientDirectory().toPath().relativize(dir.toPath()).toString();
		return new ScreenInformation(id, language, serverPath, tableDetail, searchWord);
	}

	private static String createSearchWord(int databaseNumber, int groupNumber) {
		// %02d pads to at least two digits and keeps wider numbers: 3 and 1 give "V-03-01", 123
		// and 4 give "V-123-04".
		return String.format("V-%02d-%02d", databaseNumber, groupNumber); //$NON-NLS-1$
	}

	private static boolean isUpgrade(String[] record) {
		// Field 6 is the upgrade flag. A shorter record is no upgrade.
		return record.length > 6 && YES.equalsIgnoreCase(record[6].trim());
	}

	private static VartabEntry createVartabEntry(String[] record) {
		VartabEntry entry = SchemaFactory.eINSTANCE.createVartabEntry();
		entry.setName(record[0].trim());
		entry.setEnglishName(record.length > 1 ? record[1].trim() : null);
		entry.setType(record.length > 2 ? record[2].trim() : null);
		entry.setTableEntry(record.length > 3 && YES.equalsIgnoreCase(record[3].trim()));
		// A missing or blank width gives 0.
		entry.setWidth(record.length > 4 && !record[4].isBlank() ? Integer.parseInt(record[4].trim()) : 0);
		// Unlike the other fields, the description is not trimmed.
		entry.setDescription(record.length > 5 ? record[5] : null);
		// A missing gui type means INPUT. An unknown name makes valueOf throw
		// IllegalArgumentException, which the callers turn into BusinessException.
		entry.setGuiType(record.length > 7 && !record[7].isBlank() ? GuiType.valueOf(record[7].trim()) : GuiType.INPUT);
		return entry;
	}

	/**
	 * @return the screen number of a database screen, the additional screen number of an infosystem screen
	 */
	public static int numberOf(ScreenId id) {
		if (id instanceof DatabaseId) {
			return ((DatabaseId) id).getScreenNumber();
		}
		// Any id that is not a DatabaseId is cast to InfosystemId, so another kind throws
		// ClassCastException and null throws NullPointerException.
		return ((InfosystemId) id).getAdditionalScreenNumber();
	}

	private File screenDirectory(int number, String priority) {
		// The priority is lower-cased in the folder name: "A" gives screen_<number>/a.
		return new File(session.getScreensDirectory(), "screen_" + number + "/" + priority.toLowerCase()); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/** Writes the screen into its folder, replacing what was there. */
	private void write(Screen screen, int number, String priority) throws BusinessException {
		File dir = screenDirectory(number, priority);
		try {
			// The old folder is cleared first, so files of frames removed since are not left
			// behind. The writer is given the screens folder and places the screen by its own id,
			// which is why callers set the copy's priority first.
			delete(dir);
			fileManager.writeScreenContainer(new ScreenContainer(screen, new ScreenIndex(screen)), session.getScreensDirectory().getPath());
		} catch (Exception e) {
			throw fail(NLS.bind(Messages.write_failed, screen.getId().getSimpleId()), e);
		}
	}

	private static void delete(File dir) throws BusinessException {
		if (!dir.exists()) {
			return;
		}
		try (Stream<Path> paths = Files.walk(dir.toPath())) {
			// Reverse order puts children before their parents, so each folder is empty by the
			// time it is deleted.
			for (Path path : (Iterable<Path>) paths.sorted(Comparator.reverseOrder())::iterator) {
				Files.delete(path);
			}
		} catch (IOException e) {
			// The I/O message becomes the extra message.
			throw new BusinessException(NLS.bind(Messages.delete_failed, dir.getPath()), e.getMessage(), e);
		}
	}

	private static void setViewLanguage(Screen screen, String iso) {
		for (java.util.Iterator<EObject> it = screen.eAllContents(); it.hasNext();) {
			EObject e = it.next();
			MessageEntry label = MessagesHelper.labelOf(e);
			if (label != null) {
				label.setViewLanguage(iso);
			}
		}
	}

	private BusinessException fail(String message, Throwable cause) {
		String detail = getMessages().getAllMessagesText();
		// Messages the server collected take precedence. The cause's message is used only without
		// them, and it may itself be null.
		if (detail.isEmpty() && cause != null) {
			detail = cause.getMessage();
		}
		return new BusinessException(message, detail, cause);
	}
}
