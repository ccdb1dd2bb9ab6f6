/*
 * Serializes a screen model to XML text. createContent turns one Frame into a "frame" document,
 * and convertPopups turns popup menus into a "popups" document. Each is built as a DOM tree and
 * printed through a JAXP Transformer with a DOCTYPE system identifier, UTF-8 encoding and
 * indentation. Below the frame, the convert methods recurse through grid, notebook and split
 * layouts down to cells and fields; each creates its element from the shared Document and returns
 * it unattached, so the caller appends it. Most attributes are written only when they differ from
 * a default, and the Screen given to the constructor supplies the variable table that decides
 * whether a field width is written.
 */
package de.dalrivex.screen.api.xml.format;

import de.dalrivex.screen.api.xml.internal.Activator;
import de.dalrivex.screen.model.core.AccessType;
import de.dalrivex.screen.model.core.AlignmentType;
import de.dalrivex.screen.model.core.AxisType;
import de.dalrivex.screen.model.core.Browser;
import de.dalrivex.screen.model.core.Button;
import de.dalrivex.screen.model.core.Cell;
import de.dalrivex.screen.model.core.Chart;
import de.dalrivex.screen.model.core.CheckBox;
import de.dalrivex.screen.model.core.Column;
import de.dalrivex.screen.model.core.ComboBox;
import de.dalrivex.screen.model.core.ConnectedElement;
import de.dalrivex.screen.model.core.DateInput;
import de.dalrivex.screen.model.core.FileReferenceInput;
import de.dalrivex.screen.model.core.Frame;
import de.dalrivex.screen.model.core.FrameType;
import de.dalrivex.screen.model.core.FreeTextInput;
import de.dalrivex.screen.model.core.GridLayout;
import de.dalrivex.screen.model.core.Groupline;
import de.dalrivex.screen.model.core.Image;
import de.dalrivex.screen.model.core.ImageReferenceInput;
import de.dalrivex.screen.model.core.Input;
import de.dalrivex.screen.model.core.InsetType;
import de.dalrivex.screen.model.core.IntegerInput;
import de.dalrivex.screen.model.core.Label;
import de.dalrivex.screen.model.core.MetaInfo;
import de.dalrivex.screen.model.core.NotebookLayout;
import de.dalrivex.screen.model.core.NotebookPane;
import de.dalrivex.screen.model.core.PageElement;
import de.dalrivex.screen.model.core.RealInput;
import de.dalrivex.screen.model.core.ReferenceInput;
import de.dalrivex.screen.model.core.SpacingType;
import de.dalrivex.screen.model.core.SplitLayout;
import de.dalrivex.screen.model.core.SplitPane;
import de.dalrivex.screen.model.core.StretchType;
import de.dalrivex.screen.model.core.SubFrameButton;
import de.dalrivex.screen.model.core.Table;
import de.dalrivex.screen.model.core.TextAreaInput;
import de.dalrivex.screen.model.core.Tree;
import de.dalrivex.screen.model.messages.MessageEntry;
import de.dalrivex.screen.model.schema.Variables;
import de.dalrivex.screen.model.schema.VartabEntry;
import de.dalrivex.screen.model.screen.MenuItem;
import de.dalrivex.screen.model.screen.Popup;
import de.dalrivex.screen.model.screen.Popups;
import de.dalrivex.screen.model.screen.Screen;

import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.eclipse.emf.common.util.EList;
import org.w3c.dom.Comment;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Keeps no per-call state besides the screen, so one instance can convert several frames in turn;
 * every call builds its own Document.
 */
public class FrameWriter2 {

	/**
	 * Read only by getVartabEntry, so it must be non-null and expose its variables before any
	 * field whose width is checked against the variable table is converted.
	 */
	private Screen screen;

	public FrameWriter2(Screen screen) {
		this.screen = screen;
	}

	/**
	 * This method creates content from the given model.
	 * 
	 * @param model
	 *            to create the xml description from
	 * @return the xml description as a string
	 * @throws IOException
	 *             as a wrapper for any the previous thrown exceptions
	 */
	public String createContent(Frame model) throws IOException {
		// Keeps the creation comment by default.
		return createContent(model, true);
	}

