/*
 * Binds a screen being edited to a remote ERP backend reached through a Connection, and carries
 * out each editor operation by opening an EDPSession, getting a ScreenCore from it and releasing
 * the session in a finally block. Save, save-and-generate and generate run their internal worker
 * in a forked, cancelable progress dialog. That worker first validates the screen with EMF and the
 * smart screen interpreter, and any error or warning stops the operation before a session is
 * opened. Failures come back as InvocationTargetException and are shown either as a diagnostic
 * tree or as a plain error dialog, while cleanUpSave runs on the display thread only after
 * success. Variable reloads, customization, priority and language changes use the same session
 * pattern, and equality of inputs rests on screen id, language code and connection.
 */
package de.dalrivex.screen.editor.gui.internal.input;

import de.dalrivex.ceks.jedp.EDPSession;
import de.dalrivex.screen.api.edp.BusinessException;
import de.dalrivex.screen.api.edp.IMessages;
import de.dalrivex.screen.api.edp.ScreenCore;
import de.dalrivex.screen.api.edp.ScreenInformation;
import de.dalrivex.screen.editor.ScreenEditorPlugin;
import de.dalrivex.screen.editor.editor.AbstractScreenEditorInput;
import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.editor.editor.IScreenEditorInput;
import de.dalrivex.screen.editor.gui.Activator;
import de.dalrivex.screen.editor.gui.internal.i18n.Messages;
import de.dalrivex.screen.editor.gui.internal.model.ConnectionHelper;
import de.dalrivex.screen.editor.smartscreen.EditorSmartScreenActivator;
import de.dalrivex.screen.model.core.ConnectedElement;
import de.dalrivex.screen.model.schema.Variables;
import de.dalrivex.screen.model.schema.VartabEntry;
import de.dalrivex.screen.model.screen.ErpLanguage;
import de.dalrivex.screen.model.screen.Priority;
import de.dalrivex.screen.model.screen.Screen;
import de.dalrivex.screen.model.screen.ScreenId;
import de.dalrivex.screen.smartscreen.interpreter.ISmartScreenInterpreter;
import de.dalrivex.screen.smartscreen.smartscreen.SmartScreen;
import de.dalrivex.screen.smartscreen.validation.ValidationHelper;
import de.dalrivex.tools.connector.edp.core.Connection;
import de.dalrivex.tools.connector.edp.exceptions.ConnectionException;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

import org.eclipse.core.resources.IStorage;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.common.ui.DiagnosticComposite;
import org.eclipse.emf.common.ui.dialogs.DiagnosticDialog;
import org.eclipse.emf.common.util.BasicDiagnostic;
import org.eclipse.emf.common.util.Diagnostic;
import org.eclipse.emf.ecore.util.Diagnostician;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.widgets.Shell;

/**
 * Implementation of the {@link IScreenEditorInput} which deal with a projection
 * to a screen on a remote ERP native detail renderer.
 * 
 */
public class ScreenEditorEdpInput extends AbstractScreenEditorInput {

    /** Information to the screen which is bounded to the editor. */
    private ScreenInformation screenInformation;

    /**
     * Source of every EDPSession this input opens; each operation borrows one session from it and
     * hands it back through release, and disposeSession asks it to release all sessions at once.
     */
    private Connection connection;

    /**
     * Ten single-letter priority codes, A through J, returned by getAvailablePriorities; that
     * method hands out this same array object.
     */
    private final static String[] AVPRIOS = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J" };

    /**
     * Constructor needed to initialize a new ScreenEditorEdpInput.
     * 
     * @param screen
     *            the screen element to be edited
     * @param connection
     *            which is used to retrieve additional data from the ERP
     * @param screenInformation
     *            information to the screen which is bounded to the editor
     * 
     */
    public ScreenEditorEdpInput(final Screen screen, final Connection connection, final ScreenInformation screenInformation) {
        // The screen is passed to the superclass, which serves it back through getScreen;
        // connection and screenInformation are stored as given, with no null check.
        super(screen);
        this.connection = connection;
        this.screenInformation = screenInformation;
    }

    /**
     * {@inheritDoc}
     * 
     */
    @Override
    public Connection getConnection() {
        return connection;
    }

    /**
     * returns the ScreenInformation which contains additional data about the
     * screen bounded to this input.
     * 
     * @return the {@link ScreenInformation} to the current screen to edit.
     */
    public ScreenInformation getScreenInformation() {
        return screenInformation;
    }

