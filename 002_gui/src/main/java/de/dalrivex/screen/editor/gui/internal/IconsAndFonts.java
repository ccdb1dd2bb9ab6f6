package de.dalrivex.screen.editor.gui.internal;

import de.dalrivex.screen.editor.gui.Activator;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.preference.PreferenceConverter;
import org.eclipse.jface.resource.ColorRegistry;
import org.eclipse.jface.resource.FontRegistry;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.RGB;

/**
 * Methods for getting icons and fonts.
 */
public class IconsAndFonts {

    public static final IPath ICONS_PATH = new Path("$nl$/icons"); //$NON-NLS-1$

	private static final String ICONS_48X48 = "48"; //$NON-NLS-1$

	public static final Color BG_COLOR_READONLY = new Color(null, new RGB(243, 243, 243));
	public static final Color BG_COLOR_WRITEABLE = new Color(null, new RGB(255, 255, 255));

	public static final String IMG_ERROR = "IMG_ERROR"; //$NON-NLS-1$
	public static final String IMG_PATH = "IMG_PATH";

	public static final String DIALOG_SUBFRAME = "DIALOG_SUBFORM";
	public static final String DIALOG_LANGUAGES = "DIALOG_LANGUAGES";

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

		String id = "(" + r + "," + g + "," + b + ")"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$

		final ColorRegistry colorRegistry = JFaceResources.getColorRegistry();

		Color color = colorRegistry.get(id);

		if (color == null) {

			color = new Color(null, r, g, b);

			registerColor(id, color);
		}

		return color;
	}

	/**
	 * Gets the font registry.
	 *
	 * @return {@link FontRegistry}
	 */
	private static FontRegistry getFontRegistry() {

		return JFaceResources.getFontRegistry();
	}

	/**
	 * Gets the font from the font registry. If no font is registered for the ID yet, the font is
	 * read from the preference store and registered.
	 *
	 * @param id
	 *            The font registry ID.
	 * @return {@link Font}
	 */
	public static Font getFont(String id) {

		FontRegistry fontRegistry = getFontRegistry();

		Font font = fontRegistry.get(id);

		if (!fontRegistry.hasValueFor(id)) {

			FontData fd = PreferenceConverter.getFontData(Activator.getDefault().getPreferenceStore(), id);

			registerFont(id, fd);

			font = fontRegistry.get(id);
		}

		return font;
	}

	public static void registerFont(String id, FontData fontData) {

		FontRegistry fontRegistry = getFontRegistry();

		fontRegistry.put(id, new FontData[] { fontData });
	}

	/**
	 * Returns the image associated with the given key in this registry, or <code>null</code> if none. If
	 * the image data associated with the key has not been converted into an image yet, this will force
	 * the conversion to take place (and any subsequent requests for the same key will return the same
	 * image).
	 * <p>
	 * Note that <code>null</code> is returned if there is no image data associated with the key,
	 * including the case where the key itself is <code>null</code>.
	 * </p>
	 *
	 * @param imageId
	 *            the image id
	 * @return the image, or <code>null</code> if none
	 */
	public static Image getImage(String imageId) {
		Activator actual = Activator.getDefault();
		return actual.getImageRegistry().get(imageId);
	}

	/**
	 * Returns the image descriptor associated with the given key in this registry, or <code>null</code>
	 * if none.
	 *
	 * @param imageId
	 *            the image id
	 * @return the associated image descriptor or <code>null</code> if none
	 */
	public static ImageDescriptor getImageDescriptor(String imageId) {
		return Activator.getDefault().getImageRegistry().getDescriptor(imageId);
	}

	/**
	 * Registers the plugin's images in the given registry.
	 *
	 * @param registry
	 *            The ImageRegistry.
	 */
	public static void initializeImageRegistry(ImageRegistry registry) {

		ImageUtils.registerImage(Activator.getDefault().getBundle(),
		        ICONS_PATH, "", "refactor_wiz.gif",
		        IMG_PATH, registry);

		ImageUtils.registerImage(Activator.getDefault().getBundle(), ICONS_PATH, ICONS_48X48, "error.png",
				IMG_ERROR, registry);

		ImageUtils.registerImage(Activator.getDefault().getBundle(), ICONS_PATH, ICONS_48X48, "messages.png",
				DIALOG_LANGUAGES, registry);

		ImageUtils.registerImage(Activator.getDefault().getBundle(), ICONS_PATH, ICONS_48X48, "subform.png",
				DIALOG_SUBFRAME, registry);
	}

}
