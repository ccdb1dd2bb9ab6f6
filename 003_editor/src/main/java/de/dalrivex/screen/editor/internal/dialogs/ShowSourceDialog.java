/*
 * Shows, in a resizable modal dialog, the XMI text of a copy of the screen that contains the given
 * frame. The constructor stores the frame, and createDialogArea builds a scrolling text widget and
 * hands it to init. init deep-copies the containing screen, gives the copy an empty variables
 * object, puts the copy into a new resource if it has none, and saves it into a byte buffer whose
 * UTF-8 text fills the widget. Dialog bounds are kept in the plugin's dialog settings.
 */
package de.dalrivex.screen.editor.internal.dialogs;

import de.dalrivex.screen.editor.ScreenEditorPlugin;
import de.dalrivex.screen.editor.core.LogManager;
import de.dalrivex.screen.editor.internal.i18n.Messages;
import de.dalrivex.screen.editor.model.MetaModelUtils;
import de.dalrivex.screen.model.core.Frame;
import de.dalrivex.screen.model.schema.SchemaFactory;
import de.dalrivex.screen.model.screen.Screen;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceFactoryImpl;
import org.eclipse.emf.edit.provider.ComposedAdapterFactory;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * The class <code>ShowSourceDialog</code> may be used as a dialog to show the
 * source (EMF XMI format).
 * 
 * 
 */
public class ShowSourceDialog extends TitleAreaDialog {

	private Frame frame;

	String filterText = null;

	ComposedAdapterFactory composedAdapterFactory;

	/**
	 * Constructs a new instance.
	 * 
	 * @param parentShell
	 *            The parent Shell of this dialog.
	 * @param frame
	 *            The currently selected frame.
	 */
	public ShowSourceDialog(Shell parentShell, Frame frame) {
		super(parentShell);
		// RESIZE lets the user enlarge the text area, and APPLICATION_MODAL blocks the other
		// windows of the application while the dialog is open.
		setShellStyle(SWT.DIALOG_TRIM | SWT.RESIZE | SWT.APPLICATION_MODAL | getDefaultOrientation());
		this.frame = frame;
		this.composedAdapterFactory = MetaModelUtils.createComposedAdapterFactory();
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);
		// The widget only holds serialized text, so edits made in it never reach the model.
		Text text = new Text(area, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL);
		GridDataFactory.fillDefaults().grab(true, true)
				.applyTo(text);
		setTitle(Messages.dialog_show_model);
		setMessage(Messages.dialog_show_model);
		// frame.eContainer() must be a Screen, or init fails with a ClassCastException.
		init(text, frame);
		return area;
	}

	private void init(Text text, Frame frame) {
		// copy the screen containing the frame and give it fresh variables
		Screen screen = (Screen) EcoreUtil.copy((Screen) frame.eContainer());
		// Only the copy loses its variables; the screen open in the editor keeps its own.
		screen.setVariables(SchemaFactory.eINSTANCE.createVariables());

		// A fresh EcoreUtil copy belongs to no resource, so the branch below is the usual path.
		Resource resource = screen.eResource();
		// check whether resource exists
		if (resource == null) {
			// create new resource for copied inner model object
			ResourceSet resourceSet = new ResourceSetImpl();
			// register the XMI resource factory for the "schema" extension
			resourceSet.getResourceFactoryRegistry().getExtensionToFactoryMap()
					.put("schema", new XMIResourceFactoryImpl());
			// The URI only names the resource; saving goes to the stream, so nothing is read or
			// written at this location.
			Resource res = resourceSet.createResource(URI.createURI("no/uri/used"));
			res.getContents().add(screen);
			resource = res;
		}
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			Map<String, Object> options = new HashMap<>();
			options.put("SCHEMA_LOCATION", true);
			// References to objects outside the saved resource are dropped instead of making the
			// save fail.
			options.put("PROCESS_DANGLING_HREF", "DISCARD");
			resource.save(bos, options);
			String string = bos.toString("UTF-8");
			text.setText(string);
		} catch (IOException e) {
			// On failure the error is logged, the text stays empty and the dialog still opens.
			LogManager.logError(e.getMessage(), e, getClass());
		}
	}

	@Override
	protected IDialogSettings getDialogBoundsSettings() {
		// A non-null section here lets JFace store the dialog's bounds between openings.
		return ScreenEditorPlugin.getDefault().getDialogSettings();
	}

	@Override
	protected Point getInitialSize() {
		return new Point(450, 550);
	}
}
