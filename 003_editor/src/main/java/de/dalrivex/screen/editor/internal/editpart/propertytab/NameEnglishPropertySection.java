package de.dalrivex.screen.editor.internal.editpart.propertytab;

import de.dalrivex.screen.editor.editpart.propertytab.AbstractStringPropertySection;
import de.dalrivex.screen.editor.internal.i18n.Messages;
import de.dalrivex.screen.model.core.ConnectedElement;
import de.dalrivex.screen.model.schema.SchemaPackage;
import de.dalrivex.screen.model.schema.VartabEntry;

import org.eclipse.emf.ecore.EAttribute;

/**
 * Property section displaying the english name of a variable. The feature {@link #getFeatureAsText}
 * uses the english name of the connected {@link VartabEntry}.
 * <p>
 * The {@link ConnectedElement} needs a {@link ConnectedElement#getVariable() variable} to retrieve
 * it's english name.
 * </p>
 * <p>
 * This property section is readonly.
 * </p>
 * 
 * 
 * 
 */
public class NameEnglishPropertySection extends AbstractStringPropertySection {

  /**
   * Constructs the section as not editable.
   */
  public NameEnglishPropertySection() {
    // The text comes from the linked VartabEntry, not from the selected element, so editing is
    // turned off.
    setEditable(false);

  }

  /**
   * Idem.
   * 
   * @see de.dalrivex.screen.editor.editpart.propertytab.AbstractStringPropertySection#getFeature()
   */
  @Override
  protected EAttribute getFeature() {
    // This is an attribute of VartabEntry, not of ConnectedElement. getFeatureAsText reads it from
    // the linked variable rather than from getObject().
    return SchemaPackage.eINSTANCE.getVartabEntry_EnglishName();
  }

  /**
   * Idem.
   * 
   * @see de.dalrivex.screen.editor.editpart.propertytab.AbstractStringPropertySection#getLabelText()
   */
  @Override
  protected String getLabelText() {
    return Messages.property_name_english;
  }

  /**
   * Idem.
   * 
   * @see de.dalrivex.screen.editor.editpart.propertytab.AbstractStringPropertySection#getFeatureAsText()
   */
  @Override
  protected String getFeatureAsText() {
    if (getObject() instanceof ConnectedElement) {
      ConnectedElement element = (ConnectedElement) getObject();
      VartabEntry entry = element.getVariable();
      // An element without a variable shows a message in place of an empty field.
      if (entry == null) {
        return Messages.property_variable_no_english_name;
      }
      return (String) entry.eGet(getFeature());
    }
    // Objects that are not a ConnectedElement show an empty string.
    return ""; //$NON-NLS-1$
  }
}