    /**
     * {@inheritDoc}
     * 
     */
    @Override
    public void save(final IProgressMonitor monitor, final Shell shell, final IScreenEditorAccess screenEditorAccess) {
        // Run with fork and cancelable both true, the dialog executes the worker outside the
        // display thread and lets the user cancel it.
        final ProgressMonitorDialog dialog = new ProgressMonitorDialog(shell);
        boolean hasError = false;

        try {
            dialog.run(true, true, new IRunnableWithProgress() {
                @Override
                public void run(final IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
                    // Validation and the remote save both happen inside this worker, so a
                    // validation failure reaches save as an exception rather than as a return
                    // value.
                    internalSave(monitor, shell, screenEditorAccess);
                }
            });

        } catch (InvocationTargetException | InterruptedException e) {
            // Any failure or cancellation, including an InterruptedException, marks the operation
            // as failed so that cleanUpSave is skipped below.
            hasError = true;

            // Validation failures arrive as ErrorMessageException, a subtype of
            // InvocationTargetException, and are shown as the full diagnostic tree; every other
            // exception, including the null-screen precondition failure, gets a plain error dialog
            // built from its message.
            if (e instanceof ErrorMessageException) {
                ErrorMessageException ex = (ErrorMessageException) e;
                DiagnosticDialog.open(shell, Messages.validation_error_title, Messages.validation_error_message,
                        ex.getDiagnosticMessage());
            } else {
                // The message comes from internalSave, which prefers a BusinessException's extra
                // message over the cause's own message.
                ErrorDialog.openError(shell, Messages.title_error_save, Messages.error_message_saving,
                        new Status(IStatus.ERROR, ScreenEditorPlugin.getPluginId(), e.getMessage()));
            }

        }

        // Copied into a final local because the anonymous Runnable below can only capture
        // effectively final variables, and hasError is reassigned in the catch.
        final boolean isError = hasError;

        // run after the progressmonitor dialog is ready
        shell.getDisplay().syncExec(new Runnable() {

            @Override
            public void run() {
                // cleanUpSave runs on the display thread and only when no exception came out of
                // the dialog; a failed or cancelled save never calls it.
                if (!isError) {
                    screenEditorAccess.cleanUpSave();
                }
            }
        });

    }

    /**
     * does the actual saving. This should be called in a separate thread with a
     * progress monitor.
     * 
     * @param monitor
     *            the progress monitor.
     * @param shell
     *            the shell.
     * @param screenEditorAccess
     *            the access to editor functionality.
     * @throws InvocationTargetException
     *             this is thrown if an error occurred while saving.
     */
    protected void internalSave(final IProgressMonitor monitor, final Shell shell, final IScreenEditorAccess screenEditorAccess)
            throws InvocationTargetException {
        final Screen screen = this.getScreen();

        // The precondition check sits outside the try, so its exceptions propagate unwrapped and
        // no session is opened for a null or invalid screen.
        isValidPreConditions(screen, screenEditorAccess, shell);

        EDPSession session = null;

        try {
            session = ConnectionHelper.getSession(this.getConnection());
            ScreenCore screenCore = ConnectionHelper.getScreenCore(true, session);
            screenCore.saveScreen(screen, monitor);
        } catch (Throwable e) {
            // Every Throwable, runtime errors included, is wrapped in InvocationTargetException so
            // it can leave the worker. A BusinessException with a non-null extra message lends
            // that text to the wrapper; with a null extra message it falls through to the next
            // line and its own getMessage is used.
            if (e instanceof BusinessException) {
                BusinessException be = (BusinessException) e;
                if (be.getExtraMessage() != null) {
                    throw new InvocationTargetException(e, be.getExtraMessage());
                }
            }
            throw new InvocationTargetException(e, e.getMessage());
        } finally {
            // The session is released only if one was obtained; a release failure is logged rather
            // than thrown, so it never replaces the exception raised in the try block.
            if (session != null && this.getConnection() != null) {
                try {
                    this.getConnection().release(session);
                } catch (ConnectionException e) {
                    Activator.logError(e.getMessage(), e);
                }
            }
        }
    }

