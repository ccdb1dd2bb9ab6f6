/*
 * Binds a SubFrameButton's DimY attribute to an integer property section labelled as height. The
 * overrides give the inherited section the EMF attribute, the current value read from the
 * section's object, and the localized label text.
 */
package de.dalrivex.screen.editor.gui.internal.properties;

import de.dalrivex.screen.editor.editpart.propertytab.AbstractIntegerPropertySection;
import de.dalrivex.screen.editor.gui.internal.i18n.Messages;
import de.dalrivex.screen.model.core.CorePackage;
import de.dalrivex.screen.model.core.SubFrameButton;

import org.eclipse.emf.ecore.EAttribute;

@SuppressWarnings("nls")
public class SubFrameButtonHeightPropertySection extends AbstractIntegerPropertySection {

  @Override
  protected EAttribute getFeature() {
    return CorePackage.eINSTANCE.getSubFrameButton_DimY();
  }

  @Override
  protected Integer getFeatureInteger() {
    // The cast assumes the section's object is a SubFrameButton; any other type throws
    // ClassCastException here.
    return ((SubFrameButton) getObject()).getDimY();
  }

  @Override
  protected String getLabelText() {
    return Messages.property_height;
  }

}
