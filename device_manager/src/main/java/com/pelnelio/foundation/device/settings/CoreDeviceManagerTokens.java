/*
 * Defines the single device manager setting token, TAGS. Its id and label are derived from its
 * name, and metadata() returns NORMAL for it.
 */
package com.pelnelio.foundation.device.settings;

import com.pelnelio.foundation.device.CoreDeviceTokenMetadata;
import com.pelnelio.foundation.device.DeviceTokenUtils;
import com.pelnelio.foundation.device.IDeviceToken;
import com.pelnelio.foundation.device.IDeviceTokenMetadata;

/**
 * Common device manager properties
 *
 */
public enum CoreDeviceManagerTokens implements IDeviceToken {

    /**
     * The collection of tags
     */
	TAGS,
	;

    /**
     * For the only constant, TAGS, this evaluates to CoreDeviceManagerTokens.TAGS.
     */
    private final String id = getClass().getSimpleName() + '.' + name();
	private final String label = DeviceTokenUtils.label(name());

	/**
	 * Enumeration constructor.
	 */
	CoreDeviceManagerTokens() {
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
