package de.dalrivex.screen.editor.gui.internal;

import de.dalrivex.screen.editor.gui.Activator;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.RGB;

/**
 * Methods for getting icons and fonts.
 */
public class IconsAndFonts extends de.dalrivex.screen.editor.IconsAndFonts {

	/**
	 * Shared white background for editable fields. Every caller gets the same instance, so no
	 * caller may dispose it.
	 */
	public static final Color BG_COLOR_WRITEABLE = new Color(null, new RGB(255, 255, 255));

	public static final String IMG_ERROR = "IMG_ERROR"; //$NON-NLS-1$
	public static final String IMG_PATH = "IMG_PATH";

	public static final String DIALOG_SUBFRAME = "DIALOG_SUBFORM";
	public static final String DIALOG_LANGUAGES = "DIALOG_LANGUAGES";

	/**
	 * Gets the font from the font registry. If no font is registered for the ID yet, the font is
	 * read from the preference store and registered.
	 *
	 * @param id
	 *            The font registry ID.
	 * @return {@link Font}
	 */
	public static Font getFont(String id) {

		// Fonts are looked up in this plugin's own preference store, so the plugin must be started
		// before this is called.
		return getFont(id, Activator.getDefault().getPreferenceStore());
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
		// The registry owns the returned image. Callers must not dispose it, because later lookups
		// for the same key return that same instance.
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
	 * Registers the plugin's images (those named in {@link GuiConstants}) in the given registry.
	 *
	 * @param registry
	 *            The ImageRegistry.
	 */
	public static void initializeImageRegistry(ImageRegistry registry) {

		// Passing this plugin's bundle makes the image paths resolve inside this plugin.
		registerImages(Activator.getDefault().getBundle(), GuiConstants.class, registry);
	}

}
