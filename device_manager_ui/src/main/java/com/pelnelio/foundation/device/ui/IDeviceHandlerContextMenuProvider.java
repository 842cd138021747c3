package com.pelnelio.foundation.device.ui;

import com.pelnelio.foundation.device.IDevice;

import org.eclipse.jface.action.IMenuManager;
import org.eclipse.swt.widgets.Shell;

/**
 * An interface for a class which can provided customized menu options for a {@link IDevice}.
 *
 */
public interface IDeviceHandlerContextMenuProvider {

  /**
   * Adds devices to a Context menu for the given object.
   *
   * @param shell the active shell
   * @param device the device to add to the menu
   * @param menuManager the main menu manager for adding items
   */
  public void addToContextMenu(Shell shell, IDevice device, IMenuManager menuManager);
}
