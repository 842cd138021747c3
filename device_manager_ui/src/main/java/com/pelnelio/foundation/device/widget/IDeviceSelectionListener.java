/*
 * Callback reporting the selected devices and a double-clicked device.
 */
package com.pelnelio.foundation.device.widget;

import com.pelnelio.foundation.device.IDevice;

public interface IDeviceSelectionListener {
	void selectionChanged(IDevice[] selected);
	void doubleClicked(IDevice selected);
}