    /**
     * {@inheritDoc}
     * 
     */
    @Override
    public void saveAndGenerate(final IProgressMonitor monitor, final Shell shell, final IScreenEditorAccess screenEditorAccess) {
        final ProgressMonitorDialog dialog = new ProgressMonitorDialog(shell);
        boolean hasError = false;
        try {
            dialog.run(true, true, new IRunnableWithProgress() {
                @Override
                public void run(final IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
                    // Validation and the combined remote save-and-generate run together in the
                    // worker, as in save.
                    internalSaveAndGenerate(monitor, shell, screenEditorAccess);
                }
            });
        } catch (InvocationTargetException | InterruptedException e) {
            hasError = true;

            // Validation failures get the diagnostic dialog; all other failures get the
            // save-and-generate error texts.
            if (e instanceof ErrorMessageException) {
                ErrorMessageException ex = (ErrorMessageException) e;
                DiagnosticDialog.open(shell, Messages.validation_error_title, Messages.validation_error_message,
                        ex.getDiagnosticMessage());
            } else {
                // Unlike save and generate, this Status also carries the exception itself, not
                // only its message.
                ErrorDialog.openError(shell, Messages.title_error_save_and_generate, Messages.error_message_save_and_generate,
                        new Status(IStatus.ERROR, ScreenEditorPlugin.getPluginId(), e.getMessage(), e));
            }
        }

        final boolean isError = hasError;
        // run after the progressmonitor dialog is ready
        shell.getDisplay().syncExec(new Runnable() {

            @Override
            public void run() {
                if (!isError) {
                    // As in save, cleanUpSave is reached only after a successful run.
                    screenEditorAccess.cleanUpSave();
                }
            }
        });
    }

    /**
     * does the actual saveAndGenerate. This should be called in a separate
     * thread with a progress monitor.
     * 
     * @param monitor
     *            the progress monitor.
     * @param shell
     *            the shell.
     * @param screenEditorAccess
     *            the access to editor functionality.
     * @throws InvocationTargetException
     *             this is thrown if an error occurred while saving.
     */
    protected void internalSaveAndGenerate(final IProgressMonitor monitor, final Shell shell,
            final IScreenEditorAccess screenEditorAccess) throws InvocationTargetException {
        final Screen screen = getScreen();
        // Same precondition check as internalSave, outside the try, so an invalid screen never
        // reaches the backend.
        isValidPreConditions(screen, screenEditorAccess, shell);
        EDPSession session = null;
        try {
            session = ConnectionHelper.getSession(this.getConnection());
            ScreenCore core = ConnectionHelper.getScreenCore(true, session);
            // One remote call both saves and generates; the monitor is handed to the backend for
            // progress reporting.
            core.saveAndGenerateScreen(screen, monitor);
        } catch (Throwable t) {
            // A BusinessException's extra message, when present, becomes the wrapper's message;
            // otherwise the cause's message is used.
            if (t instanceof BusinessException) {
                BusinessException be = (BusinessException) t;
                if (be.getExtraMessage() != null) {
                    throw new InvocationTargetException(t, be.getExtraMessage());
                }
            }
            throw new InvocationTargetException(t, t.getMessage());
        } finally {
            // The session is released even when validation passed but the remote call failed;
            // release errors are only logged.
            if (session != null && this.getConnection() != null) {
                try {
                    this.getConnection().release(session);
                } catch (ConnectionException e) {
                    Activator.logError(e.getMessage(), e);
                }
            }
        }
    }

    /**
     * 
     * {@inheritDoc}
     * 
     */
    @Override
    public void generate(final IProgressMonitor monitor, final Shell shell, final IScreenEditorAccess screenEditorAccess) {
        final ProgressMonitorDialog dialog = new ProgressMonitorDialog(shell);
        boolean hasError = false;
        try {
            dialog.run(true, true, new IRunnableWithProgress() {
                @Override
                public void run(final IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
                    // The worker validates and then asks the backend only to generate, without
                    // saving first.
                    internalGenerate(monitor, shell, screenEditorAccess);
                }
            });
        } catch (InvocationTargetException | InterruptedException e) {
            hasError = true;

            if (e instanceof ErrorMessageException) {
                ErrorMessageException ex = (ErrorMessageException) e;
                DiagnosticDialog.open(shell, Messages.validation_error_title, Messages.validation_error_message,
                        ex.getDiagnosticMessage());
            } else {
                // Non-validation failures get the generate error texts, with the status built from
                // the exception message alone.
                ErrorDialog.openError(shell, Messages.title_error_generate, Messages.error_message_generate,
                        new Status(IStatus.ERROR, ScreenEditorPlugin.getPluginId(), e.getMessage()));
            }
        }

        final boolean isError = hasError;
        // run after the progressmonitor dialog is ready
        shell.getDisplay().syncExec(new Runnable() {

            @Override
            public void run() {
                if (!isError) {
                    screenEditorAccess.cleanUpSave();
                }
            }
        });
    }

