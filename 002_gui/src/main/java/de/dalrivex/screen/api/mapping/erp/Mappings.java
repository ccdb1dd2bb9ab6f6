package de.dalrivex.screen.api.mapping.erp;

import org.eclipse.emf.common.util.BasicEMap;
import org.eclipse.emf.common.util.EMap;

/**
 * The screens of an ERP server that a {@link de.dalrivex.screen.api.mapping.erp.core.MappingQuery} asked for.
 */
public class Mappings {

	/**
	 * Keeps insertion order; putting an existing key replaces the value in place.
	 */
	private final EMap<String, GroupMapping> groupMappings = new BasicEMap<String, GroupMapping>();

	/**
	 * @return the screens by {@link GroupMapping#getKey()}, in the server's order
	 */
	public EMap<String, GroupMapping> getGroupMappings() {
		return groupMappings;
	}
}
