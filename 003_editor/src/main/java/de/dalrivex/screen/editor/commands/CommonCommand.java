/*
 * Base GEF command for the screen editor that fixes the order of each step. Execute calls
 * saveState, then doExecute, then selects the element from getSelectedModelElementAfterExecute;
 * undo calls doUndo, then restoreState, then selects the element from
 * getSelectedModelElementAfterUndo. Subclasses override these hooks and get the editor access,
 * selector, viewer, message and variables contexts and screen from here. It also offers helpers
 * for cell alignment, grid meta info, EMF notification delivery and refreshing edit parts found
 * through the viewer's registry.
 */
package de.dalrivex.screen.editor.commands;

import de.dalrivex.screen.editor.core.LogManager;
import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.editor.editor.ISelector;
import de.dalrivex.screen.editor.editor.IVariablesContext;
import de.dalrivex.screen.model.converter.IMessageContext;
import de.dalrivex.screen.model.core.AlignmentType;
import de.dalrivex.screen.model.core.AxisType;
import de.dalrivex.screen.model.core.Cell;
import de.dalrivex.screen.model.core.ConnectedElement;
import de.dalrivex.screen.model.core.CoreFactory;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.GridLayout;
import de.dalrivex.screen.model.core.MetaInfo;
import de.dalrivex.screen.model.core.NotebookLayout;
import de.dalrivex.screen.model.core.StretchType;
import de.dalrivex.screen.model.core.impl.GridLayoutImpl;
import de.dalrivex.screen.model.core.impl.NotebookLayoutImpl;
import de.dalrivex.screen.model.messages.MessageEntry;
import de.dalrivex.screen.model.screen.Screen;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.commands.Command;

public class CommonCommand extends Command {

	/**
	 * Set to true at the end of execute and to false at the end of undo; canUndo and redo read it.
	 */
	private boolean executed = false;
	private IScreenEditorAccess screenEditorAccess;
	/**
	 * When false, setDeliver leaves EMF notification delivery untouched.
	 */
	protected boolean deliverEvent = true;
	private EditPartViewer viewer;
	/**
	 * When false, neither execute nor undo changes the selection.
	 */
	private boolean partSelection = true;
	private ISelector selector;

	public void setPartSelection(boolean partSelection) {
		this.partSelection = partSelection;
	}

	public void setViewer(EditPartViewer viewer) {
		this.viewer = viewer;
	}

	/**
	 * Creates a message entry for the given text, or returns null if no text is given.
	 */
	protected MessageEntry createMessage(String message, Element element) {
		if (message == null) {
			return null;
		}
		return getMessageContext().createMessageEntry(message, element, getScreen());
	}

	protected EditPartViewer getViewer() {
		// The editor's active viewer wins; the viewer passed to setViewer is used only when no
		// viewer is active.
		EditPartViewer activeViewer = getScreenEditorAccess().getActiveEditPartViewer();
		if (activeViewer != null) {
			return activeViewer;
		}
		return viewer;
	}

	protected IMessageContext getMessageContext() {
		return getScreenEditorAccess().getMessageContext();
	}

	protected IVariablesContext getVariablesContext() {
		return getScreenEditorAccess().getVariablesContext();
	}

	protected void refreshAllGridLayout(GridLayout gridLayout) {
		GridLayoutImpl gridLayoutImpl = (GridLayoutImpl) gridLayout;
		// Fires an ADD_MANY notification with an empty old list and all cells as the new value, so
		// listeners on the layout react as if every cell had just been added.
		gridLayout.eNotify(new ENotificationImpl(gridLayoutImpl, Notification.ADD_MANY, 7,
				Collections.EMPTY_LIST, gridLayout.getCells()));
	}
	
	protected void refreshAllNotebookLayout(NotebookLayout layout) {
		NotebookLayoutImpl impl = (NotebookLayoutImpl)layout;
		// Fires the same kind of notification for notebook panes, with 0 as the old value and the
		// pane count as the new one.
		layout.eNotify(new ENotificationImpl(impl, Notification.ADD_MANY, 7,
						0, layout.getNotebookPanes().size()));
	}

	public CommonCommand(IScreenEditorAccess screenEditorAccess, ISelector selector) {
		this.screenEditorAccess = screenEditorAccess;
		this.selector = selector;
		setLabel(getClass().getSimpleName());
	}

	@Override
	public String getLabel() {
		// Returns the fully qualified class name, not the simple name passed to setLabel in the
		// constructor.
		return getClass().getName();
	}

	protected IScreenEditorAccess getScreenEditorAccess() {
		return screenEditorAccess;
	}

	protected void alignFill(Cell c) {
		c.setAlignmentX(AlignmentType.FILL);
		c.setAlignmentY(AlignmentType.FILL);
	}

	protected void align(Cell c, AlignmentType xType, AlignmentType yType) {
		c.setAlignmentX(xType);
		c.setAlignmentY(yType);
	}

	@Override
	public boolean canUndo() {
		return executed;
	}

	private void setExecuted(boolean executed) {
		this.executed = executed;
	}

	@Override
	public void redo() {
		// Runs execute again only after an undo has cleared the executed flag.
		if (!executed) {
			execute();
		}
	}

