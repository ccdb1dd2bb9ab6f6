package de.dalrivex.screen.smartscreen.internal;

import com.google.inject.Injector;

import de.dalrivex.screen.smartscreen.SmartScreenStandaloneSetup;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExecutableExtension;
import org.eclipse.core.runtime.IExecutableExtensionFactory;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * Registers the SmartScreen language in the workbench (plugin.xml): creates the instance of the class named after
 * the colon (<code>...ExecutableExtensionFactory:org.eclipse.xtext.resource.IResourceFactory</code>) from the
 * injector of the SmartScreen runtime module, set up by {@link SmartScreenStandaloneSetup}.
 */
public class SmartScreenExecutableExtensionFactory implements IExecutableExtension, IExecutableExtensionFactory {

	private static final String BUNDLE_ID = "de.dalrivex.screen.smartscreen"; //$NON-NLS-1$

	/**
	 * One injector for all instances; creating it also does the EMF registration.
	 */
	private static Injector injector;

	private String className;

	/**
	 * Synchronized, so concurrent first calls create the injector and do the registration only
	 * once.
	 */
	public static synchronized Injector getInjector() {
		if (injector == null) {
			injector = new SmartScreenStandaloneSetup().createInjectorAndDoEMFRegistration();
		}
		return injector;
	}

	@Override
	public void setInitializationData(IConfigurationElement config, String propertyName, Object data) {
		// data is the text after the colon in plugin.xml. Data of any other kind leaves className
		// unset.
		if (data instanceof String) {
			className = (String) data;
		}
	}

	@Override
	public Object create() throws CoreException {
		try {
			// The class is loaded with this bundle's class loader. Any exception, including an
			// unset or unknown class name, becomes a CoreException that names the class.
			return getInjector().getInstance(getClass().getClassLoader().loadClass(className));
		} catch (Exception e) {
			throw new CoreException(new Status(IStatus.ERROR, BUNDLE_ID, "cannot create " + className, e)); //$NON-NLS-1$
		}
	}
}
