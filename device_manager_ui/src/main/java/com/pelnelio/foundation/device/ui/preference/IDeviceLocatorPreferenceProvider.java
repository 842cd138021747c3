package com.pelnelio.foundation.device.ui.preference;

import com.pelnelio.foundation.device.locator.IDeviceLocator;

/**
 * Supplied per locator to build a preference site for the fields needed to locate its devices.
 */
public interface IDeviceLocatorPreferenceProvider {
	/**
	 * Returns a preference site usable for collecting 
	 * information to aid in creating IDeviceLocatorInfo 
	 * objects for the given locator.  The provider is 
	 * expected to load the settings from preference 
	 * store, if available.  If no appropriate site is 
	 * available, <code>null</code> is returned.
	 * 
	 * @param loc the locator for which these preferences
	 * 			apply
	 * @return a site representing the prerequisite fields 
	 * 			necessary to locate the device or <code>null</code>
	 * 			if none.
	 */
	IPreferenceProviderSite createPreferenceSite(IDeviceLocator loc);
}
