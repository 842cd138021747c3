package com.pelnelio.foundation.device.ui;

import com.pelnelio.foundation.device.IDevice;
import com.pelnelio.foundation.device.properties.CoreDeviceTokens;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.BaseLabelProvider;
import org.eclipse.jface.viewers.DecorationOverlayIcon;
import org.eclipse.jface.viewers.IDecoration;
import org.eclipse.jface.viewers.ILabelDecorator;
import org.eclipse.jface.viewers.ILightweightLabelDecorator;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

/**
 * Serves both the lightweight path (decorate) and the full path (decorateImage, decorateText).
 * Both paths apply the same overlays in the same order and the same " [message]" suffix, so the
 * view looks the same whichever one the workbench uses.
 */
public class DeviceStateLabelDecorator extends BaseLabelProvider implements ILightweightLabelDecorator, ILabelDecorator {

  /**
   * The Id for our extension in the plugin.xml
   */
  public static final String ID = "device_manager_ui.deviceStateDecorator";

  /**
   * Keyed by device hash code plus the three state values. A state change therefore creates a new
   * entry and does not replace the old one. The images are disposed with the decorator.
   */
  private final Map<String, Image> decoratedImageCache = new HashMap<String, Image>();

  /**
   * In-use and hardware-locked share the top-right quadrant. In-use takes that spot when both
   * apply: it is composed last in decorateImage, and decorate, where the first overlay added to a
   * quadrant wins, leaves hardware-locked out.
   */
  private static final int QUADRANT_IN_USE = IDecoration.TOP_RIGHT;
  private static final int QUADRANT_HW_LOCKED = IDecoration.TOP_RIGHT;
  private static final int QUADRANT_ADVISORY_LOCKED = IDecoration.BOTTOM_RIGHT;

  @Override
  public void decorate(Object element, IDecoration decoration) {
    if (element instanceof IDevice) {
      IDevice device = (IDevice) element;
      // A missing or non-Boolean property counts as false.
      boolean inUse = Boolean.TRUE.equals(device.properties().get(CoreDeviceTokens.IN_USE));
      boolean hwLocked = Boolean.TRUE.equals(device.properties().get(CoreDeviceTokens.HARDWARE_LOCKED));
      // A non-null lock message means an advisory lock. The message text itself becomes the label
      // suffix.
      String lockMessage = (String) device.properties().get(CoreDeviceTokens.LOCK_MESSAGE);
      if (hwLocked && !inUse) {
        decoration.addOverlay(DeviceManagerIcon.OVERLAY_HARDWARE_LOCKED.imageDescriptor(), QUADRANT_HW_LOCKED);
      }
      if (lockMessage != null) {
        decoration.addOverlay(DeviceManagerIcon.OVERLAY_ADVISORY_LOCKED.imageDescriptor(), QUADRANT_ADVISORY_LOCKED);
        decoration.addSuffix(" [" + lockMessage + "]");
      }
      if (inUse) {
        decoration.addOverlay(DeviceManagerIcon.OVERLAY_IN_USE.imageDescriptor(), QUADRANT_IN_USE);
      }
    }
  }

  @Override
  public void dispose() {
    super.dispose();
    for (Image image : decoratedImageCache.values()) {
      image.dispose();
    }
    decoratedImageCache.clear();
  }

  /**
   * Draws the overlay onto a new image owned by this decorator; base, the copy or an earlier
   * composition made in decorateImage, is disposed.
   */
  protected Image compose(Image base, ImageDescriptor decoration, int quad) {
    Image image = new DecorationOverlayIcon(base, decoration, quad).createImage();
    base.dispose();
    return image;
  }

  @Override
  public Image decorateImage(Image image, Object element) {
    if (element instanceof IDevice) {
      IDevice device = (IDevice) element;
      boolean inUse = Boolean.TRUE.equals(device.properties().get(CoreDeviceTokens.IN_USE));
      boolean hwLocked = Boolean.TRUE.equals(device.properties().get(CoreDeviceTokens.HARDWARE_LOCKED));
      String lockMessage = (String) device.properties().get(CoreDeviceTokens.LOCK_MESSAGE);
      // Example: hash 1234, in use, not hardware-locked, message "busy" gives
      // "1234:true:false:busy". With no lock message the key ends in ":null". Devices with equal
      // hash and state share one image.
      String key = device.hashCode() + ":" + inUse + ":" + hwLocked + ":" + lockMessage;
      Image decoratedImage = decoratedImageCache.get(key);
      // Rebuilt when absent, or when the cached image has been disposed.
      if (decoratedImage == null || decoratedImage.isDisposed()) {
        // Overlays are composed onto a copy, so the caller's image is never altered.
        decoratedImage = new Image(Display.getDefault(), image, SWT.NONE);
        if (hwLocked) {
          decoratedImage = compose(decoratedImage, DeviceManagerIcon.OVERLAY_HARDWARE_LOCKED.imageDescriptor(), QUADRANT_HW_LOCKED);
        }
        if (lockMessage != null) {
          decoratedImage = compose(decoratedImage, DeviceManagerIcon.OVERLAY_ADVISORY_LOCKED.imageDescriptor(),
              QUADRANT_ADVISORY_LOCKED);
        }
        if (inUse) {
          decoratedImage = compose(decoratedImage, DeviceManagerIcon.OVERLAY_IN_USE.imageDescriptor(), QUADRANT_IN_USE);
        }
        decoratedImageCache.put(key, decoratedImage);
      }
      return decoratedImage;
    }
    return image;
  }

  @Override
  public String decorateText(String text, Object element) {
    if (element instanceof IDevice) {
      IDevice device = (IDevice) element;
      String lockMessage = (String) device.properties().get(CoreDeviceTokens.LOCK_MESSAGE);
      if (lockMessage != null) {
        return text + " [" + lockMessage + "]";
      }
    }
    return text;
  }
}
