/*
 * Builds a screen model from a screen XML string. parseDocument parses the text with DOM, sets the
 * Frame's type, label and help texts from the root attributes, then turns the first grid layout
 * into the frame's content. From there the parse recurses: a grid layout reads its cells, and each
 * cell, split pane or notebook pane hands its children to addAny. addAny either builds the first
 * layout child through the layouts map or, if there is none, turns each recognised widget child
 * into a model element. Labels are looked up by message id and copied; unknown keys go to the
 * optional errorMessages list and are often logged as well.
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

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.emf.ecore.util.EcoreUtil;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Extends DefaultHandler, but the parse shown here runs through a DOM DocumentBuilder. An instance
 * holds the Variables table and the layouts map, and parseDocument rebuilds that map on every
 * call, so concurrent parses on one instance would share and overwrite the same map.
 */
public class FrameParser2 extends DefaultHandler {

	/**
	 * Strategy for one layout tag: it builds the layout from the DOM element, adds it to parent
	 * and reports whether a layout was created. addLayouts returns that result, and a true result
	 * tells addAny to skip widget parsing. All three registered creators return true.
	 */
	private interface ILayoutCreator {
		boolean createLayout(List<de.dalrivex.screen.model.core.Element> parent, Element element, List<String> errorMessages);
	}

	/**
	 * Tag names are compared with DOM node names in addWidgets, addLayouts and addCells. They are
	 * also passed to getElementsByTagName for lookups across all descendants.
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
	 * Attribute names, and the values they are matched against. Each value is compared with
	 * equals, so matching is case-sensitive, and an unlisted value falls back to the default of
	 * the method that reads it.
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
	 * Shared by addColumns, through convert, and createPageElement, through createErpField, to
	 * turn variable entries into model widgets.
	 */
	private ConverterFactory converterFactory = new ConverterFactory();

	/**
	 * Variable table that table columns look up by scoped name; it is also passed on to
	 * createErpField for standalone fields.
	 */
	private Variables variables;

	/**
	 * Maps a layout tag to its creator. It is filled by initLayoutsMap and read only by
	 * addLayouts. The entries capture the Messages given to the latest initLayoutsMap call.
	 */
	Map<String, ILayoutCreator> layouts = new HashMap<String, ILayoutCreator>();

	/**
	 * Uses an empty Messages when none is given, so the creators registered now have a map to look
	 * labels up in. parseDocument re-registers them with its own Messages before it parses.
	 */
	public FrameParser2(Variables variables, Messages messages) {
		this.variables = variables;
		Messages internalMessages = messages;
		if (internalMessages == null) {
			internalMessages = MessagesFactory.eINSTANCE.createMessages();
		}
		initLayoutsMap(internalMessages);
	}

	/**
	 * Registers the three layout tags. Each creator closes over messages, so calling this again
	 * replaces all three entries and changes which Messages nested layouts use to resolve labels.
	 */
	private void initLayoutsMap(final Messages messages) {
		layouts.put(TAG_NOTEBOOK_LAYOUT, new ILayoutCreator() {

			@Override
			public boolean createLayout(List<de.dalrivex.screen.model.core.Element> parent, Element element,
					List<String> errorMessages) {
				createNotebookLayout(parent, element, messages, errorMessages);
				return true;
			}
		});

		layouts.put(TAG_GRID_LAYOUT, new ILayoutCreator() {

			@Override
			public boolean createLayout(List<de.dalrivex.screen.model.core.Element> parent, Element element,
					List<String> errorMessages) {
				createGridLayout(parent, element, messages, errorMessages);
				return true;
			}
		});

		layouts.put(TAG_SPLIT_LAYOUT, new ILayoutCreator() {

			@Override
			public boolean createLayout(List<de.dalrivex.screen.model.core.Element> parent, Element element,
					List<String> errorMessages) {
				createSplitLayout(parent, element, messages, errorMessages);
				return true;
			}
		});
	}

