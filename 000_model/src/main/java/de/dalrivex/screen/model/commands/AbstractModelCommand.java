package de.dalrivex.screen.model.commands;

import org.eclipse.emf.common.command.AbstractCommand;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.change.ChangeDescription;
import org.eclipse.emf.ecore.change.util.ChangeRecorder;
import org.eclipse.emf.ecore.util.EcoreUtil;

/**
 * Base of the model commands: a command tells in {@link #prepare()} whether it applies, changes the model in
 * {@link #doExecute()}, and is undone and redone exactly by the {@link ChangeDescription} recorded while it
 * executed (on the whole model tree of {@link #getContext()}).
 * <p>
 * The recorder sees the objects of the tree (also after they are removed from it) and the new objects once they
 * are added to it: a command adds a new structure to the tree first and then moves existing objects into it.
 */
public abstract class AbstractModelCommand extends AbstractCommand {

	private ChangeDescription changes;

	private boolean undone;

	protected AbstractModelCommand() {
		super();
	}

	/**
	 * Evaluated on each call: the command's parameters may be set after a first test.
	 */
	@Override
	public boolean canExecute() {
		return prepare();
	}

	@Override
	protected boolean prepare() {
		return getContext() != null;
	}

	/**
	 * @return an object of the model tree the command changes; the whole tree (up to its root container) is
	 *         recorded
	 */
	protected abstract EObject getContext();

	/**
	 * Changes the model. Only called when {@link #prepare()} returned {@code true}.
	 */
	protected abstract void doExecute();

	/**
	 * Executes the command; executed again after an undo (as the editor's redo does), it restores the very
	 * objects of the first execution, so later commands that refer to them stay valid.
	 */
	@Override
	public void execute() {
		// After an undo, a second execute replays the recorded changes instead of calling
		// doExecute again, so the objects created the first time come back rather than new ones.
		if (changes != null && undone) {
			redo();
			return;
		}
		// A fresh execution drops any earlier recording; prepare decides again on the parameters
		// as they are now.
		changes = null;
		undone = false;
		if (!prepare()) {
			return;
		}
		// Recording starts at the root container, so changes anywhere in the tree are captured,
		// not only those below the context.
		EObject root = EcoreUtil.getRootContainer(getContext());
		ChangeRecorder recorder = new ChangeRecorder(root);
		try {
			doExecute();
		} finally {
			changes = recorder.endRecording();
			recorder.dispose();
		}
	}

	/**
	 * @return {@code true} if the command has been executed and has something to undo
	 */
	public boolean isExecuted() {
		return changes != null && !undone;
	}

	@Override
	public boolean canUndo() {
		return isExecuted();
	}

	@Override
	public void undo() {
		if (changes != null && !undone) {
			// applyAndReverse turns the description into its inverse, so the same object serves
			// undo and redo in turn.
			changes.applyAndReverse();
			undone = true;
		}
	}

	@Override
	public void redo() {
		if (changes != null && undone) {
			changes.applyAndReverse();
			undone = false;
		}
	}
}
