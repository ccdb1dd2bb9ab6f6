/*
 * Builds an EMF screen model from a frame XML document. parseDocument has JDOM validate the text,
 * copies frame type, label and help attributes from the root element onto the Frame, and turns the
 * root's first layout.grid child into a GridLayout. Cells, split panes and notebook panes pass
 * their child elements to addAny, so the element tree is built by recursion between the container
 * builders and the layout and widget builders. Labels are looked up by msgId in a Messages map and
 * copied. Missing keys go to an optional errorMessages list, are logged, or both, depending on the
 * element. The Variables given to the constructor resolve erpfield names for tables and page
 * elements.
 */
package de.dalrivex.screen.api.xml.format;

import de.dalrivex.screen.api.xml.internal.Activator;
import de.dalrivex.screen.model.converter.ConverterFactory;
import de.dalrivex.screen.model.core.AccessType;
import de.dalrivex.screen.model.core.AlignmentType;
import de.dalrivex.screen.model.core.AxisType;
import de.dalrivex.screen.model.core.Cell;
import de.dalrivex.screen.model.core.Column;
import de.dalrivex.screen.model.core.ConnectedElement;
import de.dalrivex.screen.model.core.CoreFactory;
import de.dalrivex.screen.model.core.Frame;
import de.dalrivex.screen.model.core.FrameType;
import de.dalrivex.screen.model.core.GridLayout;
import de.dalrivex.screen.model.core.Groupline;
import de.dalrivex.screen.model.core.HasMessage;
import de.dalrivex.screen.model.core.InsetType;
import de.dalrivex.screen.model.core.Label;
import de.dalrivex.screen.model.core.Layouter;
import de.dalrivex.screen.model.core.MetaInfo;
import de.dalrivex.screen.model.core.NotebookLayout;
import de.dalrivex.screen.model.core.NotebookPane;
import de.dalrivex.screen.model.core.PageElement;
import de.dalrivex.screen.model.core.SpacingType;
import de.dalrivex.screen.model.core.SplitLayout;
import de.dalrivex.screen.model.core.SplitPane;
import de.dalrivex.screen.model.core.StretchType;
import de.dalrivex.screen.model.core.SubFrameButton;
import de.dalrivex.screen.model.core.Table;
import de.dalrivex.screen.model.core.Tree;
import de.dalrivex.screen.model.messages.MessageEntry;
import de.dalrivex.screen.model.messages.Messages;
import de.dalrivex.screen.model.messages.MessagesFactory;
import de.dalrivex.screen.model.schema.GuiType;
import de.dalrivex.screen.model.schema.SchemaFactory;
import de.dalrivex.screen.model.schema.Variables;
import de.dalrivex.screen.model.schema.VartabEntry;

import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.emf.ecore.util.EcoreUtil;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

/** Parser for screen frame XML documents. */
public class FrameParser extends DefaultHandler {

	/**
	 * Element names recognised by the builders; addWidgets and the layouts map compare child names
	 * against these exactly.
	 */
	public static final String TAG_ERPFIELD = "erpfield";
	public static final String TAG_TABLE = "table";
	public static final String TAG_TREE = "tree";
	public static final String TAG_LABEL = "label";
	public static final String TAG_BUTTONSUBSCREEN = "button.subscreen";
	public static final String TAG_GROUPLINE = "groupline";
	public static final String TAG_MENUITEM = "menuitem";
	public static final String TAG_POPUP = "popup";
	public static final String TAG_POPUPS = "popups";
	public static final String TAG_GRID_LAYOUT = "layout.grid";
	public static final String TAG_SPLIT_LAYOUT = "layout.split";
	public static final String TAG_SPLIT_PANE = "pane.split";
	public static final String TAG_SIMPLEGRID_LAYOUT = "layout.simplegrid";
	public static final String TAG_SIMPLEGRID_PANE = "pane.simplegrid";
	public static final String TAG_NOTEBOOK_LAYOUT = "layout.notebook";
	public static final String TAG_NOTEBOOK_PANE = "pane.notebook";
	public static final String TAG_CELL = "cell";
	public static final String TAG_FRAME = "frame";
	public static final String TAG_METAINFO = "metainfo";

	/**
	 * Accepted values of the alignX and alignY attributes, plus the value "any" of the access
	 * attribute.
	 */
	public static final String ATTRIBUTE_ALIGN_BEGINNING = "beginning";
	public static final String ATTRIBUTE_ALIGN_CENTER = "center";
	public static final String ATTRIBUTE_ALIGN_END = "end";
	public static final String ATTRIBUTE_ALIGN_FILL = "fill";
	public static final String ATTRIBUTE_ANY = "any";

