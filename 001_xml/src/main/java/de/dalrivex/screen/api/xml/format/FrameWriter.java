/*
 * Turns a screen-designer model into XML text through JDOM: a frame with its nested grid, notebook
 * and split layouts and field elements, and separately a set of popup menus. createContent and
 * convertPopups each build a Document with a DOCTYPE, fill its root from a tree of recursive
 * convert methods that return detached JDOM elements, and serialize it with one pretty-print
 * setup. Each model element is dispatched by its runtime type to a converter. Many attributes are
 * written only when they differ from a default, which keeps the XML short. The Screen given to the
 * constructor is consulted only for variable-table widths, which decide whether some fields get a
 * dimX attribute.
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

import org.eclipse.emf.common.util.EList;
import org.jdom.Comment;
import org.jdom.DocType;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

public class FrameWriter {
	/**
	 * Only named in the XML declaration by createXmlOutputter; the String returned by
	 * createContent and convertPopups carries no encoding, so whoever saves it should write UTF-8
	 * to match that declaration.
	 */
	private static final String ENCODING = "UTF-8";

	private static final String LINE_SEPARATOR = "\n";

	/**
	 * Used only through getVartabEntry, that is, by the field converters that call
	 * convertAttributeDimX with a variable name; popup conversion never reads it.
	 */
	private Screen screen;

	/**
	 * The screen and its variables must be non-null once a frame holding fields is converted,
	 * because getVartabEntry dereferences both without checks.
	 */
	public FrameWriter(Screen screen) {
		this.screen = screen;
	}

	/**
	 * May yield null for a name without a variable-table entry; convertAttributeDimX treats that
	 * case by writing no dimX at all.
	 */
	private VartabEntry getVartabEntry(String nameScoped) {
		Variables vars = screen.getVariables();
		return vars.getVartabEntry(nameScoped);
	}

	public String createContent(Frame frame) throws IOException {
		// Defaults to writing the creation-time comment; use the two-argument form when the text
		// must be comparable between runs.
		return createContent(frame, true);
	}

	/**
	 * The comment is added before setRootElement, so it appears ahead of the frame element in the
	 * output. With useTimeStamp false, an unchanged frame yields identical text on every call,
	 * since the timestamp is the only time-dependent part.
	 */
	public String createContent(Frame frame, boolean useTimeStamp) throws IOException {
		Document outDoc = new Document();
		DocType docType = new DocType("frame", "urn:x-abas.de:abasscreens-1.00.dtd");
		outDoc.setDocType(docType);
		if (useTimeStamp) {
			// The time text comes from Date.toString, which uses the JVM's default time zone and a
			// fixed format, so the Locale argument does not shape it.
			Comment creatorComment = new Comment("Created by abas Screen Designer on" + " '"
			        + Calendar.getInstance(Locale.ENGLISH)
			                .getTime().toString() + "'");
			outDoc.addContent(creatorComment);
		}
		Element element = convertFrame(frame);

		outDoc.setRootElement(element);
		XMLOutputter xmlOut = createXmlOutputter();
		StringWriter sw = new StringWriter();
		// An IOException from serialization propagates to the caller here, whereas convertPopups
		// logs it and still returns a string.
		xmlOut.output(outDoc, sw);
		return sw.toString();
	}

	/**
	 * Null-safe key lookup shared by all converters; a null result means the caller omits the
	 * msgId attribute rather than writing an empty one.
	 */
	private String getMsgId(MessageEntry label) {
		if (label == null) {
			return null;
		} else {
			return label.getKey();
		}
	}

	/**
	 * MAIN gives "M", TABLE_DETAIL gives "T", SUB appends the frame index, so a sub frame with
	 * index 3 gets frameType="S3"; any other or null type leaves the attribute out.
	 */
	private void convertFrameType(Frame frame, Element frameElement) {
		FrameType frameType = frame.getFrameType();
		if (frameType == FrameType.MAIN) {
			frameElement.setAttribute("frameType", "M");
		} else if (frameType == FrameType.TABLE_DETAIL) {
			frameElement.setAttribute("frameType", "T");
		} else if (frameType == FrameType.SUB) {
			frameElement.setAttribute("frameType", "S" + frame.getIndex());
		}
	}
	
	/**
	 * Public so a frame element can be built without a Document. The frame layout is cast to
	 * GridLayout, so any other layout type throws ClassCastException; a null layout yields an
	 * empty frame element.
	 */
	public Element convertFrame(Frame frame){
		Element frameElement = new Element("frame");
		convertFrameType(frame, frameElement);
		String msgId = getMsgId(frame.getLabel());
		if (msgId != null) {
			frameElement.setAttribute("msgId", msgId);
		}
		if (frame.getStandardHelp() != null) {
			frameElement.setAttribute("stdHelp", frame.getStandardHelp());
		}
		if (frame.getCustomHelp() != null) {
			frameElement.setAttribute("customHelp", frame.getCustomHelp());
		}
		if (frame.getLayout() != null) {
			frameElement.addContent(convertGridLayout((GridLayout) frame.getLayout()));
		}
		return frameElement;
	}

	/**
	 * Used for notebook and split pane contents. Elements that are neither layouts nor
	 * PageElements, and page elements whose converter returns null, are dropped without logging,
	 * unlike convertPageElements.
	 */
	private List<Element> convertElements(List<de.dalrivex.screen.model.core.Element> modelElements) {
		List<Element> any = new ArrayList<Element>();
		for (int i = 0; i < modelElements.size(); i++) {
			de.dalrivex.screen.model.core.Element e = modelElements.get(i);
			// Layouts are tested before the PageElement check, so a layout is converted here even
			// if it is not a PageElement.
			if (e instanceof NotebookLayout) {
				any.add(convertNotebookLayout((NotebookLayout) e));
			} else if (e instanceof GridLayout) {
				any.add(convertGridLayout((GridLayout) e));
			} else if (e instanceof SplitLayout) {
				any.add(convertSplitLayout((SplitLayout) e));
			} else if (e instanceof PageElement) {
				Element element = convertPageElement(e);
				if (element != null) {
					any.add(element);
				}
			}
		}
		return any;
	}

	private Element convertSplitLayout(SplitLayout modelElement) {
		Element element = new Element("layout.split");
		// Only ROW maps to "row"; every other value, null included, is written as "column", so the
		// attribute is always present.
		if (modelElement.getAxis() == AxisType.ROW) {
			element.setAttribute("axis", "row");
		} else {
			element.setAttribute("axis", "column");
		}
		element.addContent(convertSplitPanes(modelElement.getSplitPanes()));
		return element;
	}

	private List<Element> convertSplitPanes(List<SplitPane> modelElements) {
		List<Element> elements = new ArrayList<Element>();
		for (int i = 0; i < modelElements.size(); i++) {
			SplitPane pane = modelElements.get(i);
			Element paneElement = new Element("pane.split");
			// A pane whose element list is null still yields an empty pane.split element, keeping
			// the pane count in the XML equal to the model's.
			if (pane.getElements() != null) {
				paneElement.addContent(convertElements(pane.getElements()));
			}
			elements.add(paneElement);
		}
		return elements;
	}

	/**
	 * The first matching instanceof branch wins, so a model object that is an instance of several
	 * of these types is converted by the earliest one; moving a branch can change which XML is
	 * produced. Input, for example, is tested only after the specific input types.
	 */
	private Element convertPageElement(de.dalrivex.screen.model.core.Element pageElement) {
		if (pageElement instanceof NotebookLayout) {
			return convertNotebookLayout((NotebookLayout) pageElement);
		} else if (pageElement instanceof GridLayout) {
			return convertGridLayout((GridLayout) pageElement);
		} else if (pageElement instanceof SplitLayout) {
			return convertSplitLayout((SplitLayout) pageElement);
		} else if (pageElement instanceof Chart) {
			return convertChart((Chart) pageElement);
		} else if (pageElement instanceof Browser) {
			return convertBrowser((Browser) pageElement);
		} else if (pageElement instanceof Table) {
			return convertTable((Table) pageElement);
		} else if (pageElement instanceof Tree) {
			// Emits a bare tree element; no property of the model tree reaches the XML.
			return convertTree();
		} else if (pageElement instanceof Label) {
			return convertLabel((Label) pageElement);
		} else if (pageElement instanceof TextAreaInput) {
			return convertTextAreaInput((TextAreaInput) pageElement);
		} else if (pageElement instanceof FreeTextInput) {
			return convertFreeTextInput((FreeTextInput) pageElement);
		} else if (pageElement instanceof ReferenceInput) {
			return convertReferenceInput((ReferenceInput) pageElement);
		} else if (pageElement instanceof FileReferenceInput) {
			return convertFileReferenceInput((FileReferenceInput) pageElement);
		} else if (pageElement instanceof ImageReferenceInput) {
			return convertImageReferenceInput((ImageReferenceInput) pageElement);
		} else if (pageElement instanceof RealInput) {
			return convertRealInput((RealInput) pageElement);
		} else if (pageElement instanceof IntegerInput) {
			return convertIntegerInput((IntegerInput) pageElement);
		} else if (pageElement instanceof DateInput) {
			return convertDateInput((DateInput) pageElement);
		} else if (pageElement instanceof Input) {
			return convertInput((Input) pageElement);
		} else if (pageElement instanceof Button) {
			return convertButton((Button) pageElement);
		} else if (pageElement instanceof SubFrameButton) {
			return convertSubFrameButton((SubFrameButton) pageElement);
		} else if (pageElement instanceof Groupline) {
			return convertGroupline((Groupline) pageElement);
		} else if (pageElement instanceof ComboBox) {
			return convertComboBox((ComboBox) pageElement);
		} else if (pageElement instanceof CheckBox) {
			return convertCheckBox((CheckBox) pageElement);
		} else if (pageElement instanceof Image) {
			return convertImage((Image) pageElement);
		} else {
			// Null signals an unsupported type; convertPageElements logs it and convertElements
			// silently skips it.
			return null;
		}
	}

	/**
	 * READONLY and READONMODIFY map to "readOnly" and "readOnModify"; any other access type, null
	 * included, writes no access attribute.
	 */
	private void convertAccessType(ConnectedElement connectedElement, Element element) {
		if (connectedElement.getAccessType() == AccessType.READONLY) {
			element.setAttribute("access", "readOnly");
		} else if (connectedElement.getAccessType() == AccessType.READONMODIFY) {
			element.setAttribute("access", "readOnModify");
		}
	}

	private void convertAlignmentType(String attributName, AlignmentType alignment, Element element,
	        AlignmentType defaultAlignment) {
		// Enum identity comparison; for example a cell with alignX BEGINNING and default BEGINNING
		// writes nothing, while END writes alignX with END's literal.
		if (defaultAlignment != alignment) {
			element.setAttribute(attributName, alignment.getLiteral());
		}
	}

	private Element convertGroupline(Groupline modelElement) {
		Element element = new Element("groupline");
		String msgId = getMsgId(modelElement.getLabel());
		if (msgId != null) {
			element.setAttribute("msgId", msgId);
		}
		convertAttributeScope(element, modelElement.getScope());
		return element;
	}

	/**
	 * dimX goes through the variable-table check, and no dimY is written for combo boxes whatever
	 * the model holds.
	 */
	private Element convertComboBox(ComboBox modelElement) {
		Element element = new Element("erpfield");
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

	private Element convertCheckBox(CheckBox modelElement) {
		Element element = new Element("erpfield");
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
	 * Uses the plain threshold overloads with minimum 0, so any positive size is written; a dimY
	 * of 1 appears here, although the one-argument convertAttributeDimY would drop it.
	 */
	private Element convertImage(Image modelElement) {
		Element element = new Element("erpfield");
		element.setAttribute("s3Name", modelElement.getVariable().getNameScoped());
		convertAttributeDimX(element, modelElement.getDimX(), 0);
		convertAttributeDimY(element, modelElement.getDimY(), 0);
		convertAccessType(modelElement, element);
		convertAttributeScope(element, modelElement.getScope());
		return element;
	}

	/**
	 * dimX is written unconditionally, even 0, bypassing the variable-table comparison; dimY is
	 * written for any non-zero value, negatives included.
	 */
	private Element convertButton(Button modelElement) {
		Element element = new Element("erpfield");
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

	private Element convertSubFrameButton(SubFrameButton modelElement) {
		Element element = new Element("button.subscreen");
		String msgId = getMsgId(modelElement.getLabel());
		if (msgId != null) {
			element.setAttribute("msgId", msgId);
		}
		// The sub frame number is always written; dimX and dimY only when non-zero.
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
	 * Used for cell contents; unlike convertElements, every element that cannot be converted is
	 * logged as a warning with its toString text before being dropped.
	 */
	private List<Element> convertPageElements(List<de.dalrivex.screen.model.core.Element> modelElements) {
		List<Element> elements = new ArrayList<Element>();
		for (int i = 0; i < modelElements.size(); i++) {
			de.dalrivex.screen.model.core.Element e = modelElements.get(i);
			Element element = convertPageElement(e);
			if (element != null) {
				elements.add(element);
			} else {
				Activator.logWarning("Couldn't add element! Element: " + e.toString());
			}
		}
		return elements;
	}

	private Element convertGridLayout(GridLayout modelElement) {
		Element element = new Element("layout.grid");
		// Only EQUIDISTANT is written; every other spacing value is the implicit default.
		if (modelElement.getSpacing() == SpacingType.EQUIDISTANT) {
			element.setAttribute("spacing", "equidistant");
		}
		String msgId = getMsgId(modelElement.getLabel());
		if (msgId != null) {
			element.setAttribute("msgId", msgId);
		}

		convertAttributeScope(element, modelElement.getScope());

		// Metainfo children are added before cell children, fixing that order inside layout.grid.
		element.addContent(convertMetaInfo(modelElement.getMetaInfo()));
		element.addContent(convertCells(modelElement.getCells()));
		return element;
	}

	private List<Element> convertMetaInfo(List<MetaInfo> mis) {
		List<Element> misElements = new ArrayList<Element>();
		for (int i = 0; i < mis.size(); i++) {
			MetaInfo info = mis.get(i);
			// An entry with stretch NO and insets NORMAL is fully default and produces no metainfo
			// element at all.
			if (info.getStretch() != StretchType.NO || info.getInsets() != InsetType.NORMAL) {
				Element misElement = new Element("metainfo");
				// Once an entry is written, axis and grid position are always present, while
				// indent and stretch appear only when non-default; stretch other than NO with
				// NORMAL insets yields axis, grid and stretch only.
				misElement.setAttribute("axis", info.getAxis().getLiteral());
				misElement.setAttribute("grid", String.valueOf(info.getLocation()));
				if (InsetType.NORMAL != info.getInsets()) {
					misElement.setAttribute("indent", info.getInsets().getLiteral());
				}
				if (StretchType.NO != info.getStretch()) {
					misElement.setAttribute("stretch", info.getStretch().getLiteral());
				}
				misElements.add(misElement);
			}
		}
		return misElements;
	}

	private List<Element> convertCells(List<Cell> modelElements) {
		List<Element> elements = new ArrayList<Element>();
		for (int i = 0; i < modelElements.size(); i++) {
			Cell cell = modelElements.get(i);
			Element cellElement = new Element("cell");
			// Defaults differ by axis: horizontal alignment defaults to BEGINNING, vertical to
			// CENTER, so only deviations from those are written.
			convertAlignmentType("alignX", cell.getAlignmentX(), cellElement, AlignmentType.BEGINNING);
			convertAlignmentType("alignY", cell.getAlignmentY(), cellElement, AlignmentType.CENTER);
			cellElement.setAttribute("gridX", String.valueOf(cell.getColumn()));
			cellElement.setAttribute("gridY", String.valueOf(cell.getRow()));
			// A span of 1 is implied; a cell spanning two columns gets sizeX="2", and the same
			// rule applies to rowSpan and sizeY.
			if (cell.getColumnSpan() != 1) {
				cellElement.setAttribute("sizeX", String.valueOf(cell.getColumnSpan()));
			}
			if (cell.getRowSpan() != 1) {
				cellElement.setAttribute("sizeY", String.valueOf(cell.getRowSpan()));
			}
			// Cell contents go through convertPageElements, so unsupported elements in a cell are
			// logged before being left out.
			cellElement.addContent(convertPageElements(cell.getElements()));

			elements.add(cellElement);
		}
		return elements;
	}

	private Element convertTree() {
		Element treeElement = new Element("tree");
		return treeElement;
	}

	private Element convertTable(Table modelElement) {
		Element element = new Element("table");
		element.addContent(convertColumns(modelElement.getElements()));
		return element;
	}

	private List<Element> convertColumns(EList<de.dalrivex.screen.model.core.Element> modelElements) {
		List<Element> elements = new ArrayList<Element>();
		for (int i = 0; i < modelElements.size(); i++) {
			// Every child of a table must be a Column; any other element type throws
			// ClassCastException here.
			Column column = (Column) modelElements.get(i);
			// An empty column has no field to describe, so it is logged as an error and skipped;
			// the label text is used only for the log message.
			if (column.getElements().size() == 0) {
				Activator.logError("Skipping column '"
				        + (column.getLabel() != null ? column.getLabel().getLabelValue() : "")
				        + "' because it has no field content!");
				continue;
			}
			Element element = new Element("erpfield");

			// Only the first element of a column is used and must be a ConnectedElement; it
			// supplies access, variable, required flag and scope, while any further elements are
			// ignored.
			ConnectedElement connectedElement = (ConnectedElement) column.getElements().get(0);

			convertAccessType(connectedElement, element);
			VartabEntry ve = connectedElement.getVariable();
			String nameScoped = ve.getNameScoped();
			// The column's width, not a dimX of the field, is compared against the variable-table
			// width.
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

	private Element convertChart(Chart modelElement) {
		Element element = new Element("erpfield");
		convertAccessType(modelElement, element);
		convertAttributeScope(element, modelElement.getScope());
		String nameScoped = modelElement.getVariable().getNameScoped();
		element.setAttribute("s3Name", nameScoped);
		convertAttributeDimX(element, modelElement.getDimX(), nameScoped);
		convertAttributeDimY(element, modelElement.getDimY());

		return element;
	}

	private Element convertBrowser(Browser modelElement) {
		Element element = new Element("erpfield");
		String nameScoped = modelElement.getVariable().getNameScoped();
		convertAccessType(modelElement, element);
		convertAttributeDimX(element, modelElement.getDimX(), nameScoped);
		convertAttributeDimY(element, modelElement.getDimY());
		convertAttributeScope(element, modelElement.getScope());
		element.setAttribute("s3Name", nameScoped);
		return element;
	}

	private Element convertLabel(Label modelElement) {
		Element element = new Element("label");
		String msgId = getMsgId(modelElement.getLabel());
		// A label without a message key produces no element at all; the null return is then logged
		// again by convertPageElements.
		if (msgId == null) {
			Activator.logError("Label has no message id. Skipping label!");
			return null;
		}
		element.setAttribute("msgId", msgId);
		convertAttributeScope(element, modelElement.getScope());
		return element;
	}

	private Element convertDateInput(DateInput modelElement) {
		Element element = new Element("erpfield");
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

	private Element convertIntegerInput(IntegerInput modelElement) {
		Element element = new Element("erpfield");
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

	private Element convertRealInput(RealInput modelElement) {
		Element element = new Element("erpfield");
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

	private Element convertReferenceInput(ReferenceInput modelElement) {
		Element element = new Element("erpfield");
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

	private Element convertFileReferenceInput(FileReferenceInput modelElement) {
		Element element = new Element("erpfield");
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

	private Element convertImageReferenceInput(ImageReferenceInput modelElement) {
		Element element = new Element("erpfield");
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

	private Element convertTextAreaInput(TextAreaInput modelElement) {
		Element element = new Element("erpfield");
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

	private Element convertFreeTextInput(FreeTextInput modelElement) {
		Element element = new Element("erpfield");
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

	private Element convertInput(Input modelElement) {
		Element element = new Element("erpfield");
		convertAccessType(modelElement, element);
		String nameScoped = modelElement.getVariable().getNameScoped();
		convertAttributeDimX(element, modelElement.getDimX(), nameScoped);
		// After the variable-table check, any non-zero dimX is written anyway, and setAttribute
		// replaces rather than duplicates. For example dimX 8 with table width 8 still gives
		// dimX="8"; dimX 0 appears only when the table width differs from 0.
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

	private Element convertNotebookLayout(NotebookLayout modelElement) {
		Element element = new Element("layout.notebook");

		// Notebook layouts carry no attributes of their own; label and scope sit on each pane.
		element.addContent(convertNotebookPanes(modelElement.getNotebookPanes()));
		return element;
	}

	private List<Element> convertNotebookPanes(List<NotebookPane> modelElements) {
		List<Element> elements = new ArrayList<Element>();
		for (int i = 0; i < modelElements.size(); i++) {
			NotebookPane pane = modelElements.get(i);
			Element paneElement = new Element("pane.notebook");
			String msgId = getMsgId(pane.getLabel());
			if (msgId != null) {
				paneElement.setAttribute("msgId", msgId);
			}
			convertAttributeScope(paneElement, pane.getScope());
			// The pane's element list is passed on without a null check, unlike split panes, so it
			// must be non-null here.
			paneElement.addContent(convertElements(pane.getElements()));
			elements.add(paneElement);
		}
		return elements;
	}

	private void convertAttributeScope(Element element, String scope) {
		// Null or blank scopes write nothing; otherwise the trimmed value is stored, so "  main "
		// becomes scope="main".
		if (scope == null || scope.trim().isEmpty()) {
			return;
		}
		String s = scope.trim();
		element.setAttribute("scope", s);
	}

	private void addAttributeDimX(Element element, int dimX) {
		element.setAttribute("dimX", String.valueOf(dimX));
	}

	private void convertAttributeDimX(Element element, int dimX, String nameScoped) {
		VartabEntry ve = getVartabEntry(nameScoped);
		if (ve == null) {
			/*
			 * no element automation, so leaving the value
			 */
			return;
		}
		// Writes only when the size differs from the variable's width and is not negative: with
		// width 10, dimX 10 writes nothing, 12 writes dimX="12", and -1 writes nothing.
		if (ve.getWidth() != dimX && dimX >= 0) {
			addAttributeDimX(element, dimX);
		}
	}

	private void convertAttributeDimY(Element element, int dimY) {
		// One line is the implied height, so dimY 1 is omitted and dimY 3 is written as "3".
		if (dimY > 1) {
			element.setAttribute("dimY", String.valueOf(dimY));
		}
	}

	private void convertAttributeDimY(Element element, int dimY, int minValue) {
		if (dimY > minValue) {
			element.setAttribute("dimY", String.valueOf(dimY));
		}
	}

	private void convertAttributeDimX(Element element, int dimX, int minValue) {
		if (dimX > minValue) {
			element.setAttribute("dimX", String.valueOf(dimX));
		}
	}
	
	/**
	 * A fresh outputter per call: pretty-printed, one-space indent, "\n" line endings regardless
	 * of platform, and UTF-8 named in the declaration.
	 */
	private XMLOutputter createXmlOutputter(){
		XMLOutputter xmlOut = new XMLOutputter();
		Format format = Format.getPrettyFormat();
		format.setLineSeparator(LINE_SEPARATOR);
		format.setEncoding(ENCODING);
		format.setIndent(" ");
		xmlOut.setFormat(format);
		return xmlOut;
	}

	/*
	 * Popups Conversion Functions
	 * 
	 */

	public String convertPopups(Popups popups) {
		// Uses the same outputter setup as frames but a different DOCTYPE and root element; the
		// screen field plays no part here.
		Document outDoc = new Document();
		DocType docType = new DocType("popups", "urn:x-abas.de:abasmenu.dtd");
		outDoc.setDocType(docType);
		Element element = new Element("popups");
		addPopup(popups, element);
		outDoc.setRootElement(element);
		XMLOutputter xmlOut = createXmlOutputter();
		StringWriter sw = new StringWriter();
		try {
			xmlOut.output(outDoc, sw);
		} catch (IOException e) {
			Activator.logError(e.getMessage(), e);
		}
		return sw.toString();
	}

	private void addPopup(Popups popups, Element element) {
		List<Popup> pops = popups.getPopup();
		Element pElement;
		Popup p;
		for (int i = 0; i < pops.size(); i++) {
			p = pops.get(i);
			pElement = new Element("popup");
			// Each popup element is attached to the parent before its menu items are added; the
			// items end up inside it either way.
			pElement.setAttribute("id", p.getId());
			element.addContent(pElement);
			addMenuItem(p, pElement);
		}
	}

	private void addMenuItem(Popup popup, Element element) {
		List<MenuItem> items = popup.getMenuItems();
		MenuItem item;
		for (int i = 0; i < items.size(); i++) {
			item = items.get(i);
			Element mElement = new Element("menuitem");
			// Unlike other converters, this dereferences the label directly, so every menu item
			// must have a label and a variable.
			String msgId = item.getLabel().getKey();
			mElement.setAttribute("msgId", msgId);
			mElement.setAttribute("s3Name", item.getVariable().getNameScoped());
			// FIXME if empty set nothing
			if (item.getScope() != null) {
				mElement.setAttribute("scope", item.getScope());
			}
			// FIXME if true does not set value
			if (!item.isVisibleInToolbar()) {
				mElement.setAttribute("view", "noToolbar");
			}
			element.addContent(mElement);
		}
	}
}
