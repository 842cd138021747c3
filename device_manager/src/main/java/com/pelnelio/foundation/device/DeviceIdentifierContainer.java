/*
 * Collects device identifiers in insertion order, keeping duplicates and nulls, and hands them out
 * as array snapshots through IDeviceIdentifierContainer.
 */
package com.pelnelio.foundation.device;

import com.pelnelio.foundation.device.identifier.DeviceIdentifier;
import com.pelnelio.foundation.device.identifier.IDeviceIdentifierContainer;

import java.util.ArrayList;
import java.util.List;

public class DeviceIdentifierContainer implements IDeviceIdentifierContainer
{
	private final List<DeviceIdentifier> ids = new ArrayList<>();
	public void add(DeviceIdentifier id)
	{
		ids.add(id);
	}
	
	@Override
	public DeviceIdentifier[] ids()
	{
		// Each call returns a new array, so changing that array leaves the container untouched.
		return ids.toArray(new DeviceIdentifier[0]);
	}
}
