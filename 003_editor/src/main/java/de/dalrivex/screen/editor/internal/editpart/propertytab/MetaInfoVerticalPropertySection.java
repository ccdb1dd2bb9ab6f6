/*
 * Configures the meta info property section for the column axis by supplying the axis and the
 * localized titles and option texts it shows.
 */
package de.dalrivex.screen.editor.internal.editpart.propertytab;

import de.dalrivex.screen.editor.editpart.propertytab.AbstractMetaInfoPropertySection;
import de.dalrivex.screen.editor.internal.i18n.Messages;
import de.dalrivex.screen.model.core.AxisType;

/**
 * Sheet page for the vertical cell layout settings.
 * 
 */
public class MetaInfoVerticalPropertySection extends AbstractMetaInfoPropertySection {

  /**
   * Idem.
   * 
   * @see de.dalrivex.screen.editor.editpart.propertytab.AbstractMetaInfoPropertySection#getAxisType()
   */
  @Override
  protected AxisType getAxisType() {
    // Selects the column axis, in contrast to ROW in the horizontal section.
    return AxisType.COLUMN;
  }

  /**
   * Idem.
   * 
   * @see de.dalrivex.screen.editor.editpart.propertytab.AbstractMetaInfoPropertySection#getIndentTitle()
   */
  @Override
  protected String getIndentTitle() {
    // Indent title shared with the horizontal section.
    return Messages.property_indent;
  }

  /**
   * Idem.
   * 
   * @see de.dalrivex.screen.editor.editpart.propertytab.AbstractMetaInfoPropertySection#getStretchTitle()
   */
  @Override
  protected String getStretchTitle() {
    // Same stretch title as the horizontal section.
    return Messages.property_stretch;
  }

  /**
   * Idem.
   * 
   * @see de.dalrivex.screen.editor.editpart.propertytab.AbstractMetaInfoPropertySection#getStretchNoText()
   */
  @Override
  protected String getStretchNoText() {
    // Text for the no-stretch option, taken from the horizontal stretch messages.
    return Messages.property_horizontal_stretch_no;
  }

  /**
   * Idem.
   * 
   * @see de.dalrivex.screen.editor.editpart.propertytab.AbstractMetaInfoPropertySection#getStretchZoomText()
   */
  @Override
  protected String getStretchZoomText() {
    // Text for the zoom stretch option, also taken from the horizontal stretch messages.
    return Messages.property_horizontal_stretch_zoom;
  }
}
