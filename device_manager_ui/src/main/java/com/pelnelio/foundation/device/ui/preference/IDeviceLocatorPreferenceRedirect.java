package com.pelnelio.foundation.device.ui.preference;

import com.pelnelio.foundation.device.locator.IDeviceLocator;

/**
 * An adapter that can be provided by locators to redirect any configuration requests to 
 * a different preference page.
 *
 */
public interface IDeviceLocatorPreferenceRedirect {
	/**
	 * The returned id is opened only if it matches a registered preference node.
	 */
	String getPreferencePageId(IDeviceLocator locator);
}