	/**
	 * Only the exact value "row" gives ROW; a missing or any other value gives COLUMN.
	 * addMetaInfos uses the opposite default, ROW.
	 */
	private AxisType convertAxis(String attrAxis) {
		if (ATTRIBUTE_AXIS_ROW.equals(attrAxis)) {
			return AxisType.ROW;
		}
		return AxisType.COLUMN;

	}

	/**
	 * Builds a split layout whose panes come from every pane.split element below this element, in
	 * document order. The layout is appended to parent only after its panes are filled.
	 */
	protected void createSplitLayout(List<de.dalrivex.screen.model.core.Element> parent, Element elementElement,
			Messages messages, List<String> errorMessages) {
		SplitLayout splitLayout = CoreFactory.eINSTANCE.createSplitLayout();
		String attrAxis = elementElement.getAttribute(ATTRIBUTE_AXIS);
		splitLayout.setAxis(convertAxis(attrAxis));

		NodeList splitPanes = elementElement.getElementsByTagName(FrameParser2.TAG_SPLIT_PANE);
		if (splitPanes != null && splitPanes.getLength() > 0) {
			addSplitPanes(splitLayout, splitPanes, messages, errorMessages);
		}
		parent.add(splitLayout);
	}

	/**
	 * Creates one SplitPane per element node, in list order, and fills it through addAny. A pane
	 * therefore holds either its first layout child or its widget children.
	 */
	private void addSplitPanes(SplitLayout splitLayout, NodeList splitPanes, Messages messages,
			List<String> errorMessages) {
		for (int i = 0; i < splitPanes.getLength(); i++) {
			Node node = splitPanes.item(i);
			if (node.getNodeType() == Node.ELEMENT_NODE) {
				Element splitPaneElement = (Element) node;
				SplitPane splitPane = CoreFactory.eINSTANCE.createSplitPane();

				NodeList elements = splitPaneElement.getChildNodes();
				addAny(splitPane.getElements(), elements, messages, errorMessages);
				splitLayout.getSplitPanes().add(splitPane);
			}
		}

	}

	/**
	 * Maps the frameType attribute. "T" gives TABLE_DETAIL. A value starting with S gives SUB,
	 * with the number after the S as index, so "S3" gives index 3. Anything else gives MAIN. A
	 * bare "S" or a non-numeric suffix makes parseInt throw, and parseDocument rethrows that as
	 * IOException.
	 */
	private void fixFrameType(Frame frame, String type) {
		if ("T".equals(type)) {
			frame.setFrameType(FrameType.TABLE_DETAIL);
		} else if (type.startsWith("S")) {
			frame.setFrameType(FrameType.SUB);
			int index = Integer.parseInt(type.substring(1));
			frame.setIndex(index);
		} else {
			frame.setFrameType(FrameType.MAIN);
		}
	}

	/**
	 * Convenience overload that collects no error messages: every errorMessages check below then
	 * skips adding.
	 */
	public void parseDocument(String content, Frame frame, Messages messages) throws IOException {
		parseDocument(content, frame, messages, null);
	}

