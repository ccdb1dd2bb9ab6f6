package de.dalrivex.platform.ui.tab;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

/**
 * Stand-in for the platform UI library (outside code that cannot be had): a tab folder whose tabs
 * are listed vertically on the left; the page of the selected tab is shown on the right. The pages
 * are created as children of {@link #getItemsComposite()} and added with {@link VerticalTabItem}.
 */
public class VerticalTabFolder extends Composite {

	private final org.eclipse.swt.widgets.List tabList;

	private final Composite itemsComposite;

	private final StackLayout stackLayout = new StackLayout();

	private final List<VerticalTabItem> items = new ArrayList<VerticalTabItem>();

	public VerticalTabFolder(Composite parent) {
		this(parent, SWT.NONE);
	}

	public VerticalTabFolder(Composite parent, int style) {
		super(parent, style);
		GridLayout layout = new GridLayout(2, false);
		layout.marginWidth = 0;
		layout.marginHeight = 0;
		setLayout(layout);
		tabList = new org.eclipse.swt.widgets.List(this, SWT.SINGLE | SWT.BORDER | SWT.V_SCROLL);
		tabList.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, true));
		itemsComposite = new Composite(this, SWT.NONE);
		itemsComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		itemsComposite.setLayout(stackLayout);
		tabList.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				showItem(tabList.getSelectionIndex());
			}
		});
	}

	/** @return the composite the pages of the tabs are created in */
	public Composite getItemsComposite() {
		return itemsComposite;
	}

	void addItem(VerticalTabItem item) {
		items.add(item);
		tabList.add(item.getText() == null ? "" : item.getText()); //$NON-NLS-1$
	}

	/** @return the number of tabs */
	public int getItemCount() {
		return items.size();
	}

	/**
	 * Selects the tab of the given index and shows its page; an index out of range is ignored.
	 */
	public void showItem(int index) {
		if (index < 0 || index >= items.size()) {
			return;
		}
		tabList.setSelection(index);
		stackLayout.topControl = items.get(index).getControl();
		itemsComposite.layout(true, true);
	}
}