	/**
	 * Builds a fresh Document, fills its root through convertFrame and returns the printed XML.
	 * With useTimeStamp false no creation comment is added, so converting an unchanged model twice
	 * gives identical text.
	 */
	public String createContent(Frame model, boolean useTimeStamp) throws IOException {
		try {
			final DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			builder.setEntityResolver(new ScreenEntityResolver());
			Document doc = builder.newDocument();
			doc.setXmlStandalone(true);
			// The root has to be the document element before convertFrame runs, because
			// convertFrame fetches it with getDocumentElement instead of creating it.
			Element rootElement = doc.createElement("frame");
			doc.appendChild(rootElement);
			if (useTimeStamp) {
				Comment comment = doc.createComment("Created by abas Screen Designer on '" + Calendar.getInstance(Locale.ENGLISH).getTime().toString() + "'");
				// Inserted as a sibling before the root, not inside it, so the comment stays
				// outside the frame element.
				rootElement.getParentNode().insertBefore(comment, rootElement);
			}
			convertFrame(model, doc);

			TransformerFactory tf = TransformerFactory.newInstance();
			// "indent-number" is an attribute of the JDK's built-in transformer factory; a factory
			// that doesn't recognise it throws IllegalArgumentException, which ends up wrapped in
			// the IOException below.
			tf.setAttribute("indent-number", Integer.valueOf(1));
			Transformer transformer = tf.newTransformer();
			// The doctype is produced by the transformer at output time; the DOM tree itself holds
			// no doctype node.
			transformer.setOutputProperty(OutputKeys.DOCTYPE_SYSTEM, "urn:x-abas.de:abasscreens-1.00.dtd");
			transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			StringWriter writer = new StringWriter();
			transformer.transform(new DOMSource(doc), new StreamResult(writer));
			return writer.getBuffer().toString();
		} catch (final Throwable e) {
			throw new IOException(e);
		}
	}

	/**
	 * Null-safe key lookup; callers take null as "write no msgId", except convertLabel, which
	 * drops the whole label.
	 */
	private String getMsgId(MessageEntry label) {
		if (label == null) {
			return null;
		}
		return label.getKey();
	}

	/**
	 * SUB carries the frame index, so a sub frame with index 2 gets frameType="S2"; any other
	 * type, null included, writes no frameType attribute.
	 */
	private void convertFrameType(Frame model, Element frameElement) {
		FrameType frameType = model.getFrameType();
		if (frameType == FrameType.MAIN) {
			frameElement.setAttribute("frameType", "M");
		} else if (frameType == FrameType.TABLE_DETAIL) {
			frameElement.setAttribute("frameType", "T");
		} else if (frameType == FrameType.SUB) {
			frameElement.setAttribute("frameType", "S" + model.getIndex());
		}
	}

	/**
	 * Fills the existing document element rather than creating one, so the document must already
	 * have its root. The layout is cast to GridLayout, so a frame with another kind of layout
	 * fails here with ClassCastException, while a null layout gives a frame with no children.
	 */
	public Element convertFrame(Frame frame, Document doc) {

		Element frameElement = doc.getDocumentElement();

		convertFrameType(frame, frameElement);

		String msgId = getMsgId(frame.getLabel());
		if (msgId != null) {
			frameElement.setAttribute("msgId", msgId);
		}

		// Only null is tested, so an empty help string is still written as an empty attribute.
		if (frame.getStandardHelp() != null) {
			frameElement.setAttribute("stdHelp", frame.getStandardHelp());
		}
		if (frame.getCustomHelp() != null) {
			frameElement.setAttribute("customHelp", frame.getCustomHelp());
		}
		if (frame.getLayout() != null) {
			frameElement.appendChild(convertGridLayout((GridLayout) frame.getLayout(), doc));
		}
		return frameElement;
	}

	/**
	 * Children are appended in a fixed order, metainfo elements first and cells after them;
	 * spacing is written only for EQUIDISTANT, the other value being the default.
	 */
	private Element convertGridLayout(GridLayout modelElement, Document doc) {
		Element element = doc.createElement("layout.grid");
		if (modelElement.getSpacing() == SpacingType.EQUIDISTANT) {
			element.setAttribute("spacing", "equidistant");
		}
		String msgId = getMsgId(modelElement.getLabel());
		if (msgId != null) {
			element.setAttribute("msgId", msgId);
		}
		convertAttributeScope(element, modelElement.getScope());
		appendChilds(convertMetaInfo(modelElement.getMetaInfo(), doc), element);

		appendChilds(convertCells(modelElement.getCells(), doc), element);

		return element;
	}

	/**
	 * Appends in list order, so the output keeps the order of the model lists.
	 */
	private void appendChilds(List<Element> elements, Element parentElement) {
		for (Element element : elements) {
			parentElement.appendChild(element);
		}
	}

	/**
	 * Trims before writing, so a scope of "  a " becomes "a"; a null or whitespace-only scope
	 * writes nothing.
	 */
	private void convertAttributeScope(Element element, String scope) {
		if (scope != null && !scope.trim().isEmpty()) {
			String s = scope.trim();
			element.setAttribute("scope", s);
		}
	}