    /**
     * does the actual generate. This should be called in a separate thread with
     * a progress monitor.
     * 
     * @param monitor
     *            the progress monitor.
     * @param shell
     *            the shell.
     * @param screenEditorAccess
     *            the access to editor functionality.
     * @throws InvocationTargetException
     *             this is thrown if an error occurred while generating.
     */
    public void internalGenerate(final IProgressMonitor monitor, final Shell shell, final IScreenEditorAccess screenEditorAccess)
            throws InvocationTargetException {
        final Screen screen = getScreen();
        isValidPreConditions(screen, screenEditorAccess, shell);
        EDPSession session = null;
        try {
            session = ConnectionHelper.getSession(this.getConnection());
            ScreenCore core = ConnectionHelper.getScreenCore(true, session);
            // Generation uses the screen held by this input, which is the one just validated.
            core.generateScreen(screen, monitor);
        } catch (Throwable t) {
            if (t instanceof BusinessException) {
                BusinessException be = (BusinessException) t;
                if (be.getExtraMessage() != null) {
                    throw new InvocationTargetException(t, be.getExtraMessage());
                }
            }
            // Wrapping rule matches internalSave: extra message first, then the cause's own
            // message.
            throw new InvocationTargetException(t, t.getMessage());
        } finally {
            if (session != null && this.getConnection() != null) {
                try {
                    this.getConnection().release(session);
                } catch (ConnectionException e) {
                    Activator.logError(e.getMessage(), e);
                }
            }
        }
    }

    /**
     * {@inheritDoc}
     * 
     */
    @Override
    public void reloadMessages(final IProgressMonitor monitor, final Shell shell) {
    }

    /**
     * {@inheritDoc}
     * 
     */
    @Override
    public void reloadVariables(final IProgressMonitor monitor, final Shell shell, final IScreenEditorAccess editor) {

        // Unlike the save operations, the reload methods run on the caller's thread and report
        // their errors themselves instead of throwing.
        EDPSession session = null;

        try {
            session = ConnectionHelper.getSession(this.getConnection());
            final ScreenCore screenCore = ConnectionHelper.getScreenCore(true, session);

            final Screen screen = this.getScreen();
            final Variables variables = screen.getVariables();
            // A screen without a Variables object is left unchanged; the return still passes
            // through finally, so the session is released.
            if (variables == null) {
                return;
            }
            // readVariables receives this same Variables object with its entries already cleared;
            // if the read fails, the entries stay cleared.
            variables.getEntries().clear();

            final Variables loadedVariables = screenCore.readVariables(variables, screen.getLanguage(), screen.getId(), monitor);
            // The loaded Variables replace the screen's object as a whole, so connected elements
            // that still reference entries of the old object are rebound below.
            screen.setVariables(loadedVariables);

            // we now need to change the variable references.
            screen.eAllContents().forEachRemaining(e -> {
                if (e instanceof ConnectedElement) {
                    ConnectedElement ce = (ConnectedElement) e;

                    VartabEntry entry = loadedVariables.getVartabEntry(ce.getVariable().getNameScoped());
                    if (entry == null) {
                        return;
                    }
                    // EcoreUtil.copy gives each element its own entry object rather than the
                    // instance held in loadedVariables.
                    ce.setVariable((VartabEntry) EcoreUtil.copy(entry));
                }
            });

        } catch (Throwable t) {
            // Any failure, including one raised while rebinding, is logged and shown in an error
            // dialog titled with the reload action's tooltip text; nothing reaches the caller.
            Activator.logError(t.getMessage());
            MessageDialog.openError(shell, Messages.action_reload_variables_tooltip, t.getLocalizedMessage());
        } finally {
            if (session != null && this.getConnection() != null) {
                try {
                    this.getConnection().release(session);
                } catch (ConnectionException e) {
                    Activator.logError(e.getMessage(), e);
                }
            }
        }
    }

