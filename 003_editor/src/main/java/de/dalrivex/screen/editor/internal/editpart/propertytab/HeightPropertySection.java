/*
 * Connects the DimY attribute of a connected element, labelled as height, to the integer property
 * section.
 */
package de.dalrivex.screen.editor.internal.editpart.propertytab;

import de.dalrivex.screen.editor.editpart.propertytab.AbstractIntegerPropertySection;
import de.dalrivex.screen.editor.internal.i18n.Messages;
import de.dalrivex.screen.model.core.ConnectedElement;
import de.dalrivex.screen.model.core.CorePackage;

import org.eclipse.emf.ecore.EAttribute;

/**
 * Property section to define {@link ConnectedElement#setDimY(Integer)}.
 * 
 * 
 * 
 */
public class HeightPropertySection extends AbstractIntegerPropertySection {

  /**
   * Idem.
   * 
   * @see de.dalrivex.screen.editor.editpart.propertytab.AbstractIntegerPropertySection#getFeature()
   */
  @Override
  protected EAttribute getFeature() {
    // Names the same attribute that getFeatureInteger reads.
    return CorePackage.eINSTANCE.getConnectedElement_DimY();
  }

  /**
   * Idem.
   * 
   * @see de.dalrivex.screen.editor.editpart.propertytab.AbstractIntegerPropertySection#getFeatureInteger()
   */
  @Override
  protected Integer getFeatureInteger() {
    // The selected object is cast, so this section works only on ConnectedElement instances.
    return ((ConnectedElement) getObject()).getDimY();
  }

  /**
   * Idem.
   * 
   * @see de.dalrivex.screen.editor.editpart.propertytab.AbstractIntegerPropertySection#getLabelText()
   */
  @Override
  protected String getLabelText() {
    // Localized label text for the height field.
    return Messages.property_height;
  }
}
