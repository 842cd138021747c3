/*
 * Defines the TCP/IP device tokens. Their id, label and metadata are fixed per constant through
 * one of three constructors, which differ in how much of the id and label they derive from the
 * constant name. The accessors return the stored values.
 */
package com.pelnelio.foundation.device.properties;

import com.pelnelio.foundation.device.CoreDeviceTokenMetadata;
import com.pelnelio.foundation.device.DeviceTokenUtils;
import com.pelnelio.foundation.device.IDeviceToken;
import com.pelnelio.foundation.device.IDeviceTokenMetadata;

/**
 * TCP/IP device tokens.<BR>
 *
 */
public enum TcpipDeviceTokens implements IDeviceToken {

	IS_TCP_IP("TCP/IP?", CoreDeviceTokenMetadata.NORMAL),
	HOST_NAME(CoreDeviceTokenMetadata.NORMAL),
	IP_ADDRESS(CoreDeviceTokenMetadata.NORMAL),
	/**
	 * The three-argument constructor stores the given strings as they are. As a result,
	 * NODE_EUI_KEY has the id node EUI rather than TcpipDeviceTokens.NODE_EUI_KEY, and RAW_DATA
	 * through URI have ids such as rawData and uri.
	 */
	NODE_EUI_KEY("node EUI", "node EUI", CoreDeviceTokenMetadata.NORMAL),

	RAW_DATA("rawData", "rawData", CoreDeviceTokenMetadata.TRANSIENT),
	
	HARDWARE_TYPE("hardwareType", "hardwareType", CoreDeviceTokenMetadata.TRANSIENT),
	HARDWARE_VERSION("hardwareVersion", "hardwareVersion", CoreDeviceTokenMetadata.TRANSIENT),
	SOFTWARE_VERSION("softwareVersion", "softwareVersion", CoreDeviceTokenMetadata.TRANSIENT),
	
	URI("uri", "uri", CoreDeviceTokenMetadata.TRANSIENT),
	;
	
	// token parts
	private final String id, label;
	/**
	 * id and label are assigned in the constructors rather than by initializers, because each
	 * constructor sets them differently and a final field can be assigned only once.
	 */
	private final IDeviceTokenMetadata metadata;

	/**
	 * Enumeration constructor.
	 * @param metadata the metadata.
	 */
	TcpipDeviceTokens(IDeviceTokenMetadata metadata) {
		id = getClass().getSimpleName() + '.' + name();
		label = DeviceTokenUtils.label(name());
		this.metadata = metadata;
	}
	
	/**
	 * Enumeration constructor.
	 * @param label the label.
	 * @param metadata the metadata.
	 */
	TcpipDeviceTokens(String label, IDeviceTokenMetadata metadata) {
		// IS_TCP_IP uses this form: its id is derived as TcpipDeviceTokens.IS_TCP_IP, while its
		// label is the literal TCP/IP?.
		id = getClass().getSimpleName() + '.' + name();
		this.label = label;
		this.metadata = metadata;
	}
	
	/**
	 * Enumeration constructor.
	 * @param id the properties ID.
	 * @param label the label.
	 * @param metadata the metadata.
	 */
	@Deprecated
	private TcpipDeviceTokens(String id, String label, IDeviceTokenMetadata metadata) {
		this.id = id;
		this.label = label;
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