    /**
     * {@inheritDoc}
     * 
     */
    @Override
    public void reloadUpgradeVariables(final IProgressMonitor monitor, final Shell shell, final IScreenEditorAccess editor) {

        EDPSession session = null;
        try {
            session = ConnectionHelper.getSession(this.getConnection());
            ScreenCore screenCore = ConnectionHelper.getScreenCore(true, session);
            final Screen screen = this.getScreen();
            final Variables variables = screen.getVariables();
            if (variables == null) {
                // nothing to do
                return;
            }

            // Only the upgrade entries are replaced, and they are cleared first, so a failure in
            // readUpgradeVariables leaves that list empty.
            variables.getUpgradeEntries().clear();

            List<VartabEntry> loadedVariables = screenCore.readUpgradeVariables(screen.getId(), variables, monitor);
            // The loaded entries are appended to the same Variables object that was passed to
            // readUpgradeVariables.
            screen.getVariables().getUpgradeEntries().addAll(loadedVariables);

        } catch (Throwable t) {
            // The failure is printed, logged and shown in a dialog; the caller gets no exception.
            t.printStackTrace();
            Activator.logError(t.getMessage());
            MessageDialog.openError(shell, Messages.action_reload_variables_tooltip, t.getLocalizedMessage());
        } finally {
            if (session != null && this.getConnection() != null) {
                try {
                    this.getConnection().release(session);
                } catch (ConnectionException e) {
                    Activator.logError(e.getMessage(), e);
                }
            }

        }
    }

    /**
     * {@inheritDoc}
     * 
     */
    @Override
    public boolean isSame(final IScreenEditorInput other) {
        if (other == null) {
            return false;
        }
        if (!(other instanceof ScreenEditorEdpInput)) {
            return false;
        }

        // Inputs of the same type are compared through equals, so sameness rests on screen id,
        // language code and connection rather than on screenInformation.
        ScreenEditorEdpInput otherInput = (ScreenEditorEdpInput) other;
        return otherInput.equals(this);
    }

    /**
     * checks if an screen is valid. If not an {@link ErrorMessageException} is
     * thrown.
     * 
     * @param screen
     *            the screen to check.
     * @param screenEditorAccess
     *            the access to editor elements.
     * @param shell
     *            the shell to use in a dialog.
     * @return <code>true</code> if the screen is valid.
     * @throws ErrorMessageException
     *             if the screen is in an invalid state.
     */
    private boolean isValidScreen(final Screen screen, final IScreenEditorAccess screenEditorAccess, final Shell shell)
            throws ErrorMessageException {
        Diagnostic message = validateScreen(screen, screenEditorAccess);
        // The mask includes WARNING, so a screen with only warnings is rejected too, while OK or
        // INFO passes; the root BasicDiagnostic takes the highest severity among its children, so
        // one warning anywhere is enough.
        if (DiagnosticComposite.severityMatches(message, Diagnostic.ERROR | Diagnostic.WARNING)) {
            throw new ErrorMessageException(message);
        }

        // The result is always true; an invalid screen leaves through the exception instead.
        return true;
    }

    /**
     * simple check to see if the screen is set.
     * 
     * @param screen
     *            the screen to check.
     * @return <code>true</code> if the screen is not null, <code>false</code>
     *         otherwise,
     */
    private boolean checkScreen(final Screen screen) {
        // A null screen is logged here, and the caller turns the false result into an exception.
        if (screen == null) {
            Activator.logError("Screen object was null.");
            return false;
        }
        return true;
    }

    /**
     * simple implementation checking initial conditions. If not all conditions
     * are satisfied, an exception will be thrown.
     * 
     * @param screen
     *            the screen to validate.
     * @param screenEditorAccess
     *            the access to editor elements.
     * @param shell
     *            the shell to use in a dialog.
     * @return <code>true</code> if the screens pass the validation.
     * @throws InvocationTargetException
     *             if the screen is in an invalid state.
     */
    public boolean isValidPreConditions(final Screen screen, final IScreenEditorAccess screenEditorAccess, final Shell shell)
            throws InvocationTargetException {
        if (!checkScreen(screen)) {
            // The wrapper has no target, only the screen_not_valid message, and is not an
            // ErrorMessageException, so the calling dialogs show it as a plain error.
            throw new InvocationTargetException(null, Messages.screen_not_valid);
        }

        // Validation exceptions propagate unchanged, so whenever this method returns its result is
        // true.
        return isValidScreen(screen, screenEditorAccess, shell);

    }

