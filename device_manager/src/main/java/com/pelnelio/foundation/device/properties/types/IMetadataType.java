package com.pelnelio.foundation.device.properties.types;

/**
 * Metadata type interface.<BR>
 *
 */
public interface IMetadataType {
	/**
	 * @return the identifier.
	 */
	public String id();
	/**
	 * @return the label.
	 */
	public String label();
}
