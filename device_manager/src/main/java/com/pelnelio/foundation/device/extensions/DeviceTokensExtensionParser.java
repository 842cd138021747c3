/*
 * Reads a group of device tokens from one extension element, turning each token child into an
 * ExtensionToken. Each id is the namespace plus the child's name, and the namespace defaults to
 * the contributing bundle's symbolic name. A missing label is derived from the name. Metadata is
 * the first CoreDeviceTokenMetadata constant whose persistable and status-indicator flags match
 * the child's attributes. All tokens of the element are returned together as one array.
 */
package com.pelnelio.foundation.device.extensions;

import com.ember.workbench.extension.IExtensionParser;
import com.pelnelio.foundation.device.CoreDeviceTokenMetadata;
import com.pelnelio.foundation.device.DeviceTokenUtils;
import com.pelnelio.foundation.device.IDeviceToken;
import com.pelnelio.foundation.device.IDeviceTokenMetadata;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IConfigurationElement;
import org.osgi.framework.Bundle;

public class DeviceTokensExtensionParser implements IExtensionParser<IDeviceToken[]> {

	private static final String ATTR_NAME = "name";
	private static final String ATTR_LABEL = "label";
	private static final String ATTR_NAMESPACE = "namespace";
	private static final String ELEMENT_TOKEN = "token";
	private static final String ATTR_PERSISTABLE = "persistable";
	private static final String ATTR_STATUS_INDICATOR = "statusIndicator";

	/**
	 * Token whose equality and hash depend only on id, so two tokens with the same qualified id
	 * but different labels or metadata are equal.
	 */
	public static class ExtensionToken implements IDeviceToken {

		private final String id;
		private final String label;
		private final IDeviceTokenMetadata metadata;

		public ExtensionToken(String id, String label, IDeviceTokenMetadata metadata) {
			this.id = id;
			this.label = label;
			this.metadata = metadata;
		}

		@Override
		public String toString() {
			return label + " [id=" + id + "]";
		}

		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result + ((id == null) ? 0 : id.hashCode());
			return result;
		}

		@Override
		public boolean equals(Object obj) {
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			if (getClass() != obj.getClass())
				return false;
			ExtensionToken other = (ExtensionToken) obj;
			if (id == null) {
				if (other.id != null)
					return false;
			} else if (!id.equals(other.id))
				return false;
			return true;
		}

		@Override
		public String id() {
			return id;
		}

		@Override
		public String label() {
			return label;
		}

		@Override
		public IDeviceTokenMetadata metadata() {
			return metadata;
		}
	}

	@Override
	public IDeviceToken[] readObject(Bundle bundle, IConfigurationElement configElement) {
		List<IDeviceToken> tokens = new ArrayList<IDeviceToken>();
		String namespace = configElement.getAttribute(ATTR_NAMESPACE);
		// Both a missing and an empty namespace fall back to the bundle's symbolic name.
		if (namespace == null || namespace.length() == 0)
			namespace = bundle.getSymbolicName();
		// An element with no token children yields an empty array.
		for (IConfigurationElement el : configElement.getChildren(ELEMENT_TOKEN)) {
			String name = el.getAttribute(ATTR_NAME);
			// A missing or empty name rejects the whole element, discarding tokens already read
			// from it.
			if (name == null || name.isEmpty())
				throw new IllegalArgumentException("Invalid name in namespace " + namespace);
			// Example: namespace org.sample and name power give the id org.sample.power.
			String id = namespace + '.' + name;
			String label = el.getAttribute(ATTR_LABEL);
			if (label == null || label.isEmpty())
				label = DeviceTokenUtils.label(name);
			// parseBoolean treats a missing attribute, or any text other than a case-insensitive
			// "true", as false.
			boolean persistable = Boolean.parseBoolean(el.getAttribute(ATTR_PERSISTABLE));
			boolean status = Boolean.parseBoolean(el.getAttribute(ATTR_STATUS_INDICATOR));
			IDeviceTokenMetadata metadata = null;
			// Takes the first constant in declaration order whose two flags both match. For
			// example, persistable true and statusIndicator false selects the first constant that
			// reports exactly that pair.
			for (CoreDeviceTokenMetadata md : CoreDeviceTokenMetadata.values()) {
				if (md.isPersistable() == persistable && md.isStatusIndicator() == status) {
					metadata = md;
					break;
				}
			}
			// The assertion is checked only when assertions are enabled. Otherwise a token is
			// added even if no constant matched and metadata is still null.
			assert metadata != null;
			tokens.add(new ExtensionToken(id, label, metadata));
		}
		return tokens.toArray(new IDeviceToken[tokens.size()]);
	}

	@Override
	public IDeviceToken[][] storageArray() {
		return new IDeviceToken[0][];
	}

}
