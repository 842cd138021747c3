package com.pelnelio.foundation.device.ui;

import org.eclipse.jface.viewers.Viewer;

/**
 * Called on device events, possibly many in a row. The implementation decides when the viewer
 * actually refreshes.
 */
public interface IDeviceContentRefreshHandler {

  /**
   * Indicates to the handler that the viewer should be refreshed.
   *
   * @param viewer the viewer to refresh
   */
  public void refresh(Viewer viewer);

}
