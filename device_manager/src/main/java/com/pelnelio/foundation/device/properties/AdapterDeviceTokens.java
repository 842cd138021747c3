/*
 * Defines four adapter property tokens. Each one holds an id and a label computed from its
 * constant name, together with the metadata passed to its constructor, and the three accessors
 * return these stored values unchanged.
 */
package com.pelnelio.foundation.device.properties;

import com.pelnelio.foundation.device.CoreDeviceTokenMetadata;
import com.pelnelio.foundation.device.DeviceTokenUtils;
import com.pelnelio.foundation.device.IDeviceToken;
import com.pelnelio.foundation.device.IDeviceTokenMetadata;
import com.pelnelio.foundation.device.properties.types.IMetadataType;

/**
 * Adapter device property tokens.<BR>
 *
 */
public enum AdapterDeviceTokens implements IDeviceToken {

	ADAPTER_NAME(CoreDeviceTokenMetadata.NORMAL),
	ADAPTER_TYPE(CoreDeviceTokenMetadata.NORMAL),
	ADAPTER_SERIAL_NUMBER(CoreDeviceTokenMetadata.NORMAL),
	
	ADAPTER_NICKNAME(CoreDeviceTokenMetadata.NORMAL)
	;
	
	/**
	 * Adapter type interface.<BR>
	 *
	 */
	public interface AdapterType extends IMetadataType {
	}

	/**
	 * The id joins the enum's simple name and the constant name, so ADAPTER_NAME gets
	 * AdapterDeviceTokens.ADAPTER_NAME. No constant has a body, so getClass() is the enum itself.
	 */
	private final String id = getClass().getSimpleName() + '.' + name();
	private final String label = DeviceTokenUtils.label(name());
	private final IDeviceTokenMetadata metadata;

	/**
	 * Enumeration constructor.
	 * @param metadata the metadata.
	 */
	AdapterDeviceTokens(IDeviceTokenMetadata metadata) {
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
