/*
 * Device types built into the core. Each id joins the enum's simple class name and the constant
 * name, as in "CoreDeviceTypes.SERIAL_PORT", and each label comes from DeviceTokenUtils.label
 * applied to the constant name.
 */
package com.pelnelio.foundation.device.properties.types;

import com.pelnelio.foundation.device.DeviceTokenUtils;
import com.pelnelio.foundation.device.properties.CoreDeviceTokens.DeviceType;

/**
 * The device types the core knows, stored under {@link com.pelnelio.foundation.device.properties.CoreDeviceTokens#TYPE}.
 */
public enum CoreDeviceTypes implements DeviceType {

	SERIAL_PORT,
	DEBUG_ADAPTER,
	;

	private final String id = getClass().getSimpleName() + '.' + name();
	private final String label = DeviceTokenUtils.label(name());

	@Override
	public String id() {
		return id;
	}

	@Override
	public String label() {
		return label;
	}
}