	public static final String ATTRIBUTE_AXIS = "axis";
	public static final String ATTRIBUTE_AXIS_ROW = "row";
	public static final String ATTRIBUTE_AXIS_COLUMN = "column";

	public static final String ATTRIBUTE_INDENT = "indent";
	public static final String ATTRIBUTE_INDENT_NO = "no";
	public static final String ATTRIBUTE_INDENT_NORMAL = "normal";
	public static final String ATTRIBUTE_INDENT_LARGE = "large";

	public static final String ATTRIBUTE_STRETCH = "stretch";
	public static final String ATTRIBUTE_STRETCH_NO = "no";
	public static final String ATTRIBUTE_STRETCH_ZOOM = "zoom";

	/**
	 * Mixes attribute names and attribute values: readOnly, readOnModify and any are compared
	 * against the value of the access attribute, and yes against the value of mandatory.
	 */
	public static final String ATTRIBUTE_GRID = "grid";
	public static final String ATTRIBUTE_NOTOOLBAR = "noToolbar";
	public static final String ATTRIBUTE_READONLY = "readOnly";
	public static final String ATTRIBUTE_READONMODIFY = "readOnModify";
	public static final String ATTRIBUTE_SUBSCREENNR = "subscreenNr";
	public static final String ATTRIBUTE_ACCESS = "access";
	public static final String ATTRIBUTE_VIEW = "view";
	public static final String ATTRIBUTE_FILENAME = "filename";
	public static final String ATTRIBUTE_POSITION = "position";
	public static final String ATTRIBUTE_MANDATORY = "mandatory";
	public static final String ATTRIBUTE_MANDATORY_YES = "yes";
	public static final String ATTRIBUTE_FRAMETYPE = "frameType";
	public static final String ATTRIBUTE_STANDARDHELP = "stdHelp";
	public static final String ATTRIBUTE_CUSTOMHELP = "customHelp";
	public static final String ATTRIBUTE_S3NAME = "s3Name";
	public static final String ATTRIBUTE_MSGID = "msgId";
	public static final String ATTRIBUTE_ALIGNX = "alignX";
	public static final String ATTRIBUTE_ALIGNY = "alignY";
	public static final String ATTRIBUTE_DIMX = "dimX";
	public static final String ATTRIBUTE_DIMY = "dimY";
	public static final String ATTRIBUTE_SCOPE = "scope";
	public static final String ATTRIBUTE_SIZE = "size";
	public static final String ATTRIBUTE_SIZEX = "sizeX";
	public static final String ATTRIBUTE_SIZEY = "sizeY";
	public static final String ATTRIBUTE_GRIDX = "gridX";
	public static final String ATTRIBUTE_GRIDY = "gridY";
	public static final String ATTRIBUTE_ID = "id";
	public static final String ATTRIBUTE_SPACING = "spacing";
	public static final String ATTRIBUTE_SPACING_NONE = "none";
	public static final String ATTRIBUTE_SPACING_EQUIDISTANT = "equidistant";

	/**
	 * Builds the concrete model elements for erpfield tags, both standalone page elements and the
	 * widgets inside table columns.
	 */
	private ConverterFactory converterFactory = new ConverterFactory();
	/**
	 * Resolves scoped variable names in addColumns and is handed on to createErpField; it is not
	 * null-checked here.
	 */
	private Variables variables;
	/**
	 * Maps a layout tag name to the builder for it; addLayouts consults it before any widget
	 * handling, and initLayoutsMap fills it with the notebook, grid and split layouts.
	 */
	Map<String, ILayoutCreator> layouts = new HashMap<>();

	/**
	 * Layouts reached through the layouts map resolve their labels against this Messages instance,
	 * not the one later passed to parseDocument; when null, a new instance from MessagesFactory is
	 * used instead.
	 */
	public FrameParser(Variables variables, Messages messages) {
		this.variables = variables;
		Messages internalMessages = messages;
		if (internalMessages == null) {
			internalMessages = MessagesFactory.eINSTANCE.createMessages();
		}
		initLayoutsMap(internalMessages);
	}

	/**
	 * Each creator captures the given messages and always returns true, so addLayouts reports the
	 * children as handled as soon as one registered layout tag is met.
	 */
	private void initLayoutsMap(final Messages messages) {
		layouts.put(TAG_NOTEBOOK_LAYOUT, new ILayoutCreator() {
			@Override
			public boolean createLayout(List parent, Element element, List<String> errorMessages) {
				createNotebookLayout(parent, element, messages, errorMessages);
				return true;
			}
		});
		layouts.put(TAG_GRID_LAYOUT, new ILayoutCreator() {
			@Override
			public boolean createLayout(List parent, Element element, List<String> errorMessages) {
				createGridLayout(parent, element, messages, errorMessages);
				return true;
			}
		});
		layouts.put(TAG_SPLIT_LAYOUT, new ILayoutCreator() {
			@Override
			public boolean createLayout(List parent, Element element, List<String> errorMessages) {
				createSplitLayout(parent, element, messages, errorMessages);
				return true;
			}
		});
	}

