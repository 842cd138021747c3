/*
 * Exposes the device identifiers an object holds, as an array.
 */
package com.pelnelio.foundation.device.identifier;

public interface IDeviceIdentifierContainer {
	DeviceIdentifier[] ids();
}