    /**
     * @return the Editor parts specific validator
     */
    protected ISmartScreenInterpreter getInterpreter() {
        // Subclasses can override this to validate with another interpreter; here the one held by
        // the smart screen activator's default instance is used.
        return EditorSmartScreenActivator.getDefault().getInterpreter();
    }

    /**
     * Validates the screen instance with EMF and the smart screen interpreter
     * and collects the found errors.
     * 
     * @param screen
     *            The screen to validate.
     * @param screenEditorAccess
     *            the access to editor elements.
     * @return the diagnostics containing the validation results.
     */
    private Diagnostic validateScreen(final Screen screen, final IScreenEditorAccess screenEditorAccess) {
        // The root diagnostic has the EMF ecore source id, code 0 and the screen as its data; the
        // children added below set its severity.
        BasicDiagnostic diagnostics = new BasicDiagnostic("org.eclipse.emf.ecore", 0,
                Messages.validation_error_main_reason, new Object[] { screen });

        Diagnostician diag = Diagnostician.INSTANCE;
        // EMF's standard Diagnostician checks the screen and appends its findings as children of
        // the root.
        diag.validate(screen, diagnostics);

        ISmartScreenInterpreter interpreter = getInterpreter();
        SmartScreen smartScreen = screenEditorAccess.getSmartScreen();
        // Each string returned by the interpreter for the editor's smart screen and this screen
        // becomes a child diagnostic through ValidationHelper, so an empty list adds nothing.
        List<String> validators = interpreter.validate(smartScreen, screen);
        ValidationHelper vh = new ValidationHelper();
        for (String d : validators) {
            diagnostics.add(vh.createMessage(d, screen));
        }

        return diagnostics;
    }

    /**
     * {@inheritDoc}
     * 
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Only screenInformation contributes; for a null screenInformation the result is 31 * 1 +
        // 0 = 31.
        result = prime * result + ((screenInformation == null) ? 0 : screenInformation.hashCode());
        return result;
    }

    /**
     * {@inheritDoc}
     * 
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }

        if (o instanceof ScreenEditorEdpInput) {
            ScreenEditorEdpInput other = (ScreenEditorEdpInput) o;

            // An input without a screen equals only itself, because a null screen on either side
            // yields false, even when both are null.
            if (this.getScreen() == null) {
                return false;
            }
            if (other.getScreen() == null) {
                return false;
            }

            // Both checks run; the result is true only when screen id and language code match and
            // the two connections are equal by their own equals.
            boolean sameScreen = checkScreenInformation(this.getScreen(), other.getScreen());
            boolean sameConnection = checkConnection(this.getConnection(), other.getConnection());

            if (sameScreen && sameConnection) {
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * compares to connections if they are equal.
     * 
     * @param connection1
     *            first connection to compare.
     * @param connection2
     *            second connection to compare.
     * @return <code>true</code> if the two connections are equal,
     *         <code>false</code> otherwise.
     */
    private boolean checkConnection(final Connection connection1, final Connection connection2) {
        // Delegates to connection1.equals, so the first connection must be non-null.
        return connection1.equals(connection2);
    }

    /**
     * compares two screens if they are equal, by comparing the erp language
     * code and the screen id.
     * 
     * @param screen1
     *            first screen to compare.
     * @param screen2
     *            second screen to compare.
     * @return <code>true</code> if the two screens are equal,
     *         <code>false</code> otherwise.
     */
    private boolean checkScreenInformation(final Screen screen1, final Screen screen2) {

        if (screen1 == null) {
            return false;
        }
        if (screen2 == null) {
            return false;
        }

        // A screen with no language never matches, even another screen with no language.
        ErpLanguage language1 = screen1.getLanguage();
        ErpLanguage language2 = screen2.getLanguage();

        if (language1 == null) {
            return false;
        }
        if (language2 == null) {
            return false;
        }

        final String code1 = language1.getCode();
        final String code2 = language2.getCode();

        // Ids are compared with ScreenId.equals and codes with String.equals; for example the same
        // id with codes "de" and "en" gives false.
        boolean sameId = screen1.getId().equals(screen2.getId());

        if (sameId && code1.equals(code2)) {
            return true;
        }
        return false;
    }

    /**
     * Carries the validation Diagnostic out of the worker thread. It extends
     * InvocationTargetException because IRunnableWithProgress.run may throw only that and
     * InterruptedException. No message or target is set, so handlers read getDiagnosticMessage
     * rather than getMessage.
     */
    public class ErrorMessageException extends InvocationTargetException {

