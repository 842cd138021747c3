package com.pelnelio.foundation.device.locator;

import com.pelnelio.foundation.device.DeviceTokenMap;

import org.eclipse.core.runtime.IAdaptable;

public interface IDeviceLocator extends IAdaptable {
    
    /**
     * Sentinel work count for when the total isn't known.
     */
    public static final int UNKNOWN_WORK = -1;
    
    DeviceTokenMap settings();
    
    /**
     * Return a repeat interval between locate calls.  Devices within a network domain may
     * change, so it is useful to repeat.  Return zero to wait until poked.
     * @return The repeat interval in milliseconds
     */
    int repeatIntervalMs();

    /**
     * Locate devices as results are made available.
     * @param listener Listens for device locations while the locator executes
     */
    void locate(IDeviceLocatorListener listener);
    
    /**
     * Refresh the given locator info, reporting results to the listener.
     * @param info Locator info to refresh
     * @param listener Listens for refreshed device locations
     */
    void refresh(IDeviceLocatorInfo info, IDeviceLocatorListener listener);
    
    /**
     * Clean shutdown, all related systems have finished scanning and must reclaim resources prior to true shutdown.
     */
    void shutdown();

}
