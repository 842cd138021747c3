/*
 * A device exposes a label, a token-keyed property map, its locator infos and its handlers, and
 * gets identifiers and adapter lookup from its parent interfaces.
 */
package com.pelnelio.foundation.device;

import com.pelnelio.foundation.device.handler.IDeviceHandler;
import com.pelnelio.foundation.device.identifier.IDeviceIdentifierContainer;
import com.pelnelio.foundation.device.locator.IDeviceLocatorInfo;

import org.eclipse.core.runtime.IAdaptable;

/**
 * A device combines information from its locator infos, handlers and properties.
 */
public interface IDevice extends IAdaptable, IDeviceIdentifierContainer {

	public abstract String label();

	public abstract DeviceTokenMap properties();

	public abstract IDeviceLocatorInfo[] locatorInfos();

	public abstract IDeviceHandler[] handlers();

}
