/*
 * Defines the USB device property tokens, all with NORMAL metadata. Each stores an id and a label
 * computed from its constant name, and the accessors return them.
 */
package com.pelnelio.foundation.device.properties;

import com.pelnelio.foundation.device.CoreDeviceTokenMetadata;
import com.pelnelio.foundation.device.DeviceTokenUtils;
import com.pelnelio.foundation.device.IDeviceToken;
import com.pelnelio.foundation.device.IDeviceTokenMetadata;

/**
 * USB device tokens.
 *
 */
public enum UsbDeviceTokens implements IDeviceToken {

    IS_USB(CoreDeviceTokenMetadata.NORMAL),

	USB_VID(CoreDeviceTokenMetadata.NORMAL),
	USB_PID(CoreDeviceTokenMetadata.NORMAL),
	USB_SERIAL_NUMBER(CoreDeviceTokenMetadata.NORMAL),
	USB_MANUFACTURER(CoreDeviceTokenMetadata.NORMAL),
	USB_PRODUCT_NAME(CoreDeviceTokenMetadata.NORMAL),
	USB_RELEASE_NUMBER(CoreDeviceTokenMetadata.NORMAL),
	
	/**
	 * Java allows the trailing comma after USB_RELEASE_NUMBER, so a new constant can be added
	 * before this semicolon without editing the previous line.
	 */
	;

	/**
	 * For USB_VID this gives the id UsbDeviceTokens.USB_VID.
	 */
	private final String id = getClass().getSimpleName() + '.' + name();
	private final String label = DeviceTokenUtils.label(name());
	private final IDeviceTokenMetadata metadata;

	/**
	 * Enumeration constructor.
	 * @param metadata the metadata.
	 */
	UsbDeviceTokens(IDeviceTokenMetadata metadata) {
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