	/**
	 * Maps the frameType attribute: "T" gives TABLE_DETAIL, a value starting with "S" gives SUB
	 * with the rest parsed as the index ("S3" gives index 3), anything else gives MAIN. The value
	 * must be non-null, and after "S" a decimal number must follow, otherwise Integer.parseInt
	 * throws.
	 */
	private void fixFrameType(Frame frame, String string) {
		if ("T".equals(string)) { //$NON-NLS-1$
			frame.setFrameType(FrameType.TABLE_DETAIL);
		} else if (string.startsWith("S")) { //$NON-NLS-1$
			frame.setFrameType(FrameType.SUB);
			int index = Integer.parseInt(string.substring(1));
			frame.setIndex(index);
		} else {
			frame.setFrameType(FrameType.MAIN);
		}
	}

	/**
	 * @param content
	 *                        document content to parse
	 * @param frame
	 *                        frame to be parsed
	 * @param messages
	 *                        message ids
	 * @throws JDOMException
	 * @throws IOException
	 */
	public void parseDocument(String content, Frame frame, Messages messages) throws IOException, JDOMException {
		// Passes a null error list, so missing message keys are only logged or ignored, never
		// collected.
		parseDocument(content, frame, messages, null);
	}

	/**
	 * @param content
	 *                        document content to parse
	 * @param frame
	 *                        frame to be parsed
	 * @param messages
	 *                        message ids
	 * @param errorMessages
	 *                        list to collect error messages from parsing
	 * @throws JDOMException
	 * @throws IOException
	 */
	public void parseDocument(String content, Frame frame, Messages messages, List<String> errorMessages)
			throws IOException, JDOMException {

		// A validating builder: the document must satisfy its declared DTD, or build throws
		// JDOMException; external entity lookups go through ScreenEntityResolver.
		SAXBuilder builder = new SAXBuilder(true);
		builder.setEntityResolver(new ScreenEntityResolver());

		Document document = builder.build(new InputSource(new StringReader(content)));

		Element frameElement = document.getRootElement();

		// The frame type is set before anything else, so a bad frameType value aborts parsing
		// before any label or element is written to the frame.
		fixFrameType(frame, frameElement.getAttributeValue(ATTRIBUTE_FRAMETYPE));

		// The entry is copied so the frame gets its own label object instead of sharing the one
		// held by messages; copying null yields null, so an unknown id leaves the frame without a
		// label.
		MessageEntry label = messages.getMessages().get(frameElement.getAttributeValue(ATTRIBUTE_MSGID));
		frame.setLabel(EcoreUtil.copy(label));
		frame.setCustomHelp(frameElement.getAttributeValue(ATTRIBUTE_CUSTOMHELP));
		frame.setStandardHelp(frameElement.getAttributeValue(ATTRIBUTE_STANDARDHELP));

		// Only the first direct layout.grid child is read; a frame without one ends up with no
		// elements.
		Element el = frameElement.getChild(TAG_GRID_LAYOUT);
		if (el != null) {
			frame.getElements().add(parseLayout(el, messages, errorMessages));
		}
	}

	/**
	 * Turns each metainfo element into a MetaInfo with defaults for absent or unknown values: axis
	 * ROW unless "column", insets NORMAL unless "large" or "no", stretch NO unless "zoom", and
	 * location 0 when grid is missing or not a number (grid="abc" gives 0).
	 */
	private void addMetaInfos(GridLayout gridLayout, List metaInfos) {
		for (int i = 0; i < metaInfos.size(); i++) {
			Element miElement = (Element) metaInfos.get(i);

			MetaInfo mi = CoreFactory.eINSTANCE.createMetaInfo();

			String axisString = miElement.getAttributeValue(ATTRIBUTE_AXIS);
			if (ATTRIBUTE_AXIS_COLUMN.equals(axisString)) {
				mi.setAxis(AxisType.COLUMN);
			} else {
				mi.setAxis(AxisType.ROW);
			}

			String indentString = miElement.getAttributeValue(ATTRIBUTE_INDENT);
			if (ATTRIBUTE_INDENT_LARGE.equals(indentString)) {
				mi.setInsets(InsetType.LARGE);
			} else if (ATTRIBUTE_INDENT_NO.equals(indentString)) {
				mi.setInsets(InsetType.NO);
			} else {
				mi.setInsets(InsetType.NORMAL);
			}

			String stretchString = miElement.getAttributeValue(ATTRIBUTE_STRETCH);
			if (ATTRIBUTE_STRETCH_ZOOM.equals(stretchString)) {
				mi.setStretch(StretchType.ZOOM);
			} else {
				mi.setStretch(StretchType.NO);
			}

			String gridString = miElement.getAttributeValue(ATTRIBUTE_GRID);
			int grid = parseInt(gridString, 0);
			mi.setLocation(grid);

			gridLayout.getMetaInfo().add(mi);
		}

	}

