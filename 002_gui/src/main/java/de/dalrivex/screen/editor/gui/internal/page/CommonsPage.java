/*
 * Builds an Eclipse Forms page that shows a screen's metadata and lets the user edit or act on it.
 * The page shows the screen type, priority and language, details that depend on the kind of screen
 * id, the title, the screen number, the standard and custom help chapters, and a collapsed section
 * for pipe information. The setters for parent, form toolkit and editor must be called before
 * createContent, because it reads all three. createContent builds the widgets, then runs update
 * and attaches an EMF adapter, so later model changes refresh the page through handleNotification.
 * Title and help edits are written straight back into the model, and dispose detaches the adapter
 * again.
 */
package de.dalrivex.screen.editor.gui.internal.page;

import de.dalrivex.screen.editor.editor.IExtensionEditorPage;
import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.editor.editor.IScreenEditorInput;
import de.dalrivex.screen.editor.gui.Activator;
import de.dalrivex.screen.editor.gui.internal.IconsAndFonts;
import de.dalrivex.screen.editor.gui.internal.dialog.PipeInformationDialog;
import de.dalrivex.screen.editor.gui.internal.i18n.Messages;
import de.dalrivex.screen.editor.gui.internal.input.ScreenEditorEdpInput;
import de.dalrivex.screen.editor.preferences.LanguagePreferencePage;
import de.dalrivex.screen.model.converter.IMessageContext;
import de.dalrivex.screen.model.core.Frame;
import de.dalrivex.screen.model.messages.MessageEntry;
import de.dalrivex.screen.model.screen.DatabaseId;
import de.dalrivex.screen.model.screen.ErpLanguage;
import de.dalrivex.screen.model.screen.InfosystemId;
import de.dalrivex.screen.model.screen.Priority;
import de.dalrivex.screen.model.screen.Screen;
import de.dalrivex.screen.model.screen.ScreenId;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.util.EContentAdapter;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.window.Window;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Section;

public class CommonsPage implements ISelectionProvider, IExtensionEditorPage {

	public static final String ID = CommonsPage.class.getName();
	private FormToolkit formToolkit;
	private Label standardLabel;
	private Label priorityLabel;
	private Label languageLabel;
	private Button changeLanguageButton;
	private Button changePriorityButton;
	private Button customizeButton;
	protected Text customHelpText;
	protected Text standardHelpText;
	protected Label generatedText;
	protected Text screenTitleText;
	protected Text screenNumberText;

	/**
	 * Page identifier stored by setId and returned by getId; it is separate from the screen's
	 * ScreenId.
	 */
	private String id;

	/**
	 * Kept so that dispose can remove exactly the instance that initEventHandling added to the
	 * screen's adapter list.
	 */
	private EContentAdapter adapter;
	/**
	 * Both help listeners are kept in fields so update can detach and reattach the same instances
	 * around programmatic changes to the text.
	 */
	private CustomHelpListener listenerCustomHelp;
	private StandardHelpListener listenerStandardHelp;

	/**
	 * @return the current screenEditor
	 */
	protected IScreenEditorAccess getScreenEditor() {
		// Returns whatever setEditor stored; it is null until setEditor has been called, and every
		// model accessor on this page goes through it.
		return screenEditorAccess;
	}

	/**
	 * @return the current screenEditorInput
	 */
	protected IScreenEditorInput getScreenEditorInput() {
		return getScreenEditor().getScreenEditorInput();
	}

