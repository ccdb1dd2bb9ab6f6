package de.dalrivex.screen.smartscreen.validation;

import org.eclipse.emf.common.util.BasicDiagnostic;
import org.eclipse.emf.common.util.Diagnostic;

public class ValidationHelper {

	/**
	 * Builds a diagnostic from a message carrying a two-character severity prefix:
	 * "W:" yields a warning, anything else an error.
	 */
	public Diagnostic createMessage(String message, Object source) {
		if (message.startsWith("W:")) {
			return new BasicDiagnostic(Diagnostic.WARNING,
					"de.dalrivex.screen.model.screen", 999, message.substring(2), new Object[] {source});
		}
		// Other messages also lose their first two characters, so each needs a prefix; a message
		// shorter than two characters throws.
		return new BasicDiagnostic(Diagnostic.ERROR,
				"de.dalrivex.screen.model.screen", 999, message.substring(2), new Object[] { source });
	}
}