	/**
	 * Fills an existing Frame in place from content. Unknown message keys and duplicate cells are
	 * appended to errorMessages when it is non-null. Parse and model errors surface as
	 * IOException.
	 */
	public void parseDocument(String content, Frame frame, Messages messages, List<String> errorMessages)
			throws IOException {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();
			// Entities are resolved through ScreenEntityResolver instead of the builder's default
			// resolution.
			builder.setEntityResolver(new ScreenEntityResolver());
			Document document = builder.parse(new InputSource(new StringReader(content)));
			Element frameElement = document.getDocumentElement();
			// Re-registers the layout creators so that layouts nested in panes and cells read
			// labels from this call's messages, not from the constructor's.
			initLayoutsMap(messages);

			fixFrameType(frame, frameElement.getAttribute(ATTRIBUTE_FRAMETYPE));

			// Looks the title up by the root's msgId and stores a copy, so the frame gets its own
			// instance rather than the entry held by messages.
			MessageEntry label = messages.getMessages().get(frameElement.getAttribute(ATTRIBUTE_MSGID));
			frame.setLabel(EcoreUtil.copy(label));
			frame.setCustomHelp(frameElement.getAttribute(ATTRIBUTE_CUSTOMHELP));
			frame.setStandardHelp(frameElement.getAttribute(ATTRIBUTE_STANDARDHELP));

			// Only the first grid layout in document order, anywhere under the root, is parsed. It
			// becomes the one element added to the frame, and every other element reaches the
			// model only by being nested inside it.
			NodeList gridLayouts = frameElement.getElementsByTagName(TAG_GRID_LAYOUT);
			if (gridLayouts != null) {
				Element gridLayoutElement = (Element) gridLayouts.item(0);
				frame.getElements().add(parseLayout(gridLayoutElement, messages, errorMessages));
			}
		} catch (Throwable e) {
			throw new IOException(e.getMessage(), e);
		}
	}

	/**
	 * Builds the top-level layout as a grid layout and returns it unattached, so parseDocument can
	 * add it to the frame itself.
	 */
	private Layouter parseLayout(Element element, Messages messages, List<String> errorMessages) {
		return createGridLayout(element, messages, errorMessages);
	}

	/**
	 * Builds a notebook whose panes are every pane.notebook element below this one, in document
	 * order. Panes without a resolvable label are left out.
	 */
	protected void createNotebookLayout(List<de.dalrivex.screen.model.core.Element> parent, Element elementElement,
			Messages messages, List<String> errorMessages) {
		NotebookLayout notebookLayout = CoreFactory.eINSTANCE.createNotebookLayout();

		NodeList notebookPanes = elementElement.getElementsByTagName(TAG_NOTEBOOK_PANE);
		if (notebookPanes != null && notebookPanes.getLength() > 0) {
			addNotebookPanes(notebookLayout, notebookPanes, messages, errorMessages);
		}
		parent.add(notebookLayout);
	}

	/**
	 * A pane is added only when its msgId resolves in messages. Otherwise the key is reported, a
	 * warning is logged and the pane is skipped with all its children. A pane that is kept gets a
	 * copied label, its scope, and children built through addAny.
	 */
	private void addNotebookPanes(NotebookLayout notebookLayout, NodeList notebookPanes, Messages messages,
			List<String> errorMessages) {
		for (int i = 0; i < notebookPanes.getLength(); i++) {
			Node node = notebookPanes.item(i);
			if (node.getNodeType() == Node.ELEMENT_NODE) {
				Element notebookPaneElement = (Element) node;
				NotebookPane notebookPane = CoreFactory.eINSTANCE.createNotebookPane();

				String msgId = notebookPaneElement.getAttribute(ATTRIBUTE_MSGID);
				if (msgId == null) {
					Activator.logWarning("Notebook pane has no message id. Skipping notebook pane!");
					continue;
				}

				MessageEntry label = messages.getMessages().get(msgId);
				if (label == null) {
					if (errorMessages != null) {
						errorMessages.add("Message key '" + msgId + "' not found in resources.");
					}
					Activator.logWarning(
							"Notebook pane: Message for given message id '" + msgId + "' not found. Skipping label!");
					continue;
				} else {
					notebookPane.setLabel(EcoreUtil.copy(label));
				}

				String scope = notebookPaneElement.getAttribute(ATTRIBUTE_SCOPE);
				if (scope != null) {
					notebookPane.setScope(scope);
				}
				NodeList elements = notebookPaneElement.getChildNodes();
				addAny(notebookPane.getElements(), elements, messages, errorMessages);
				notebookLayout.getNotebookPanes().add(notebookPane);
			}
		}
	}

	/**
	 * Either-or rule for a container's children: if any child is a registered layout, only that
	 * first layout is built, and widget children are parsed only when no layout child exists. For
	 * example, a cell holding a label followed by a layout.grid yields just the grid.
	 */
	private void addAny(List<de.dalrivex.screen.model.core.Element> parent, NodeList elements,
			Messages messages, List<String> errorMessages) {
		boolean found = addLayouts(parent, elements, errorMessages);

		if (!found) {
			addWidgets(parent, elements, messages, errorMessages);
		}
	}

	/**
	 * Scans the children in order, text nodes included; a name such as #text never matches a
	 * layout key. Returns the creator's result for the first match, or false when nothing matches.
	 */
	private boolean addLayouts(List<de.dalrivex.screen.model.core.Element> parent, NodeList elements,
			List<String> errorMessages) {
		for (int i = 0; i < elements.getLength(); i++) {
			Node node = elements.item(i);
			String elementName = node.getNodeName();
			if (layouts.containsKey(elementName)) {
				// create the first layout found with its registered creator
				return layouts.get(elementName).createLayout(parent, (Element) node, errorMessages);
			}
		}
		return false;
	}

	/**
	 * Turns each recognised child tag into a model element appended to parent in document order.
	 * Unknown tags and text nodes are ignored. The casts to Element hold because only element
	 * nodes carry these tag names.
	 */
	private void addWidgets(List<de.dalrivex.screen.model.core.Element> parent, NodeList elements,
			Messages messages, List<String> errorMessages) {
		for (int i = 0; i < elements.getLength(); i++) {
			Node node = elements.item(i);
			String elementName = node.getNodeName();
			if (TAG_GRID_LAYOUT.equals(elementName)) {
				createGridLayout(parent, (Element) node, messages, errorMessages);
			} else if (TAG_NOTEBOOK_LAYOUT.equals(elementName)) {
				createNotebookLayout(parent, (Element) node, messages, errorMessages);
			} else if (TAG_TABLE.equals(elementName)) {
				createTable(parent, (Element) node, messages, errorMessages);
			} else if (TAG_TREE.equals(elementName)) {
				createTree(parent, (Element) node);
			} else if (TAG_LABEL.equals(elementName)) {
				createLabel(parent, (Element) node, messages, errorMessages);
			} else if (TAG_BUTTONSUBSCREEN.equals(elementName)) {
				createSubFramebutton(parent, (Element) node, messages, errorMessages);
			} else if (TAG_GROUPLINE.equals(elementName)) {
				createGroupline(parent, (Element) node, messages, errorMessages);
			} else if (TAG_ERPFIELD.equals(elementName)) {
				createPageElement(parent, (Element) node, messages, errorMessages);
			}
		}
	}

	/**
	 * Adds a grid layout built from the element to parent; called from the layouts map and from
	 * addWidgets.
	 */
	protected void createGridLayout(List<de.dalrivex.screen.model.core.Element> parent, Element elementElement,
			Messages messages, List<String> errorMessages) {
		parent.add(createGridLayout(elementElement, messages, errorMessages));
	}

	/**
	 * Builds a grid layout from its attributes and children. The label is a copy of the msgId
	 * entry, or null if there is none. An unknown key is reported only when msgId is non-empty.
	 * Spacing is EQUIDISTANT only for the value equidistant, otherwise NONE.
	 */
	private GridLayout createGridLayout(Element elementElement, Messages messages, List<String> errorMessages) {
		GridLayout gridLayout = CoreFactory.eINSTANCE.createGridLayout();
		String msgId = elementElement.getAttribute(ATTRIBUTE_MSGID);
		MessageEntry label = messages.getMessages().get(msgId);
		if (errorMessages != null && msgId != null && !msgId.isEmpty() && label == null) {
			errorMessages.add("Message key '" + msgId + "' not found in resources.");
		}
		gridLayout.setLabel(EcoreUtil.copy(label));

		String scope = elementElement.getAttribute(ATTRIBUTE_SCOPE);
		if (scope != null) {
			gridLayout.setScope(scope);
		}

		String spacingString = elementElement.getAttribute(ATTRIBUTE_SPACING);
		if (ATTRIBUTE_SPACING_EQUIDISTANT.equals(spacingString)) {
			gridLayout.setSpacing(SpacingType.EQUIDISTANT);
		} else {
			gridLayout.setSpacing(SpacingType.NONE);
		}

		// Meta infos are gathered from all descendant metainfo elements, while cells come only
		// from direct children named cell (see addCells).
		NodeList metaInfos = elementElement.getElementsByTagName(TAG_METAINFO);
		if (metaInfos != null && metaInfos.getLength() > 0) {
			addMetaInfos(gridLayout, metaInfos);
		}

		NodeList cells = elementElement.getChildNodes();
		if (cells != null && cells.getLength() > 0) {
			addCells(gridLayout, cells, messages, errorMessages);
		}

		return gridLayout;
	}

	/**
	 * The table's columns come from every erpfield element below it, in document order.
	 */
	private void createTable(List<de.dalrivex.screen.model.core.Element> parent, Element elementElement, Messages messages,
			List<String> errorMessages) {
		Table table = CoreFactory.eINSTANCE.createTable();
		NodeList columnElements = elementElement.getElementsByTagName(TAG_ERPFIELD);
		addColumns(table, columnElements, messages, errorMessages);
		parent.add(table);
	}

	/**
	 * Adds an empty tree; no attribute or child of the element is read.
	 */
	private void createTree(List<de.dalrivex.screen.model.core.Element> parent, Element elementElement) {
		Tree tree = CoreFactory.eINSTANCE.createTree();
		parent.add(tree);
	}

	/**
	 * Adds a label only when msgId resolves in messages. For an unknown key the key is reported
	 * and logged and nothing is added, so the element is absent from the model.
	 */
	private void createLabel(List<de.dalrivex.screen.model.core.Element> parent, Element elementElement, Messages messages,
			List<String> errorMessages) {
		Label label = CoreFactory.eINSTANCE.createLabel();
		String msgId = elementElement.getAttribute(ATTRIBUTE_MSGID);
		if (msgId == null) {
			Activator.logWarning("Label has no message id. Skipping label!");
			return;
		}

		MessageEntry labelMessage = messages.getMessages().get(msgId);
		if (labelMessage == null) {
			if (errorMessages != null) {
				errorMessages.add("Message key '" + msgId + "' not found in resources.");
			}
			Activator.logWarning("Label: Message for given message id '" + msgId + "' not found. Skipping label!");
			return;
		} else {
			label.setLabel(EcoreUtil.copy(labelMessage));
		}

		String scope = elementElement.getAttribute(ATTRIBUTE_SCOPE);
		if (scope != null) {
			label.setScope(scope);
		}
		parent.add(label);
	}

	/**
	 * Follows the same skip rules as createLabel. dimX, dimY and subscreenNr default to 0 when
	 * missing or not numeric: subscreenNr="2" sets sub frame number 2, while dimX="wide" gives 0.
	 */
	private void createSubFramebutton(List<de.dalrivex.screen.model.core.Element> parent, Element elementElement,
			Messages messages, List<String> errorMessages) {
		SubFrameButton subFrameButton = CoreFactory.eINSTANCE.createSubFrameButton();

		String msgId = elementElement.getAttribute(ATTRIBUTE_MSGID);
		if (msgId == null) {
			Activator.logWarning("Subscreen button has no message id. Skipping button!");
			return;
		}

		MessageEntry label = messages.getMessages().get(msgId);
		if (label == null) {
			if (errorMessages != null) {
				errorMessages.add("Message key '" + msgId + "' not found in resources.");
			}
			Activator.logWarning(
					"Subscreen button: Message for given message id '" + msgId + "' not found. Skipping label!");
			return;
		} else {
			subFrameButton.setLabel(EcoreUtil.copy(label));
		}

		subFrameButton.setDimX(parseInt(elementElement.getAttribute(ATTRIBUTE_DIMX), 0));
		subFrameButton.setDimY(parseInt(elementElement.getAttribute(ATTRIBUTE_DIMY), 0));
		subFrameButton.setSubFrameNumber(parseInt(elementElement.getAttribute(ATTRIBUTE_SUBSCREENNR), 0));

		String scope = elementElement.getAttribute(ATTRIBUTE_SCOPE);
		if (scope != null) {
			subFrameButton.setScope(scope);
		}
		parent.add(subFrameButton);
	}

	/**
	 * Lenient integer read: null, empty or non-numeric text gives defaultValue instead of
	 * throwing. For example, parseInt("12", 0) is 12 and parseInt("x", 1) is 1.
	 */
	private int parseInt(String integer, int defaultValue) {
		if (integer == null || integer.isEmpty()) {
			return defaultValue;
		} else {
			try {
				return Integer.parseInt(integer);
			} catch (NumberFormatException e) {
				return defaultValue;
			}
		}
	}

	/**
	 * Placeholder for a scoped name the Variables table does not know, so the column can still be
	 * converted. nameScoped needs a two-character prefix: "1:AMOUNT" gives name AMOUNT with
	 * tableEntry true, and "0:AMOUNT" gives AMOUNT with tableEntry false. A shorter name throws.
	 * The entry is marked invalid, gets GuiType INPUT and type T, and takes meaning and
	 * description from the label when one is given.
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
	 * Creates one MetaInfo per element node. Defaults: axis ROW unless the value is column, insets
	 * NORMAL unless large or no, stretch NO unless zoom, and location 0 unless grid holds a
	 * number.
	 */
	private void addMetaInfos(GridLayout gridLayout, NodeList metaInfos) {
		for (int i = 0; i < metaInfos.getLength(); i++) {
			Node node = metaInfos.item(i);
			if (node.getNodeType() == Node.ELEMENT_NODE) {
				Element miElement = (Element) node;
				MetaInfo mi = CoreFactory.eINSTANCE.createMetaInfo();

				String axisString = miElement.getAttribute(ATTRIBUTE_AXIS);
				if (ATTRIBUTE_AXIS_COLUMN.equals(axisString)) {
					mi.setAxis(AxisType.COLUMN);
				} else {
					mi.setAxis(AxisType.ROW);
				}

				String indentString = miElement.getAttribute(ATTRIBUTE_INDENT);
				if (ATTRIBUTE_INDENT_LARGE.equals(indentString)) {
					mi.setInsets(InsetType.LARGE);
				} else if (ATTRIBUTE_INDENT_NO.equals(indentString)) {
					mi.setInsets(InsetType.NO);
				} else {
					mi.setInsets(InsetType.NORMAL);
				}

				String stretchString = miElement.getAttribute(ATTRIBUTE_STRETCH);
				if (ATTRIBUTE_STRETCH_ZOOM.equals(stretchString)) {
					mi.setStretch(StretchType.ZOOM);
				} else {
					mi.setStretch(StretchType.NO);
				}

				String gridString = miElement.getAttribute(ATTRIBUTE_GRID);
				int grid = parseInt(gridString, 0);
				mi.setLocation(grid);
				gridLayout.getMetaInfo().add(mi);
			}
		}
	}

	/**
	 * Builds one Column per erpfield element. The column holds the width and label. The inner
	 * widget is converted from the variable entry and carries scope, the required flag and the
	 * access type. Its own label is cleared when it has one, so the text stays only on the column.
	 */
	private void addColumns(Table table, NodeList columnElements, Messages messages, List<String> errorMessages) {
		for (int i = 0; i < columnElements.getLength(); i++) {
			// A Column is created on every pass, but only element nodes get one added to the
			// table.
			Column col = CoreFactory.eINSTANCE.createColumn();
			Node node = columnElements.item(i);
			if (node.getNodeType() == Node.ELEMENT_NODE) {

				Element columnElement = (Element) node;
				String nameScoped = columnElement.getAttribute(ATTRIBUTE_S3NAME);
				String scope = columnElement.getAttribute(ATTRIBUTE_SCOPE);
				String dimX = columnElement.getAttribute(ATTRIBUTE_DIMX);
				String msgId = columnElement.getAttribute(ATTRIBUTE_MSGID);

				// get access type - any, readOnly, readOnModify
				AccessType accessType = readAccessType(columnElement);

				// is this column a mandatory column?
				String requiredText = columnElement.getAttribute(ATTRIBUTE_MANDATORY);
				boolean required = false;
				if (ATTRIBUTE_MANDATORY_YES.equals(requiredText)) {
					required = true;
				}

				MessageEntry label = messages.getMessages().get(msgId);
				if (errorMessages != null && msgId != null && !msgId.isEmpty() && label == null) {
					errorMessages.add("Message key '" + msgId + "' not found in resources.");
				}

				// An unknown scoped name does not stop the table: createInvalidEntry supplies an
				// invalid placeholder with the same width.
				VartabEntry entry = variables.getVartabEntry(nameScoped);

				if (entry == null) {
					// variable is invalid! Create an entry for it!
					entry = createInvalidEntry(nameScoped, label, parseInt(dimX, 0));
				}

				// dimX gives the same number to the column width, the placeholder width and the
				// converter width. For example, dimX="20" gives 20 in all three, and a missing
				// value gives 0.
				col.setWidth(parseInt(dimX, 0));
				col.setLabel(EcoreUtil.copy(label));

				ConnectedElement innerElement = converterFactory.convert(entry, EcoreUtil.copy(label),
						null, parseInt(dimX, 0), false, false);
				innerElement.setScope(scope);
				innerElement.setRequired(required);
				innerElement.setAccessType(accessType);
				if (innerElement instanceof HasMessage) {
					((HasMessage) innerElement).setLabel(null);
				}

				col.getElements().add(innerElement);

				table.getElements().add(col);
			}
		}
	}

	/**
	 * Null yields the default. The four known values map one to one, and any other text also
	 * yields the default. Cells pass BEGINNING for X and CENTER for Y.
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
		}
		return defaultAlignment;
	}

	/**
	 * A missing or unknown access value is treated the same as any.
	 */
	private AccessType readAccessType(Element elementElement) {
		String accessTypeString = elementElement.getAttribute(ATTRIBUTE_ACCESS);
		if (ATTRIBUTE_ANY.equals(accessTypeString)) {
			return AccessType.ANY;
		} else if (ATTRIBUTE_READONLY.equals(accessTypeString)) {
			return AccessType.READONLY;
		} else if (ATTRIBUTE_READONMODIFY.equals(accessTypeString)) {
			return AccessType.READONMODIFY;
		}
		return AccessType.ANY;
	}

	/**
	 * Unlike labels and buttons, a groupline is added even without a resolvable label. An unknown
	 * key is still reported when msgId is non-empty.
	 */
	private void createGroupline(List<de.dalrivex.screen.model.core.Element> parent, Element elementElement,
			Messages messages, List<String> errorMessages) {
		Groupline groupline = CoreFactory.eINSTANCE.createGroupline();

		String msgId = elementElement.getAttribute(ATTRIBUTE_MSGID);
		MessageEntry label = messages.getMessages().get(msgId);
		if (errorMessages != null && msgId != null && !msgId.isEmpty() && label == null) {
			errorMessages.add("Message key '" + msgId + "' not found in resources.");
		}
		if (label != null) {
			groupline.setLabel(EcoreUtil.copy(label));
		}

		String scope = elementElement.getAttribute(ATTRIBUTE_SCOPE);
		if (scope != null) {
			groupline.setScope(scope);
		}

		parent.add(groupline);
	}

	/**
	 * Reads only direct element children named cell. Position defaults to column 0 and row 0, and
	 * each span to 1. A cell's children are built through addAny before its position is checked.
	 */
	private void addCells(GridLayout gridLayout, NodeList cells, Messages messages, List<String> errorMessages) {
		for (int i = 0; i < cells.getLength(); i++) {
			Node node = cells.item(i);
			if (node.getNodeType() == Node.ELEMENT_NODE && TAG_CELL.equals(node.getNodeName())) {
				Element cellElement = (Element) node;
				Cell cell = CoreFactory.eINSTANCE.createCell();

				String gridX = cellElement.getAttribute(ATTRIBUTE_GRIDX);
				String gridY = cellElement.getAttribute(ATTRIBUTE_GRIDY);
				String sizeX = cellElement.getAttribute(ATTRIBUTE_SIZEX);
				String sizeY = cellElement.getAttribute(ATTRIBUTE_SIZEY);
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

				cell.setAlignmentX(readAlignmentType(cellElement.getAttribute(ATTRIBUTE_ALIGNX),
						AlignmentType.BEGINNING));
				cell.setAlignmentY(
						readAlignmentType(cellElement.getAttribute(ATTRIBUTE_ALIGNY), AlignmentType.CENTER));

				NodeList elements = cellElement.getChildNodes();
				addAny(cell.getElements(), elements, messages, errorMessages);

				// The first cell at a position wins. A later cell at the same column and row is
				// reported and logged but not added, and the children already built for it are
				// dropped with it. For example, two cells with gridX="1" gridY="2" leave only the
				// first and report position (1,2).
				Cell foundCell = gridLayout.findCell(cell.getColumn(), cell.getRow());
				if (foundCell != null) {
					if (errorMessages != null) {
						errorMessages.add("Found duplicate cell element at position (" + cell.getColumn() + "," + cell.getRow()
								+ "). Please check the XML source.");
					}
					Activator.logWarning("Found duplicate cell element at position (" + cell.getColumn() + "," + cell.getRow()
							+ "). Please check the XML source.");
				} else {
					gridLayout.getCells().add(cell);
				}
			}
		}
	}

	/**
	 * Reads the field's attributes and leaves building the widget to createErpField, passing dimX
	 * and dimY as raw strings along with the Variables table. required is true only for
	 * mandatory="yes".
	 */
	private void createPageElement(List<de.dalrivex.screen.model.core.Element> parent, Element elementElement,
			Messages messages, List<String> errorMessages) {
		String s3Name = elementElement.getAttribute(ATTRIBUTE_S3NAME);
		String msgId = elementElement.getAttribute(ATTRIBUTE_MSGID);
		String dimX = elementElement.getAttribute(ATTRIBUTE_DIMX);
		String dimY = elementElement.getAttribute(ATTRIBUTE_DIMY);
		String scope = elementElement.getAttribute(ATTRIBUTE_SCOPE);

		// is this field mandatory?
		String requiredText = elementElement.getAttribute(ATTRIBUTE_MANDATORY);
		boolean required = false;
		if (ATTRIBUTE_MANDATORY_YES.equals(requiredText)) {
			required = true;
		}

		// get access type - any, readOnly, readOnModify
		AccessType accessType = readAccessType(elementElement);

		// The field is added even when its key is unknown; only a non-empty msgId with no entry is
		// reported.
		MessageEntry label = messages.getMessages().get(msgId);
		if (errorMessages != null && msgId != null && !msgId.isEmpty() && label == null) {
			errorMessages.add("Message key '" + msgId + "' not found in resources.");
		}

		PageElement pe = converterFactory.createErpField(s3Name, EcoreUtil.copy(label), dimX, dimY, scope, accessType,
				required, variables);
		parent.add(pe);
	}

}