	/**
	 * One metainfo element per entry, except entries whose stretch is NO and insets NORMAL, which
	 * are both defaults. An entry with insets NORMAL and another stretch gets axis, grid and
	 * stretch but no indent. The axis literal is read for every written entry, so it must be set.
	 */
	private List<Element> convertMetaInfo(List<MetaInfo> mis, Document doc) {

		List<Element> misElements = new ArrayList<>();
		for (int i = 0; i < mis.size(); i++) {
			MetaInfo info = mis.get(i);
			if (info.getStretch() == StretchType.NO && info.getInsets() == InsetType.NORMAL) {
				continue;
			}
			Element misElement = doc.createElement("metainfo");

			misElement.setAttribute("axis", info.getAxis().getLiteral());
			misElement.setAttribute("grid", String.valueOf(info.getLocation()));

			if (!(InsetType.NORMAL == info.getInsets())) {
				misElement.setAttribute("indent", info.getInsets().getLiteral());
			}

			if (!(StretchType.NO == info.getStretch())) {
				misElement.setAttribute("stretch", info.getStretch().getLiteral());
			}
			misElements.add(misElement);
		}

		return misElements;
	}

	/**
	 * Position is always written, spans and alignment only when not default: a cell at column 2,
	 * row 3, span 1 and default alignment gives gridX="2" gridY="3" and nothing else.
	 */
	private List<Element> convertCells(List<Cell> modelElements, Document doc) {

		List<Element> elements = new ArrayList<>();
		for (int i = 0; i < modelElements.size(); i++) {
			Cell cell = modelElements.get(i);
			Element cellElement = doc.createElement("cell");

			// Defaults differ per axis, BEGINNING horizontally and CENTER vertically; only a
			// non-default alignment is written.
			convertAlignmentType("alignX", cell.getAlignmentX(), cellElement, AlignmentType.BEGINNING);

			convertAlignmentType("alignY", cell.getAlignmentY(), cellElement, AlignmentType.CENTER);

			cellElement.setAttribute("gridX", String.valueOf(cell.getColumn()));

			cellElement.setAttribute("gridY", String.valueOf(cell.getRow()));

			// A span of 1 is the default and is left out; any other value, 0 included, is written.
			if (cell.getColumnSpan() != 1) {
				cellElement.setAttribute("sizeX", String.valueOf(cell.getColumnSpan()));
			}
			if (cell.getRowSpan() != 1) {
				cellElement.setAttribute("sizeY", String.valueOf(cell.getRowSpan()));
			}

			appendChilds(convertPageElements(cell.getElements(), doc), cellElement);
			elements.add(cellElement);
		}

		return elements;
	}

	/**
	 * Writes the alignment literal only when it differs from the given default.
	 */
	private void convertAlignmentType(String attributName, AlignmentType alignment, Element element, AlignmentType defaultAlignment) {
		if (defaultAlignment != alignment) {
			element.setAttribute(attributName, alignment.getLiteral());
		}
	}

	/**
	 * Elements the dispatcher can't convert, and labels without a message id, are left out and
	 * logged, so a cell can end up with fewer children than its model.
	 */
	private List<Element> convertPageElements(List<de.dalrivex.screen.model.core.Element> modelElements, Document doc) {
		List<Element> elements = new ArrayList<>();
		for (int i = 0; i < modelElements.size(); i++) {
			de.dalrivex.screen.model.core.Element e = modelElements.get(i);
			Element element = convertPageElement(e, doc);
			if (element != null) {
				elements.add(element);
			} else {
				Activator.logWarning("Couldn't add element! Element: " + e.toString());
			}
		}

		return elements;
	}