	/**
	 * A frame's top-level layout is always handled as a grid layout.
	 */
	private Layouter parseLayout(Element element, Messages messages, List<String> errorMessages) {
		return createGridLayout(element, messages, errorMessages);
	}

	/**
	 * Every pane.split element becomes a SplitPane, even when it has no children; its children are
	 * built through addAny, and panes keep their document order.
	 */
	private void addSplitPanes(SplitLayout splitLayout, List splitPanes, Messages messages,
			List<String> errorMessages) {
		for (int i = 0; i < splitPanes.size(); i++) {
			Element splitPaneElement = (Element) splitPanes.get(i);

			SplitPane splitPane = CoreFactory.eINSTANCE.createSplitPane();

			List elements = splitPaneElement.getChildren();
			addAny(splitPane.getElements(), elements, messages, errorMessages);
			splitLayout.getSplitPanes().add(splitPane);
		}

	}

	/**
	 * A pane is skipped entirely, children included, when it has no msgId or its key is not in
	 * messages. Only the unknown key is reported to errorMessages; the missing msgId is only
	 * logged.
	 */
	private void addNotebookPanes(NotebookLayout notebookLayout, List notebookPanes, Messages messages,
			List<String> errorMessages) {
		for (int i = 0; i < notebookPanes.size(); i++) {
			Element notebookPaneElement = (Element) notebookPanes.get(i);

			NotebookPane notebookPane = CoreFactory.eINSTANCE.createNotebookPane();

			String msgId = notebookPaneElement.getAttributeValue(ATTRIBUTE_MSGID);

			if (msgId == null) {
				Activator.logWarning("Notebook pane has no message id. Skipping notebook pane!");
				continue;
			}

			MessageEntry label = messages.getMessages().get(msgId);
			if (label == null) {
				if (errorMessages != null)
					errorMessages.add("Message key '" + msgId + "' not found in resources.");
				Activator.logWarning("Notebook pane: Message for given message id '" + msgId
						+ "' not found. Skipping label!");
				continue;
			}

			notebookPane.setLabel(EcoreUtil.copy(label));

			String scope = notebookPaneElement.getAttributeValue(ATTRIBUTE_SCOPE);

			if (scope != null) {
				notebookPane.setScope(scope);
			}

			List elements = notebookPaneElement.getChildren();
			addAny(notebookPane.getElements(), elements, messages, errorMessages);
			notebookLayout.getNotebookPanes().add(notebookPane);
		}

	}

	/**
	 * Builds one Cell per cell element. Coordinates and spans are written only when the attribute
	 * is present; a present but non-numeric value falls back to 0 for gridX/gridY and to 1 for
	 * sizeX/sizeY. Alignment defaults to BEGINNING horizontally and CENTER vertically.
	 */
	private void addCells(GridLayout gridLayout, List cells, Messages messages, List<String> errorMessages) {
		for (int i = 0; i < cells.size(); i++) {
			Element cellElement = (Element) cells.get(i);

			Cell cell = CoreFactory.eINSTANCE.createCell();

			String gridX = cellElement.getAttributeValue(ATTRIBUTE_GRIDX);
			String gridY = cellElement.getAttributeValue(ATTRIBUTE_GRIDY);
			String sizeX = cellElement.getAttributeValue(ATTRIBUTE_SIZEX);
			String sizeY = cellElement.getAttributeValue(ATTRIBUTE_SIZEY);

			if (gridX != null) {
				cell.setColumn(parseInt(gridX, 0));
			}

			if (gridY != null) {
				cell.setRow(parseInt(gridY, 0));
			}

			if (sizeX != null) {
				cell.setColumnSpan(parseInt(sizeX, 1));
			}

			if (sizeY != null) {
				cell.setRowSpan(parseInt(sizeY, 1));
			}

			cell.setAlignmentX(readAlignmentType(cellElement.getAttributeValue(ATTRIBUTE_ALIGNX),
					AlignmentType.BEGINNING));
			cell.setAlignmentY(readAlignmentType(cellElement.getAttributeValue(ATTRIBUTE_ALIGNY),
					AlignmentType.CENTER));

			List elements = cellElement.getChildren();
			// Children are built before the duplicate check, so a cell that turns out to be a
			// duplicate still has its whole subtree built and then dropped.
			addAny(cell.getElements(), elements, messages, errorMessages);

			// When findCell returns a cell for this column and row, the new cell is reported and
			// not added, so the first cell at a position wins; two cells with gridX=1 gridY=2 keep
			// only the first.
			Cell foundCell = gridLayout.findCell(cell.getColumn(), cell.getRow());
			if (foundCell != null) {
				if (errorMessages != null)
					errorMessages.add(
							"Found duplicate cell element at position (" + +cell.getColumn() + "," + cell.getRow()
									+ "). Please check the XML source.");
				Activator.logWarning("Found duplicate cell element at position (" + cell.getColumn() + ","
						+ cell.getRow() + "). Please check the XML source.");
			} else {
				gridLayout.getCells().add(cell);
			}
		}
	}

