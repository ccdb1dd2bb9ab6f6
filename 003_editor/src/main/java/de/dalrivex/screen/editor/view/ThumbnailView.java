package de.dalrivex.screen.editor.view;

import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.part.IPage;
import org.eclipse.ui.part.MessagePage;
import org.eclipse.ui.part.PageBook;
import org.eclipse.ui.part.PageBookView;

/**
 * Shows the {@link ThumbnailPage} (overview of the frame) of the active screen
 * editor.
 */
public class ThumbnailView extends PageBookView {

	/** id of the view */
	public static final String ID = "de.dalrivex.screen.editor.thumbnail"; //$NON-NLS-1$

	@Override
	protected IPage createDefaultPage(PageBook book) {
		// Shown while the active editor gives no ThumbnailPage.
		MessagePage page = new MessagePage();
		// The page gets its site before its controls are created.
		initPage(page);
		page.createControl(book);
		page.setMessage("No overview for the active editor."); //$NON-NLS-1$
		return page;
	}

	@Override
	protected PageRec doCreatePage(IWorkbenchPart part) {
		Object page = part.getAdapter(ThumbnailPage.class);
		// Editors without a ThumbnailPage get no record, so the default page is shown for them.
		if (!(page instanceof ThumbnailPage)) {
			return null;
		}
		ThumbnailPage thumbnailPage = (ThumbnailPage) page;
		initPage(thumbnailPage);
		thumbnailPage.createControl(getPageBook());
		// the editor is already active when its page is made: show its frame now, not on the next activation
		thumbnailPage.partActivated(part);
		return new PageRec(part, thumbnailPage);
	}

	@Override
	protected void doDestroyPage(IWorkbenchPart part, PageRec pageRecord) {
		// The page is disposed before the record, whose dispose drops its reference to the page.
		pageRecord.page.dispose();
		pageRecord.dispose();
	}

	@Override
	protected IWorkbenchPart getBootstrapPart() {
		IWorkbenchPage page = getSite().getPage();
		// With no page or no active editor, the view starts on the default page.
		return page == null ? null : page.getActiveEditor();
	}

	@Override
	protected boolean isImportant(IWorkbenchPart part) {
		// Only editors are tracked, so activating another view keeps the page of the last editor.
		return part instanceof IEditorPart;
	}
}