	/**
	 * The first matching instanceof wins, so the order matters: Input is tested after the specific
	 * input kinds, and if any of them extend Input, moving that test earlier would send them to
	 * convertInput instead. Types not listed return null.
	 */
	private Element convertPageElement(de.dalrivex.screen.model.core.Element pageElement, Document doc) {
		if (pageElement instanceof NotebookLayout) {
			return convertNotebookLayout((NotebookLayout) pageElement, doc);
		} else if (pageElement instanceof GridLayout) {
			return convertGridLayout((GridLayout) pageElement, doc);
		} else if (pageElement instanceof SplitLayout) {
			return convertSplitLayout((SplitLayout) pageElement, doc);
		} else if (pageElement instanceof Chart) {
			return convertChart((Chart) pageElement, doc);
		} else if (pageElement instanceof Browser) {
			return convertBrowser((Browser) pageElement, doc);
		} else if (pageElement instanceof Table) {
			return convertTable((Table) pageElement, doc);
		} else if (pageElement instanceof Tree) {
			return convertTree(doc);
		} else if (pageElement instanceof Label) {
			return convertLabel((Label) pageElement, doc);
		} else if (pageElement instanceof TextAreaInput) {
			return convertTextAreaInput((TextAreaInput) pageElement, doc);
		} else if (pageElement instanceof FreeTextInput) {
			return convertFreeTextInput((FreeTextInput) pageElement, doc);
		} else if (pageElement instanceof ReferenceInput) {
			return convertReferenceInput((ReferenceInput) pageElement, doc);
		} else if (pageElement instanceof FileReferenceInput) {
			return convertFileReferenceInput((FileReferenceInput) pageElement, doc);
		} else if (pageElement instanceof ImageReferenceInput) {
			return convertImageReferenceInput((ImageReferenceInput) pageElement, doc);
		} else if (pageElement instanceof RealInput) {
			return convertRealInput((RealInput) pageElement, doc);
		} else if (pageElement instanceof IntegerInput) {
			return convertIntegerInput((IntegerInput) pageElement, doc);
		} else if (pageElement instanceof DateInput) {
			return convertDateInput((DateInput) pageElement, doc);
		} else if (pageElement instanceof Input) {
			return convertInput((Input) pageElement, doc);
		} else if (pageElement instanceof Button) {
			return convertButton((Button) pageElement, doc);
		} else if (pageElement instanceof SubFrameButton) {
			return convertSubFrameButton((SubFrameButton) pageElement, doc);
		} else if (pageElement instanceof Groupline) {
			return convertGroupline((Groupline) pageElement, doc);
		} else if (pageElement instanceof ComboBox) {
			return convertComboBox((ComboBox) pageElement, doc);
		} else if (pageElement instanceof CheckBox) {
			return convertCheckBox((CheckBox) pageElement, doc);
		} else if (pageElement instanceof Image) {
			return convertImage((Image) pageElement, doc);
		}
		return null;
	}

	/**
	 * A groupline carries only msgId and scope.
	 */
	private Element convertGroupline(Groupline modelElement, Document doc) {
		Element element = doc.createElement("groupline");

		String msgId = getMsgId(modelElement.getLabel());
		if (msgId != null) {
			element.setAttribute("msgId", msgId);
		}
		convertAttributeScope(element, modelElement.getScope());
		return element;
	}

	/**
	 * A combo box writes no msgId; its width is checked against the variable table and mandatory
	 * is written only when required.
	 */
	private Element convertComboBox(ComboBox modelElement, Document doc) {
		Element element = doc.createElement("erpfield");
		convertAccessType(modelElement, element);
		String nameScoped = modelElement.getVariable().getNameScoped();

		convertAttributeDimX(element, modelElement.getDimX(), nameScoped);
		element.setAttribute("s3Name", nameScoped);
		convertAttributeScope(element, modelElement.getScope());

		if (modelElement.isRequired()) {
			element.setAttribute("mandatory", "yes");
		}

		return element;
	}

	private Element convertCheckBox(CheckBox modelElement, Document doc) {
		Element element = doc.createElement("erpfield");

		String msgId = getMsgId(modelElement.getLabel());
		if (msgId != null) {
			element.setAttribute("msgId", msgId);
		}
		element.setAttribute("s3Name", modelElement.getVariable().getNameScoped());
		convertAccessType(modelElement, element);
		convertAttributeScope(element, modelElement.getScope());
		return element;
	}

	/**
	 * Image sizes use plain thresholds instead of the variable table: the literal 0 selects the
	 * int overloads, so dimX and dimY are written only when greater than 0.
	 */
	private Element convertImage(Image modelElement, Document doc) {
		Element element = doc.createElement("erpfield");

		element.setAttribute("s3Name", modelElement.getVariable().getNameScoped());

		convertAttributeDimX(element, modelElement.getDimX(), 0);
		convertAttributeDimY(element, modelElement.getDimY(), 0);

		convertAccessType(modelElement, element);
		convertAttributeScope(element, modelElement.getScope());
		return element;
	}

	/**
	 * Unlike the other fields, dimX is always written, even when 0, without comparing it to the
	 * variable width; dimY is written whenever it is non-zero, so also for 1 or a negative value.
	 */
	private Element convertButton(Button modelElement, Document doc) {
		Element element = doc.createElement("erpfield");

		String nameScoped = modelElement.getVariable().getNameScoped();

		convertAccessType(modelElement, element);
		addAttributeDimX(element, modelElement.getDimX());

		String msgId = getMsgId(modelElement.getLabel());
		if (msgId != null) {
			element.setAttribute("msgId", msgId);
		}
		element.setAttribute("s3Name", nameScoped);

		if (modelElement.getDimY() != 0) {
			element.setAttribute("dimY", Integer.toString(modelElement.getDimY()));
		}
		convertAttributeScope(element, modelElement.getScope());
		return element;
	}

