package de.dalrivex.screen.editor;

import de.dalrivex.screen.editor.internal.GuiConstants;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceConverter;
import org.eclipse.jface.resource.ColorRegistry;
import org.eclipse.jface.resource.FontRegistry;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.RGB;
import org.osgi.framework.Bundle;

/**
 * Methods for getting icons, colors and fonts of the editor. The images are those of the editor
 * plug-in, registered under the names of the image constants of {@link GuiConstants}; the fonts
 * are read from the editor's preferences.
 */
public class IconsAndFonts {

	/**
	 * The $nl$ segment lets FileLocator look for a locale-specific variant of the icons folder
	 * before the plain one.
	 */
	public static final IPath ICONS_PATH = new Path("$nl$/icons"); //$NON-NLS-1$

	/** Background of the containers (frames, grids, panes). */
	public static final Color BG_COLOR = new Color(null, new RGB(255, 255, 255));
	/** Background of the containers of a read-only screen. */
	public static final Color BG_COLOR_READONLY = new Color(null, new RGB(243, 243, 243));
	/** Background of a cell with a groupline and of the title bar of a frame. */
	public static final Color GROUPLINE_COLOR = new Color(null, new RGB(214, 227, 242));
	/** Background of a cell with a groupline of a read-only screen. */
	public static final Color GROUPLINE_COLOR_READONLY = new Color(null, new RGB(226, 230, 235));
	/** Background of a read-only field. */
	public static final Color READONLYCOLOR = new Color(null, new RGB(225, 225, 225));
	/** Background of a field that is read-only once the record is modified. */
	public static final Color WRITEABLE_READONLYCOLOR = new Color(null, new RGB(255, 255, 220));
	/** Background of a field whose variable is not valid. */
	public static final Color INVALID_FIELD_BACKGROUND_COLOR = new Color(null, new RGB(255, 190, 190));
	/** Background of buttons. */
	public static final Color BUTTON_BACKGROUND_COLOR = new Color(null, new RGB(212, 208, 200));

	/** Font of the characters of fields and buttons: fixed width, so that a width in characters shows. */
	public static final Font LABEL_FONT_BIG = JFaceResources.getTextFont();
	/** Italic variant of {@link #LABEL_FONT_BIG}, for deprecated fields. */
	public static final Font LABEL_FONT_BIG_ITALIC = JFaceResources.getFontRegistry().getItalic(
			JFaceResources.TEXT_FONT);

	/**
	 * Registers a color with a given id in the JFace color registry.
	 *
	 * @param id
	 *            A unique ID to serve for addressing this color.
	 * @param color
	 *            {@link Color}
	 */
	public static void registerColor(String id, Color color) {

		final ColorRegistry colorRegistry = JFaceResources.getColorRegistry();

		// The registry keeps only the RGB and makes its own Color from it, so the color passed in
		// is not the one getColorFromRegistry later returns.
		colorRegistry.put(id, color.getRGB());
	}

	/**
	 * Gets a {@link Color} from the color registry.
	 *
	 * @param id
	 *            A unique ID to addressing this color.
	 * @return {@link Color}
	 */
	public static Color getColorFromRegistry(String id) {

		final ColorRegistry colorRegistry = JFaceResources.getColorRegistry();

		// Null when nothing is registered under the id; getColor relies on this to decide whether
		// to register.
		return colorRegistry.get(id);
	}

	/**
	 * Returns a color according to RGB values. Hereby the ColorRegistry is used to avoid multiple
	 * creation of the same color.
	 *
	 * @param r
	 *            red
	 * @param g
	 *            green
	 * @param b
	 *            blue
	 * @return {@link Color}
	 */
	public static Color getColor(int r, int g, int b) {

		// The id is built from the components, e.g. getColor(255, 190, 190) uses "(255,190,190)",
		// so equal values share one registry entry.
		String id = "(" + r + "," + g + "," + b + ")"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$

		Color color = getColorFromRegistry(id);

		if (color == null) {

			registerColor(id, new Color(null, r, g, b));

			// Read back from the registry so that the caller gets the registry's Color and every
			// later call gets the same instance.
			color = getColorFromRegistry(id);
		}

		return color;
	}

	/**
	 * Gets the font from the font registry. If no font is registered for the ID yet, the font is
	 * read from the editor's preference store and registered.
	 *
	 * @param id
	 *            The font registry ID, which is also the preference key.
	 * @return {@link Font}
	 */
	public static Font getFont(String id) {
		return getFont(id, ScreenEditorPlugin.getDefault().getPreferenceStore());
	}

	/**
	 * Gets the font from the font registry. If no font is registered for the ID yet, the font is
	 * read from the given preference store and registered.
	 *
	 * @param id
	 *            The font registry ID, which is also the preference key.
	 * @param store
	 *            the preference store holding the font
	 * @return {@link Font}
	 */
	public static Font getFont(String id, IPreferenceStore store) {

		FontRegistry fontRegistry = JFaceResources.getFontRegistry();

		// The preference is read only on the first call for an id; after that the registered font
		// is returned until registerFont replaces it.
		if (!fontRegistry.hasValueFor(id)) {

			registerFont(id, PreferenceConverter.getFontData(store, id));
		}

		return fontRegistry.get(id);
	}

	/**
	 * Replaces any font already registered under the id; getFont then returns the new font without
	 * reading the preferences.
	 */
	public static void registerFont(String id, FontData fontData) {

		JFaceResources.getFontRegistry().put(id, new FontData[] { fontData });
	}

	/**
	 * Returns the image of the editor plug-in associated with the given key, or <code>null</code>
	 * if none.
	 *
	 * @param imageId
	 *            the image id, the name of an image constant of {@link GuiConstants}
	 * @return the image, or <code>null</code> if none
	 */
	public static Image getImage(String imageId) {
		// The id is the name of a GuiConstants image constant, not the path it holds.
		return ScreenEditorPlugin.getDefault().getImageRegistry().get(imageId);
	}

	/**
	 * Registers the editor plug-in's images in the given registry.
	 *
	 * @param registry
	 *            The ImageRegistry.
	 */
	public static void initializeImageRegistry(ImageRegistry registry) {
		registerImages(ScreenEditorPlugin.getDefault().getBundle(), GuiConstants.class, registry);
	}

	/**
	 * Registers the images named by the constants of the given class: each public static String
	 * constant whose name starts with <code>IMG_</code>, <code>WIZ_IMG_</code> or
	 * <code>DIALOG_</code> holds the path of an image in the bundle and its name is the image id.
	 *
	 * @param bundle
	 *            the bundle holding the images
	 * @param constants
	 *            the class holding the image paths
	 * @param registry
	 *            the registry to register the images in
	 */
	public static void registerImages(Bundle bundle, Class<?> constants, ImageRegistry registry) {
		// getFields returns only public fields, including inherited ones, so only public constants
		// are registered.
		for (Field field : constants.getFields()) {
			String name = field.getName();
			// Final is not required; any public static String field with one of the prefixes
			// counts, whatever its value.
			if (Modifier.isStatic(field.getModifiers()) && field.getType() == String.class
					&& (name.startsWith("IMG_") || name.startsWith("WIZ_IMG_") || name.startsWith("DIALOG_"))) { //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				try {
					// Size and file name are empty, so the constant's value is the whole path. An
					// id already in the registry is replaced only if the new image's pixels
					// differ.
					ImageUtils.registerImage(bundle, new Path((String) field.get(null)), "", "", name, registry); //$NON-NLS-1$ //$NON-NLS-2$
				} catch (IllegalAccessException e) {
					// public constants are accessible
				}
			}
		}
	}

}
