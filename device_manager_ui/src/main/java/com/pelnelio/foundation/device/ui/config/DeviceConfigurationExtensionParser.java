/*
 * Turns one extension element into a ManagedConfigurator by loading the class named in its "class"
 * attribute through the contributing bundle; any failure to load becomes an IllegalStateException
 * naming the class.
 */
package com.pelnelio.foundation.device.ui.config;

import com.ember.workbench.extension.IExtensionParser;

import org.eclipse.core.runtime.IConfigurationElement;
import org.osgi.framework.Bundle;

class DeviceConfigurationExtensionParser implements IExtensionParser<ManagedConfigurator> {

    @Override
    public ManagedConfigurator readObject(Bundle bundle, IConfigurationElement element) {
        String className = element.getAttribute("class");
        try {
            @SuppressWarnings("unchecked")
            Class<? extends IDeviceConfigurator> clazz = (Class<? extends IDeviceConfigurator>) bundle
                    .loadClass(className);
            return new ManagedConfigurator(clazz);
        } catch (Exception e) {
            throw new IllegalStateException("Could not load " + className, e);
        }
    }

    @Override
    public ManagedConfigurator[] storageArray() {
        // A zero-length array of the parsed type.
        return new ManagedConfigurator[0];
    }

}