	/**
	 * subscreenNr is always written; dimX and dimY only when non-zero, so negative values are
	 * kept.
	 */
	private Element convertSubFrameButton(SubFrameButton modelElement, Document doc) {

		Element element = doc.createElement("button.subscreen");
		String msgId = getMsgId(modelElement.getLabel());
		if (msgId != null) {
			element.setAttribute("msgId", msgId);
		}
		element.setAttribute("subscreenNr", String.valueOf(modelElement.getSubFrameNumber()));

		if (modelElement.getDimX() != 0) {
			element.setAttribute("dimX", String.valueOf(modelElement.getDimX()));
		}
		if (modelElement.getDimY() != 0) {
			element.setAttribute("dimY", String.valueOf(modelElement.getDimY()));
		}
		convertAttributeScope(element, modelElement.getScope());
		return element;
	}

	/**
	 * Produces an empty tree element with no attributes or children.
	 */
	private Element convertTree(Document doc) {
		Element treeElement = doc.createElement("tree");
		return treeElement;
	}

	/**
	 * Every table child is treated as a Column and turned into an erpfield child of the table
	 * element.
	 */
	private Element convertTable(Table modelElement, Document doc) {

		Element element = doc.createElement("table");
		appendChilds(convertColumns(modelElement.getElements(), doc), element);
		return element;
	}

	/**
	 * Each child must be a Column whose first child is a ConnectedElement, or the casts throw
	 * ClassCastException. Only that first child is read, for access, variable, mandatory flag and
	 * scope, while width and msgId come from the column.
	 */
	private List<Element> convertColumns(EList<de.dalrivex.screen.model.core.Element> modelElements, Document doc) {
		List<Element> elements = new ArrayList<>();
		for (int i = 0; i < modelElements.size(); i++) {

			Column column = (Column) modelElements.get(i);
			if (column.getElements().size() == 0) {
				// Building this message reads the column label, so an empty column needs a
				// non-null label too; the column then yields no erpfield.
				Activator.logError("Skipping column '" + column.getLabel().getLabelValue() + "' because it has no field content!");
				continue;
			}
			Element element = doc.createElement("erpfield");

			ConnectedElement connectedElement = (ConnectedElement) column.getElements().get(0);

			convertAccessType(connectedElement, element);
			VartabEntry ve = connectedElement.getVariable();
			String nameScoped = ve.getNameScoped();

			// The column width, not a field dimX, is compared with the variable width.
			convertAttributeDimX(element, column.getWidth(), nameScoped);

			String msgId = getMsgId(column.getLabel());
			if (msgId != null) {
				element.setAttribute("msgId", msgId);
			}
			element.setAttribute("s3Name", nameScoped);

			if (connectedElement.isRequired()) {
				element.setAttribute("mandatory", "yes");
			}
			convertAttributeScope(element, connectedElement.getScope());
			elements.add(element);
		}
		return elements;
	}

	/**
	 * A chart gets access, scope and name; dimX only when it differs from the variable width, dimY
	 * only above 1; no msgId or mandatory flag.
	 */
	private Element convertChart(Chart modelElement, Document doc) {
		Element element = doc.createElement("erpfield");

		convertAccessType(modelElement, element);

		convertAttributeScope(element, modelElement.getScope());
		String nameScoped = modelElement.getVariable().getNameScoped();
		element.setAttribute("s3Name", nameScoped);

		convertAttributeDimX(element, modelElement.getDimX(), nameScoped);
		convertAttributeDimY(element, modelElement.getDimY());

		return element;
	}

	private Element convertBrowser(Browser modelElement, Document doc) {
		Element element = doc.createElement("erpfield");

		String nameScoped = modelElement.getVariable().getNameScoped();

		convertAccessType(modelElement, element);

		convertAttributeDimX(element, modelElement.getDimX(), nameScoped);
		convertAttributeDimY(element, modelElement.getDimY());

		convertAttributeScope(element, modelElement.getScope());

		element.setAttribute("s3Name", nameScoped);

		return element;
	}

	/**
	 * Without a message id the label returns null; convertPageElements then logs a second warning,
	 * while convertElements drops it without logging.
	 */
	private Element convertLabel(Label modelElement, Document doc) {
		Element element = doc.createElement("label");

		String msgId = getMsgId(modelElement.getLabel());
		if (msgId == null) {
			Activator.logError("Label has no message id. Skipping label!");
			return null;
		}
		element.setAttribute("msgId", msgId);

		convertAttributeScope(element, modelElement.getScope());
		return element;
	}

