package de.dalrivex.screen.editor.internal.editpart.policies;

import de.dalrivex.screen.editor.commands.MovePageElementEditorCommand;
import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.editor.internal.commands.edit.DeleteSplitPaneChildEditorCommand;
import de.dalrivex.screen.editor.internal.editpart.SplitLayoutEditPart;
import de.dalrivex.screen.model.core.AxisType;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.Groupline;
import de.dalrivex.screen.model.core.SplitPane;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.RequestConstants;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.FlowLayoutEditPolicy;
import org.eclipse.gef.requests.CreateRequest;
import org.eclipse.gef.requests.GroupRequest;

/**
 * EditPolicy for the elements in a split pane. This policy is installed on the split pane children.
 *
 */
public class SplitLayoutChildPolicy extends FlowLayoutEditPolicy {

	private IScreenEditorAccess screenEditorAccess;
	
	/**
	 * Constructor.
	 * 
	 * @param screenEditorAccess provides access to data from the screen editor
	 */
	public SplitLayoutChildPolicy(final IScreenEditorAccess screenEditorAccess) {
		this.screenEditorAccess = screenEditorAccess;
	}
	
	protected IScreenEditorAccess getScreenEditorAccess() {
		return this.screenEditorAccess;
	}
	
	@Override
	protected boolean isHorizontal() {
		// The host's parent must be a SplitLayoutEditPart or this cast fails. A COLUMN axis counts
		// as horizontal and any other axis as vertical.
		EditPart paneEditPart = (EditPart)getHost();
		SplitLayoutEditPart parent = (SplitLayoutEditPart)paneEditPart.getParent();
		
		// the layout is horizontal when the split layout is divided into columns
		if (parent.getModelElement().getAxis() == AxisType.COLUMN) {
			return true;
		}
		return false;
	}
	
	@Override
	public Command getCommand(Request request) {
	  // dispatch the request 
		if (RequestConstants.REQ_DELETE.equals(request.getType())) {
			return createDeleteCommand((GroupRequest)request);
		}
		return super.getCommand(request);
	}
	
	@Override
	protected Command createAddCommand(EditPart child, EditPart after) {
		// indexOf gives -1 when after is null or not a child of the host, and that -1 is passed on
		// as the target index.
		int index = getHost().getChildren().indexOf(after);
		return createACommand(child, index);
	}
	
	/**
	 * Creates a {@link DeleteSplitPaneChildEditorCommand} for a split pane.
	 * @param req the group request
	 * @return {@link DeleteSplitPaneChildEditorCommand} or null
	 */
	protected Command createDeleteCommand(GroupRequest req) {
		// guard
		if (!(getHost().getParent().getModel() instanceof SplitPane)) {
			return null;
		}
		if (!(getHost().getModel() instanceof Element)) {
			return null;
		}
		
		DeleteSplitPaneChildEditorCommand dc = new DeleteSplitPaneChildEditorCommand(getScreenEditorAccess());
		dc.setSplitPane((SplitPane)getHost().getParent().getModel());
		dc.setPageElement((Element)getHost().getModel());
		
		return dc;
	}

	@Override
	protected Command createMoveChildCommand(EditPart child, EditPart after) {
		// is not used
		return null;
	}

	@Override
	protected Command getCreateCommand(CreateRequest request) {
		// is not used
		return null;
	}
	
	
	private Command createACommand(final EditPart child, final int index) {
		// prevent add when pane contains groupline
		if (containsGroupline(getHost().getModel())) {
			return null;
		}
		if (!(child.getModel() instanceof Element)) {
			return null;
		}
		// Unlike delete, an add needs the host's model itself to be the SplitPane.
		if (!(getHost().getModel() instanceof SplitPane)) {
			return null;
		}
		MovePageElementEditorCommand command = new MovePageElementEditorCommand(getScreenEditorAccess());
		command.setTargetElementContainer((SplitPane) (getHost().getModel()));
		command.setElement((Element) (child.getModel()));
		command.setTargetIndex(index);
		return command;
	}
	
	/**
	 * True only when the pane holds exactly one element and that element is a Groupline. A
	 * groupline next to other elements gives false.
	 */
	protected boolean containsGroupline(final Object model) {
		if (model instanceof SplitPane) {
			SplitPane pane = (SplitPane) model;
			if (pane.getElements().size() == 1) {
				Element pe = (Element) pane.getElements().get(0);
				if (pe instanceof Groupline) {
					return true;
				}
			}
		}
		return false;
	}

}
