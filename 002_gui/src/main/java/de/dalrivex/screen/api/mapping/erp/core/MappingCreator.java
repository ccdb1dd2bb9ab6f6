package de.dalrivex.screen.api.mapping.erp.core;

import de.dalrivex.ceks.jedp.EDPSession;
import de.dalrivex.screen.api.edp.BusinessException;
import de.dalrivex.screen.api.edp.InfosystemInfo;
import de.dalrivex.screen.api.edp.ScreenCore;
import de.dalrivex.screen.api.edp.ScreenInformation;
import de.dalrivex.screen.api.edp.internal.Messages;
import de.dalrivex.screen.api.mapping.erp.GroupMapping;
import de.dalrivex.screen.api.mapping.erp.Mappings;
import de.dalrivex.screen.model.screen.DatabaseId;
import de.dalrivex.screen.model.screen.InfosystemId;

import java.util.LinkedHashSet;
import java.util.Set;

import org.eclipse.core.runtime.NullProgressMonitor;

/**
 * Lists the screens of an ERP server with the database groups they belong to (see {@link ScreenCore} for the
 * server's tables). An infosystem screen is listed with database and group number 0, its area as database name and
 * its search word as group name.
 */
public class MappingCreator {

	private final EDPSession session;

	/**
	 * @param session
	 *            a session logged in to the server
	 */
	public MappingCreator(EDPSession session) {
		this.session = session;
	}

	/**
	 * @return the screens the query asks for
	 * @throws BusinessException
	 *             if the server cannot list them
	 */
	public Mappings retrieveMappings(MappingQuery query) throws BusinessException {
		ScreenCore core = new ScreenCore(session);
		Mappings mappings = new Mappings();
		try {
			if (query.isDatabases()) {
				// A database number can appear in more than one group record; the set reads each
				// database once, in first-seen order.
				Set<Integer> numbers = new LinkedHashSet<Integer>();
				for (String[] record : session.query(ScreenCore.TABLE_GROUPS)) {
					// The first field must be an integer; otherwise the NumberFormatException ends
					// up as mapping_failed below.
					numbers.add(Integer.valueOf(record[0].trim()));
				}
				for (int number : numbers) {
					for (ScreenInformation info : core.readInformations(number, new NullProgressMonitor())) {
						// Screens read by database number carry a DatabaseId.
						DatabaseId id = (DatabaseId) info.getScreenId();
						add(mappings, query.getDatabaseType(), info, id.getNumber(), id.getNumberName(), id.getGroup(), id.getGroupName());
					}
				}
			}
			if (query.isInfosystems()) {
				for (InfosystemInfo infosystem : core.readAllInfosystems()) {
					for (ScreenInformation info : core.readInformations(infosystem.getSearchWord(), infosystem.getArea(), new NullProgressMonitor())) {
						InfosystemId id = (InfosystemId) info.getScreenId();
						// Infosystems have no database or group, so both numbers are 0 and the
						// area and search word fill the name fields.
						add(mappings, query.getInfosystemType(), info, 0, id.getArea(), 0, id.getSearchword());
					}
				}
			}
		} catch (BusinessException e) {
			// Rethrown unchanged so its own message is not replaced by the general one below.
			throw e;
		} catch (Exception e) {
			// Any other failure, including query and parse errors, becomes mapping_failed with the
			// session's collected server messages.
			throw new BusinessException(Messages.mapping_failed, session.getMessageCollector().getAllMessagesText(), e);
		}
		return mappings;
	}

	private static void add(Mappings mappings, ScreenType type, ScreenInformation info, int databaseNumber, String databaseName, int groupNumber,
			String groupName) {
		// The type filter is applied before anything is built; custom means not standard.
		boolean custom = !info.getScreenId().isStandard();
		if (type.accepts(custom)) {
			int screenNumber = ScreenCore.numberOf(info.getScreenId());
			String iso = info.getLanguage() == null ? "" : info.getLanguage().getIso(); //$NON-NLS-1$
			GroupMapping mapping = new GroupMapping(screenNumber, info.getScreenId().getPriority(), custom, databaseNumber, databaseName, groupNumber,
					groupName, iso);
			// A same key replaces the earlier entry at its position, for example an infosystem
			// screen sharing number and priority with a database screen.
			mappings.getGroupMappings().put(mapping.getKey(), mapping);
		}
	}
}