	/**
	 * Same attribute rules as the other typed inputs: width against the variable table, height
	 * above 1, mandatory only when required.
	 */
	private Element convertDateInput(DateInput modelElement, Document doc) {

		Element element = doc.createElement("erpfield");

		String nameScoped = modelElement.getVariable().getNameScoped();
		convertAccessType(modelElement, element);

		convertAttributeDimX(element, modelElement.getDimX(), nameScoped);
		convertAttributeDimY(element, modelElement.getDimY());

		element.setAttribute("s3Name", nameScoped);
		convertAttributeScope(element, modelElement.getScope());

		if (modelElement.isRequired()) {
			element.setAttribute("mandatory", "yes");
		}

		return element;
	}

	private Element convertIntegerInput(IntegerInput modelElement, Document doc) {
		Element element = doc.createElement("erpfield");

		String nameScoped = modelElement.getVariable().getNameScoped();

		convertAccessType(modelElement, element);

		convertAttributeDimX(element, modelElement.getDimX(), nameScoped);
		convertAttributeDimY(element, modelElement.getDimY());

		if (modelElement.isRequired()) {
			element.setAttribute("mandatory", "yes");
		}

		element.setAttribute("s3Name", nameScoped);
		convertAttributeScope(element, modelElement.getScope());

		return element;
	}

	private Element convertRealInput(RealInput modelElement, Document doc) {
		Element element = doc.createElement("erpfield");

		String nameScoped = modelElement.getVariable().getNameScoped();

		convertAccessType(modelElement, element);

		convertAttributeDimX(element, modelElement.getDimX(), nameScoped);
		convertAttributeDimY(element, modelElement.getDimY());

		if (modelElement.isRequired()) {
			element.setAttribute("mandatory", "yes");
		}

		element.setAttribute("s3Name", nameScoped);
		convertAttributeScope(element, modelElement.getScope());

		return element;
	}

	private Element convertReferenceInput(ReferenceInput modelElement, Document doc) {

		Element element = doc.createElement("erpfield");

		convertAccessType(modelElement, element);

		String nameScoped = modelElement.getVariable().getNameScoped();

		convertAttributeDimX(element, modelElement.getDimX(), nameScoped);
		convertAttributeDimY(element, modelElement.getDimY());

		element.setAttribute("s3Name", nameScoped);
		convertAttributeScope(element, modelElement.getScope());

		if (modelElement.isRequired()) {
			element.setAttribute("mandatory", "yes");
		}

		return element;
	}

	private Element convertFileReferenceInput(FileReferenceInput modelElement, Document doc) {

		Element element = doc.createElement("erpfield");

		convertAccessType(modelElement, element);

		String nameScoped = modelElement.getVariable().getNameScoped();

		convertAttributeDimX(element, modelElement.getDimX(), nameScoped);
		convertAttributeDimY(element, modelElement.getDimY());

		element.setAttribute("s3Name", nameScoped);
		convertAttributeScope(element, modelElement.getScope());

		if (modelElement.isRequired()) {
			element.setAttribute("mandatory", "yes");
		}

		return element;
	}

	private Element convertImageReferenceInput(ImageReferenceInput modelElement, Document doc) {

		Element element = doc.createElement("erpfield");

		convertAccessType(modelElement, element);

		String nameScoped = modelElement.getVariable().getNameScoped();

		convertAttributeDimX(element, modelElement.getDimX(), nameScoped);
		convertAttributeDimY(element, modelElement.getDimY());

		element.setAttribute("s3Name", nameScoped);
		convertAttributeScope(element, modelElement.getScope());

		if (modelElement.isRequired()) {
			element.setAttribute("mandatory", "yes");
		}

		return element;
	}

	private Element convertTextAreaInput(TextAreaInput modelElement, Document doc) {
		Element element = doc.createElement("erpfield");

		convertAccessType(modelElement, element);

		String nameScoped = modelElement.getVariable().getNameScoped();

		convertAttributeDimX(element, modelElement.getDimX(), nameScoped);
		convertAttributeDimY(element, modelElement.getDimY());

		element.setAttribute("s3Name", nameScoped);
		convertAttributeScope(element, modelElement.getScope());

		if (modelElement.isRequired()) {
			element.setAttribute("mandatory", "yes");
		}

		return element;
	}

	/**
	 * Among the typed input converters, only this one and convertInput write a msgId.
	 */
	private Element convertFreeTextInput(FreeTextInput modelElement, Document doc) {
		Element element = doc.createElement("erpfield");

		convertAccessType(modelElement, element);

		String nameScoped = modelElement.getVariable().getNameScoped();

		convertAttributeDimX(element, modelElement.getDimX(), nameScoped);
		convertAttributeDimY(element, modelElement.getDimY());

		String msgId = getMsgId(modelElement.getLabel());
		if (msgId != null) {
			element.setAttribute("msgId", msgId);
		}

		element.setAttribute("s3Name", nameScoped);
		convertAttributeScope(element, modelElement.getScope());

		if (modelElement.isRequired()) {
			element.setAttribute("mandatory", "yes");
		}

		return element;
	}

