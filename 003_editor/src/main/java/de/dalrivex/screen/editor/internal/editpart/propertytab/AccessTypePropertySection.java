/*
 * Shows and edits the access type of a connected element as a choice of localized labels by
 * filling in the hooks of the enumeration property section. The labels, getFeatureValue and
 * isEqual all index AccessType.VALUES by the same position, so label i, getFeatureValue(i) and
 * isEqual(i) refer to the same literal.
 */
package de.dalrivex.screen.editor.internal.editpart.propertytab;

import de.dalrivex.screen.editor.editpart.propertytab.AbstractEnumerationPropertySection;
import de.dalrivex.screen.editor.internal.i18n.Messages;
import de.dalrivex.screen.model.core.AccessType;
import de.dalrivex.screen.model.core.ConnectedElement;
import de.dalrivex.screen.model.core.CorePackage;

import java.util.List;

import org.eclipse.emf.ecore.EAttribute;

/**
 * Property section to define the access type.
 */
public class AccessTypePropertySection extends AbstractEnumerationPropertySection {

  /**
   * Idem.
   *
   * @see
   *      de.dalrivex.screen.editor.editpart.propertytab.AbstractEnumerationPropertySection#getFeature()
   */
  @Override
  protected EAttribute getFeature() {
    // Model attribute of ConnectedElement that this section is bound to.
    return CorePackage.eINSTANCE.getConnectedElement_AccessType();
  }

  /**
   * Idem.
   *
   * @see
   *      de.dalrivex.screen.editor.editpart.propertytab.AbstractEnumerationPropertySection#getFeatureAsText()
   */
  @Override
  protected String getFeatureAsText() {
    // Picks the label from the integer value of the element's current access type; the object is
    // cast, so it must be a ConnectedElement.
    switch (((ConnectedElement) getObject()).getAccessType().getValue()) {
    case 0:
      return Messages.access_type_any;
    case 1:
      return Messages.access_type_readonly;
    // Any value other than 0 or 1, for example 2, falls through to this label.
    default:
      return Messages.access_type_readonmodify;
    }
  }

  /**
   * Idem.
   *
   * @see
   *      de.dalrivex.screen.editor.editpart.propertytab.AbstractEnumerationPropertySection#getFeatureValue(int)
   */
  @Override
  protected Object getFeatureValue(final int pPosition) {
    // Maps a list position back to the literal; a position outside the list makes get throw
    // IndexOutOfBoundsException.
    return AccessType.VALUES.get(pPosition);
  }

  /**
   * Idem.
   *
   * @see
   *      de.dalrivex.screen.editor.editpart.propertytab.AbstractEnumerationPropertySection#getLabelText()
   */
  @Override
  protected String getLabelText() {
    return Messages.property_access_type;
  }

  /**
   * Idem.
   *
   * @see
   *      de.dalrivex.screen.editor.editpart.propertytab.AbstractEnumerationPropertySection#isEqual(int)
   */
  @Override
  protected boolean isEqual(final int pPosition) {
    // True when the literal at this position is the element's current access type.
    return AccessType.VALUES.get(pPosition).equals(((ConnectedElement) getObject())
        .getAccessType());
  }

  /**
   * Idem.
   *
   * @see
   *      de.dalrivex.screen.editor.editpart.propertytab.AbstractEnumerationPropertySection#getEnumerationFeatureValues()
   */
  @Override
  protected String[] getEnumerationFeatureValues() {
    // Builds one label per literal in list order, with the same value-to-label mapping as
    // getFeatureAsText, so index i matches getFeatureValue(i).
    List<AccessType> values = AccessType.VALUES;
    String[] ret = new String[values.size()];
    for (int i = 0; i < values.size(); i++) {
      switch (values.get(i).getValue()) {
      case 0:
        ret[i] = Messages.access_type_any;
        break;
      case 1:
        ret[i] = Messages.access_type_readonly;
        break;
      default:
        ret[i] = Messages.access_type_readonmodify;
        break;
      }
    }
    return ret;
  }
}
