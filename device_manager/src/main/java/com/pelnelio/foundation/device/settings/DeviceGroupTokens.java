/*
 * Defines the device group tokens LABEL and COLOR. Each has an id and a label derived from its
 * constant name, and metadata() returns NORMAL directly.
 */
package com.pelnelio.foundation.device.settings;

import com.pelnelio.foundation.device.CoreDeviceTokenMetadata;
import com.pelnelio.foundation.device.DeviceTokenUtils;
import com.pelnelio.foundation.device.IDeviceToken;
import com.pelnelio.foundation.device.IDeviceTokenMetadata;

/**
 * Device group tokens.
 *
 */
public enum DeviceGroupTokens implements IDeviceToken {

    /**
     * The group UI label.
     */
    LABEL,

    /**
     * The group color
     */
    COLOR,

    ;

    /**
     * The class-name prefix makes this enum's LABEL id DeviceGroupTokens.LABEL, which is distinct
     * from CoreDeviceTokens.LABEL.
     */
    private final String id = getClass().getSimpleName() + '.' + name();
    private final String label = DeviceTokenUtils.label(name());

    /**
     * Enumeration constructor.
     */
    DeviceGroupTokens() {
    }

    @Override
    public String id() {
        return id;
    }

    @Override
    public String label() {
        return label;
    }

    @Override
    public IDeviceTokenMetadata metadata() {
        return CoreDeviceTokenMetadata.NORMAL;
    }

}
