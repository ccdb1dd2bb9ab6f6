package de.dalrivex.screen.editor;

import java.net.URL;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IPath;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.osgi.framework.Bundle;

/**
 * Builds image descriptors from files in a bundle and keeps an image registry up to date with
 * them.
 */
public class ImageUtils {

  /**
   * Register the control image to the image registry. An already registered image is
   * only replaced when the new image differs from it.
   *
   * @param bundle
   *          the bundle containing the image file
   * @param imagePath
   *          the base path of the images
   * @param size
   *          the sub folder appended to the base path
   * @param imageName
   *          the image file name
   * @param controlImageId
   *          used to register the control image. This Id also can be used to retrieve
   *          the control image from registry.
   * @param reg
   *          image registry
   */
  public static void registerImage(Bundle bundle, IPath imagePath, String size,
      String imageName, String controlImageId, ImageRegistry reg) {
    IPath path = imagePath.append(size).append(imageName);
    if (reg.get(controlImageId) == null) {
      Image img = ImageUtils.createImageDescriptor(bundle, path, true).createImage();
      reg.put(controlImageId, img);
    } else {
      Image imgExisting = reg.get(controlImageId);
      // The new image is always created, even for a registered id, so that it can be compared with
      // the old one. Only one of the two is kept and the other is disposed.
      Image img = ImageUtils.createImageDescriptor(bundle, path, true).createImage();
      if (!equalsImage(imgExisting, img)) {
        // ImageRegistry.put refuses an id that is already present, so the old entry is removed
        // first. The old image is disposed only after the new one has replaced it.
        reg.remove(controlImageId);
        reg.put(controlImageId, img);
        imgExisting.dispose();
      } else {
        // the images are same
        img.dispose();
      }
    }
  }

  /**
   * Compares only the raw pixel bytes. Images whose byte arrays match count as equal even if their
   * other ImageData fields differ.
   */
  private static boolean equalsImage(Image img1, Image img2) {
    ImageData data1 = img1.getImageData();
    ImageData data2 = img2.getImageData();
    if (data1.data.length != data2.data.length) {
      return false;
    }
    for (int i = 0; i < data1.data.length; i++) {
      if (data1.data[i] != data2.data[i]) {
        return false;
      }
    }
    return true;
  }

  public static ImageDescriptor createImageDescriptor(Bundle bundle, IPath path, boolean useMissingImageDescriptor) {
    URL url = FileLocator.find(bundle, path, null);
    if (url != null) {
      return ImageDescriptor.createFromURL(url);
    }

    // With the flag set, a file that is not found gives the placeholder image, so callers can call
    // createImage without a null check.
    if (useMissingImageDescriptor) {
      return ImageDescriptor.getMissingImageDescriptor();
    }

    return null;
  }
}