	/**
	 * Registered layouts take precedence: widgets are built only when no child element is a layout
	 * tag.
	 */
	private void addAny(List parent, List elements, Messages messages, List<String> errorMessages) {
		boolean found = addLayouts(parent, elements, errorMessages);
		if (!found)
			addWidgets(parent, elements, messages, errorMessages);
	}

	/**
	 * Returns on the first child whose name is in the layouts map. When a layout is found, only
	 * that child is built and its siblings are not processed at all; the return value is whatever
	 * the creator reports.
	 */
	private boolean addLayouts(List parent, List elements, List<String> errorMessages) {
		for (int i = 0; i < elements.size(); i++) {
			Element elementElement = (Element) elements.get(i);
			String elementName = elementElement.getName();
			if (layouts.containsKey(elementName)) {
				return layouts.get(elementName).createLayout(parent, elementElement, errorMessages);
			}
		}
		return false;
	}

	/**
	 * Axis "row" gives ROW and any other or missing value gives COLUMN, the reverse default of
	 * metainfo, where a missing axis gives ROW.
	 */
	protected void createSplitLayout(List parent, Element elementElement, Messages messages,
			List<String> errorMessages) {
		SplitLayout splitLayout = CoreFactory.eINSTANCE.createSplitLayout();

		String attrAxis = elementElement.getAttributeValue(ATTRIBUTE_AXIS);

		splitLayout.setAxis(convertAxis(attrAxis));
		// pane.split
		List splitPanes = elementElement.getChildren(TAG_SPLIT_PANE);
		if (splitPanes != null && splitPanes.size() > 0) {
			addSplitPanes(splitLayout, splitPanes, messages, errorMessages);
		}

		parent.add(splitLayout);
	}

	/**
	 * Only the exact lowercase "row" selects ROW; "Row" or null yields COLUMN.
	 */
	private AxisType convertAxis(String attrAxis) {
		if (ATTRIBUTE_AXIS_ROW.equals(attrAxis)) {
			return AxisType.ROW;
		} else {
			return AxisType.COLUMN;
		}
	}

	/**
	 * Only direct pane.notebook children are read; panes that addNotebookPanes skips leave no
	 * trace in the layout.
	 */
	protected void createNotebookLayout(List parent, Element elementElement, Messages messages,
			List<String> errorMessages) {
		NotebookLayout notebookLayout = CoreFactory.eINSTANCE.createNotebookLayout();

		List notebookPanes = elementElement.getChildren(TAG_NOTEBOOK_PANE);
		if (notebookPanes != null && notebookPanes.size() > 0) {
			addNotebookPanes(notebookLayout, notebookPanes, messages, errorMessages);
		}

		parent.add(notebookLayout);
	}