        private static final long serialVersionUID = 1L;

        /**
         * diagnostics class containing the message results.
         */
        private Diagnostic diagnosticMessage;

        /**
         * constructor.
         * 
         * @param diagnosticMessage
         *            the diagnostics to add.
         */
        public ErrorMessageException(final Diagnostic diagnosticMessage) {
            // The implicit super constructor leaves the target and message null.
            this.diagnosticMessage = diagnosticMessage;
        }

        /**
         * @return the diagnosticMessage
         */
        public Diagnostic getDiagnosticMessage() {
            return diagnosticMessage;
        }

    }

    @Override
    public boolean isAlreadyCustomized(ScreenId id) {
        EDPSession session = null;

        try {
            session = ConnectionHelper.getSession(this.getConnection());
            final ScreenCore screenCore = ConnectionHelper.getScreenCore(true, session);
            // The backend reports no progress to anyone here, so a NullProgressMonitor is passed.
            boolean customized = screenCore.hasCustomPriority(id, new NullProgressMonitor());
            return customized;
        } catch (BusinessException | ConnectionException e) {
            return true;
        } finally {
            if (session != null && this.getConnection() != null) {
                try {
                    this.getConnection().release(session);
                } catch (ConnectionException e) {
                    Activator.logError(e.getMessage(), e);
                }
            }
        }
    }

    @Override
    public void customize(IProgressMonitor monitor, Shell shell) throws CoreException {
        EDPSession session = null;

        try {
            session = ConnectionHelper.getSession(this.getConnection());
            final ScreenCore screenCore = ConnectionHelper.getScreenCore(true, session);
            screenCore.customize(this.getScreen(), monitor);
            // The local id flags change only after the remote customize call returns; if that call
            // throws, the flags keep their previous values.
            this.getScreen().getId().setStandard(false);
            this.getScreen().getId().setReadonly(false);
        } catch (Throwable e) {
            // Any Throwable becomes a CoreException with the original as cause, under the
            // Activator plugin id rather than the ScreenEditorPlugin id used by the save dialogs.
            IStatus status = new Status(IStatus.ERROR, Activator.getPluginId(), e.getMessage(), e);
            throw new CoreException(status);
        } finally {
            if (session != null && this.getConnection() != null) {
                try {
                    this.getConnection().release(session);
                } catch (ConnectionException e) {
                    Activator.logError(e.getMessage(), e);
                }
            }
        }
    }

    @Override
    public List<Priority> readPriorities(IProgressMonitor monitor, ScreenId id) throws CoreException {
        EDPSession session = null;
        try {
            session = ConnectionHelper.getSession(this.getConnection());
            final ScreenCore screenCore = ConnectionHelper.getScreenCore(true, session);
            // The list comes straight from ScreenCore, and the finally block releases the session
            // before the method returns it.
            List<Priority> prios = screenCore.readPriorities(id, monitor);
            return prios;
        } catch (Throwable e) {
            IStatus status = new Status(IStatus.ERROR, Activator.getPluginId(), e.getMessage(), e);
            throw new CoreException(status);
        } finally {
            if (session != null && this.getConnection() != null) {
                try {
                    this.getConnection().release(session);
                } catch (ConnectionException e) {
                    Activator.logError(e.getMessage(), e);
                }
            }
        }
    }

    @Override
    public List<ErpLanguage> readInstalledUILanguages() throws CoreException {
        EDPSession session = null;
        try {
            session = ConnectionHelper.getSession(this.getConnection());
            final ScreenCore screenCore = ConnectionHelper.getScreenCore(true, session);
            // Uses no state of this input other than the connection.
            List<ErpLanguage> languages = screenCore.readInstalledUILanguages();
            return languages;
        } catch (Throwable e) {
            IStatus status = new Status(IStatus.ERROR, Activator.getPluginId(), e.getMessage(), e);
            throw new CoreException(status);
        } finally {
            if (session != null && this.getConnection() != null) {
                try {
                    this.getConnection().release(session);
                } catch (ConnectionException e) {
                    Activator.logError(e.getMessage(), e);
                }
            }
        }
    }


