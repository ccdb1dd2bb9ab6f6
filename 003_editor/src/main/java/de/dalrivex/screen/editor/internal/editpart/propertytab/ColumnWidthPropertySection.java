/*
 * Connects the width attribute of a column to the integer property section, supplying the
 * attribute, its current value and the label text.
 */
package de.dalrivex.screen.editor.internal.editpart.propertytab;

import de.dalrivex.screen.editor.editpart.propertytab.AbstractIntegerPropertySection;
import de.dalrivex.screen.editor.internal.i18n.Messages;
import de.dalrivex.screen.model.core.Column;
import de.dalrivex.screen.model.core.CorePackage;

import org.eclipse.emf.ecore.EAttribute;

/**
 * Property tab for a single column.
 * 
 */
public class ColumnWidthPropertySection extends AbstractIntegerPropertySection {

  /**
   * Idem.
   * 
   * @see de.dalrivex.screen.editor.editpart.propertytab.AbstractIntegerPropertySection#getFeature()
   */
  @Override
  protected EAttribute getFeature() {
    // Model attribute of Column that this section is bound to.
    return CorePackage.eINSTANCE.getColumn_Width();
  }

  /**
   * Idem.
   * 
   * @see de.dalrivex.screen.editor.editpart.propertytab.AbstractIntegerPropertySection#getFeatureInteger()
   */
  @Override
  protected Integer getFeatureInteger() {
    // Reads the current width; the selected object is cast, so it must be a Column.
    return ((Column) getObject()).getWidth();
  }

  /**
   * Idem.
   * 
   * @see de.dalrivex.screen.editor.editpart.propertytab.AbstractIntegerPropertySection#getLabelText()
   */
  @Override
  protected String getLabelText() {
    // Localized label text for the width field.
    return Messages.property_width;
  }
}
