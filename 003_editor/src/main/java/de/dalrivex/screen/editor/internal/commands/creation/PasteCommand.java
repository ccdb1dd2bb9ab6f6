/*
 * Pastes a copy of elementToPaste into container, which both have to be set before execution.
 * doExecute first offers the paste to IPasteElementCommand instances from the paste_command
 * extension point, and the first one whose isElementOfType matches does the work. If none matches,
 * the default path copies the element, retypes its connected elements against the screen
 * variables, and inserts the copy at position 0 or at index. On either path message labels are
 * then corrected and the copy is remembered as elementToRemove. Undo and restoreState remove that
 * copy from container, and selection afterwards moves to the copy or to the container.
 */
package de.dalrivex.screen.editor.internal.commands.creation;

import de.dalrivex.screen.editor.commands.CommonCommand;
import de.dalrivex.screen.editor.commands.IPasteElementCommand;
import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.editor.editor.ISelector;
import de.dalrivex.screen.editor.preferences.IntroPreferencePage;
import de.dalrivex.screen.model.core.ConnectedElement;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.Frame;
import de.dalrivex.screen.model.core.HasMessage;
import de.dalrivex.screen.model.messages.MessageEntry;
import de.dalrivex.screen.model.schema.Variables;
import de.dalrivex.screen.model.screen.Screen;
import de.dalrivex.screen.model.screen.util.TypeChangeHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;
import org.eclipse.emf.common.util.TreeIterator;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;

public class PasteCommand extends CommonCommand {

	private static final String EXTENSION_ID_PASTE_COMMAND = "de.dalrivex.screen.editor.paste_command";

	private Element elementToPaste;
	private Element container;
	private Element elementToRemove;
	/**
	 * Nothing in this class assigns index, so it stays at -1 and the default paste inserts at
	 * position 0.
	 */
	private int index = -1;

	public PasteCommand(
			IScreenEditorAccess editor,
			ISelector selector) {
		super(editor, selector);
	}

	public void setElementToPaste(Element elementToPaste) {
		this.elementToPaste = elementToPaste;
	}

	@Override
	protected Element getSelectedModelElementAfterExecute() {
		return getElementToRemove();
	}

	@Override
	protected Element getSelectedModelElementAfterUndo() {
		return container;
	}

	/** replaces message and convert key */
	private void correctMessages(Element element) {
		// Every descendant Element is corrected first, and the pasted root last.
		TreeIterator<EObject> iterator = element.eAllContents();
		while (iterator.hasNext()) {
			EObject o = iterator.next();
			if (o instanceof Element) {
				Element hm = (Element) o;
				correctMessage(hm);
			}
		}
		correctMessage(element);
	}

	protected Element getElementToPaste() {
		return elementToPaste;
	}

	protected Element getElementToRemove() {
		return elementToRemove;
	}

	protected void setElementToRemove(Element elementToRemove) {
		this.elementToRemove = elementToRemove;
	}

	@Override
	protected void doUndo() {
		// Removes the pasted copy again, whichever path created it.
		container.remove(getElementToRemove());
	}

	@Override
	public void doExecute() {
		// The extension commands are built anew on each execution, and registry order decides
		// which one wins.
		List<IPasteElementCommand> createCommands = getPasteCommands();
		for (IPasteElementCommand command : createCommands) {
			if (initElement(command)) {
				return;
			}
		}
		// The default path always works on a copy, so the source element stays where it is and can
		// be pasted again.
		Element e = (Element) EcoreUtil.copy(getElementToPaste());
		checkType(e, getScreen());
		defaultPaste(e, container, index);
		correctMessages(e);
		setElementToRemove(e);
	}

	/**
	 * Each ConnectedElement in the subtree that has a variable is passed to TypeChangeHelper
	 * together with this screen's Variables and the variable's name.
	 */
	protected void checkType(EObject element, Screen screen) {
		TreeIterator<EObject> eAllContents = element.eAllContents();
		while (eAllContents.hasNext()) {
			EObject o = eAllContents.next();
			createChange(o, screen);
		}
		createChange(element, screen);
	}