	/**
	 * Builds a GridLayout from its label, scope, spacing, metainfo and cell children; other child
	 * elements are ignored. The label stays null when msgId is absent or unknown, and only a given
	 * but unknown key is reported. Spacing is NONE unless exactly "equidistant".
	 */
	private GridLayout createGridLayout(Element elementElement, Messages messages, List<String> errorMessages) {
		GridLayout gridLayout = CoreFactory.eINSTANCE.createGridLayout();

		String msgId = elementElement.getAttributeValue(ATTRIBUTE_MSGID);
		MessageEntry label = messages.getMessages().get(msgId);
		if (errorMessages != null && msgId != null && label == null)
			errorMessages.add("Message key '" + msgId + "' not found in resources.");
		gridLayout.setLabel(EcoreUtil.copy(label));

		String scope = elementElement.getAttributeValue(ATTRIBUTE_SCOPE);
		if (scope != null) {
			gridLayout.setScope(scope);
		}

		String spacingString = elementElement.getAttributeValue(ATTRIBUTE_SPACING);
		if (ATTRIBUTE_SPACING_EQUIDISTANT.equals(spacingString)) {
			gridLayout.setSpacing(SpacingType.EQUIDISTANT);
		} else {
			gridLayout.setSpacing(SpacingType.NONE);
		}

		// Metainfo is added before cells, so all row and column settings exist before any cell is
		// placed.
		List metaInfos = elementElement.getChildren(FrameParser.TAG_METAINFO);
		if (metaInfos != null && metaInfos.size() > 0) {
			addMetaInfos(gridLayout, metaInfos);
		}

		List cells = elementElement.getChildren(FrameParser.TAG_CELL);
		if (cells != null && cells.size() > 0) {
			addCells(gridLayout, cells, messages, errorMessages);
		}

		return gridLayout;
	}

	/**
	 * Overload used by the layouts map and addWidgets, which attach the new layout to a parent
	 * list rather than return it.
	 */
	protected void createGridLayout(List parent, Element elementElement, Messages messages,
			List<String> errorMessages) {
		parent.add(createGridLayout(elementElement, messages, errorMessages));
	}

	/**
	 * Every direct erpfield child becomes one column, in document order; other children of the
	 * table element are ignored.
	 */
	private void createTable(List parent, Element elementElement, Messages messages, List<String> errorMessages) {
		Table table = CoreFactory.eINSTANCE.createTable();

		List<Element> columnElements = elementElement.getChildren(TAG_ERPFIELD);
		addColumns(table, columnElements, messages, errorMessages);

		parent.add(table);
	}

	/**
	 * A tree element becomes a Tree with no properties set here.
	 */
	private void createTree(List parent, Element elementElement) {
		Tree tree = CoreFactory.eINSTANCE.createTree();

		parent.add(tree);
	}

	/**
	 * The label widget is skipped when msgId is missing (logged only) or unknown (reported and
	 * logged). The label is copied so the widget owns it, and scope is written only when present.
	 */
	private void createLabel(List parent, Element elementElement, Messages messages, List<String> errorMessages) {
		Label element = CoreFactory.eINSTANCE.createLabel();

		String msgId = elementElement.getAttributeValue(ATTRIBUTE_MSGID);

		if (msgId == null) {
			Activator.logWarning("Label has no message id. Skipping label!");
			return;
		}

		MessageEntry label = messages.getMessages().get(msgId);
		if (label == null) {
			if (errorMessages != null)
				errorMessages.add("Message key '" + msgId + "' not found in resources.");
			Activator.logWarning("Label: Message for given message id '" + msgId + "' not found. Skipping label!");
			return;
		}

		element.setLabel(EcoreUtil.copy(label));

		String scope = elementElement.getAttributeValue(ATTRIBUTE_SCOPE);
		if (scope != null) {
			element.setScope(scope);
		}

		parent.add(element);
	}

	/**
	 * Follows the same skip rules as createLabel. dimX, dimY and subscreenNr each fall back to 0
	 * when absent or non-numeric, so subscreenNr="x" gives sub-frame number 0.
	 */
	private void createSubFramebutton(List parent, Element elementElement, Messages messages,
			List<String> errorMessages) {
		SubFrameButton subFrameButton = CoreFactory.eINSTANCE.createSubFrameButton();

		String msgId = elementElement.getAttributeValue(ATTRIBUTE_MSGID);
		if (msgId == null) {
			Activator.logWarning("Subscreen button has no message id. Skipping button!");
			return;
		}

		MessageEntry label = messages.getMessages().get(msgId);
		if (label == null) {
			if (errorMessages != null)
				errorMessages.add("Message key '" + msgId + "' not found in resources.");
			Activator.logWarning(
					"Subscreen button: Message for given message id '" + msgId + "' not found. Skipping label!");
			return;
		}

		subFrameButton.setLabel(EcoreUtil.copy(label));
		subFrameButton.setDimX(parseInt(elementElement.getAttributeValue(ATTRIBUTE_DIMX), 0));
		subFrameButton.setDimY(parseInt(elementElement.getAttributeValue(ATTRIBUTE_DIMY), 0));
		subFrameButton.setSubFrameNumber(parseInt(elementElement.getAttributeValue(ATTRIBUTE_SUBSCREENNR), 0));

		String scope = elementElement.getAttributeValue(ATTRIBUTE_SCOPE);
		if (scope != null) {
			subFrameButton.setScope(scope);
		}

		parent.add(subFrameButton);
	}

