package com.pelnelio.foundation.device.properties;

import com.pelnelio.foundation.device.CoreDeviceTokenMetadata;
import com.pelnelio.foundation.device.DeviceTokenUtils;
import com.pelnelio.foundation.device.IDeviceToken;
import com.pelnelio.foundation.device.IDeviceTokenMetadata;
import com.pelnelio.foundation.device.properties.types.IMetadataType;

/**
 * Common hardware properties
 *
 */
public enum HardwareDeviceTokens implements IDeviceToken {

	/**
	 * Possible board identifiers.
	 *
	 */
	BOARD_LIST,

	/**
	 * The kit ID token.
	 */
	KIT_ID,

	/**
	 * The kit label token.
	 */
	KIT_LABEL,

	/**
	 * The kit architecture token.
	 */
	KIT_ARCHITECTURE,

	/**
	 * The MCU ID token.
	 */
	MCU_ID,

	/**
	 * The MCU label token.
	 */
	MCU_LABEL,

	/**
	 * The MCU architecture token.
	 */
	MCU_ARCHITECTURE,

	/**
	 * The required interface for debugging this device.
	 */
	TARGET_INTERFACE
	;

    /**
     * Board identifiers.
     */
    public interface BoardIdentifier extends IMetadataType {
    }

	/**
	 * Target interface type.
	 *
	 */
	public interface TargetInterface extends IMetadataType {
	}

	/**
	 * Architecture type.
	 *
	 */
	public interface ArchitectureType extends IMetadataType {
	}

	/**
	 * Field initializers run after the Enum constructor has set name(), so name() is usable here.
	 * An example id is "HardwareDeviceTokens.KIT_ID".
	 */
	private final String id = getClass().getSimpleName() + '.' + name();
	private final String label = DeviceTokenUtils.label(name());

	/**
	 * Enumeration constructor.
	 */
	HardwareDeviceTokens() {
	}

	@Override
	public String id() {
		return id;
	}

	@Override
	public String label() {
		return label;
	}

	/**
	 * There is no metadata field, so every hardware token reports NORMAL. A per-constant value
	 * would need a field and constructor argument, as in the other token enums.
	 */
	@Override
	public IDeviceTokenMetadata metadata() {
		return CoreDeviceTokenMetadata.NORMAL;
	}
	
}
