package com.pelnelio.foundation.device;

/**
 * A token for properties specific to devices.
 * These would be implemented as enums, and the standard device token list includes
 * {@link com.pelnelio.foundation.device.properties.CoreDeviceTokens}
 */
public interface IDeviceToken {

	/** The programmatic identifier, which must not change. */
	public String id();

	/** The user-readable label */
	public String label();

	/** The metadata associated with the token */
	public IDeviceTokenMetadata metadata();

}
