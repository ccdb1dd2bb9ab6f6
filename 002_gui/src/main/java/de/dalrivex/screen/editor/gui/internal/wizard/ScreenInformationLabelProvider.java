/*
 * Maps each ScreenInformation to the texts of the table columns whose indices
 * ScreenInformationPage defines; no column has an image.
 */
package de.dalrivex.screen.editor.gui.internal.wizard;

import de.dalrivex.screen.api.edp.ScreenInformation;
import de.dalrivex.screen.editor.gui.internal.i18n.Messages;

import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

/**
 * Texts of a screen information in the columns of the {@link ScreenInformationPage}: priority, standard screen,
 * server path, language, table detail.
 */
public class ScreenInformationLabelProvider extends LabelProvider implements ITableLabelProvider {

	@Override
	public Image getColumnImage(Object element, int columnIndex) {
		return null;
	}

	@Override
	public String getColumnText(Object element, int columnIndex) {
		// The cast expects the viewer's input to hold only ScreenInformation objects.
		ScreenInformation si = (ScreenInformation) element;
		switch (columnIndex) {
		case ScreenInformationPage.COLUMN_PRIORITY:
			return si.getScreenId().getPriority();
		case ScreenInformationPage.COLUMN_STANDARD:
			// Boolean values show as the localized state texts.
			return si.getScreenId().isStandard() ? Messages.state_true : Messages.state_false;
		case ScreenInformationPage.COLUMN_SERVER_PATH:
			return si.getServerPath();
		case ScreenInformationPage.COLUMN_LANGUAGE:
			// A screen without a language shows an empty cell rather than failing.
			return si.getLanguage() == null ? "" : si.getLanguage().getText(); //$NON-NLS-1$
		case ScreenInformationPage.COLUMN_TABLE_DETAIL:
			return si.hasTableDetail() ? Messages.state_true : Messages.state_false;
		// Any index the page does not define yields an empty text.
		default:
			return ""; //$NON-NLS-1$
		}
	}
}
