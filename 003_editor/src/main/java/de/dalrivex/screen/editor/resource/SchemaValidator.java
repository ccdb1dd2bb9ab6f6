package de.dalrivex.screen.editor.resource;

/**
 * This Class contains constants, which are relevant for the marker system.
 * 
 * @see org.eclipse.core.resources.IMarker
 * 
 *
 */
public class SchemaValidator {

	/**
	 * Constant for Marker id of a non found Schema.
	 */
	public static final String MARKER_SCHEMA_NOT_FOUND = "de.dalrivex.screen.filesystem.gui.web.schemanotfound"; //$NON-NLS-1$

	/**
	 * Constant for Marker id of a non found Field.
	 */
	public static final String MARKER_FIELD_NOT_FOUND = "de.dalrivex.screen.filesystem.gui.web.fieldnotfound"; //$NON-NLS-1$

	/**
	 * Constant for Marker id of a wrong field type.
	 */
	public static final String MARKER_WRONG_FIELD_TYPE = "de.dalrivex.screen.filesystem.gui.web.wrongfieldtype"; //$NON-NLS-1$

	/**
	 * Constant for Marker id of a wrong data type.
	 */
	public static final String MARKER_WRONG_DATA_TYPE = "de.dalrivex.screen.filesystem.gui.web.wrongDataType"; //$NON-NLS-1$

	/**
	 * Constant for Marker attribute, if any relative element is relevant for the Marker.
	 */
	public static final String ATTR_ELEMENT = "de.dalrivex.screen.filesystem.gui.web.element"; //$NON-NLS-1$
	
	/**
	 * Numeric codes for validation problems. Each constant carries its own fixed number, starting
	 * at 1000, which getCode() returns.
	 */
	public static enum ValidatorCodes{
		
		VALIDATE_WRONG_FIELD_TYPE(1000),
		VALIDATE_WRONG_DATA_TYPE(1001);
		
		private final int code;
		
		private ValidatorCodes(int code) {
			this.code = code;
		}
		
		public int getCode() {
			return code;
		}
	}
}
