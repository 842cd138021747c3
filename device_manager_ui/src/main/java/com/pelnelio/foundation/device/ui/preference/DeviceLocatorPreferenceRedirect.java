/*
 * Answers every locator with the same preference page id given at construction, whatever locator
 * is asked about.
 */
package com.pelnelio.foundation.device.ui.preference;

import com.pelnelio.foundation.device.locator.IDeviceLocator;

public class DeviceLocatorPreferenceRedirect implements IDeviceLocatorPreferenceRedirect {

	public DeviceLocatorPreferenceRedirect(String preferencePageId) {
		this.preferencePageId = preferencePageId;
	}
	
	@Override
	public String getPreferencePageId(IDeviceLocator locator) {
		return preferencePageId;
	}
	
	
	private String preferencePageId;
}
