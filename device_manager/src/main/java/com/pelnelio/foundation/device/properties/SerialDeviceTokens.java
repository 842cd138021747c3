/*
 * Defines four serial port tokens, all with NORMAL metadata. Each token's id and label come from
 * its constant name, and the accessors return the stored values.
 */
package com.pelnelio.foundation.device.properties;

import com.pelnelio.foundation.device.CoreDeviceTokenMetadata;
import com.pelnelio.foundation.device.DeviceTokenUtils;
import com.pelnelio.foundation.device.IDeviceToken;
import com.pelnelio.foundation.device.IDeviceTokenMetadata;

/**
 * Serial port device tokens.<BR>
 *
 */
public enum SerialDeviceTokens implements IDeviceToken {

	PORT_NAME(CoreDeviceTokenMetadata.NORMAL),
	PORT_PATH(CoreDeviceTokenMetadata.NORMAL),
	PORT_SERIAL_NUMBER(CoreDeviceTokenMetadata.NORMAL),
	
	PORT_DEVICES(CoreDeviceTokenMetadata.NORMAL)

	;

	/**
	 * For PORT_PATH this yields SerialDeviceTokens.PORT_PATH. The label is whatever
	 * DeviceTokenUtils.label returns for the name.
	 */
	private final String id = getClass().getSimpleName() + '.' + name();
	private final String label = DeviceTokenUtils.label(name());
	private final IDeviceTokenMetadata metadata;

	/**
	 * Enumeration constructor.
	 * @param metadata the metadata.
	 */
	SerialDeviceTokens(IDeviceTokenMetadata metadata) {
		// Metadata is the only input that varies per constant; the field initializers have already
		// set id and label before this body runs.
		this.metadata = metadata;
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
		return metadata;
	}
}