	/**
	 * Returns the column meta info at index 0 and the row meta info at index 1, creating any that
	 * is missing; the created objects are not added to the layout here. With two entries it goes
	 * by the first one's axis, so [ROW, COLUMN] becomes [COLUMN, ROW]. Entries after the second
	 * are ignored.
	 */
	protected MetaInfo[] findMetaInfo(GridLayout l) {
		MetaInfo[] metaInfos = new MetaInfo[2];
		List<MetaInfo> ms = l.getMetaInfo();
		if (ms.size() == 0) {
			metaInfos[0] = CoreFactory.eINSTANCE.createMetaInfo();
			metaInfos[0].setAxis(AxisType.COLUMN);
			metaInfos[1] = CoreFactory.eINSTANCE.createMetaInfo();
			metaInfos[1].setAxis(AxisType.ROW);
			return metaInfos;
		}
		if (ms.size() == 1) {
			MetaInfo m = ms.get(0);
			if (m.getAxis() == AxisType.COLUMN) {
				metaInfos[0] = m;
				metaInfos[1] = CoreFactory.eINSTANCE.createMetaInfo();
				metaInfos[1].setAxis(AxisType.ROW);
				return metaInfos;
			}
			metaInfos[0] = CoreFactory.eINSTANCE.createMetaInfo();
			metaInfos[0].setAxis(AxisType.COLUMN);
			metaInfos[1] = m;
			return metaInfos;
		}
		MetaInfo m1 = ms.get(0);
		MetaInfo m2 = ms.get(1);
		if (m1.getAxis() == AxisType.COLUMN) {
			metaInfos[0] = m1;
			metaInfos[1] = m2;
			return metaInfos;
		}
		metaInfos[0] = m2;
		metaInfos[1] = m1;
		return metaInfos;
	}

	protected void stretchLayout(GridLayout l) {
		MetaInfo[] mis = findMetaInfo(l);
		mis[0].setStretch(StretchType.ZOOM);
		mis[1].setStretch(StretchType.ZOOM);
		// Clearing and re-adding attaches any meta info that findMetaInfo created and leaves
		// exactly these two entries in the layout.
		l.getMetaInfo().clear();
		l.getMetaInfo().add(mis[0]);
		l.getMetaInfo().add(mis[1]);
	}

	protected Cell copyCell(Cell cell) {
		return (Cell) EcoreUtil.copy(cell);
	}

	protected Map<Object, EditPart> getRegistry() {
		return getViewer().getEditPartRegistry();
	}

	protected EditPart getPartFromModel(Object model) {
		return getRegistry().get(model);
	}

	protected void setEventOn(EObject object) {
		setDeliver(object, true);
	}

	protected void setEventOff(EObject object) {
		setDeliver(object, false);
	}

	protected void setDeliver(EObject object, boolean on) {
		// A null object is skipped without error.
		if (deliverEvent && object != null) {
			object.eSetDeliver(on);
		}
	}

	protected boolean isSimpleElement(Element element) {
		if (element instanceof ConnectedElement) {
			return false;
		}
		return true;
	}

	protected void restoreState() {
	}

	protected void saveState() {
	}

	protected void doExecute() {
	}

	protected void doUndo() {
	}

	protected void selectPartAfterExecute() {
		Element selectedModelElement = getSelectedModelElementAfterExecute();
		getSelector().selectModelElement(selectedModelElement);
	}

	protected void selectPartAfterUndo() {
		Element selectedModelElement = getSelectedModelElementAfterUndo();
		getSelector().selectModelElement(selectedModelElement);
	}

	protected Element getSelectedModelElementAfterExecute() {
		return null;
	}

	protected Element getSelectedModelElementAfterUndo() {
		return null;
	}

	@Override
	public void execute() {
		// saveState runs outside the try, so an exception there stops execute before the command
		// is marked executed.
		saveState();
		try {
			doExecute();
		} catch (Throwable t) {
			t.printStackTrace();
			LogManager.logError(t.getMessage(), t, getClass());
		}
		if (partSelection) {
			selectPartAfterExecute();
		}
		setExecuted(true);
	}

	@Override
	public void undo() {
		try {
			doUndo();
		} catch (Throwable t) {
			t.printStackTrace();
			LogManager.logError(t.getMessage(), t, getClass());
		}
		// restoreState runs after doUndo even if doUndo threw, and several subclasses use it to
		// remove what they created.
		restoreState();
		if (partSelection) {
			selectPartAfterUndo();
		}
		setExecuted(false);
	}

	public ISelector getSelector() {
		return selector;
	}

	public void setSelector(ISelector selector) {
		this.selector = selector;
	}

	@Override
	public boolean canExecute() {
		return true;
	}

	protected Screen getScreen() {
		return getScreenEditorAccess().getScreenContext().getScreen();
	}

	protected void refreshAll(Object objectRoot, Object object) {
		if (objectRoot != null && object != null) {
			// Refreshes the root's edit part and then the object's; if either model has no part in
			// the registry, the remaining refresh is skipped.
			EditPart parentPart = getPartFromModel(objectRoot);
			if (parentPart == null) {
				return;
			}
			parentPart.refresh();
			EditPart part = getPartFromModel(object);
			if (part == null) {
				return;
			}
			part.refresh();
		}
	}
}
