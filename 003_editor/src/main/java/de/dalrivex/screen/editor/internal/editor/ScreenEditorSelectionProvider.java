package de.dalrivex.screen.editor.internal.editor;

import de.dalrivex.screen.editor.adapter.IElementAdapter;
import de.dalrivex.screen.model.core.Element;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;

/**
 * A delegation of a provider to set a given real provider. This class is
 * separated from the workbench part in order to fix a fixed set of front ends
 * for the listeners in the workbench part. So this is a provider that gets more
 * flexible while replacing the internal one with a wrapped one (delegation
 * pattern).
 */
public class ScreenEditorSelectionProvider implements ISelectionProvider {

	/** the real wrapped selection provider */
	private ISelectionProvider provider;

	/**
	 * Listeners are kept here so they can be moved from each old provider to the next one.
	 */
	private List<ISelectionChangedListener> listeners = new ArrayList<ISelectionChangedListener>();

	/**
	 * The last selection set through this delegate, replayed on each provider switch. It stays
	 * null until setSelection succeeds.
	 */
	private ISelection currentSelection;

	/**
	 * Constructs this delegate with the given selection provider.
	 *
	 * @param provider
	 *            ISelectionProvider
	 */
	public ScreenEditorSelectionProvider(ISelectionProvider provider) {
		this.provider = provider;
	}

	/**
	 * @see org.eclipse.jface.viewers.ISelectionProvider#addSelectionChangedListener(org.eclipse.jface.viewers.ISelectionChangedListener)
	 */
	@Override
	public void addSelectionChangedListener(ISelectionChangedListener listener) {
		// Registered both locally and on the current provider, so events arrive from the wrapped
		// provider directly.
		this.listeners.add(listener);
		if (this.provider != null) {
			this.provider.addSelectionChangedListener(listener);
		}
	}

	/**
	 * @see org.eclipse.jface.viewers.ISelectionProvider#removeSelectionChangedListener(org.eclipse.jface.viewers.ISelectionChangedListener)
	 */
	@Override
	public void removeSelectionChangedListener(ISelectionChangedListener listener) {
		this.listeners.remove(listener);
		if (this.provider != null) {
			this.provider.removeSelectionChangedListener(listener);
		}
	}

	/**
	 * @see org.eclipse.jface.viewers.ISelectionProvider#getSelection()
	 */
	@Override
	public ISelection getSelection() {
		if (this.provider == null) {
			return StructuredSelection.EMPTY;
		}
		// Callers get the converted element list, while listeners receive events from the wrapped
		// provider unconverted.
		ISelection selection = this.provider.getSelection();
		selection = convertSelection(selection);
		return selection;
	}

	/**
	 * Converts the given selection to a selection that can be used to show an
	 * outline view.
	 *
	 * @param selection
	 *            ISelection
	 * @return ISelection
	 */
	public static IStructuredSelection convertSelection(ISelection selection) {
		// The selection must not be null. Items that are neither elements nor element adapters are
		// dropped, e.g. [element, string] gives [element]. An adapter's element wins when an
		// object is both.
		if (selection.isEmpty()) {
			return StructuredSelection.EMPTY;
		}
		if (!(selection instanceof IStructuredSelection)) {
			return StructuredSelection.EMPTY;
		}
		IStructuredSelection iss = (IStructuredSelection) selection;
		List<Object> content = iss.toList();
		List<Element> els = new ArrayList<Element>();
		for (Object o : content) {
			Element element = null;
			if (o instanceof Element) {
				element = (Element) o;
			}
			if (o instanceof IElementAdapter) {
				element = ((IElementAdapter) o).getElement();
			}
			if (element != null) {
				els.add(element);
			}
		}
		return new StructuredSelection(els);
	}

	/**
	 * Sets the corresponding target provider.
	 *
	 * @param provider
	 *            the new provider
	 */
	public void setProvider(ISelectionProvider provider) {
		ISelectionProvider oldProvider = this.provider;
		// Unhooking from the old provider before hooking the new one keeps each listener
		// registered on exactly one provider.
		this.provider = provider;
		// unhook the old listeners from the old provider (if existing)...
		unhookListeners(oldProvider);
		// hook up the most current listeners to the new provider (if existing)
		hookListeners(this.provider);
		// the new provider should now have the correct listeners ...
		// now have this new provider set the selection again ...
		this.provider.setSelection(this.currentSelection);
	}

	/**
	 * Hooks the listener to the part selection provider.
	 *
	 * @param providerToChange
	 *            selection provider
	 */
	private void hookListeners(ISelectionProvider providerToChange) {
		if (providerToChange == null) {
			return;
		}
		for (ISelectionChangedListener listener : this.listeners) {
			providerToChange.addSelectionChangedListener(listener);
		}
	}

	/**
	 * Unhooks the listener to the second selection part provider.
	 *
	 * @param providerToChange
	 *            selection provider
	 */
	private void unhookListeners(ISelectionProvider providerToChange) {
		if (providerToChange == null) {
			return;
		}
		for (ISelectionChangedListener listener : this.listeners) {
			providerToChange.removeSelectionChangedListener(listener);
		}
	}

	/**
	 * @see org.eclipse.jface.viewers.ISelectionProvider#setSelection(org.eclipse.jface.viewers.ISelection)
	 */
	@Override
	public void setSelection(ISelection selection) {
		// Without a provider the selection is neither forwarded nor remembered.
		if (this.provider == null) {
			return;
		}
		this.currentSelection = selection;
		this.provider.setSelection(selection);
	}
}
