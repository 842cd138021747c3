// Stand-in for the maker's device plug-ins, which can't be had: the settings of the file locator.
package com.pelnelio.stubs.device;

import com.pelnelio.foundation.device.CoreDeviceTokenMetadata;
import com.pelnelio.foundation.device.DeviceTokenUtils;
import com.pelnelio.foundation.device.IDeviceToken;
import com.pelnelio.foundation.device.IDeviceTokenMetadata;

public enum FileLocatorTokens implements IDeviceToken {
    /** Path of the device file the locator reads. */
    FILE;

    private final String id = getClass().getSimpleName() + '.' + name();

    @Override
    public String id() {
        return id;
    }

    @Override
    public String label() {
        return DeviceTokenUtils.label(name());
    }

    @Override
    public IDeviceTokenMetadata metadata() {
        return CoreDeviceTokenMetadata.NORMAL;
    }
}
