/*
 * Builds a two-column area: a vertical bar of flat buttons on the left and, on the right, a
 * content composite whose StackLayout shows one page at a time. Each page is a composite holding a
 * title label. Its button's listener makes that composite the stack's top control and lays out the
 * content view again. createContent has to run before any page is built, because it sets the
 * tabBar and contentView fields that the page code uses.
 */
package de.dalrivex.screen.editor.gui.internal.page;

import de.dalrivex.screen.editor.gui.internal.i18n.Messages;
import de.dalrivex.screen.model.core.Frame;

import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.forms.widgets.FormToolkit;

public class SubFramesComposite {

	private FormToolkit	formToolkit;
	/**
	 * Shared by the content view and every button listener; its topControl decides which page is
	 * visible.
	 */
	protected final StackLayout	layout			= new StackLayout();
	protected Composite			contentView;
	protected Composite			tabBar;

	public SubFramesComposite(FormToolkit formToolkit) {
		this.formToolkit = formToolkit;
	}

	protected FormToolkit getFormToolkit() {
		return formToolkit;
	}

	private Composite getContentView() {
		return contentView;
	}

	private Composite getTabBar() {
		return tabBar;
	}

	public void showTab() {

	}

	protected StackLayout getTabManager() {
		return layout;
	}

	public void addSubFrame(Frame subFrame) {

	}

	/**
	 * Creates the tab bar and the stacked content view with one page per sub
	 * frame.
	 */
	public Composite createContent(Composite parent) {
		Composite tabFolder = getFormToolkit().createComposite(parent);
		GridLayoutFactory.fillDefaults().numColumns(2).applyTo(tabFolder);
		GridDataFactory.fillDefaults().grab(true, true).applyTo(tabFolder);

		this.tabBar = getFormToolkit().createComposite(tabFolder, SWT.BORDER);
		GridDataFactory.fillDefaults().grab(false, true).applyTo(tabBar);
		RowLayout rowLayout = new RowLayout(SWT.VERTICAL);
		tabBar.setLayout(rowLayout);
		this.contentView = getFormToolkit().createComposite(tabFolder);
		GridDataFactory.fillDefaults().grab(true, true)
				.applyTo(contentView);
		contentView.setLayout(getTabManager());

		// Pages and buttons appear in call order, so the button for index 0 sits last in the bar.
		// No page is made the top control here, so the view stays empty until a button is pressed.
		createSubFramePage(1);
		createSubFramePage(2);
		createSubFramePage(3);
		createSubFramePage(4);
		createSubFramePage(7);
		createSubFramePage(9);
		createSubFramePage(0);

		return tabFolder;

	}

	private Composite createSubFramePage(int index) {
		Button button = getFormToolkit()
				.createButton(getTabBar(),
							NLS.bind(Messages.sub_screen_creation_button, Integer.valueOf(index)),
							 SWT.FLAT |
				 SWT.PUSH);
		button.setLayoutData(new RowData());
		final Composite content = getFormToolkit().createComposite(
				getContentView());
		GridLayoutFactory.fillDefaults().applyTo(content);
		Label label = getFormToolkit().createLabel(content,
				NLS.bind(Messages.sub_screen_page_title, Integer.valueOf(index)));
		GridDataFactory.fillDefaults().applyTo(label);
		button.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// The content variable is final so the anonymous listener can capture the page
				// that this button belongs to.
				getTabManager().topControl = content;
				// Changing topControl alone does not update the display; this layout call makes
				// the StackLayout show the newly chosen page.
				getContentView().layout();
			}
		});
		return content;
	}

}
