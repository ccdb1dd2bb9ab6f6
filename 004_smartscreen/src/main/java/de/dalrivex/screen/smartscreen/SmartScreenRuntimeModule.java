package de.dalrivex.screen.smartscreen;

import de.dalrivex.screen.smartscreen.interpreter.DebugGenerator;
import de.dalrivex.screen.smartscreen.interpreter.ISmartScreenInterpreter;
import de.dalrivex.screen.smartscreen.interpreter.SmartScreenInterpreter;

import org.eclipse.xtext.generator.IGenerator;

/**
 * Use this class to register components to be used at runtime / without the Equinox extension
 * registry.
 */
public class SmartScreenRuntimeModule extends AbstractSmartScreenRuntimeModule {

  /**
   * Overrides the default generator. Bindings here win over the abstract module's methods of the
   * same name.
   */
  public Class<? extends IGenerator> bindIGenerator() {
    return DebugGenerator.class;
  }

  /**
   * Code that injects ISmartScreenInterpreter receives a SmartScreenInterpreter.
   */
  public Class<? extends ISmartScreenInterpreter> bindISmartScreenInterpreter() {
    return SmartScreenInterpreter.class;
  }
}
