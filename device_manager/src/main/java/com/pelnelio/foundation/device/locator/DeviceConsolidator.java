/*
 * Decides which already known device, if any, a newly located device corresponds to.
 * findMatchingDevice first looks up the exact identifier. If the consolidation preference is on
 * and that lookup fails, it tries host name, adapter nickname, IP address and adapter serial
 * number in that order through matchBy, taking the first property whose value picks out a single
 * device. A final check drops any match whose local flag differs from the new info.
 */
package com.pelnelio.foundation.device.locator;

import com.pelnelio.foundation.device.DeviceManager;
import com.pelnelio.foundation.device.DeviceManagerLog;
import com.pelnelio.foundation.device.DeviceManagerPreference;
import com.pelnelio.foundation.device.IDevice;
import com.pelnelio.foundation.device.IDeviceToken;
import com.pelnelio.foundation.device.properties.AdapterDeviceTokens;
import com.pelnelio.foundation.device.properties.CoreDeviceTokens;
import com.pelnelio.foundation.device.properties.TcpipDeviceTokens;

import java.util.List;

public class DeviceConsolidator {

    /**
     * Returns a device only when the info carries the token and the manager reports exactly one
     * device with that value. Zero or several candidates give null, so a value shared by two
     * devices never merges. The cast assumes these token values are strings.
     */
    private static IDevice matchBy(IDeviceToken token, IDeviceLocatorInfo info) {
        IDevice matched = null;
        if (info.properties().containsKey(token)) {
            String value = (String)info.properties().get(token);
            List<IDevice> candidates = DeviceManager.instance().findDevicesByProperty(token, value);
            if (candidates.size() == 1) {
                DeviceManagerLog.log("Matched token '" + token.label() + "', value '" + value + "', " +
                        "device: " + candidates.get(0).label());
                matched = candidates.get(0);
            }
        }
        return matched;
    }

    public static IDevice findMatchingDevice(IDeviceLocatorInfo info) {
        DeviceManager dm = DeviceManager.instance();

        /* Start with perfect match on device id */
        IDevice d = dm.findDevice(info.id());
        // With consolidation off, only the exact id lookup counts, even when it found nothing.
        if (!DeviceManagerPreference.CONSOLIDATE_DEVICES.booleanValue()) {
            return d;
        }

        /* If it is a TCPIP device, match on hostname, nickname, address */
        if (d == null) {
            d = matchBy(TcpipDeviceTokens.HOST_NAME, info);
        }
        if (d == null) {
            d = matchBy(AdapterDeviceTokens.ADAPTER_NICKNAME, info);
        }
        if (d == null) {
            d = matchBy(TcpipDeviceTokens.IP_ADDRESS, info);
        }
        
        /* Otherwise match on adapter serial number */
        if (d == null) {
            d = matchBy(AdapterDeviceTokens.ADAPTER_SERIAL_NUMBER, info);
        }
        
        /* Sanity check to make sure this is really the same device */
        if (d != null && info.properties().containsKey(CoreDeviceTokens.IS_LOCAL)) {
            Boolean newLocal = (Boolean)info.properties().get(CoreDeviceTokens.IS_LOCAL);
            Boolean oldLocal = (Boolean)d.properties().get(CoreDeviceTokens.IS_LOCAL);
            if (!newLocal.equals(oldLocal)) {
                d = null;
            }
        }
        
        /* Good or bad, this is our match */
        return d;
    }
}
