package com.pelnelio.foundation.device;

/**
 * Per-token flags for persistence in a model and display on the status page.
 */
public interface IDeviceTokenMetadata {

	/** Whether this token is should be persisted in a model */
	public boolean isPersistable();

	/** Whether this token is displayed on the status page */
	public boolean isStatusIndicator();

}
