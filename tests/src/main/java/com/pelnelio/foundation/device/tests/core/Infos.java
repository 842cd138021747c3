package com.pelnelio.foundation.device.tests.core;

import com.pelnelio.foundation.device.IDeviceToken;
import com.pelnelio.foundation.device.identifier.DeviceIdentifier;
import com.pelnelio.foundation.device.locator.DeviceLocatorManager;
import com.pelnelio.foundation.device.locator.IDeviceLocator;
import com.pelnelio.foundation.device.locator.IDeviceLocatorInfo;

import java.util.HashMap;
import java.util.Map;

/** Locator infos as a locator of the test's "net" domain would report them. */
record Infos(DeviceIdentifier id, Map<IDeviceToken, Object> properties) implements IDeviceLocatorInfo {

    static Infos net(String address, Object... tokensAndValues) {
        return of("net", address, tokensAndValues);
    }

    static Infos of(String domain, String address, Object... tokensAndValues) {
        Map<IDeviceToken, Object> props = new HashMap<>();
        for (int i = 0; i < tokensAndValues.length; i += 2) {
            props.put((IDeviceToken) tokensAndValues[i], tokensAndValues[i + 1]);
        }
        return new Infos(new DeviceIdentifier(DeviceLocatorManager.instance().domain(domain), address), props);
    }

    @Override
    public IDeviceLocator locator() {
        return null;
    }

    /** The manager's device holding this info's id. */
    com.pelnelio.foundation.device.IDevice device() {
        return com.pelnelio.foundation.device.DeviceManager.instance().findDevice(id);
    }

    /** Reports the info to the manager as a locator does. */
    Infos found() {
        DeviceLocatorManager.instance().deviceFound(null, this);
        return this;
    }
}
