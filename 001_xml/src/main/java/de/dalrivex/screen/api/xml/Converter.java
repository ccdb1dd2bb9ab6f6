/*
 * Converts screen definitions between XML text and the EMF screen model. readContent parses one
 * frame's XML with FrameParser into a fresh Frame and then arranges its cells; JDOM, I/O and
 * arrangement failures are logged through Activator and rethrown as ConversionException.
 * writeContent and the Popups-to-String overload hand the work to a FrameWriter bound to the
 * screen. The String overload of convertPopups parses popup XML with JDOM itself, building one
 * Popup per "popup" child and one MenuItem per "menuitem". readScreen assembles a Screen from
 * optional popup, main and table detail content plus sub frame contents, all parsed against the
 * same Variables and Messages.
 */
package de.dalrivex.screen.api.xml;

import de.dalrivex.screen.api.xml.format.FrameParser;
import de.dalrivex.screen.api.xml.format.FrameWriter;
import de.dalrivex.screen.api.xml.format.ScreenEntityResolver;
import de.dalrivex.screen.api.xml.internal.Activator;
import de.dalrivex.screen.model.core.CoreFactory;
import de.dalrivex.screen.model.core.Frame;
import de.dalrivex.screen.model.core.FrameType;
import de.dalrivex.screen.model.messages.MessageEntry;
import de.dalrivex.screen.model.messages.Messages;
import de.dalrivex.screen.model.schema.Variables;
import de.dalrivex.screen.model.schema.VartabEntry;
import de.dalrivex.screen.model.screen.ErpLanguage;
import de.dalrivex.screen.model.screen.FeatureType;
import de.dalrivex.screen.model.screen.MenuItem;
import de.dalrivex.screen.model.screen.Popup;
import de.dalrivex.screen.model.screen.Popups;
import de.dalrivex.screen.model.screen.Screen;
import de.dalrivex.screen.model.screen.ScreenFactory;
import de.dalrivex.screen.model.screen.ScreenId;

import java.io.IOException;
import java.io.StringReader;
import java.util.List;

import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.osgi.util.NLS;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.xml.sax.InputSource;

public class Converter {
	
	/**
	 * Serialises the popups to XML with a FrameWriter bound to the given screen.
	 */
	public static String convertPopups(Popups popups, Screen screen) {
		FrameWriter writer = new FrameWriter(screen);
		return writer.convertPopups(popups);
	}

	/**
	 * Converts an XML frame content to a Frame model object (CoreFactory.eINSTANCE.createFrame()).
	 * @param content XML content String.
	 * @param variables Container for variables.
	 * @param messages Container for messages.
	 * @param subFrame true if the content belongs to a sub frame.
	 * @return Created Frame object.
	 * @throws ConversionException if something fails in XML conversion.
	 */
	public static Frame readContent(String content, Variables variables, Messages messages, boolean subFrame) 
			throws ConversionException {
		// The parser is built on the shared containers, so variable and message lookups during
		// parsing resolve against the same objects the caller holds.
		FrameParser parser = new FrameParser(variables, messages);
		Frame frame = CoreFactory.eINSTANCE.createFrame();
		try {
			parser.parseDocument(content, frame, messages);
		} catch (JDOMException e) {
			Activator.logError("Couldn't convert XML to internal object model. " 
					+ e.getMessage(), e);
			throw new ConversionException(e.getLocalizedMessage(), e);
		} catch (IOException e) {
			Activator.logError("Couldn't convert XML to internal object model. " 
					+ e.getMessage(), e);
			throw new ConversionException(e.getLocalizedMessage(), e);
		}
		
		try {
			// Runs only after a successful parse, and the frame type read in the catch comes from
			// the parsed content; for example, a SUB frame with index 2 yields "Structure of
			// subframe 2 is damaged!" through NLS.bind.
			frame.arrangeCells();
		} catch (Exception e) {
			// arrange didn't work
			if (frame.getFrameType() == FrameType.TABLE_DETAIL) {
				Activator.logError("Structure of table detail damaged. ", e);
				throw new ConversionException("Structure of line zoom is damaged!", e);
			} else if (frame.getFrameType() == FrameType.SUB) {
				Activator.logError("Structure of sub frame " + frame.getIndex()
						+ " damaged. ", e);
				throw new ConversionException(NLS.bind("Structure of subframe {0} is damaged!",
						frame.getIndex()), e);
			} else {
				Activator.logError("Structure of main frame damaged. ", e);
				throw new ConversionException("Structure of mainframe is damaged!", e);
			}
		}
		
		return frame;
	}
	
	/**
	 * Converts a Frame model object to XML frame content.
	 * @param frame The frame to convert.
	 * @param screen The screen the frame belongs to.
	 * @return The XML content String.
	 * @throws ConversionException if something fails in XML conversion.
	 */
	public static String writeContent(Frame frame, Screen screen) 
			throws ConversionException {
		// An IOException from createContent is logged and wrapped, so callers only need to handle
		// ConversionException.
		FrameWriter writer = new FrameWriter(screen);
		try {
			String content = writer.createContent(frame);
			return content;
		} catch (IOException e) {
			Activator.logError(e.getMessage(), e);
			throw new ConversionException(e.getLocalizedMessage(), e);
		}
		
	}
	