	/**
	 * Unlike labels and buttons, a groupline is kept without a label when msgId is absent or
	 * unknown; only a given but unknown key is reported.
	 */
	private void createGroupline(List parent, Element elementElement, Messages messages, List<String> errorMessages) {
		Groupline groupline = CoreFactory.eINSTANCE.createGroupline();

		String msgId = elementElement.getAttributeValue(ATTRIBUTE_MSGID);

		MessageEntry label = messages.getMessages().get(msgId);
		if (errorMessages != null && msgId != null && label == null)
			errorMessages.add("Message key '" + msgId + "' not found in resources.");
		if (label != null) {
			groupline.setLabel(EcoreUtil.copy(label));
		}

		String scope = elementElement.getAttributeValue(ATTRIBUTE_SCOPE);
		if (scope != null) {
			groupline.setScope(scope);
		}

		parent.add(groupline);
	}

	/**
	 * Absent attributes reach createErpField as null. mandatory counts only when exactly "yes",
	 * and access defaults to ANY. The element is added even when its message key is unknown, with
	 * a null label.
	 */
	private void createPageElement(List parent, Element elementElement, Messages messages, List<String> errorMessages) {
		String s3Name = elementElement.getAttributeValue(ATTRIBUTE_S3NAME);
		String msgId = elementElement.getAttributeValue(ATTRIBUTE_MSGID);
		String dimX = elementElement.getAttributeValue(ATTRIBUTE_DIMX);
		String dimY = elementElement.getAttributeValue(ATTRIBUTE_DIMY);
		String scope = elementElement.getAttributeValue(ATTRIBUTE_SCOPE);

		String requiredText = elementElement.getAttributeValue(ATTRIBUTE_MANDATORY);
		boolean required = (ATTRIBUTE_MANDATORY_YES.equals(requiredText));

		AccessType accessType = readAccessType(elementElement);

		MessageEntry label = messages.getMessages().get(msgId);
		if (errorMessages != null && msgId != null && label == null)
			errorMessages.add("Message key '" + msgId + "' not found in resources.");

		PageElement pe = converterFactory.createErpField(s3Name, EcoreUtil.copy(label), dimX, dimY, scope, accessType,
				required, variables);

		parent.add(pe);
	}

	/**
	 * Maps each child by exact tag name to its builder, keeping document order in the parent list;
	 * any name not listed here is skipped without a message.
	 */
	private void addWidgets(List parent, List elements, Messages messages, List<String> errorMessages) {
		for (int i = 0; i < elements.size(); i++) {
			Element elementElement = (Element) elements.get(i);
			String elementName = elementElement.getName();

			if (TAG_GRID_LAYOUT.equals(elementName)) {
				createGridLayout(parent, elementElement, messages, errorMessages);
			} else if (TAG_NOTEBOOK_LAYOUT.equals(elementName)) {
				createNotebookLayout(parent, elementElement, messages, errorMessages);
			} else if (TAG_TABLE.equals(elementName)) {
				createTable(parent, elementElement, messages, errorMessages);
			} else if (TAG_TREE.equals(elementName)) {
				createTree(parent, elementElement);
			} else if (TAG_LABEL.equals(elementName)) {
				createLabel(parent, elementElement, messages, errorMessages);
			} else if (TAG_BUTTONSUBSCREEN.equals(elementName)) {
				createSubFramebutton(parent, elementElement, messages, errorMessages);
			} else if (TAG_GROUPLINE.equals(elementName)) {
				createGroupline(parent, elementElement, messages, errorMessages);
			} else if (TAG_ERPFIELD.equals(elementName)) {
				createPageElement(parent, elementElement, messages, errorMessages);
			}
		}
	}

	/**
	 * Null and unrecognised values both yield the caller's default; alignX="middle" gives
	 * BEGINNING, and the match is case-sensitive.
	 */
	private AlignmentType readAlignmentType(String alignmentTypeString, AlignmentType defaultAlignment) {
		if (alignmentTypeString == null) {
			return defaultAlignment;
		} else if (ATTRIBUTE_ALIGN_BEGINNING.equals(alignmentTypeString)) {
			return AlignmentType.BEGINNING;
		} else if (ATTRIBUTE_ALIGN_CENTER.equals(alignmentTypeString)) {
			return AlignmentType.CENTER;
		} else if (ATTRIBUTE_ALIGN_END.equals(alignmentTypeString)) {
			return AlignmentType.END;
		} else if (ATTRIBUTE_ALIGN_FILL.equals(alignmentTypeString)) {
			return AlignmentType.FILL;
		} else {
			return defaultAlignment;
		}
	}

