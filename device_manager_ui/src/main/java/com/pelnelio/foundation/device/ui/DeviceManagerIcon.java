package com.pelnelio.foundation.device.ui;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;

/**
 * Each constant holds an icon path inside the plugin. The image or descriptor is looked up through
 * Activator on every call, not stored in the constant.
 */
public enum DeviceManagerIcon {

  /**
   * Small update refresh icon for selected items.
   */
  REFRESH_RANDOM("icons/refresh-random.gif"),

  /**
   * Small update refresh icon for all nodes.
   */
  REFRESH_SMALL("icons/refresh-small.gif"),

  /**
   * Normal device.
   */
  DEVICE_NORMAL("icons/device/normal.png"),

  /**
   * Locked node
   */
  DEVICE_LOCKED("icons/device/locked.png"),

  /**
   * Wired Device
   */
  DEVICE_WIRED("icons/device/wired.png"),

  /**
   * USB Logo
   */
  DEVICE_USB_LOGO("icons/device/usb_logo.png"),

  /**
   * USB Plug
   */
  DEVICE_USB_PLUG("icons/device/usb_plug.png"),

  /**
   * Serial Boot Device
   */
  DEVICE_SERIAL("icons/device/serial.png"),

  /**
   * Hardware Locked Overlay
   */
  OVERLAY_HARDWARE_LOCKED("icons/device/overlay_redLight.png"),

  /**
   * In Use Overlay
   */
  OVERLAY_IN_USE("icons/device/overlay_greenLight.png"),

  /**
   * Advisory Locked Overlay
   */
  OVERLAY_ADVISORY_LOCKED("icons/device/overlay_locked.png"),

  /**
   * Group
   */
  GROUP("icons/group.gif"),

  /**
   * Group New
   */
  GROUP_NEW("icons/newfolder.gif"),

  /**
   * Group Delete
   */
  GROUP_DELETE("icons/remove_x.gif"),

  /**
   * Group Rename
   */
  GROUP_RENAME("icons/rename.png"),

  /**
   * Preferences
   */
  PREFERENCES("icons/preferences.gif");

  /**
   * The path of the icon in the plugin.
   */
  private String pluginPath;

  private DeviceManagerIcon(String iconPath) {
    this.pluginPath = iconPath;
  }

  public Image image() {
    return Activator.getImage(pluginPath);
  }

  /**
   * Descriptor form of the same path, used where JFace composes overlays, as in
   * DeviceStateLabelDecorator.
   */
  public ImageDescriptor imageDescriptor() {
    return Activator.getImageDescriptor(pluginPath);

  }
}
