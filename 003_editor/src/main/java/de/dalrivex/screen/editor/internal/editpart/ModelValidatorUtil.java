/*
 * Decides whether a table may be added by looking for a TABLE object among the top-level contents
 * of the element's resource. With the cardinality fixed at ONE, any table found there makes the
 * answer false.
 */
package de.dalrivex.screen.editor.internal.editpart;

import de.dalrivex.screen.model.core.CorePackage;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;

public class ModelValidatorUtil {

	private enum Cardinality { ONE, UNLIMITED }

	/**
	 * Fixed at ONE, so canAddTable always goes on to search for an existing table.
	 */
	private final static Cardinality CARDINALITY = Cardinality.ONE;

	/**
	 * @return true if screen can contain a table
	 */
	public static boolean canAddTable(EObject element) {

		if (element == null) {
			throw new NullPointerException("Argument element must not be null!");
		}

		if (CARDINALITY == Cardinality.UNLIMITED) {
			return true;
		}
		// The element must belong to a resource; only direct contents are searched, not nested
		// objects.
		Object tableObject = EcoreUtil.getObjectByType(element.eResource().getContents(), CorePackage.Literals.TABLE);

		if (tableObject == null) {
			return true;
		} else {
			return false;
		}
	}
}
