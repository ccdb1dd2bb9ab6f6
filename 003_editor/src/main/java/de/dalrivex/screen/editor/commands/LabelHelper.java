/*
 * Answers per-element label questions from contributions to the label extension point. The
 * constructor instantiates each contributed ILabel once, and every query then scans that list in
 * registration order. The first entry whose isInstanceoOf accepts the element decides, so later
 * matching contributions are never consulted. Without a match, queries return fixed defaults.
 */
package de.dalrivex.screen.editor.commands;

import de.dalrivex.screen.editor.core.LogManager;
import de.dalrivex.screen.editor.initializer.ILabel;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.smartscreen.smartscreen.SmartScreen;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;

public class LabelHelper {

	/**
	 * Filled only by searchExtensions; empty when the registry or extension point is missing, so
	 * every query returns its default.
	 */
	private List<ILabel> labels;
	private static final String EXTENSION_ID_LABEL_ELEMENT = "de.dalrivex.screen.editor.label";
	
	public LabelHelper() {
		this.labels = new ArrayList<ILabel>();
		searchExtensions();
	}

	public void configure(Element element) {
		// The first matching label configures the element; with no match the element is left
		// unchanged.
		for (ILabel label : labels) {
			if(label.isInstanceoOf(element)) {
				label.configure(element);
				break;
			}
		}
	}

	public boolean shouldAddLabelToNeighbor(Element element, SmartScreen smartScreen) {
		for (ILabel label : labels) {
			if(label.isInstanceoOf(element)) {
				return label.shouldAddLabelToNeighbor(smartScreen);
			}
		}
		return false;
	}

	public boolean shouldAddLabelAsElementTitle(Element element, SmartScreen smartScreen) {
		for (ILabel label : labels) {
			if(label.isInstanceoOf(element)) {
				return label.addLabelAsElementTitle(smartScreen);
			}
		}
		return false;
	}

	public int getMaximumWidth(Element element) {
		for (ILabel label : labels) {
			if(label.isInstanceoOf(element)) {
				return label.getMaximumWidth();
			}
		}
		// -1 means no contribution matched.
		return -1;
	}

	public boolean shouldCutLong(Element element) {
		for (ILabel label : labels) {
			if(label.isInstanceoOf(element)) {
				return label.shouldCutLong();
			}
		}
		return false;
	}
	
	private void searchExtensions() {
		IExtensionRegistry registry = Platform.getExtensionRegistry();
		// A null registry leaves the list empty and every query at its default.
		if (registry == null) {
			return;
		}
		IExtensionPoint point = registry.getExtensionPoint(EXTENSION_ID_LABEL_ELEMENT);
		if (point == null) {
			return;
		}
		IExtension[] extensions = point.getExtensions();
		for (int i = 0; i < extensions.length; i++) {
			IConfigurationElement[] configurationElements = extensions[i].getConfigurationElements();
			for (int j = 0; j < configurationElements.length; j++) {
				try {
					ILabel ie = (ILabel) configurationElements[j].createExecutableExtension("class");
					labels.add(ie);
				} catch (CoreException e) {
					LogManager.logError(e.getMessage(), e, getClass());
				}
			}				
		}
	}

}
