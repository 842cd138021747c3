/*
 * Factory that reports whether it handles a device and creates a handler for it.
 */
package com.pelnelio.foundation.device.handler;

import com.pelnelio.foundation.device.IDevice;

public interface IDeviceHandlerFactory {
	public boolean handlesDevice(IDevice d);
	public IDeviceHandler createDeviceHandler(IDevice d);
}
