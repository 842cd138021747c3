/*
 * Defines the device locator setting tokens. Each derives its id and label from its constant name,
 * while metadata() gives NORMAL without storing any metadata per constant.
 */
package com.pelnelio.foundation.device.settings;

import com.pelnelio.foundation.device.CoreDeviceTokenMetadata;
import com.pelnelio.foundation.device.DeviceTokenUtils;
import com.pelnelio.foundation.device.IDeviceToken;
import com.pelnelio.foundation.device.IDeviceTokenMetadata;

/**
 * Common device locator properties
 *
 */
public enum CoreDeviceLocatorTokens implements IDeviceToken {

    /**
     * The token enabling background scanning.
     */
	ENABLE_BACKGROUND_SCANNING,

	/**
     * The common device rescan period.
     */
    DEFAULT_RESCAN_INTERVAL,
	;

    /**
     * For DEFAULT_RESCAN_INTERVAL this gives CoreDeviceLocatorTokens.DEFAULT_RESCAN_INTERVAL.
     */
    private final String id = getClass().getSimpleName() + '.' + name();
	private final String label = DeviceTokenUtils.label(name());

	/**
	 * Enumeration constructor.
	 */
	CoreDeviceLocatorTokens() {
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
		// Because a single shared constant is returned, every token here reports the same
		// metadata.
		return CoreDeviceTokenMetadata.NORMAL;
	}
	
}
