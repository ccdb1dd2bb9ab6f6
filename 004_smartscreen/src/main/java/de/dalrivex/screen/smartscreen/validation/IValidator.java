/*
 * Declares one operation that checks a Screen model and reports findings into an EMF
 * DiagnosticChain.
 */
package de.dalrivex.screen.smartscreen.validation;

import de.dalrivex.screen.model.screen.Screen;

import java.util.Map;

import org.eclipse.emf.common.util.DiagnosticChain;

public interface IValidator {

	public abstract boolean validate(Screen screen, DiagnosticChain diagnostics, Map<Object, Object> context);

}
