/*
 * Turns one deviceDomain configuration element into a DeviceDomainExtension. It reads the id and
 * description attributes and throws IllegalArgumentException when either is missing.
 */
package com.pelnelio.foundation.device.extensions;

import com.ember.workbench.extension.IExtensionParser;

import org.eclipse.core.runtime.IConfigurationElement;
import org.osgi.framework.Bundle;

public class DeviceDomainExtensionParser implements IExtensionParser<DeviceDomainExtension> {

	@Override
	public DeviceDomainExtension readObject(Bundle bundle, IConfigurationElement configElement) {
		String id = configElement.getAttribute("id");
		String description = configElement.getAttribute("description");
		// Only null is rejected, so an empty id or description is accepted as given.
		if (id == null)
			throw new IllegalArgumentException("deviceDomain requires 'id'");
		if (description == null)
			throw new IllegalArgumentException("deviceDomain requires 'description'");
		return new DeviceDomainExtension(id, description);
	}

	@Override
	public DeviceDomainExtension[] storageArray() {
		// Returns a new zero-length array of the result type on each call.
		return new DeviceDomainExtension[0];
	}
}
