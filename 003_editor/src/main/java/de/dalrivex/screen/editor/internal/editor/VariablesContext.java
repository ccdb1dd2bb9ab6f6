/*
 * Turns vartab entries into screen model elements through a ConverterFactory and looks up elements
 * already bound to a variable. Column conversion caps the column width by a preference. Field
 * conversion lets LabelHelper choose a maximum width and decide whether the label becomes the
 * element title. Both read the use-description preference on each call and pass conversion as
 * disabled.
 */
package de.dalrivex.screen.editor.internal.editor;

import de.dalrivex.screen.editor.commands.LabelHelper;
import de.dalrivex.screen.editor.editor.IVariablesContext;
import de.dalrivex.screen.editor.preferences.ColumnPreferenceComposite;
import de.dalrivex.screen.editor.preferences.VartabEntryPreferencePage;
import de.dalrivex.screen.model.converter.ConverterFactory;
import de.dalrivex.screen.model.core.Column;
import de.dalrivex.screen.model.core.ConnectedElement;
import de.dalrivex.screen.model.core.CoreFactory;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.messages.MessageEntry;
import de.dalrivex.screen.model.schema.VartabEntry;
import de.dalrivex.screen.model.screen.Screen;
import de.dalrivex.screen.smartscreen.smartscreen.SmartScreen;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.common.util.TreeIterator;
import org.eclipse.emf.ecore.EObject;

/**
 * Converts vartab entries into screen elements and finds elements bound to
 * them.
 */
public class VariablesContext implements IVariablesContext {

	private ConverterFactory converterFactory;

	public VariablesContext(ConverterFactory converterFactory) {
		this.converterFactory = converterFactory;
	}

	/**
	 * Given the length of the VartabEntry, figure out what the length of the column should be.
	 *
	 * @param entry VartabEntry
	 * @return Column length
	 */
	private int calculateColumnLength(VartabEntry entry) {
		// With cutting enabled and a cut amount of 40, a width of 60 becomes 40 while 25 stays 25;
		// with cutting disabled, the entry width is returned unchanged.
		int columnLength = entry.getWidth();
		boolean cutColumnLength = ColumnPreferenceComposite.cutLong();
		if (cutColumnLength) {
			columnLength = columnLength > ColumnPreferenceComposite.cutLongAmount() ? ColumnPreferenceComposite.cutLongAmount() : columnLength;
		}
		return columnLength;
	}

	@Override
	public Column convertToColumn(VartabEntry entry, Screen screen) {
		boolean isDescriptionUsed = VartabEntryPreferencePage.useDescriptionIfExistant();
		String messageText = this.converterFactory.getMessage(entry, isDescriptionUsed);
		// The capped length sets both the column width and the converted element's length, so the
		// two stay equal.
		int columnLength = calculateColumnLength(entry);

		Column column = CoreFactory.eINSTANCE.createColumn();
		column.setWidth(columnLength);

		boolean disableConversion = true;
		Element element = this.converterFactory.convert(entry, screen, isDescriptionUsed, columnLength, false, disableConversion);
		column.getElements().add(element);

		// The label is built from the message text chosen above and tied to the element just added
		// to the column.
		MessageEntry me = converterFactory.createMessageEntry(messageText, element, screen);
		column.setLabel(me);

		return column;
	}

	@Override
	public Element convert(VartabEntry entry, Screen screen, SmartScreen smartScreen) {
		boolean isDescriptionUsed = VartabEntryPreferencePage.useDescriptionIfExistant();

		Element elementType = this.converterFactory.convertType(entry);

		// The value -1 is passed on unchanged when LabelHelper does not ask for cutting.
		int fieldLength = -1;

		LabelHelper labelHelper = new LabelHelper();
		if (labelHelper.shouldCutLong(elementType)) {
			fieldLength = labelHelper.getMaximumWidth(elementType);
		}

		boolean addLabelAsElementTitle = labelHelper.shouldAddLabelAsElementTitle(elementType, smartScreen);

		boolean disableConversion = true;
		Element element = this.converterFactory.convert(entry, screen, isDescriptionUsed, fieldLength, addLabelAsElementTitle, disableConversion);
		// The same LabelHelper that chose the width and title flag configures the converted
		// element before it is returned.
		labelHelper.configure(element);
		return element;
	}

	@Override
	public Element checkType(VartabEntry entry) {
		return this.converterFactory.convertType(entry);
	}

	@Override
	public List<ConnectedElement> findConnectedElements(String nameScoped, Screen screen) {
		// Walks every object contained in the screen in tree order and collects connected elements
		// whose variable has exactly the given scoped name. Elements with no variable are skipped,
		// and an empty list means no match.
		List<ConnectedElement> fields = new ArrayList<ConnectedElement>();
		TreeIterator<EObject> iterator = screen.eAllContents();
		while (iterator.hasNext()) {
			EObject eo = iterator.next();
			if (eo instanceof ConnectedElement) {
				ConnectedElement ce = (ConnectedElement) eo;
				VartabEntry entry = ce.getVariable();
				if (entry != null) {
					if (entry.getNameScoped().equals(nameScoped)) {
						fields.add(ce);
					}
				}
			}
		}
		return fields;
	}
}
