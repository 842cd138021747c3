// Stand-in for the maker's device plug-ins, which can't be had: handlers for the devices of the
// file locator, whose context menu opens the device configuration dialog.
package com.pelnelio.stubs.device;

import com.pelnelio.foundation.device.IDevice;
import com.pelnelio.foundation.device.handler.IDeviceHandler;
import com.pelnelio.foundation.device.handler.IDeviceHandlerFactory;
import com.pelnelio.foundation.device.identifier.DeviceIdentifier;
import com.pelnelio.foundation.device.locator.DeviceLocatorManager;
import com.pelnelio.foundation.device.locator.IDeviceLocatorInfo;
import com.pelnelio.foundation.device.ui.IDeviceHandlerContextMenuProvider;
import com.pelnelio.foundation.device.ui.config.DeviceConfigurationDialog;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.swt.widgets.Shell;

public class FileDeviceHandlerFactory implements IDeviceHandlerFactory {

    static boolean isFileDevice(IDevice d) {
        return DeviceIdentifier.isDeviceSourcedFrom(d, DeviceLocatorManager.instance().domain(FileDeviceLocator.DOMAIN_ID));
    }

    @Override
    public boolean handlesDevice(IDevice d) {
        return isFileDevice(d);
    }

    @Override
    public IDeviceHandler createDeviceHandler(IDevice d) {
        return new Handler(d);
    }

    /** Offers "Configure..." in the device's context menu. */
    static class Handler implements IDeviceHandler, IDeviceHandlerContextMenuProvider {
        private final IDevice device;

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
        }

        @Override
        public <T> T getAdapter(Class<T> adapter) {
            return adapter.isInstance(this) ? adapter.cast(this) : null;
        }

        @Override
        public void addToContextMenu(Shell shell, IDevice device, IMenuManager menuManager) {
            menuManager.add(new Action("Configure...") {
                @Override
                public void run() {
                    DeviceConfigurationDialog.open(shell, device);
                }
            });
        }
    }
}
