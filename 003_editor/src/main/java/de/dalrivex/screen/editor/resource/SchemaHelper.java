/*
 * Validates screen resources: for each one it clears three kinds of problem markers, loads the
 * screen model, runs the EMF Diagnostician and then two extra checks, and turns the resulting
 * warnings and errors into workspace markers. The extra checks compare each connected element's
 * variable with the matching entry in the screen's variable table. They append to the same
 * BasicDiagnostic chain, so their findings take the same marker path as the standard ones.
 * createMarker picks the marker type from the diagnostic code. A failure while loading or
 * validating one screen is logged, and the loop goes on with the next resource.
 */
package de.dalrivex.screen.editor.resource;

import de.dalrivex.screen.editor.core.LogManager;
import de.dalrivex.screen.editor.editor.CoreFileHelper;
import de.dalrivex.screen.editor.internal.i18n.Messages;
import de.dalrivex.screen.model.converter.ConverterFactory;
import de.dalrivex.screen.model.core.ConnectedElement;
import de.dalrivex.screen.model.schema.VartabEntry;
import de.dalrivex.screen.model.screen.Screen;

import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.common.util.BasicDiagnostic;
import org.eclipse.emf.common.util.Diagnostic;
import org.eclipse.emf.common.util.DiagnosticChain;
import org.eclipse.emf.common.util.TreeIterator;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.Diagnostician;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.osgi.util.NLS;

/**
 * Helper class for validating a list of screen views. The validator checks for
 * validation errors and compares the data types of the connected fields.
 * 
 */
public class SchemaHelper {

	/**
	 * Validates the given list of screen views. This includes checking for
	 * validation errors.
	 * 
	 * @param filePaths
	 *            the screen resources to validate
	 * @param monitor
	 *            the progress monitor
	 */
	public static void validate(List<IResource> filePaths,
			IProgressMonitor monitor) {
		// Null entries in the list are skipped without touching the monitor.
		for (IResource pathToScreen : filePaths) {
			if (pathToScreen == null)
				continue;

			// Each delete is guarded by exists(). With includeSubtypes false and DEPTH_ZERO, only
			// markers of exactly this type on this resource itself are removed.
			if (pathToScreen.exists()) {
				try {
					pathToScreen
							.deleteMarkers(
									"de.dalrivex.screen.filesystem.gui.web.schemanotfound", false, IResource.DEPTH_ZERO); //$NON-NLS-1$
				} catch (CoreException e) {
					e.printStackTrace();
				}
			}
			if (pathToScreen.exists()) {
				try {
					pathToScreen
							.deleteMarkers(
									"de.dalrivex.screen.filesystem.gui.web.fieldnotfound", false, IResource.DEPTH_ZERO); //$NON-NLS-1$
				} catch (CoreException e) {
					e.printStackTrace();
				}
			}
			if (pathToScreen.exists()) {
				try {
					pathToScreen
							.deleteMarkers(
									"de.dalrivex.screen.filesystem.gui.web.wrongfieldtype", false, IResource.DEPTH_ZERO); //$NON-NLS-1$
				} catch (CoreException e) {
					e.printStackTrace();
				}
			}
			try {
				// Everything from loading onward is inside one catch of Throwable, so any failure
				// for this screen ends its processing and only logs.
				Screen screen = CoreFileHelper
						.loadPlatformRelativeForm(pathToScreen.getFullPath());
				// Diagnostician and validateExtra both add their findings as children of this one
				// chain, and the loop below reads only those direct children.
				BasicDiagnostic chain = new BasicDiagnostic();
				Diagnostician.INSTANCE.validate(screen, chain);

				validateExtra(screen, chain);

				// The task size is the number of child diagnostics, and each one reports one unit
				// at the end of the loop, including diagnostics that produce no marker.
				monitor.beginTask(Messages.task_validating_screen_files, chain
						.getChildren().size());
				Iterator<Diagnostic> i = chain.getChildren().iterator();
				while (i.hasNext()) {
					Diagnostic diag = i.next();
					// Only WARNING and ERROR produce markers. Every other severity falls to
					// default and is only counted as work.
					switch (diag.getSeverity()) {
					case Diagnostic.WARNING:
					case Diagnostic.ERROR:
						IMarker marker = createMarker(pathToScreen, diag);
						// createMarker returns null for codes with no marker type, and then the
						// diagnostic is dropped.
						if (marker == null)
							break;

						marker.setAttribute(IMarker.MESSAGE, diag.getMessage());
						marker.setAttribute(IMarker.PRIORITY,
								IMarker.PRIORITY_HIGH);

						if (diag.getSeverity() == Diagnostic.ERROR) {
							marker.setAttribute(IMarker.SEVERITY,
									IMarker.SEVERITY_ERROR);
						}
						if (diag.getSeverity() == Diagnostic.WARNING) {
							marker.setAttribute(IMarker.SEVERITY,
									IMarker.SEVERITY_WARNING);
						}

						// The first data object is taken as the element the diagnostic is about.
						// Its URI fragment path relative to the screen root is stored in a custom
						// marker attribute.
						Object element = diag.getData().get(0);
						if (element instanceof EObject) {
							EObject eo = (EObject) element;
							String relativeUri = EcoreUtil
									.getRelativeURIFragmentPath(screen, eo);
							marker.setAttribute(
									"de.dalrivex.screen.filesystem.gui.web.element", //$NON-NLS-1$
									relativeUri);
						}
						break;
					default:
						break;
					}
					monitor.worked(1);
				}
			} catch (Throwable e) {
				LogManager.logError(e.getMessage(), e, SchemaHelper.class);
			}
		}
		monitor.done();
	}

