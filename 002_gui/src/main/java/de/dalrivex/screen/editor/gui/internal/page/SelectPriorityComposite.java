/*
 * Lays out a one-column panel with a bordered list of priorities above a read-only text field that
 * shows the chosen one. Selecting a list entry writes its text into the field. Listeners added
 * through addPriorityChangeListener receive the modify events this causes, and getPriority reads
 * the field back.
 */
package de.dalrivex.screen.editor.gui.internal.page;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Text;

/**
 * Composite
 */
public class SelectPriorityComposite extends org.eclipse.swt.widgets.Composite {

	protected List availablePrios;
	protected Text selectedPrio;

	/**
	 * @return the priority
	 */
	public String getPriority() {
		return this.selectedPrio.getText();
	}

	/**
	 * Listeners only hear changes to the text field, which is read-only and so changes here only
	 * through list selections.
	 */
	public void addPriorityChangeListener(ModifyListener listener) {
		this.selectedPrio.addModifyListener(listener);
	}

	/**
	 * Constructor for SWT Styles
	 *
	 * @param parent
	 * @param style
	 */
	public SelectPriorityComposite(Composite parent, int style) {
		super(parent, style);
		initialize();
	}

	/**
	 * Initializes the composite and sets layouts and widgets.
	 */
	private void initialize() {
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.FILL;
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		GridData gridData = new GridData();
		gridData.grabExcessHorizontalSpace = true;
		gridData.verticalAlignment = GridData.FILL;
		gridData.horizontalSpan = 1;
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessVerticalSpace = true;
		// The list uses gridData, so it fills both directions and takes the extra space, while the
		// text below it, using gridData1, only stretches horizontally.
		this.availablePrios = new List(this, SWT.BORDER);
		this.availablePrios.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Copies the item at the current selection index. The list has the default
				// single-selection style, so there is one selected index at a time.
				selectedPrio.setText(availablePrios
						.getItem(availablePrios.getSelectionIndex()));
			}
		});
		this.availablePrios.setLayoutData(gridData);
		this.selectedPrio = new Text(this, SWT.READ_ONLY | SWT.BORDER);
		this.selectedPrio.setLayoutData(gridData1);
		this.setLayout(layout);
		this.setSize(new Point(594, 340));
	}

	/**
	 * @return the availablePrios
	 */
	public List getAvailablePrios() {
		return availablePrios;
	}
}
