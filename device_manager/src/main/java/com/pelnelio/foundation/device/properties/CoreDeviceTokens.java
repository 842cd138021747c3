/*
 * Defines the core device property tokens. Each holds an id and a label computed from its constant
 * name, plus the metadata given at construction, and the accessors return all three unchanged.
 */
package com.pelnelio.foundation.device.properties;

import com.pelnelio.foundation.device.CoreDeviceTokenMetadata;
import com.pelnelio.foundation.device.DeviceTokenUtils;
import com.pelnelio.foundation.device.IDeviceToken;
import com.pelnelio.foundation.device.IDeviceTokenMetadata;
import com.pelnelio.foundation.device.properties.types.IMetadataType;

/**
 * Core device property tokens.
 *
 */
public enum CoreDeviceTokens implements IDeviceToken {

	LABEL(CoreDeviceTokenMetadata.NORMAL),
	TYPE(CoreDeviceTokenMetadata.NORMAL),
	IS_LOCAL(CoreDeviceTokenMetadata.NORMAL),

	/**
	 * IN_USE, HARDWARE_LOCKED, LOCK_MESSAGE and SYNTHETIC_SOURCE take TRANSIENT metadata; every
	 * other constant in this enum takes NORMAL.
	 */
	IN_USE(CoreDeviceTokenMetadata.TRANSIENT),
	HARDWARE_LOCKED(CoreDeviceTokenMetadata.TRANSIENT),
	LOCK_MESSAGE(CoreDeviceTokenMetadata.TRANSIENT),

	PROTECT_FROM_LOCATOR_UPDATES(CoreDeviceTokenMetadata.NORMAL),

	SYNTHETIC_SOURCE(CoreDeviceTokenMetadata.TRANSIENT),
	;

	/**
	 * Device type.
	 *
	 */
	public interface DeviceType extends IMetadataType {
	}

	/**
	 * These initializers run once per constant when the enum class loads. name() is already set by
	 * then, which gives ids such as CoreDeviceTokens.IS_LOCAL.
	 */
	private final String id = getClass().getSimpleName() + '.' + name();
	private final String label = DeviceTokenUtils.label(name());
	private final IDeviceTokenMetadata metadata;

	/**
	 * Enumeration constructor.
	 * @param metadata the metadata.
	 */
	CoreDeviceTokens(IDeviceTokenMetadata metadata) {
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