	/**
	 * Absent, "any" and unrecognised values all give ANY; only exact "readOnly" or "readOnModify"
	 * select the restricted types.
	 */
	private AccessType readAccessType(Element elementElement) {
		String accessTypeString = elementElement.getAttributeValue(ATTRIBUTE_ACCESS);

		if (ATTRIBUTE_ANY.equals(accessTypeString))
			return AccessType.ANY;
		else if (ATTRIBUTE_READONLY.equals(accessTypeString))
			return AccessType.READONLY;
		else if (ATTRIBUTE_READONMODIFY.equals(accessTypeString))
			return AccessType.READONMODIFY;
		else
			return AccessType.ANY;
	}

	/**
	 * Builds one Column per erpfield. The column takes the label and a width from dimX (0 if
	 * absent or non-numeric), and holds a single widget converted from the variable's entry. When
	 * the name is unknown to variables, an invalid placeholder entry stands in so the column is
	 * still created.
	 */
	private void addColumns(Table table, List<Element> columnElements, Messages messages, List<String> errorMessages) {
		for (int i = 0; i < columnElements.size(); i++) {
			Column col = CoreFactory.eINSTANCE.createColumn();
			Element columnElement = columnElements.get(i);

			String nameScoped = columnElement.getAttributeValue(ATTRIBUTE_S3NAME);
			String scope = columnElement.getAttributeValue(ATTRIBUTE_SCOPE);
			String dimX = columnElement.getAttributeValue(ATTRIBUTE_DIMX);
			String msgId = columnElement.getAttributeValue(ATTRIBUTE_MSGID);

			AccessType accessType = readAccessType(columnElement);
			String requiredText = columnElement.getAttributeValue(ATTRIBUTE_MANDATORY);
			// Only exact "yes" makes the column required; "true" or "YES" leave it optional.
			boolean required = false;
			if (ATTRIBUTE_MANDATORY_YES.equals(requiredText)) {
				required = true;
			}

			MessageEntry label = messages.getMessages().get(msgId);
			if (errorMessages != null && msgId != null && label == null)
				errorMessages.add("Message key '" + msgId + "' not found in resources.");

			// Unknown names go to createInvalidEntry, which needs nameScoped to be at least two
			// characters long.
			VartabEntry entry = variables.getVartabEntry(nameScoped);
			if (entry == null) {
				// unknown variable: create an artificial, invalid Vartab entry
				entry = createInvalidEntry(nameScoped, label, parseInt(dimX, 0));
			}

			col.setWidth(parseInt(dimX, 0));
			col.setLabel(EcoreUtil.copy(label));

			// The widget gets its own label copy here, which is then cleared below; scope,
			// required and access type are set on it after conversion.
			ConnectedElement innerElement = converterFactory.convert(entry, EcoreUtil.copy(label), null,
					parseInt(dimX, 0), false, false);
			innerElement.setScope(scope);
			innerElement.setRequired(required);
			innerElement.setAccessType(accessType);

			// remove label from the inner element, the column carries it
			if (innerElement instanceof HasMessage) {
				HasMessage hm = (HasMessage) innerElement;
				hm.setLabel(null);
			}

			col.getElements().add(innerElement);

			table.getElements().add(col);
		}
	}

	/**
	 * Null, empty and non-numeric text give the default: "12" gives 12, while "12px" and "" give
	 * the default. A value beyond int range also throws NumberFormatException and so gives the
	 * default.
	 */
	private int parseInt(String integer, int defaultValue) {
		if (integer == null || integer.isEmpty())
			return defaultValue;

		try {
			return Integer.parseInt(integer);
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	/**
	 * Builds a placeholder entry marked invalid, with GUI type INPUT and width as given. The first
	 * two characters of nameScoped are dropped for the name, so "1:amount" becomes "amount" and,
	 * because of the "1:" prefix, is flagged as a table entry. Meaning and description come from
	 * the label only when one exists.
	 */
	public static VartabEntry createInvalidEntry(String nameScoped, MessageEntry label, int width) {
		VartabEntry entry = SchemaFactory.eINSTANCE.createVartabEntry();
		entry.setValid(false);
		entry.setName(nameScoped.substring(2));
		entry.setTableEntry(nameScoped.startsWith("1:"));
		entry.setGuiType(GuiType.INPUT);
		entry.setType("T");
		if (label != null) {
			entry.setMeaning(label.getLabelValue());
			entry.setDescription(label.getLabelValue());
		}
		entry.setWidth(width);
		return entry;
	}

	/**
	 * Builds one layout element into the parent list; the result tells addLayouts whether the
	 * children were handled.
	 */
	private interface ILayoutCreator {
		boolean createLayout(List parent, Element element, List<String> errorMessages);
	}

}
