package com.pelnelio.foundation.device.extensions;

import com.pelnelio.foundation.device.locator.IDeviceLocator;

/**
 * A device locator contributed through the deviceLocator extension point. Its preferences are
 * kept under the locator's class name.
 */
public class DeviceLocatorExtension {

	private final Class<IDeviceLocator> locatorClass;
	private final String description;
	private final boolean enabledDefault;

	public DeviceLocatorExtension(Class<IDeviceLocator> locatorClass, String description, boolean enabledDefault) {
		if (!IDeviceLocator.class.isAssignableFrom(locatorClass))
			throw new IllegalArgumentException(locatorClass + " is not an IDeviceLocator");
		this.locatorClass = locatorClass;
		this.description = description;
		this.enabledDefault = enabledDefault;
	}

	/** A new locator through the class's public no-argument constructor. */
	public IDeviceLocator createLocator() {
		try {
			return locatorClass.getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("Could not create " + locatorClass.getName(), e);
		}
	}

	public boolean isEnabledDefault() {
		return enabledDefault;
	}

	public String preferenceId() {
		return locatorClass.getName();
	}

	public String description() {
		return description;
	}
}
