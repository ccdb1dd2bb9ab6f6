/*
 * Binds the required flag of a connected element to the boolean property section, supplying the
 * attribute, its current value and the label.
 */
package de.dalrivex.screen.editor.internal.editpart.propertytab;

import de.dalrivex.screen.editor.editpart.propertytab.AbstractBooleanPropertySection;
import de.dalrivex.screen.editor.internal.i18n.Messages;
import de.dalrivex.screen.model.core.ConnectedElement;
import de.dalrivex.screen.model.core.CorePackage;

import org.eclipse.emf.ecore.EAttribute;

/**
 * Property section for setting if a element is required.
 * 
 * 
 * 
 */
public class RequiredPropertySection extends AbstractBooleanPropertySection {

  /**
   * Idem.
   * 
   * @see de.dalrivex.screen.editor.editpart.propertytab.AbstractBooleanPropertySection#getLabelText()
   */
  @Override
  protected String getLabelText() {
    // Reuses the tooltip message as the label text.
    return Messages.tooltip_required;
  }

  /**
   * Idem.
   * 
   * @see de.dalrivex.screen.editor.editpart.propertytab.AbstractBooleanPropertySection#getFeatureAsBoolean()
   */
  @Override
  protected boolean getFeatureAsBoolean() {
    // Reads the flag from the selected object, which is cast and so must be a ConnectedElement.
    return ((ConnectedElement) getObject()).isRequired();
  }

  /**
   * Idem.
   * 
   * @see de.dalrivex.screen.editor.editpart.propertytab.AbstractBooleanPropertySection#getFeature()
   */
  @Override
  protected EAttribute getFeature() {
    // Names the same attribute that getFeatureAsBoolean reads.
    return CorePackage.eINSTANCE.getConnectedElement_Required();
  }
}