	/**
	 * Catches any Input not matched by the more specific tests earlier in convertPageElement.
	 */
	private Element convertInput(Input modelElement, Document doc) {
		Element element = doc.createElement("erpfield");

		convertAccessType(modelElement, element);

		String nameScoped = modelElement.getVariable().getNameScoped();

		convertAttributeDimX(element, modelElement.getDimX(), nameScoped);
		if (modelElement.getDimX() != 0) {
			addAttributeDimX(element, modelElement.getDimX());
		}
		convertAttributeDimY(element, modelElement.getDimY());

		String msgId = getMsgId(modelElement.getLabel());
		if (msgId != null) {
			element.setAttribute("msgId", msgId);
		}
		element.setAttribute("s3Name", nameScoped);
		convertAttributeScope(element, modelElement.getScope());

		if (modelElement.isRequired()) {
			element.setAttribute("mandatory", "yes");
		}

		return element;
	}

	/**
	 * A notebook has no attributes of its own; everything sits on its panes.
	 */
	private Element convertNotebookLayout(NotebookLayout modelElement, Document doc) {

		Element element = doc.createElement("layout.notebook");

		appendChilds(convertNotebookPanes(modelElement.getNotebookPanes(), doc), element);

		return element;

	}

	/**
	 * Each pane becomes pane.notebook with optional msgId and scope, and its content is converted
	 * through convertElements.
	 */
	private List<Element> convertNotebookPanes(List<NotebookPane> modelElements, Document doc) {
		List<Element> elements = new ArrayList<>();
		for (int i = 0; i < modelElements.size(); i++) {
			NotebookPane pane = modelElements.get(i);
			Element paneElement = doc.createElement("pane.notebook");
			String msgId = getMsgId(pane.getLabel());
			if (msgId != null) {
				paneElement.setAttribute("msgId", msgId);
			}
			convertAttributeScope(paneElement, pane.getScope());

			appendChilds(convertElements(pane.getElements(), doc), paneElement);

			elements.add(paneElement);
		}
		return elements;
	}

	/**
	 * Layouts are handled here directly, other elements only when they are PageElements. Anything
	 * else, and anything convertPageElement rejects, is dropped without a log, unlike in
	 * convertPageElements.
	 */
	private List<Element> convertElements(List<de.dalrivex.screen.model.core.Element> modelElements, Document doc) {
		List<Element> any = new ArrayList<>();
		for (int i = 0; i < modelElements.size(); i++) {
			de.dalrivex.screen.model.core.Element e = (de.dalrivex.screen.model.core.Element) modelElements.get(i);
			if (e instanceof NotebookLayout) {
				any.add(convertNotebookLayout((NotebookLayout) e, doc));
			} else if (e instanceof GridLayout) {
				any.add(convertGridLayout((GridLayout) e, doc));
			} else if (e instanceof SplitLayout) {
				any.add(convertSplitLayout((SplitLayout) e, doc));
			} else if (e instanceof PageElement) {
				Element element = convertPageElement(e, doc);
				if (element != null) {
					any.add(element);
				}
			}
		}
		return any;
	}

	private Element convertSplitLayout(SplitLayout modelElement, Document doc) {
		Element element = doc.createElement("layout.split");
		// ROW gives axis="row" and every other value, null included, gives "column", so the axis
		// attribute is always present.
		if (modelElement.getAxis() == AxisType.ROW) {
			element.setAttribute("axis", "row");
		} else {
			element.setAttribute("axis", "column");
		}

		appendChilds(convertSplitPanes(modelElement.getSplitPanes(), doc), element);
		return element;
	}

	/**
	 * A pane whose element list is null still yields an empty pane.split, so the number of panes
	 * is kept.
	 */
	private List<Element> convertSplitPanes(List<de.dalrivex.screen.model.core.SplitPane> modelElements, Document doc) {
		List<Element> elements = new ArrayList<>();
		for (int i = 0; i < modelElements.size(); i++) {
			SplitPane pane = (SplitPane) modelElements.get(i);
			Element paneElement = doc.createElement("pane.split");
			if (pane.getElements() != null) {
				appendChilds(convertElements(pane.getElements(), doc), paneElement);
			}
			elements.add(paneElement);
		}
		return elements;
	}

	/**
	 * Only READONLY and READONMODIFY write an access attribute; any other value leaves it out.
	 */
	private void convertAccessType(ConnectedElement connectedElement, Element element) {
		if (connectedElement.getAccessType() == AccessType.READONLY) {
			element.setAttribute("access", "readOnly");
		} else if (connectedElement.getAccessType() == AccessType.READONMODIFY) {
			element.setAttribute("access", "readOnModify");
		}
	}

