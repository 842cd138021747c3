package com.pelnelio.foundation.device;

/**
 * Listens for changes in the token map's content
 */
public interface IDeviceTokenMapListener {

	/**
	 * Invoked for any change in the map, even when the new value is {@code null}
	 */
	public void valueChanged(DeviceTokenMap map, IDeviceToken token, Object oldValue, Object newValue);

}
