package com.pelnelio.foundation.device.locator;

import com.pelnelio.foundation.device.IDeviceToken;
import com.pelnelio.foundation.device.identifier.DeviceIdentifier;

import java.util.Map;

public interface IDeviceLocatorInfo {

    /** 
     * Return a globally unique device identifier.
     * @return The device identifier.
     */
    DeviceIdentifier id();
    
    /** 
     * Return the set of properties aggregated at discovery time.
     * @return A map of locator scope properties.
     */
    Map<IDeviceToken, Object> properties();

    /** 
     * Return the associated locator for this info.
     * @return The locator.
     */
    IDeviceLocator locator();
}