	/**
	 * Writes dimX unconditionally; callers decide whether it applies.
	 */
	private void addAttributeDimX(Element element, int dimX) {
		element.setAttribute("dimX", String.valueOf(dimX));
	}

	/**
	 * dimX is written only when the scoped name is found in the screen's variables, differs from
	 * the variable width and is not negative. With width 10, dimX 10 writes nothing, 15 writes
	 * dimX="15" and -1 writes nothing; an unknown name writes nothing at all.
	 */
	private void convertAttributeDimX(Element element, int dimX, String nameScoped) {
		VartabEntry ve = getVartabEntry(nameScoped);
		if (ve == null) {
			return;
		}
		if (ve.getWidth() != dimX) {
			if (dimX >= 0) {
				addAttributeDimX(element, dimX);
			}
		}
	}

	/**
	 * Looks the name up in the screen's variable table; null means the name is unknown there.
	 */
	private VartabEntry getVartabEntry(String nameScoped) {
		Variables vars = screen.getVariables();
		VartabEntry ve = vars.getVartabEntry(nameScoped);
		return ve;
	}

	/**
	 * Heights of 0 or 1 are left out: dimY 1 writes nothing, 3 writes dimY="3".
	 */
	private void convertAttributeDimY(Element element, int dimY) {
		if (dimY > 1) {
			element.setAttribute("dimY", String.valueOf(dimY));
		}
	}

	/**
	 * Strict greater-than: a value equal to minValue is not written.
	 */
	private void convertAttributeDimY(Element element, int dimY, int minValue) {
		if (dimY > minValue) {
			element.setAttribute("dimY", String.valueOf(dimY));
		}
	}

	/**
	 * Takes an int threshold instead of a scoped name; an int literal argument selects this
	 * overload.
	 */
	private void convertAttributeDimX(Element element, int dimX, int minValue) {
		if (dimX > minValue) {
			element.setAttribute("dimX", String.valueOf(dimX));
		}
	}

	/**
	 * Follows the same DOM-then-transform path as createContent, with a popups root and a menu DTD
	 * identifier, no timestamp and no indent-number. Failures are logged and an empty string is
	 * returned instead of thrown, so callers must treat "" as failure.
	 */
	public String convertPopups(Popups popups) {
		try {
			final DocumentBuilder builder;
			builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			builder.setEntityResolver(new ScreenEntityResolver());
			Document doc = builder.newDocument();
			doc.setXmlStandalone(true);
			Element rootElement = doc.createElement("popups");
			doc.appendChild(rootElement);
			addPopup(popups, rootElement, doc);

			TransformerFactory tf = TransformerFactory.newInstance();
			Transformer transformer = tf.newTransformer();
			transformer.setOutputProperty(OutputKeys.DOCTYPE_SYSTEM, "urn:x-abas.de:abasmenu.dtd");
			transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			StringWriter writer = new StringWriter();
			transformer.transform(new DOMSource(doc), new StreamResult(writer));
			return writer.getBuffer().toString();
		} catch (Throwable e) {
			Activator.logError(e.getMessage(), e);
		}
		return "";
	}

	/**
	 * Each popup element is appended to the root first and then filled with its menu items; its id
	 * is written as given.
	 */
	private void addPopup(Popups popups, Element element, Document doc) {
		List<Popup> pops = popups.getPopup();

		for (int i = 0; i < pops.size(); i++) {
			Popup p = pops.get(i);
			Element pElement = doc.createElement("popup");
			pElement.setAttribute("id", p.getId());
			element.appendChild(pElement);
			addMenuItem(p, pElement, doc);
		}
	}

	/**
	 * Each item needs a label and a variable, since the key is read without the null check of
	 * getMsgId. The scope is written as given, without the trimming of convertAttributeScope, so
	 * an empty scope is kept; view="noToolbar" marks items not visible in the toolbar.
	 */
	private void addMenuItem(Popup popup, Element element, Document doc) {
		List<MenuItem> items = popup.getMenuItems();
		for (int i = 0; i < items.size(); i++) {
			MenuItem item = items.get(i);
			Element mElement = doc.createElement("menuitem");
			String msgId = item.getLabel().getKey();
			mElement.setAttribute("msgId", msgId);
			mElement.setAttribute("s3Name", item.getVariable().getNameScoped());
			if (item.getScope() != null) {
				mElement.setAttribute("scope", item.getScope());
			}
			if (!item.isVisibleInToolbar()) {
				mElement.setAttribute("view", "noToolbar");
			}
			element.appendChild(mElement);
		}
	}

}
