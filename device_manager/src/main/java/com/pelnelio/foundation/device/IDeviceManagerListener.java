package com.pelnelio.foundation.device;

/**
 * Listens to changes to the overall {@link DeviceManager}, based on changes to the member {@link IDevice}s.
 */
public interface IDeviceManagerListener {

	/** A device was added */
	public void deviceAdded(IDevice device);

	/** A device was removed */
	public void deviceRemoved(IDevice device);

	/** A device was updated */
	public void deviceUpdate(IDevice device);

}
