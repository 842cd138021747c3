// Stand-in for the maker's device plug-ins, which can't be had: one line of the device file.
package com.pelnelio.stubs.device;

import com.pelnelio.foundation.device.IDeviceToken;
import com.pelnelio.foundation.device.identifier.DeviceIdentifier;
import com.pelnelio.foundation.device.locator.IDeviceLocator;
import com.pelnelio.foundation.device.locator.IDeviceLocatorInfo;

import java.util.HashMap;
import java.util.Map;

public class FileLocatorInfo implements IDeviceLocatorInfo {
    private final DeviceIdentifier id;
    private final Map<IDeviceToken, Object> properties = new HashMap<>();
    private final IDeviceLocator locator;

    FileLocatorInfo(DeviceIdentifier id, Map<IDeviceToken, Object> properties, IDeviceLocator locator) {
        this.id = id;
        this.properties.putAll(properties);
        this.locator = locator;
    }

    @Override
    public DeviceIdentifier id() {
        return id;
    }

    @Override
    public Map<IDeviceToken, Object> properties() {
        return properties;
    }

    @Override
    public IDeviceLocator locator() {
        return locator;
    }
}
