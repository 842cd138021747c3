/*
 * Builds a DeviceLocatorExtension from an element's locatorClass, description and enabled
 * attributes. It loads the locator class from the contributing bundle and passes the class itself,
 * not an instance, to the extension object.
 */
package com.pelnelio.foundation.device.extensions;

import com.ember.workbench.extension.ExtensionDriver;
import com.ember.workbench.extension.IExtensionParser;
import com.pelnelio.foundation.device.locator.IDeviceLocator;

import org.eclipse.core.runtime.IConfigurationElement;
import org.osgi.framework.Bundle;

public class DeviceLocatorExtensionParser implements IExtensionParser<DeviceLocatorExtension> {

	@Override
	public DeviceLocatorExtension readObject(Bundle bundle, IConfigurationElement configElement) {
		String className = configElement.getAttribute("locatorClass");
		// The description is optional, and a null value is passed through unchanged.
		String desc = configElement.getAttribute("description");
		if (className == null || className.length() == 0)
			throw new IllegalArgumentException("Missing locatorClass attribute");
		// Enabled unless the attribute is exactly "false", so a missing attribute or "FALSE" both
		// give true.
		boolean enabledDefault = !"false".equals(configElement.getAttribute("enabled"));
		Class<IDeviceLocator> locatorClass = ExtensionDriver.instance().loadClass(bundle, className);
		try {
			return new DeviceLocatorExtension(locatorClass, desc, enabledDefault);
		} catch (Exception e) {
			throw new IllegalArgumentException("Could not create class " + className, e);
		}
	}

	@Override
	public DeviceLocatorExtension[] storageArray() {
		return new DeviceLocatorExtension[0];
	}
}
