package com.pelnelio.foundation.device.storage;

import com.pelnelio.foundation.device.DeviceGroup;
import com.pelnelio.foundation.device.DeviceTokenMap;
import com.pelnelio.foundation.device.IDevice;
import com.pelnelio.foundation.device.identifier.DeviceIdentifier;

import java.util.ArrayList;
import java.util.List;

/**
 * What the device manager keeps between sessions: the devices and groups registered with it, and
 * the groups read back from the last save.
 */
public class DeviceManagerStorage {

	/** A group as read from the storage file. */
	static class LoadedGroup {
		final long id;
		final DeviceTokenMap settings = new DeviceTokenMap();
		final List<DeviceIdentifier> deviceIds = new ArrayList<>();

		LoadedGroup(long id) {
			this.id = id;
		}
	}

	private final List<IDevice> devices = new ArrayList<>();
	private final List<DeviceGroup> groups = new ArrayList<>();
	final List<LoadedGroup> loadedGroups = new ArrayList<>();

	public synchronized void registerDevice(IDevice device) {
		if (!devices.contains(device)) {
			devices.add(device);
		}
	}

	public synchronized void registerDeviceGroup(DeviceGroup group) {
		if (!groups.contains(group)) {
			groups.add(group);
		}
	}

	public synchronized void unregisterDeviceGroup(DeviceGroup group) {
		groups.remove(group);
	}

	synchronized IDevice[] devices() {
		return devices.toArray(new IDevice[0]);
	}

	synchronized DeviceGroup[] groups() {
		return groups.toArray(new DeviceGroup[0]);
	}

	/** New groups made from what the last {@link DeviceManagerStorageSerialization#load} read. */
	public synchronized List<DeviceGroup> createLoadedDeviceGroups() {
		List<DeviceGroup> result = new ArrayList<>();
		for (LoadedGroup loaded : loadedGroups) {
			DeviceGroup group = new DeviceGroup(loaded.id, loaded.settings.copy());
			group.setDeviceIds(loaded.deviceIds.toArray(new DeviceIdentifier[0]));
			result.add(group);
		}
		return result;
	}
}
