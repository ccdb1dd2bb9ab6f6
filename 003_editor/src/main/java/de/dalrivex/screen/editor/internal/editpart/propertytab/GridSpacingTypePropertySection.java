/*
 * Shows and edits the spacing type of a grid layout as a choice of localized labels. Labels,
 * getFeatureValue and isEqual index SpacingType.VALUES by the same position, so label i,
 * getFeatureValue(i) and isEqual(i) refer to the same literal.
 */
package de.dalrivex.screen.editor.internal.editpart.propertytab;

import de.dalrivex.screen.editor.editpart.propertytab.AbstractEnumerationPropertySection;
import de.dalrivex.screen.editor.internal.i18n.Messages;
import de.dalrivex.screen.model.core.CorePackage;
import de.dalrivex.screen.model.core.GridLayout;
import de.dalrivex.screen.model.core.SpacingType;

import java.util.List;

import org.eclipse.emf.ecore.EAttribute;

/**
 * Property tab for separating GridCell.
 * 
 */
public class GridSpacingTypePropertySection extends AbstractEnumerationPropertySection {

  /**
   * Idem.
   * 
   * @see de.dalrivex.screen.editor.editpart.propertytab.AbstractEnumerationPropertySection#getFeature()
   */
  @Override
  protected EAttribute getFeature() {
    // Model attribute of GridLayout that this section is bound to.
    return CorePackage.eINSTANCE.getGridLayout_Spacing();
  }

  /**
   * Idem.
   * 
   * @see de.dalrivex.screen.editor.editpart.propertytab.AbstractEnumerationPropertySection#getFeatureAsText()
   */
  @Override
  protected String getFeatureAsText() {
    // Maps the integer value of the current spacing to a label: 0 gives the none label and 1 gives
    // the equidistant label.
    switch (((GridLayout) getObject()).getSpacing().getValue()) {
    case 0:
      return Messages.property_spacing_type_none;
    case 1:
      return Messages.property_spacing_type_equidistant;
    // Any other value, for example 2, also shows the none label, so two values can share one text.
    default:
      return Messages.property_spacing_type_none;
    }
  }

  /**
   * Idem.
   * 
   * @see de.dalrivex.screen.editor.editpart.propertytab.AbstractEnumerationPropertySection#getFeatureValue(int)
   */
  @Override
  protected Object getFeatureValue(final int pPosition) {
    // Converts a position back to the literal; an out-of-range position makes get throw
    // IndexOutOfBoundsException.
    return SpacingType.VALUES.get(pPosition);
  }

  /**
   * Idem.
   * 
   * @see de.dalrivex.screen.editor.editpart.propertytab.AbstractEnumerationPropertySection#getLabelText()
   */
  @Override
  protected String getLabelText() {
    return Messages.property_spacing_type;
  }

  /**
   * Idem.
   * 
   * @see de.dalrivex.screen.editor.editpart.propertytab.AbstractEnumerationPropertySection#isEqual(int)
   */
  @Override
  protected boolean isEqual(final int pPosition) {
    // True when the literal at this position is the layout's current spacing.
    return SpacingType.VALUES.get(pPosition).equals(((GridLayout) getObject()).getSpacing());
  }

  /**
   * Idem.
   * 
   * @see de.dalrivex.screen.editor.editpart.propertytab.AbstractEnumerationPropertySection#getEnumerationFeatureValues()
   */
  @Override
  protected String[] getEnumerationFeatureValues() {
    // Builds the labels in list order with the same value-to-label mapping as getFeatureAsText.
    List<SpacingType> values = SpacingType.VALUES;
    String[] ret = new String[values.size()];
    for (int i = 0; i < values.size(); i++) {
      switch (values.get(i).getValue()) {
      case 0:
        ret[i] = Messages.property_spacing_type_none;
        break;
      case 1:
        ret[i] = Messages.property_spacing_type_equidistant;
        break;
      default:
        ret[i] = Messages.property_spacing_type_none;
        break;
      }
    }
    return ret;
  }
}
