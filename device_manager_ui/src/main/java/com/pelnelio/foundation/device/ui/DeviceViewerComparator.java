package com.pelnelio.foundation.device.ui;

import com.pelnelio.foundation.device.DeviceComparator;
import com.pelnelio.foundation.device.DeviceGroup;
import com.pelnelio.foundation.device.IDevice;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerComparator;

public class DeviceViewerComparator extends ViewerComparator {

  private DeviceComparator devComp;

  /**
   * Constructor.
   */
  public DeviceViewerComparator() {
    this.devComp = new DeviceComparator();
  }

  /**
   * Devices are compared with a {@link DeviceComparator}, groups keep their order and the scanning element is placed
   * last.
   *
   * @return negative if e1 comes first, 0 if equal, positive if e2 comes first
   */
  @Override
  public int compare(Viewer viewer, Object e1, Object e2) {
    // Compare devices
    if (e1 instanceof IDevice && e2 instanceof IDevice) {
      IDevice d1 = (IDevice) e1;
      IDevice d2 = (IDevice) e2;
      if (d1 != null && d2 != null) {
        return devComp.compare(d1, d2);
      }
    }

    // Compare groups
    if (e1 instanceof DeviceGroup && e2 instanceof DeviceGroup) {
      // Returning 0 leaves groups in content-provider order, so "Other" stays last.
      return 0;
    }

    // The scanning element sorts after everything else. This check runs only after the device and
    // group cases.
    if (e1 == DeviceLabelProvider.SCANNING_ELEMENT) {
      return 1;
    }

    if (e2 == DeviceLabelProvider.SCANNING_ELEMENT) {
      return -1;
    }

    // Mixed or unknown pairs use ViewerComparator's default label ordering.
    return super.compare(viewer, e1, e2);
  }
}
