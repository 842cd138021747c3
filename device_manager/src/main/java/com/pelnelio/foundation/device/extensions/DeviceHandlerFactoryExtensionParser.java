/*
 * Creates an IDeviceHandlerFactory for one extension element. It loads the class named by the
 * factoryClass attribute from the contributing bundle through ExtensionDriver, then instantiates
 * it with its no-argument constructor.
 */
package com.pelnelio.foundation.device.extensions;

import com.ember.workbench.extension.ExtensionDriver;
import com.ember.workbench.extension.IExtensionParser;
import com.pelnelio.foundation.device.handler.IDeviceHandlerFactory;

import org.eclipse.core.runtime.IConfigurationElement;
import org.osgi.framework.Bundle;

public class DeviceHandlerFactoryExtensionParser implements
		IExtensionParser<IDeviceHandlerFactory> {
	
	@Override
	public IDeviceHandlerFactory readObject(Bundle bundle, IConfigurationElement configElement) {
		String className = configElement.getAttribute("factoryClass");
		// Both a null name and an empty name are rejected before any class loading is attempted.
		if (className == null || className.length() == 0)
			throw new IllegalArgumentException("Missing factoryClass attribute");
		Class<?> factoryClass = ExtensionDriver.instance().loadClass(bundle, className);
		try {
			// Any failure here is rethrown as IllegalArgumentException with the cause attached,
			// including a class without an accessible no-argument constructor or one that is not
			// an IDeviceHandlerFactory.
			return (IDeviceHandlerFactory) factoryClass.newInstance();
		} catch (Exception e) {
			throw new IllegalArgumentException("Could not create class " + className, e);
		}
	}

	@Override
	public IDeviceHandlerFactory[] storageArray() {
		return new IDeviceHandlerFactory[0];
	}
}
