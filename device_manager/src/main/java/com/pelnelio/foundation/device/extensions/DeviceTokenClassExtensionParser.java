/*
 * Resolves a device token class named by the class attribute, loading it from the contributing
 * bundle. Only configuration elements whose name equals the element name given to the constructor
 * are handled.
 */
package com.pelnelio.foundation.device.extensions;

import com.ember.workbench.extension.IExtensionParser;
import com.pelnelio.foundation.device.IDeviceToken;

import org.eclipse.core.runtime.IConfigurationElement;
import org.osgi.framework.Bundle;

public class DeviceTokenClassExtensionParser implements IExtensionParser<Class<?>> {

	private static final String ATTR_CLASS = "class";
	private String element;

	public DeviceTokenClassExtensionParser(String element) {
		this.element = element;
	}

	@Override
	public Class<? extends IDeviceToken> readObject(Bundle bundle, IConfigurationElement configElement) {
		// Elements with any other name yield null rather than an error.
		if (!element.equals(configElement.getName()))
			return null;
		String className = configElement.getAttribute(ATTR_CLASS);
		if (className == null || className.length() == 0)
			throw new IllegalArgumentException("Missing class attribute");

		try {
			Class<?> klass = bundle.loadClass(className);
			// The cast is unchecked at run time, so the loaded class is not verified against
			// IDeviceToken at this point.
			return (Class<? extends IDeviceToken>) klass;
		} catch (ClassNotFoundException e) {
			// The message joins the bundle symbolic name and the class name with '/'.
			throw new IllegalArgumentException("No such class : " + bundle.getSymbolicName() + '/'
					+ className, e);
		}
	}

	@Override
	public Class<? extends IDeviceToken>[] storageArray() {
		return new Class[0];
	}
}
