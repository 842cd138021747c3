/*
 * Per-device handler that exposes its device, accepts locator info updates and can be disposed,
 * with IAdaptable for other views.
 */
package com.pelnelio.foundation.device.handler;

import com.pelnelio.foundation.device.IDevice;
import com.pelnelio.foundation.device.locator.IDeviceLocatorInfo;

import org.eclipse.core.runtime.IAdaptable;

public interface IDeviceHandler extends IAdaptable {
	public IDevice device();
	
	public void locatorUpdate(IDeviceLocatorInfo update);
	
	public void dispose();
}