	/**
	 * Turns the popup XML into a Popups object.
	 * @param popupsContent The xml content.
	 * @param variables Variables container.
	 * @param messages Message container.
	 * @return a Popups object.
	 * @throws ConversionException if something fails in XML conversion.
	 */
	public static Popups convertPopups(String popupsContent, Variables variables, Messages messages) throws ConversionException {
		// External entity references in the popup XML are resolved through ScreenEntityResolver
		// instead of the parser's default lookup.
		SAXBuilder builder = new SAXBuilder();
		builder.setEntityResolver(new ScreenEntityResolver());
		Document document = null;
		try {
			document = builder.build(new InputSource(new StringReader(popupsContent)));
		} catch (IOException e) {
			Activator.logError(e.getMessage(), e);
			throw new ConversionException(e.getLocalizedMessage(), e);
		} catch (JDOMException e) {
			Activator.logError(e.getMessage(), e);
			throw new ConversionException(e.getLocalizedMessage(), e);
		}
		Popups popups = ScreenFactory.eINSTANCE.createPopups();
		Element popupsElement = document.getRootElement();
		// Only direct children named "popup" are read and the root's own name is not checked; a
		// root with no such children yields an empty Popups.
		List<Element> pops = popupsElement.getChildren("popup");
		for (int i = 0; i < pops.size(); i++) {
			Element popsElement = pops.get(i);
			Popup popup = ScreenFactory.eINSTANCE.createPopup();
			popup.setId(popsElement.getAttributeValue("id"));
			addMenuItems(popup, popsElement, variables, messages);
			popups.getPopup().add(popup);
		}
		return popups;
	}

	private static void addMenuItems(Popup popup, Element pop, Variables variables, Messages messages) {
		List<Element> mis = pop.getChildren("menuitem");
		for (int i=0; i < mis.size(); i++) {
			Element mElement = mis.get(i);
			MenuItem mi = ScreenFactory.eINSTANCE.createMenuItem();
			String msgId = mElement.getAttributeValue("msgId");
			// The label is looked up by the msgId attribute and is reused below as the label of a
			// placeholder entry.
			MessageEntry label = messages.getMessages().get(msgId);
			mi.setLabel(label);
			String nameScoped = mElement.getAttributeValue("s3Name");
			VartabEntry entry = variables.getVartabEntry(nameScoped);
			// A name with no matching entry still yields a menu item, backed by a placeholder
			// entry built from the name and label with 0 as the last argument.
			if (entry == null) {
				entry = FrameParser.createInvalidEntry(nameScoped, label, 0);
			}
			// EcoreUtil.copy gives each menu item its own VartabEntry, leaving the entry held in
			// variables where it is.
			VartabEntry variable = EcoreUtil.copy(entry);
			mi.setVariable(variable);
			mi.setScope(mElement.getAttributeValue("scope"));
			String view = mElement.getAttributeValue("view");
			
			// A missing view attribute means visible in the toolbar; otherwise only the exact
			// value "any" shows it, so "none" or "ANY" hide the item.
			if (view == null) {
				mi.setVisibleInToolbar(true);
			} else {
				mi.setVisibleInToolbar("any".equals(view));
			}
			popup.getMenuItems().add(mi);
		}
	}
	
	/**
	 * Frames are appended in a fixed order: main, table detail, then sub frames in list order.
	 * Null string contents are skipped, but subFrameContents itself must not be null because it is
	 * iterated directly.
	 */
	public Screen readScreen(ScreenId id, ErpLanguage language, String popupContent, String mainFrameContent, 
			String tableDetailContent, List<String> subFrameContents, Variables variables, Messages messages) 
			throws Exception {
		Screen screen = ScreenFactory.eINSTANCE.createScreen();
		screen.setId(id);
		screen.setLanguage(language);
		// The feature type is fixed to ERPGUI whatever content is passed.
		screen.setFeatureType(FeatureType.ERPGUI);
		
		screen.setVariables(variables);
		if (popupContent != null) {
			// A ConversionException from popup parsing propagates unchanged, unlike the frame
			// failures below.
			Popups popups = convertPopups(popupContent, variables, messages);
			screen.setPopups(popups);
		}
		
		if (mainFrameContent != null) {
			try {
				Frame mainFrame = Converter.readContent(mainFrameContent, variables, messages, false);
				screen.getFrames().add(mainFrame);
			} catch (ConversionException e) {
				// Callers receive a plain Exception carrying only the conversion message.
				throw new Exception(e.getMessage());
			}
		}
		
		if (tableDetailContent != null) {
			try {
				Frame tableDetailFrame = Converter.readContent(tableDetailContent, variables, messages, false);
				screen.getFrames().add(tableDetailFrame);
			} catch (ConversionException e) {
				throw new Exception(e.getMessage());
			}
		}
		
		// Each sub frame is parsed with subFrame set to true; the first failing one ends the
		// method and no partly built screen is returned.
		for (String subFrameContent: subFrameContents) {
			try {
				Frame subFrame = Converter.readContent(subFrameContent, variables, messages, true);
				screen.getFrames().add(subFrame);
			} catch (ConversionException e) {
				throw new Exception(e.getMessage());
			}
		}	
		
		return screen;
	}
	
}
