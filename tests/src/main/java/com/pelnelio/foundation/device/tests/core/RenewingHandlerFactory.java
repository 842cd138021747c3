/*
 * Handler factory that claims only devices whose HOST_NAME property is "renewed-host" and returns
 * a new Handler on every createDeviceHandler call. Each Handler keeps its device and records
 * dispose() in a package-visible flag, so LocateDevicesTest can check that a replaced handler was
 * disposed.
 */
package com.pelnelio.foundation.device.tests.core;

import com.pelnelio.foundation.device.IDevice;
import com.pelnelio.foundation.device.handler.IDeviceHandler;
import com.pelnelio.foundation.device.handler.IDeviceHandlerFactory;
import com.pelnelio.foundation.device.locator.IDeviceLocatorInfo;
import com.pelnelio.foundation.device.properties.TcpipDeviceTokens;

/** Test data: handles devices of the host "renewed-host" with a new handler each time it is asked. */
public class RenewingHandlerFactory implements IDeviceHandlerFactory {

    @Override
    public boolean handlesDevice(IDevice d) {
        // The literal is compared first, so a device with no host name gives false.
        return "renewed-host".equals(d.properties().get(TcpipDeviceTokens.HOST_NAME));
    }

    @Override
    public IDeviceHandler createDeviceHandler(IDevice d) {
        return new Handler(d);
    }

    static class Handler implements IDeviceHandler {
        private final IDevice device;
        /**
         * Starts false and is set only by dispose().
         */
        boolean disposed;

        Handler(IDevice device) {
            this.device = device;
        }

        @Override
        public IDevice device() {
            return device;
        }

        @Override
        public void locatorUpdate(IDeviceLocatorInfo update) {
        }

        @Override
        public void dispose() {
            disposed = true;
        }

        @Override
        public <T> T getAdapter(Class<T> adapter) {
            return null;
        }
    }
}