	protected void createChange(EObject o, Screen screen) {
		if (o instanceof ConnectedElement) {
			ConnectedElement ce = (ConnectedElement) o;
			Variables variables = screen.getVariables();
			if (ce.getVariable() != null) {
				TypeChangeHelper.changeElement(ce, variables, ce.getVariable().getName(), true);
			}
		}
	}

	/**
	 * Nothing is inserted when addTo refuses the element. Any index of -1 or below means position
	 * 0.
	 */
	private Element defaultPaste(Element element, Element addTo, int index) {
		if (!addTo.isInsertAllowed(element)) {
			return null;
		}
		if (index > -1) {
			addTo.insert(element, index);
		} else {
			addTo.insert(element, 0);
		}

		return element;
	}

	/**
	 * A missing extension point gives an empty list, so only the default paste runs.
	 */
	private List<IPasteElementCommand> getPasteCommands() {
		IExtensionRegistry registry = Platform.getExtensionRegistry();
		IExtensionPoint point = registry.getExtensionPoint(EXTENSION_ID_PASTE_COMMAND);
		if (point == null) {
			return Collections.emptyList();
		}
		List<IPasteElementCommand> commands = new ArrayList<IPasteElementCommand>();
		IExtension[] extensions = point.getExtensions();
		for (int i = 0; i < extensions.length; i++) {
			commands.addAll(getPasteCommand(extensions[i]));
		}
		return commands;
	}

	private List<IPasteElementCommand> getPasteCommand(IExtension extension) {
		List<IPasteElementCommand> commands = new ArrayList<IPasteElementCommand>();
		IConfigurationElement[] configurationElements = extension.getConfigurationElements();
		for (int i = 0; i < configurationElements.length; i++) {
			IConfigurationElement el = configurationElements[i];
			try {
				// The class named in the "class" attribute is instantiated. A CoreException is
				// printed and that entry is skipped, while the remaining entries still load.
				IPasteElementCommand command = (IPasteElementCommand) el.createExecutableExtension("class");
				initPasteCommand(command);
				commands.add(command);
			} catch (CoreException e) {
				e.printStackTrace();
			}
		}
		return commands;
	}

	private boolean initElement(IPasteElementCommand command) {
		// elementToRemove is set before the delegate pastes, so undo can remove the copy by
		// whatever means it was placed.
		if (command.isElementOfType(getElementToPaste())) {
			Element e = (Element) EcoreUtil.copy(getElementToPaste());
			setElementToRemove(e);
			command.paste(e, container, index, getSelector());
			correctMessages(e);
			return true;
		}
		return false;
	}

	private void initPasteCommand(IPasteElementCommand command) {
		command.setScreenEditorAccess(getScreenEditorAccess());
		command.setMessageContext(getMessageContext());
		command.setScreenContext(getScreenEditorAccess().getScreenContext());
		command.setVariablesContext(getVariablesContext());
	}

	@Override
	public void restoreState() {
		container.remove(getElementToRemove());
	}

	public void setElementContainer(Element container) {
		this.container = container;
	}

	/**
	 * This only acts when the preference for converting message keys is on and the element is a
	 * HasMessage with a label. The label is replaced by a copy made through the message context
	 * for this screen, and the copy then gets a key derived from the element.
	 */
	protected void correctMessage(Element element) {
		if (IntroPreferencePage.shouldConvertMessageKeys()) {
			if (!(element instanceof HasMessage)) {
				return;
			}
			HasMessage message = (HasMessage) element;
			MessageEntry old = message.getLabel();
			if (old == null) {
				return;
			}
			MessageEntry me = getMessageContext().copyMessageEntry(old, getScreen());
			message.setLabel(me);
			String newKey = getMessageContext().getKey(element, getScreen());
			me.setKey(newKey);
		}
	}

	/**
	 * A null frame, or one with no Screen as its container, counts as not a table details page.
	 */
	protected boolean isTableDetailsPage(Frame frame) {
		Screen screen = getScreen(frame);
		if (screen == null) {
			return false;
		}
		return screen.isTableDetail(frame);
	}

	protected Screen getScreen(Frame frame) {
		if (frame == null) {
			return null;
		}
		return (Screen) frame.eContainer();
	}
}