    /**
     * this methods will do the actual change of language and a reload of
     * messages and properties.
     * 
     * @param selectedLanguage
     *            the new language.
     * @param monitor
     *            the monitor for long running tasks.
     * @param shell
     *            the shell to use in some dialogs.
     * @param editor
     *            the editor access to do actions with the editor itself and
     *            handle error messages.
     * @throws CoreException
     *             in an error case.
     */
    @Override
    public void doChangeLanguage(final ErpLanguage selectedLanguage, final IProgressMonitor monitor, final Shell shell,
            final IScreenEditorAccess editor) throws CoreException {
        EDPSession session = null;
        try {
            session = ConnectionHelper.getSession(this.getConnection());
            final ScreenCore screenCore = ConnectionHelper.getScreenCore(true, session);
            // changeLanguage returns the messages for the new language together with the matching
            // ErpLanguage.
            IMessages messages = screenCore.changeLanguage(selectedLanguage, this.getScreen(), monitor);

            ErpLanguage newLanguageText = messages.getErpLanguage();
            // The screen takes the language object returned by the backend, not selectedLanguage
            // itself.
            this.getScreen().setLanguage(newLanguageText);

            de.dalrivex.screen.model.messages.Messages m = messages.getMessages();
            // updateMessages and reloadMessages run while the session is still held, after the
            // language has been set on the screen.
            updateMessages(m, editor);
            reloadMessages(monitor, shell);

        } catch (Throwable e) {
            // Any failure becomes a CoreException; the screen's language may already have been
            // replaced by then.
            IStatus status = new Status(IStatus.ERROR, Activator.getPluginId(), e.getMessage(), e);
            throw new CoreException(status);
        } finally {
            if (session != null && this.getConnection() != null) {
                try {
                    this.getConnection().release(session);
                } catch (ConnectionException e) {
                    Activator.logError(e.getMessage(), e);
                }
            }
        }
    }

    @Override
    public boolean canChangePriority() {
        // Priority changes are always offered for this input, with the choices from
        // getAvailablePriorities.
        return true;
    }

    @Override
    public String[] getAvailablePriorities() {
        return AVPRIOS;
    }

    @Override
    public void changePriority(IProgressMonitor monitor, Screen screen, String priority) throws CoreException {
        EDPSession session = null;
        try {
            session = ConnectionHelper.getSession(this.getConnection());
            final ScreenCore screenCore = ConnectionHelper.getScreenCore(true, session);
            // Acts on the screen passed in, which need not be this input's screen, and passes the
            // priority string to the backend without checking it against the available codes.
            screenCore.changePriority(screen, priority, monitor);

        } catch (Throwable e) {
            IStatus status = new Status(IStatus.ERROR, Activator.getPluginId(), e.getMessage(), e);
            throw new CoreException(status);
        } finally {
            if (session != null && this.getConnection() != null) {
                try {
                    this.getConnection().release(session);
                } catch (ConnectionException e) {
                    Activator.logError(e.getMessage(), e);
                }
            }
        }
    }

    @Override
    public String getDefaultLanguage() {
        // Fixed language code, returned whatever the screen's own language is.
        return "de";
    }

    @Override
    public Object getAdapter(Class adapter) {
        // No adapters are provided; every lookup returns null.
        return null;
    }

    @Override
    public IStorage getStorage() throws CoreException {
        // The anonymous storage keeps the Screen object current at this call, and each of its
        // methods reads the id from that object.
        Screen screen = this.getScreen();
        return new IStorage() {

            @Override
            public <T> T getAdapter(Class<T> adapter) {
                return null;
            }

            @Override
            public InputStream getContents() throws CoreException {
                // The storage has no content; each call returns a new empty stream.
                return new ByteArrayInputStream(new byte[] {});
            }

            @Override
            public IPath getFullPath() {
                // The path is made from the screen id's simple id in portable form, and the name
                // from the id's name; both are read on each call.
                return Path.fromPortableString(screen.getId().getSimpleId());
            }

            @Override
            public String getName() {
                return screen.getId().getName();
            }

            @Override
            public boolean isReadOnly() {
                return true;
            }
        };
    }

    @Override
    public void disposeSession() {
        if (this.getConnection() != null) {
            try {
                // Asks the connection to release all its sessions at once; a failure is logged,
                // not thrown.
                this.getConnection().releaseAll();
            } catch (ConnectionException e) {
                Activator.logError("Couldn't release all sessions!", e);
            }
        }

    }

    @Override
    public void disposeAll() {
    }

}
