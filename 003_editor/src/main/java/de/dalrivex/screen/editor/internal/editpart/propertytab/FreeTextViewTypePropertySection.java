/*
 * Shows and edits the view type of a free text input as a choice of the enumeration's own literal
 * strings rather than localized messages. Labels, getFeatureValue and isEqual all index
 * FreeTextViewType.VALUES by the same position, so the choice at index i stands for the literal at
 * index i.
 */
package de.dalrivex.screen.editor.internal.editpart.propertytab;

import de.dalrivex.screen.editor.editpart.propertytab.AbstractEnumerationPropertySection;
import de.dalrivex.screen.editor.internal.i18n.Messages;
import de.dalrivex.screen.model.core.CorePackage;
import de.dalrivex.screen.model.core.FreeTextInput;
import de.dalrivex.screen.model.core.FreeTextViewType;

import java.util.List;

import org.eclipse.emf.ecore.EAttribute;

/**
 * Property tab for a FreeTextInput.
 * 
 */
public class FreeTextViewTypePropertySection extends AbstractEnumerationPropertySection {

  /**
   * Idem.
   * 
   * @see de.dalrivex.screen.editor.editpart.propertytab.AbstractEnumerationPropertySection#getFeature()
   */
  @Override
  protected EAttribute getFeature() {
    // Model attribute of FreeTextInput that this section is bound to.
    return CorePackage.eINSTANCE.getFreeTextInput_ViewType();
  }

  /**
   * Idem.
   * 
   * @see de.dalrivex.screen.editor.editpart.propertytab.AbstractEnumerationPropertySection#getFeatureAsText()
   */
  @Override
  protected String getFeatureAsText() {
    // Shows the current view type by its literal, the same text getEnumerationFeatureValues
    // produces, so the current value matches one of the choices.
    return ((FreeTextInput) getObject()).getViewType().getLiteral();
  }

  /**
   * Idem.
   * 
   * @see de.dalrivex.screen.editor.editpart.propertytab.AbstractEnumerationPropertySection#getFeatureValue(int)
   */
  @Override
  protected Object getFeatureValue(final int pPosition) {
    // Converts a position in the choice list back to the literal; an out-of-range position makes
    // get throw IndexOutOfBoundsException.
    return FreeTextViewType.VALUES.get(pPosition);
  }

  /**
   * Idem.
   * 
   * @see de.dalrivex.screen.editor.editpart.propertytab.AbstractEnumerationPropertySection#getLabelText()
   */
  @Override
  protected String getLabelText() {
    return Messages.tooltip_free_text_view_type;
  }

  /**
   * Idem.
   * 
   * @see de.dalrivex.screen.editor.editpart.propertytab.AbstractEnumerationPropertySection#isEqual(int)
   */
  @Override
  protected boolean isEqual(final int pPosition) {
    // True when the literal at this position equals the input's current view type.
    return FreeTextViewType.VALUES.get(pPosition).equals(((FreeTextInput) getObject()).getViewType());
  }

  /**
   * Idem.
   * 
   * @see de.dalrivex.screen.editor.editpart.propertytab.AbstractEnumerationPropertySection#getEnumerationFeatureValues()
   */
  @Override
  protected String[] getEnumerationFeatureValues() {
    // One entry per literal, in list order.
    List<FreeTextViewType> values = FreeTextViewType.VALUES;
    String[] ret = new String[values.size()];
    for (int i = 0; i < values.size(); i++) {
      ret[i] = values.get(i).getLiteral();
    }
    return ret;
  }
}
