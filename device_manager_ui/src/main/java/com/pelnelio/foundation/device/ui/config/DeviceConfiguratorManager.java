/*
 * Registry of configurator types, read once from the extension point when instance() is first
 * called. Each call to createDeviceConfigurators returns new instances in the order the extensions
 * were read.
 */
package com.pelnelio.foundation.device.ui.config;

import com.ember.workbench.extension.ExtensionDriver;

import java.util.ArrayList;
import java.util.List;

public class DeviceConfiguratorManager {

    /**
     * Extension point id whose "class" elements are parsed.
     */
    private static String EXT_ID = "com.pelnelio.foundation.device_manager_ui.deviceConfigurator";

    /**
     * Holder class: the JVM initializes it on the first call to instance(), so the registry is
     * built lazily and only once, even with concurrent callers.
     */
    private static class LazyInstantiator {
        private static final DeviceConfiguratorManager instance = new DeviceConfiguratorManager();
    }

    public static final DeviceConfiguratorManager instance() {
        return LazyInstantiator.instance;
    }

    private final List<ManagedConfigurator> configurators = new ArrayList<>();

    private DeviceConfiguratorManager() {
        Object[] data = ExtensionDriver.instance().getExtensions(EXT_ID, new DeviceConfigurationExtensionParser());
        // Results that are not ManagedConfigurator are skipped.
        for (Object x : data) {
            if (x instanceof ManagedConfigurator) {
                configurators.add((ManagedConfigurator) x);
            }
        }
    }

    public List<IDeviceConfigurator> createDeviceConfigurators() {
        List<IDeviceConfigurator> list = new ArrayList<>();
        for (ManagedConfigurator config : configurators) {
            list.add(config.newInstance());
        }
        return list;
    }

}
