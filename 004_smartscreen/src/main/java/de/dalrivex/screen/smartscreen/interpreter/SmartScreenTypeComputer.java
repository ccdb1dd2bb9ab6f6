/*
 * Extends the Xbase type computer for block expressions. It logs each block to standard output and
 * notes when the block's container is a SmartScreen or a CommandActivation. In every case it then
 * delegates to the inherited computation, so the computed types match the superclass.
 */
package de.dalrivex.screen.smartscreen.interpreter;

import de.dalrivex.screen.smartscreen.smartscreen.CommandActivation;
import de.dalrivex.screen.smartscreen.smartscreen.SmartScreen;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.xtext.xbase.XBlockExpression;
import org.eclipse.xtext.xbase.annotations.typesystem.XbaseWithAnnotationsTypeComputer;
import org.eclipse.xtext.xbase.lib.InputOutput;
import org.eclipse.xtext.xbase.typesystem.computation.ITypeComputationState;

@SuppressWarnings("all")
public class SmartScreenTypeComputer extends XbaseWithAnnotationsTypeComputer {
  @Override
  public void _computeTypes(final XBlockExpression b, final ITypeComputationState state) {
    InputOutput.<String>println(("_computeTypes: b=" + b));
    final EObject container = b.eContainer();
    // All three branches end in the same super call; only the printed trace differs.
    if ((container instanceof SmartScreen)) {
      InputOutput.<String>println("container is smart screen");
      super._computeTypes(b, state);
    } else {
      final EObject commandContainer = b.eContainer();
      if ((commandContainer instanceof CommandActivation)) {
        InputOutput.<String>println("container is CommandActivation");
        super._computeTypes(b, state);
      } else {
        super._computeTypes(b, state);
      }
    }
  }
}
