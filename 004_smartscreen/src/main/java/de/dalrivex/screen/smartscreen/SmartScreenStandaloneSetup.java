/*
 * Extends the generated standalone setup so that, besides the SmartScreen package, four model
 * packages are put into the global EPackage registry before the inherited registration runs.
 */
package de.dalrivex.screen.smartscreen;

import com.google.inject.Injector;

import de.dalrivex.screen.model.core.CorePackage;
import de.dalrivex.screen.model.messages.MessagesPackage;
import de.dalrivex.screen.model.schema.SchemaPackage;
import de.dalrivex.screen.model.screen.ScreenPackage;

/**
 * Initialization support for running Xtext languages without Equinox extension registry.
 */
public class SmartScreenStandaloneSetup extends SmartScreenStandaloneSetupGenerated {

	public static void doSetup() {
		new SmartScreenStandaloneSetup().createInjectorAndDoEMFRegistration();
	}
	
	@Override
	public void register(Injector injector) {
		// Keys are path-style URIs mapped to the generated package singletons, so references made
		// through these URIs resolve without a platform registry. Each put replaces any earlier
		// entry under the same key.
		org.eclipse.emf.ecore.EPackage.Registry.INSTANCE.put("/de.dalrivex.screen.model.screen/model/screen.ecore", ScreenPackage.eINSTANCE);
		org.eclipse.emf.ecore.EPackage.Registry.INSTANCE.put("/de.dalrivex.screen.model.core/model/core.ecore", CorePackage.eINSTANCE);
		org.eclipse.emf.ecore.EPackage.Registry.INSTANCE.put("/de.dalrivex.screen.model.schema/model/schema.ecore", SchemaPackage.eINSTANCE);
		org.eclipse.emf.ecore.EPackage.Registry.INSTANCE.put("/de.dalrivex.screen.model.messages/model/messages.xcore", MessagesPackage.eINSTANCE);
		super.register(injector);
	}
	
}
