/*
 * Callbacks for changes to device groups, a group's settings or its device list.
 */
package com.pelnelio.foundation.device;

public interface IDeviceManagerGroupListener {

	public void deviceGroupsChanged();
	public void groupSettingsChanged(DeviceGroup group);
	public void deviceListChanged(DeviceGroup group);

}