	/**
	 * Precondition: parent, form toolkit and editor are set, and the screen has a main frame,
	 * because the help fields read from it without a null check. The order matters: widgets are
	 * created first, update then sets their text and enablement, and only after that is the model
	 * adapter attached.
	 */
	public void createContent() {

		// single column with two composites
		GridLayoutFactory.fillDefaults().applyTo(getParent());

		getFormToolkit().adapt(getParent());

		// Section first
		Section sectionId = getFormToolkit().createSection(getParent(),
				Section.TWISTIE | Section.EXPANDED | Section.TITLE_BAR);
		Composite container = getFormToolkit().createComposite(sectionId);
		sectionId.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		sectionId.setClient(container);

		// Section
		sectionId.setText(Messages.page_common_screen_section);

		// 3 columns, one must grab horizontally
		GridLayoutFactory.fillDefaults().numColumns(3).applyTo(container);
		// Each row of the three-column grid is label, value and button. Rows without a button
		// either span the value over two cells or add an empty label, so the next row starts again
		// in the first column.
		GridDataFactory.fillDefaults().grab(true, true).applyTo(container);

		// Screen type
		getFormToolkit().createLabel(container,
				Messages.page_common_screen_type);
		standardLabel = getFormToolkit().createLabel(container, "");
		// The SWTBot widget key lets UI tests find this label independently of its text.
		standardLabel
				.setData("org.eclipse.swtbot.widget.key", "de.dalrivex.screen.editor.internal.editor.CommonsPage.standardLabel");
		GridDataFactory.fillDefaults().grab(true, false).applyTo(standardLabel);
		customizeButton = getFormToolkit().createButton(container,
				Messages.command_customize_label, SWT.PUSH);
		GridDataFactory.fillDefaults().applyTo(customizeButton);
		customizeButton.setData("org.eclipse.swtbot.widget.key",
				"de.dalrivex.screen.editor.internal.editor.CommonsPage.customizeButton");
		customizeButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent e) {
				// The customize request runs with a no-op progress monitor. On failure, the
				// exception message is appended on a new line under the localized error text.
				try {
					(getScreenEditorInput()).customize(new NullProgressMonitor(),
							getParent().getShell());
				} catch (CoreException e1) {
					MessageDialog.openError(getParent().getShell(),
							Messages.customize_error_title, Messages.customize_error_message + "\n"
									+ e1.getMessage());
				}
			}
		});

		// Priority
		getFormToolkit().createLabel(container,
				Messages.page_common_screen_priority);
		// A screen without an id shows an empty priority rather than failing.
		String priority = "";
		if (getScreen().getId() != null) {
			priority = getScreen().getId().getPriority();
		}
		priorityLabel = getFormToolkit().createLabel(container, priority);
		priorityLabel
				.setData("org.eclipse.swtbot.widget.key", "de.dalrivex.screen.editor.internal.editor.CommonsPage.priorityLabel");
		GridDataFactory.fillDefaults().grab(true, false).applyTo(priorityLabel);
		changePriorityButton = new Button(container, SWT.PUSH);
		changePriorityButton.setText(Messages.change_priority);
		changePriorityButton.setLayoutData(new GridData());
		changePriorityButton
				.setData("org.eclipse.swtbot.widget.key",
						"de.dalrivex.screen.editor.internal.editor.CommonsPage.changePriorityButton");
		changePriorityButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent e) {
				// Builds the list of priorities the screen may move to: every available priority
				// minus those already used by existing forms and minus the current one.
				final Screen internalScreen = getScreen();
				final ScreenId id = internalScreen.getId();
				ChangePriorityDialog cpd = new ChangePriorityDialog(getParent()
						.getShell());
				List<Priority> ps;
				try {
					ps = getScreenEditorInput().readPriorities(new NullProgressMonitor(),
									id);
				} catch (CoreException e2) {
					MessageDialog.openError(getParent().getShell(),
							Messages.change_priority_error_title,
							Messages.change_priority_error_reading_priorities);
					return;
				}
				List<String> subtractedPrios = new ArrayList<String>();
				List<String> foundPrios = new ArrayList<String>();
				String currentPrio = internalScreen.getId().getPriority();
				// The current priority is skipped inside the loop and appended once afterwards, so
				// it is excluded even when the read list does not contain it.
				for (int i = 0; i < ps.size(); i++) {
					String formPrio = ps.get(i).getPriority();
					if (!currentPrio.equals(formPrio)) {
						foundPrios.add(formPrio);
					}
				}
				foundPrios.add(currentPrio);
				String[] availablePriorities = getScreenEditorInput().getAvailablePriorities();
				// Worked example: available {"1","2","3","4"}, existing forms {"2","3"} and
				// current "2" give foundPrios ["3","2"] and offered ["1","4"].
				for (int i = 0; i < availablePriorities.length; i++) {
					if (foundPrios.indexOf(availablePriorities[i]) == -1) {
						subtractedPrios.add(availablePriorities[i]);
					}
				}
				String[] prios = subtractedPrios.toArray(new String[subtractedPrios
						.size()]);
				// The sort is by string, not by number, so "10" would come before "9".
				Arrays.sort(prios);
				cpd.setPrios(prios);
				// The priority is changed only when the dialog closes with OK; cancelling leaves
				// the model untouched.
				if (cpd.open() == Window.OK) {
					String priority = cpd.getPrio();
					changePriority(new NullProgressMonitor(), internalScreen, priority);
				}
			}
		});

		// language
		getFormToolkit().createLabel(container,
				Messages.page_common_screen_language);
		String language = getLanguage();
		languageLabel = getFormToolkit().createLabel(container, language);
		languageLabel
				.setData("org.eclipse.swtbot.widget.key", "de.dalrivex.screen.editor.internal.editor.CommonsPage.languageLabel");
		GridDataFactory.fillDefaults().grab(true, false).applyTo(languageLabel);
		changeLanguageButton = new Button(container, SWT.PUSH);
		changeLanguageButton.setText(Messages.button_change_language);
		changeLanguageButton
				.setData("org.eclipse.swtbot.widget.key",
						"de.dalrivex.screen.editor.internal.editor.CommonsPage.changeLanguageButton");
		changeLanguageButton.setLayoutData(new GridData());
		changeLanguageButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent e) {
				changeLanguage();
			}
		});

		// When the screen has no id, neither detail block is built, and the grid goes straight on
		// to the title row.
		ScreenId f = getScreen().getId();
		if (f != null) {
			// Any non-null id that is not a DatabaseId is cast to and treated as an InfosystemId.
			if (f instanceof DatabaseId) {
				DatabaseId id = (DatabaseId) f;
				// screen class for database
				getFormToolkit().createLabel(container,
						Messages.page_common_database_name);
				Label databaseNumberLabel = getFormToolkit().createLabel(container,
						id.getNumberName());
				// Spanning two cells lets the value fill both the value column and the unused
				// button column.
				GridDataFactory.fillDefaults().span(2, 1).grab(true, false)
						.applyTo(databaseNumberLabel);
				databaseNumberLabel
						.setData("org.eclipse.swtbot.widget.key",
								"de.dalrivex.screen.editor.internal.editor.CommonsPage.databaseNumberLabel");
				getFormToolkit().createLabel(container,
						Messages.page_common_database_group);
				Label databaseGroupLabel = getFormToolkit().createLabel(container,
						id.getGroupName());
				databaseGroupLabel
						.setData("org.eclipse.swtbot.widget.key",
								"de.dalrivex.screen.editor.internal.editor.CommonsPage.databaseGroupLabel");
				GridDataFactory.fillDefaults().span(2, 1).grab(true, false)
						.applyTo(databaseGroupLabel);
				getFormToolkit().createLabel(container,
						Messages.page_common_class_name);
				// The class name comes from the screen's variables, not from the id.
				Label classNameLabel = getFormToolkit().createLabel(container,
						getScreen().getVariables().getName());
				GridDataFactory.fillDefaults().span(2, 1).grab(true, false)
						.applyTo(classNameLabel);
			} else {
				InfosystemId id = (InfosystemId) f;
				// screen class for infosystem
				getFormToolkit().createLabel(container,
						Messages.page_common_infosystem_area);
				Label infosystemAreaLabel = getFormToolkit().createLabel(container,
						id.getArea());
				infosystemAreaLabel
						.setData("org.eclipse.swtbot.widget.key",
								"de.dalrivex.screen.editor.internal.editor.CommonsPage.infosystemAreaLabel");
				GridDataFactory.fillDefaults().span(2, 1).grab(true, false)
						.applyTo(infosystemAreaLabel);
				getFormToolkit().createLabel(container,
						Messages.page_common_infosystem_searchword);
				Label infosystemSearchWordLabel = getFormToolkit().createLabel(
						container, id.getSearchword());
				infosystemSearchWordLabel.setData("org.eclipse.swtbot.widget.key",
						"de.dalrivex.screen.editor.internal.editor.CommonsPage.infosystemSearchWordLabel");
				GridDataFactory.fillDefaults().span(2, 1).grab(true, false)
						.applyTo(infosystemSearchWordLabel);
			}
		}

		// Screen name / title
		Label screenTitle = getFormToolkit().createLabel(container,
				Messages.page_common_screen_title);
		GridDataFactory.fillDefaults().applyTo(screenTitle);
		screenTitleText = getFormToolkit().createText(container,
				getScreenTitle(), SWT.BORDER);
		screenTitleText.setData("org.eclipse.swtbot.widget.key",
				"de.dalrivex.screen.editor.internal.editor.CommonsPage.frameTitleText");
		GridDataFactory.fillDefaults().grab(true, false).applyTo(screenTitleText);
		// Each keystroke calls changeTitle, which replaces the main frame label with a newly
		// created message entry.
		screenTitleText.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				// retrieve the screen title
				final Text t = (Text) e.getSource();
				changeTitle(t.getText());
			}
		});

		// empty
		Label empty = getFormToolkit().createLabel(container, "");
		GridDataFactory.fillDefaults().applyTo(empty);
		// FormID
		Label formIdNumber = getFormToolkit().createLabel(container,
				Messages.page_common_screen_number);
		GridDataFactory.fillDefaults().applyTo(formIdNumber);
		screenNumberText = getFormToolkit().createText(container, "");
		GridDataFactory.fillDefaults().grab(true, false).applyTo(screenNumberText);
		// getScreenNumber returns -1 when the id is neither a DatabaseId nor an InfosystemId, and
		// the field then stays empty.
		if (this.getScreenNumber() != -1) {
			screenNumberText.setText(String.valueOf(this.getScreenNumber()));
		}
		// The screen number is shown only and cannot be edited.
		screenNumberText.setEditable(false);

		// Add an empty line
		empty = getFormToolkit().createLabel(container, "");
		GridDataFactory.fillDefaults().applyTo(empty);

		// standard help entry
		Label standardHelpLabel = getFormToolkit().createLabel(container,
				Messages.page_common_standard_help);
		standardHelpLabel.setLayoutData(new GridData());
		String standardHelp = getScreen().findMainFrame().getStandardHelp();
		standardHelpText = getFormToolkit().createText(container,
				standardHelp != null ? standardHelp : "", SWT.BORDER);
		standardHelpText.setBackground(IconsAndFonts.BG_COLOR_WRITEABLE);
		standardHelpText.setData("org.eclipse.swtbot.widget.key",
				"de.dalrivex.screen.editor.internal.editor.CommonsPage.standardHelpText");
		GridDataFactory.fillDefaults().grab(true, false).applyTo(standardHelpText);
		// The listener is attached only after the initial text is set, so building the page does
		// not write the help back into the frames.
		listenerStandardHelp = new StandardHelpListener();
		standardHelpText.addModifyListener(listenerStandardHelp);

		// Add an empty line
		empty = getFormToolkit().createLabel(container, "");
		GridDataFactory.fillDefaults().applyTo(empty);

		// custom help entry
		Label customHelpLabel = getFormToolkit().createLabel(container,
				Messages.page_common_custom_help);
		customHelpLabel.setLayoutData(new GridData());
		customHelpText = getFormToolkit().createText(container,
				getScreen().findMainFrame().getCustomHelp(), SWT.BORDER);
		customHelpText.setBackground(IconsAndFonts.BG_COLOR_WRITEABLE);
		customHelpText.setData("org.eclipse.swtbot.widget.key",
				"de.dalrivex.screen.editor.internal.editor.CommonsPage.customHelpText");
		GridDataFactory.fillDefaults().grab(true, false).applyTo(customHelpText);
		listenerCustomHelp = new CustomHelpListener();
		customHelpText.addModifyListener(listenerCustomHelp);

		// Add an empty line
		empty = getFormToolkit().createLabel(container, "");
		GridDataFactory.fillDefaults().applyTo(empty);

		// The generated flag row exists only for infosystem screens; generatedText stays null for
		// every other kind of id.
		if (f instanceof InfosystemId) {
			InfosystemId id = (InfosystemId) f;
			Label generatedLabel = getFormToolkit().createLabel(container,
					Messages.page_common_generated);
			GridDataFactory.fillDefaults().applyTo(generatedLabel);
			generatedText = getFormToolkit().createLabel(
					container,
					id.isGenerated() ? Messages.state_true
							: Messages.state_false);
		}

		// This section has no EXPANDED style, so it starts collapsed, unlike the first section.
		Section pipeSection = getFormToolkit().createSection(getParent(),
				Section.TWISTIE | Section.COMPACT | Section.TITLE_BAR);
		Composite pipeContainer = getFormToolkit().createComposite(pipeSection);
		GridDataFactory.fillDefaults().grab(true, true).applyTo(pipeSection);
		pipeSection.setClient(pipeContainer);

		pipeSection.setText(Messages.page_common_pipe_information);
		GridLayoutFactory.fillDefaults().numColumns(2).applyTo(pipeContainer);
		GridDataFactory.fillDefaults().grab(true, true).applyTo(pipeContainer);
		getFormToolkit().createLabel(pipeContainer,
				Messages.page_common_pipe_information_message);
		Button pipeButton = getFormToolkit().createButton(pipeContainer,
				Messages.page_common_pipe_information_open_button, SWT.PUSH);
		pipeButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent e) {
				PipeInformationDialog dialog = new PipeInformationDialog(
						getParent().getShell(),
						(ScreenEditorEdpInput) getScreenEditorInput());
				dialog.open();
			}
		});
		pipeButton.setEnabled(getScreenEditorInput() instanceof ScreenEditorEdpInput);

		// update sets the initial labels and enablement. The adapter is attached afterwards, so
		// only later model changes trigger a refresh.
		update();
		initEventHandling();
	}

	/**
	 * @return the form toolkit
	 */
	protected FormToolkit getFormToolkit() {
		return formToolkit;
	}

	private void initEventHandling() {
		// An EContentAdapter also attaches itself to contained objects, so changes to the screen's
		// id object reach handleNotification as well.
		adapter = new EContentAdapter() {
			@Override
			public void notifyChanged(Notification notification) {
				handleNotification(notification);
				// Calling super lets EContentAdapter follow added and removed contents, keeping
				// the adapter on new children such as a replaced id.
				super.notifyChanged(notification);
			}
		};
		getScreen().eAdapters().add(adapter);
	}

	/**
	 * Falls back to an empty string when the main frame, its label or the label value is missing,
	 * so the text widget never receives null.
	 */
	private String getScreenTitle() {
		Screen screen = getScreen();
		Frame frame = screen.findMainFrame();
		if(frame == null) return "";
		if(frame.getLabel() == null) return "";
		MessageEntry label = frame.getLabel();
		String message = label.getLabelValue();
		if(message == null) return "";
		return message;
	}


	/**
	 * Only SET events cause a refresh. getFeatureID(Class) maps the changed feature into that
	 * class's own feature numbering and returns -1 for features that do not belong to it.
	 */
	protected void handleNotification(Notification notification) {
		final Object notifier = notification.getNotifier();
		// screen id
		if (notifier == getScreen().getId()) {
			switch (notification.getEventType()) {
			case Notification.SET:
				int id = notification.getFeatureID(ScreenId.class);
				if (id != -1) {
					switch (id) {
					case 0:
					case 1:
					case 2:
					case 3:
						update();
						break;
					}
				}
				break;
			}
		}

		// screen
		if (notifier == getScreen()) {
			switch (notification.getEventType()) {
			case Notification.SET:
				int id = notification.getFeatureID(Screen.class);
				if (id != -1) {
					switch (id) {
					case 3:
						update();
						break;
					}
				}
				break;
			}
		}
	}
	/**
	 * An unset language gives an empty string, so labels never receive null.
	 */
	private String getLanguage() {
		String language = "";
		if (getScreen().getLanguage() != null) {
			language = getScreen().getLanguage().getText();
		}
		return language;
	}

	/**
	 * Listener attached to the 'customChapter' text field. If a change occurs the
	 * customHelp attribute of the frame is changed
	 */
	public class CustomHelpListener implements ModifyListener {

		/**
		 * The chapter is copied to the main frame, to the table detail when one exists and to
		 * every sub frame, so all frames of the screen share one custom help chapter.
		 */
		public void modifyText(final ModifyEvent e) {
			final Text ct = (Text) e.getSource();
			String helpChapter = ct.getText();
			final Screen screen = getScreen();
			screen.findMainFrame().setCustomHelp(helpChapter);
			if (screen.findTableDetail() != null) {
				screen.findTableDetail().setCustomHelp(helpChapter);
			}
			for (Frame subFrame : screen.getSubFrames()) {
				subFrame.setCustomHelp(helpChapter);
			}
		}
	}

	/**
	 * Listener attached to the 'standardChapter' text field. If a change occurs the
	 * standardHelp attribute of the frame is changed
	 */
	public class StandardHelpListener implements ModifyListener {

		/**
		 * Mirrors CustomHelpListener for the standard help chapter, with the same fan-out to the
		 * main frame, table detail and sub frames.
		 */
		public void modifyText(final ModifyEvent e) {
			final Text ct = (Text) e.getSource();
			String helpChapter = ct.getText();
			final Screen screen = getScreen();
			screen.findMainFrame().setStandardHelp(helpChapter);
			if (screen.findTableDetail() != null) {
				screen.findTableDetail().setStandardHelp(helpChapter);
			}
			for (Frame subFrame : screen.getSubFrames()) {
				subFrame.setStandardHelp(helpChapter);
			}
		}
	}

	/**
	 * Determines if the modified copy for the given screen id already exists
	 * 
	 * @param f Abas Id for the screen to be found
	 * @return indication that the modified copy already exists
	 */
	protected boolean isAlreadyCustomized(final ScreenId f) {
		// Delegates to the editor input; update uses the result to decide whether customizing is
		// still possible.
		return getScreenEditorInput().isAlreadyCustomized(f);
	}

	
	/**
	 * synchronize page with model
	 */
	protected void update() {
		// Refreshes widgets from the model. Every widget is checked for disposal first, because
		// model notifications can arrive after the page's controls are gone.
		final Screen screen = getScreen();
		final ScreenId id = screen.getId();
		// Without a screen id, the buttons, the priority label and the type label keep their
		// current state; only the language and help fields are refreshed.
		if (id != null) {
			if (!customizeButton.isDisposed()) {
				// enable the customize button iff the screen is standard and an DatabaseId
				// and not already customized
				customizeButton.setEnabled((id instanceof DatabaseId) && id.isStandard() && !isAlreadyCustomized(id));
			}
			// The change priority button needs three things at once: the screen is not read-only,
			// the id is a DatabaseId and the input reports that priorities can be changed.
			if (!changePriorityButton.isDisposed()) {
				// enable the change priority button iff the screen is not readonly and an DatabaseId
				changePriorityButton.setEnabled((!isReadOnly()) && (id instanceof DatabaseId)
						&& (getScreenEditorInput().canChangePriority()));
			}
			if (!screenTitleText.isDisposed()) {
				screenTitleText.setEnabled(!isReadOnly());
			}
			if (!changeLanguageButton.isDisposed()) {
				if (screen.getLanguage() == null) {
					// if the language is not set, the button must be disabled
					changeLanguageButton.setEnabled(false);
				} else {
					// only enable the change language button iff the screen is not readonly and the default language of the db equals the screens language
					changeLanguageButton.setEnabled(!isReadOnly()
							&& getScreenEditorInput().getDefaultLanguage().equals(
									screen.getLanguage().getIso()));
				}
			}
			// A priority that becomes null leaves the previous text on the label instead of
			// clearing it.
			if (!priorityLabel.isDisposed() && id.getPriority() != null) {
				// a priority is set and the priority label is valid
				priorityLabel.setText(id.getPriority());
			}
			if (!standardLabel.isDisposed()) {
				if (id.isStandard()) {
					standardLabel
							.setText(Messages.page_common_screen_type_standard);
				} else {
					standardLabel
							.setText(Messages.page_common_screen_type_custom);
				}
			}
		}
		if (!languageLabel.isDisposed() && this.getLanguage() != null) {
			languageLabel.setText(this.getLanguage());
		}
		Frame mainFrame = screen.findMainFrame();
		if (mainFrame.getStandardHelp() != null  && !standardHelpText.isDisposed()) {
			// Text.setText fires a modify event. Detaching the listener keeps this refresh from
			// writing the same value back into every frame.
			standardHelpText.removeModifyListener(listenerStandardHelp);
			standardHelpText.setText(mainFrame.getStandardHelp());
			standardHelpText.addModifyListener(listenerStandardHelp);
		}
		if (mainFrame.getCustomHelp() != null && !customHelpText.isDisposed()) {
			customHelpText.removeModifyListener(listenerCustomHelp);
			customHelpText.setText(mainFrame.getCustomHelp());
			customHelpText.addModifyListener(listenerCustomHelp);
		}
		if (!standardHelpText.isDisposed()) {
			// The listeners are detached here too, and are always reattached afterwards, so each
			// field ends up with exactly one help listener.
			standardHelpText.removeModifyListener(listenerStandardHelp);
			standardHelpText.setEnabled(!isReadOnly());
			standardHelpText.addModifyListener(listenerStandardHelp);
		}
		if (!customHelpText.isDisposed()) {
			customHelpText.removeModifyListener(listenerCustomHelp);
			customHelpText.setEnabled(!isReadOnly());
			customHelpText.addModifyListener(listenerCustomHelp);
		}
	}

	/**
	 * Changes the priority in the dedicated Edp system and shows an error dialog
	 * if that fails
	 * 
	 * @param monitor
	 * @param screen
	 *            the screen for which the priority is to be changed
	 * @param prio
	 *            the new priority
	 */
	protected void changePriority(final IProgressMonitor monitor,
			final Screen screen, final String prio) {
		try {
			// The change goes through the editor input with the caller's monitor; createContent
			// passes a NullProgressMonitor.
			getScreenEditorInput().changePriority(monitor, screen, prio);
		} catch (CoreException e) {
			// A failure is logged and also shown to the user, with the requested priority bound
			// into the message.
			Activator.logError(e.getMessage());
			MessageDialog
					.openError(getParent().getShell(),
							Messages.change_priority_error_title, NLS.bind(
									Messages.change_priority_error_message,
									new String[] { prio }));
		}
	}

	/**
	 * Dedicated Dialog for choosing a language for the current screen during a change
	 * language operation
	 */
	public class SelectLanguageDialog extends TitleAreaDialog {

		private CCombo combo;
		protected String[] texts;
		private ErpLanguage language;
		/**
		 * Starts at 0 so that it matches combo.select(0) and the default selectedLanguage, which
		 * is set from the first entry.
		 */
		protected int selectedIndex = 0;
		protected ErpLanguage selectedLanguage;
		protected List<ErpLanguage> installedLanguages;
		/**
		 * Keyed by display text; when two installed languages share a text, the later one replaces
		 * the earlier one.
		 */
		protected Map<String, ErpLanguage> mapper = new HashMap<String, ErpLanguage>();

		public SelectLanguageDialog(final Shell shell,
				List<ErpLanguage> installedLanguages, ErpLanguage language) {
			super(shell);
			// The dialog is modal for the whole application and resizable.
			setShellStyle(SWT.DIALOG_TRIM | SWT.RESIZE
					| SWT.APPLICATION_MODAL | getDefaultOrientation());
			this.installedLanguages = installedLanguages;
			this.language = language;
		}

		protected IDialogSettings getDialogBoundsSettings() {
			// JFace stores and restores the dialog's size and position in the dialog settings
			// returned here, which are shared through the plugin activator.
			return Activator.getDefault().getDialogSettings();
		}

		@Override
		protected Control createDialogArea(Composite parent) {
			Composite p = new Composite(parent, SWT.NONE);
			GridLayoutFactory.fillDefaults().numColumns(2).applyTo(p);
			GridDataFactory.fillDefaults().grab(true, true).applyTo(p);
			Label l = new Label(p, SWT.NONE);
			l.setText(Messages.dialog_label);
			GridDataFactory.fillDefaults().applyTo(l);
			combo = new CCombo(p, SWT.READ_ONLY | SWT.BORDER);
			GridDataFactory.fillDefaults().grab(true, false).applyTo(combo);
			// A local lookup by language code, used only while the combo items are being built.
			Map<String, ErpLanguage> mapping = new HashMap<String, ErpLanguage>();
			for (int i = 0; i < installedLanguages.size(); i++) {
				ErpLanguage el = installedLanguages.get(i);
				mapping.put(el.getCode(), el);
				mapper.put(el.getText(), el);
			}
			List<String> textsList = new ArrayList<String>();
			for (int i = 0; i < installedLanguages.size(); i++) {
				ErpLanguage erpLanguage = installedLanguages.get(i);
				// skip the current language of the screen
				boolean isCurrent = language != null && erpLanguage.getText().equals(language.getText());
				if ((!isCurrent) && (mapping.get(erpLanguage.getCode()) != null)) {

					textsList.add(mapping.get(erpLanguage.getCode()).getText());
				}
			}
			texts = textsList.toArray(new String[textsList.size()]);
			// When no other language is installed, selectedLanguage stays null, and changeLanguage
			// then shows an error instead of changing the language.
			if (texts.length > 0) {
				selectedLanguage = mapper.get(texts[0]);
			}
			combo.setItems(texts);
			combo.setVisibleItemCount(5);
			combo.setTextLimit(50);
			combo.select(selectedIndex);
			combo.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					CCombo c = (CCombo) e.getSource();
					// The selected index is turned back into a language through the items array
					// and the text-keyed mapper.
					selectedIndex = c.getSelectionIndex();
					String text = texts[selectedIndex];
					selectedLanguage = mapper.get(text);
				}
			});

			setTitle(Messages.dialog_languages_title);
			setTitleImage(IconsAndFonts.getImage("DIALOG_LANGUAGES"));
			return p;
		}

		public int getSelectedIndex() {
			return selectedIndex;
		}

		public ErpLanguage getSelectedLanguage() {
			return selectedLanguage;
		}
	}

	private IMessageContext getMessageContext() {
		return getScreenEditor().getMessageContext();
	}

	/**
	 * Replace the value of the label of the main frame with the new value
	 * @param title the new label
	 */	
	protected void changeTitle(String title) {
		// Null is ignored, while an empty string still produces a new message entry.
		if (title == null) {
			return;
		}
		// The entry is created through the editor's message context for the main frame and the
		// screen, and then replaces the main frame's label.
		MessageEntry me = getMessageContext().createMessageEntry(title, getScreen().findMainFrame(), getScreen());
		getScreen().findMainFrame().setLabel(me);
	}

	/**
	 * Change the language of the current screen:
	 * Open a dedicated Dialog to choose a language for the current screen and change to it
	 */
	protected void changeLanguage() {
		// The user must confirm first; cancelling returns before any installed languages are read.
		if (!MessageDialog.openConfirm(getParent().getShell(),
				Messages.question_change_language_title,
				Messages.question_change_language)) {
			return;
		}
		try {
			List<ErpLanguage> languages = getScreenEditorInput().readInstalledUILanguages();
			SelectLanguageDialog id = new SelectLanguageDialog(getParent()
					.getShell(), languages, getScreen().getLanguage());
			// A return value of 0 is Window.OK; a cancelled dialog skips the change.
			if (id.open() == 0) {
				final ErpLanguage selectedLanguage = id.getSelectedLanguage();
				if (selectedLanguage == null) {
					MessageDialog.openError(getParent().getShell(),
							Messages.change_language_error_title,
							Messages.change_language_error);
					return;
				}
				getScreenEditorInput().doChangeLanguage(selectedLanguage,
						new NullProgressMonitor(), getParent().getShell(),
						getScreenEditor());
			}
			// Runs whether or not the dialog was confirmed, and records the screen's language iso
			// at that point with the language preference page.
			Screen screen = getScreen();
			LanguagePreferencePage.addLanguage(screen.getLanguage().getIso());
		} catch (CoreException e) {
			Activator.logError(e.getMessage());
			MessageDialog.openError(getParent().getShell(),
					Messages.change_language_error_title,
					Messages.change_language_error);
		}
	}

	public void addSelectionChangedListener(ISelectionChangedListener listener) {
		listeners.add(listener);
	}

	public ISelection getSelection() {
		return selection;
	}

	List<ISelectionChangedListener> listeners = new ArrayList<ISelectionChangedListener>();
	private ISelection selection;
	private Composite parent;
	private IScreenEditorAccess screenEditorAccess;
	private String pageTitle;

	public void removeSelectionChangedListener(ISelectionChangedListener listener) {
		listeners.remove(listener);
	}

	public void setSelection(ISelection selection) {
		// Only stores the selection; getSelection returns it.
		this.selection = selection;
	}

	public void setEditor(IScreenEditorAccess screenEditorAccess) {
		this.screenEditorAccess = screenEditorAccess;
	}

	public void setFormToolkit(FormToolkit formToolkit) {
		this.formToolkit = formToolkit;
	}

	public void setPageTitle(String pageTitle) {
		this.pageTitle = pageTitle;
	}

	protected Screen getScreen() {
		return getScreenEditorInput().getScreen();
	}

	protected boolean isReadOnly() {
		return getScreenEditorInput().isReadOnly();
	}
	
	private int getScreenNumber() {
		Screen screen = getScreen();
		// The screen number comes from the database id or from the infosystem id's additional
		// number; -1 marks that neither kind of id is present.
		if (screen.getId() instanceof DatabaseId) {
			DatabaseId dbId = (DatabaseId) screen.getId();
			return dbId.getScreenNumber();
		}
		if (screen.getId() instanceof InfosystemId) {
			InfosystemId iId = (InfosystemId) screen.getId();
			return iId.getAdditionalScreenNumber();
		}
		return -1;
	}

	public boolean shouldShow() {
		// The page is shown only when the editor's screen context holds a screen with an id.
		if (getModelContent() != null) {
			return true;
		}
		return false;
	}

	protected Composite getParent() {
		return parent;
	}

	public void setParent(Composite parent) {
		this.parent = parent;
	}

	public String getPageTitle() {
		return pageTitle;
	}

	public boolean isElementOf(Object o) {
		// The page exposes no selectable elements, so this check, selectElement, getAdapter and
		// setIndex do nothing or return defaults.
		return false;
	}

	@Override
	public void selectElement(Object o, boolean reveal) {
	}

	@Override
	public Object getAdapter(Class type) {
		return null;
	}

	@Override
	public void setIndex(int index) {
	}

	public Object getModelContent() {
		// Reads the id through the editor's screen context rather than through the editor input
		// used elsewhere on the page.
		return getScreenEditor().getScreenContext().getScreen().getId();
	}

	public void setId(final String id) {
		this.id  = id;
	}

	public String getId() {
		return id;
	}
	
	public void dispose() {
		// Removing the adapter stops model changes from reaching this page after it has been
		// disposed.
		getScreen().eAdapters().remove(adapter);
	}

}