	/**
	 * Runs both checks, and each one walks the whole containment tree of the screen on its own.
	 */
	private static void validateExtra(Screen screen, DiagnosticChain diagnostics) {
		hasWrongFieldTypes(screen, diagnostics);
		hasWrongDataType(screen, diagnostics);
	}

	/**
	 * Looks up the variable table entry by the variable's scoped name and compares the data type
	 * strings the ConverterFactory gives for the variable and for the entry. A difference adds an
	 * ERROR with the element as data. Elements with no variable, or whose name has no entry, are
	 * passed over.
	 */
	private static void hasWrongFieldTypes(Screen screen,
			DiagnosticChain diagnostics) {
		TreeIterator<EObject> allContents = screen.eAllContents();
		ConverterFactory cf = new ConverterFactory();
		while (allContents.hasNext()) {
			EObject o = allContents.next();
			if (o instanceof ConnectedElement) {
				ConnectedElement ce = (ConnectedElement) o;
				if (null == diagnostics) {
					// no chain to report to
				} else {
					if (ce.getVariable() != null) {
						String variableName = ce.getVariable().getNameScoped();
						VartabEntry entry = screen.getVariables()
								.getVartabEntry(variableName);
						if (entry == null) {
							// unknown variable: nothing to compare
						} else {
							String ceDataType = cf.getDataType(ce.getVariable());
							String entryDataType = cf.getDataType(entry);

							if (ceDataType.equals(entryDataType)) {
								continue;
							} else {
								diagnostics
										.add(new BasicDiagnostic(
												Diagnostic.ERROR,
												"de.dalrivex.screen.model.screen", //$NON-NLS-1$	
												SchemaValidator.ValidatorCodes.VALIDATE_WRONG_FIELD_TYPE
														.getCode(),
												NLS.bind(
														Messages.validation_error_wrong_field_type,
														ce.getVariable()
																.getName()),
												new Object[] { ce }));
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Compares getType() of the table entry with that of the element's variable. A difference adds
	 * a WARNING. It uses the same validator code as the field-type check, so createMarker routes
	 * these to the wrongfieldtype marker type.
	 */
	private static void hasWrongDataType(Screen screen,
			DiagnosticChain diagnostics) {
		TreeIterator<EObject> allContents = screen.eAllContents();
		while (allContents.hasNext()) {
			EObject o = allContents.next();
			if (o instanceof ConnectedElement) {
				ConnectedElement ce = (ConnectedElement) o;
				if (null == diagnostics) {
					// no chain to report to
				} else {
					if (ce.getVariable() != null) {
						String variableName = ce.getVariable().getNameScoped();
						VartabEntry entry = screen.getVariables()
								.getVartabEntry(variableName);
						if (entry == null) {
							// unknown variable: nothing to compare
						} else {
							if (entry.getType().equals(
									ce.getVariable().getType())) {
								continue;
							} else {
								diagnostics
										.add(new BasicDiagnostic(
												Diagnostic.WARNING,
												"de.dalrivex.screen.model.screen", //$NON-NLS-1$	
												SchemaValidator.ValidatorCodes.VALIDATE_WRONG_FIELD_TYPE
														.getCode(),
												NLS.bind(
														Messages.validation_warning_has_wrong_type,
														ce.getVariable()
																.getName()),
												new Object[] { ce }));
							}
						}
					}
				}
			}
		}
	}

	private static IMarker createMarker(IResource resource, Diagnostic diagnostic)
			throws CoreException {
		// Codes 8 and 7 map to the schemanotfound and fieldnotfound marker types, matching two of
		// the types that validate deletes first.
		if (diagnostic.getCode() == 8) {
			return resource
					.createMarker("de.dalrivex.screen.filesystem.gui.web.schemanotfound"); //$NON-NLS-1$
		} else if (diagnostic.getCode() == 7) {
			return resource
					.createMarker("de.dalrivex.screen.filesystem.gui.web.fieldnotfound"); //$NON-NLS-1$
		} else if (diagnostic.getCode() == SchemaValidator.ValidatorCodes.VALIDATE_WRONG_FIELD_TYPE
				.getCode()) {
			return resource
					.createMarker("de.dalrivex.screen.filesystem.gui.web.wrongfieldtype"); //$NON-NLS-1$
		} else if (diagnostic.getCode() == SchemaValidator.ValidatorCodes.VALIDATE_WRONG_DATA_TYPE
				.getCode()) {
			return resource
					.createMarker("de.dalrivex.screen.filesystem.gui.web.wrongDataType"); //$NON-NLS-1$
		} else {
			return null;
		}
	}
}
