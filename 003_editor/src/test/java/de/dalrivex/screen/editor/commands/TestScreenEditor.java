/*
 * Stub IScreenEditorAccess for command tests. It serves the given screen, one message context per
 * instance and a new CommandsRegistry on each call, and answers null or does nothing for the
 * remaining members. The first construction reads plugin.xml from the working directory into a new
 * extension registry and installs it as the default registry provider. Code that asks
 * RegistryFactory for the registry then sees the editor's contributions, and later constructions
 * reuse that registry.
 */
package de.dalrivex.screen.editor.commands;

import de.dalrivex.screen.editor.editor.IExtensionEditorPage;
import de.dalrivex.screen.editor.editor.IScreenContext;
import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.editor.editor.IScreenEditorInput;
import de.dalrivex.screen.editor.editor.IVariablesContext;
import de.dalrivex.screen.editor.editor.PartFinder;
import de.dalrivex.screen.editor.internal.handler.tester.CommandsRegistry;
import de.dalrivex.screen.editor.internal.handler.tester.ICommandsRegistry;
import de.dalrivex.screen.model.converter.ConverterFactory;
import de.dalrivex.screen.model.converter.IMessageContext;
import de.dalrivex.screen.model.converter.MessageContext;
import de.dalrivex.screen.model.schema.Variables;
import de.dalrivex.screen.model.screen.Screen;
import de.dalrivex.screen.smartscreen.smartscreen.SmartScreen;

import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Proxy;

import org.eclipse.core.internal.registry.ExtensionRegistry;
import org.eclipse.core.runtime.ContributorFactorySimple;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.RegistryFactory;
import org.eclipse.gef.EditDomain;
import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.editparts.ZoomManager;
import org.eclipse.jface.viewers.ISelectionProvider;

/**
 * The editor as the commands see it, for a screen built in a test; the extensions of the editor's plugin.xml
 * (create commands, initializers, labels, paste testers) are read into the default extension registry.
 */
public class TestScreenEditor implements IScreenEditorAccess {

	/**
	 * The field is static, so every instance and every test class shares the one registry once it
	 * is set.
	 */
	private static IExtensionRegistry registry;

	private final Screen screen;

	private final IMessageContext messageContext = new MessageContext(new ConverterFactory());

	public TestScreenEditor(Screen screen) {
		this.screen = screen;
		loadPluginXml();
	}

	/**
	 * The method is synchronized and first checks for an existing registry, so plugin.xml is read
	 * and the provider installed at most once per class loader.
	 */
	private static synchronized void loadPluginXml() {
		if (registry != null) {
			return;
		}
		// The path is relative, so the tests must run with the editor project as their working
		// directory.
		try (FileInputStream in = new FileInputStream("plugin.xml")) {
			registry = RegistryFactory.createRegistry(null, "master", "user");
			// The contributions are registered under the editor plug-in's name. Extension lookups
			// by that contributor then find them as the editor's own.
			registry.addContribution(in, ContributorFactorySimple.createContributor("de.dalrivex.screen.editor"), false,
					"plugin.xml", null, ((ExtensionRegistry) registry).getTemporaryUserToken());
			RegistryFactory.setDefaultRegistryProvider(() -> registry);
		} catch (IOException | CoreException e) {
			// Read and registry failures become unchecked, so the constructor and the tests need
			// no throws clause.
			throw new IllegalStateException(e);
		}
	}

	@Override
	public IScreenContext getScreenContext() {
		return new IScreenContext() {
			public Screen getScreen() {
				return screen;
			}

			public Variables getVariables() {
				return screen.getVariables();
			}

			public String getScreenName() {
				return "test";
			}
		};
	}

	@Override
	public IMessageContext getMessageContext() {
		return messageContext;
	}

	@Override
	public ICommandsRegistry getCommandsRegistry() {
		// Each call builds a fresh registry, which canExecute then fills from the default
		// extension registry.
		return new CommandsRegistry();
	}

	@Override
	public IScreenEditorInput getScreenEditorInput() {
		// A dynamic proxy stands in for the editor input. getScreen answers the test's screen, and
		// every other method answers null.
		return (IScreenEditorInput) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { IScreenEditorInput.class },
				(proxy, method, args) -> "getScreen".equals(method.getName()) ? screen : null);
	}

	@Override
	public void setContentChanged() {
	}

	@Override
	public void cleanUpSave() {
	}

	@Override
	public IVariablesContext getVariablesContext() {
		return null;
	}

	@Override
	public ZoomManager getZoomManager() {
		return null;
	}

	@Override
	public EditPartViewer getActiveEditPartViewer() {
		return null;
	}

	@Override
	public EditDomain getEditDomain() {
		return null;
	}

	@Override
	public void activatePage(IExtensionEditorPage framePage) {
	}

	@Override
	public ISelectionProvider getSelectionProvider() {
		return null;
	}

	@Override
	public Object getAdapter(Class adapterType) {
		// The stub adapts to nothing, so code that asks this editor for a Frame receives null.
		return null;
	}

	@Override
	public PartFinder getPartFinder() {
		return null;
	}

	@Override
	public SmartScreen getSmartScreen() {
		return null;
	}

	@Override
	public boolean shouldValidateSchema() {
		return false;
	}
}
