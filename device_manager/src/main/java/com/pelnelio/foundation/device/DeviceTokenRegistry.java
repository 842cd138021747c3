/*
 * Keeps one shared registry that maps token ids to device tokens and class names to value type
 * classes. The first call to instance() builds it and fills it from extension points.
 * DeviceTokenMap.simpleValueFromString asks findTypeClass for a type name before falling back to
 * Class.forName. Each lookup and registration locks only the map it touches, so token and type
 * lookups never wait on each other.
 */
package com.pelnelio.foundation.device;

import com.ember.workbench.extension.ExtensionDriver;
import com.pelnelio.foundation.device.extensions.DeviceTokenClassExtensionParser;
import com.pelnelio.foundation.device.extensions.DeviceTokensExtensionParser;

import java.util.HashMap;
import java.util.Map;

/**
 * Registry of device tokens which are core to devices.
 */
public class DeviceTokenRegistry {

	private static final String DEVICE_TOKENS_EXTENSION_ID = "com.pelnelio.foundation.device_manager.deviceTokens";
	private static final String DEVICE_TOKEN_CLASS_EXTENSION_ID = "com.pelnelio.foundation.device_manager.deviceTokenClass";

	/** Primordial instance */
	private static class LazyInstantiator {
		private static final DeviceTokenRegistry INSTANCE;


		/** constructs */
		static {
			// Loading runs inside the holder's static initializer, so an exception thrown while
			// loading fails class initialization and makes later instance() calls fail as well.
			INSTANCE = new DeviceTokenRegistry();
			INSTANCE.loadExtensionPoints();
		}
	}

	public static DeviceTokenRegistry instance() {
		return LazyInstantiator.INSTANCE;
	}

	/**
	 * A plain token whose label is its id. Unlike enum tokens, its metadata can be replaced after
	 * construction.
	 */
	public static class UnknownToken implements IDeviceToken {
		private final String id;
		private IDeviceTokenMetadata metadata;

		public UnknownToken(String id, IDeviceTokenMetadata metadata) {
			this.id = id;
			this.metadata = metadata;
		}

		@Override
		public String toString() {
			return "Unknown Token: " + id;
		}

		@Override
		public String id() {
			return id;
		}

		@Override
		public String label() {
			return id;
		}

		@Override
		public IDeviceTokenMetadata metadata() {
			return metadata;
		}

		public void setMetadata(IDeviceTokenMetadata metadata) {
			this.metadata = metadata;
		}

	}

	private Map<String, IDeviceToken> tokenMap = new HashMap<String, IDeviceToken>();
	private Map<String, Class<?>> typeMap = new HashMap<String, Class<?>>();

	/** Instance, use {@link #instance()} to get a primordial */
	private DeviceTokenRegistry() {
	}

	private void loadExtensionPoints() {
		Object[] data = ExtensionDriver.instance().getExtensions(DEVICE_TOKEN_CLASS_EXTENSION_ID, new DeviceTokenClassExtensionParser("tokenClass"));
		for (Object x : data) {
			if (x instanceof Class<?>) {
				Class<?> klass = (Class<?>) x;
				if (!(klass.isEnum() && IDeviceToken.class.isAssignableFrom(klass))) {
					// Any other class named here aborts loading of every extension that follows.
					throw new IllegalArgumentException("Invalid class: must be an enum implementing IDeviceToken: " + klass);
				}
				@SuppressWarnings("unchecked")
				Class<? extends IDeviceToken> enumClass = (Class<? extends IDeviceToken>) klass;
				for (IDeviceToken token : enumClass.getEnumConstants()) {
					registerToken(token);
				}
			}
		}
		// This reads the same extension point again but parses its "typeClass" entries, which are
		// registered by class name.
		data = ExtensionDriver.instance().getExtensions(DEVICE_TOKEN_CLASS_EXTENSION_ID, new DeviceTokenClassExtensionParser("typeClass"));
		for (Object x : data) {
			if (x instanceof Class<?>) {
				this.registerTypeClass((Class<?>) x);
			}
		}
		data = ExtensionDriver.instance().getExtensions(DEVICE_TOKENS_EXTENSION_ID, new DeviceTokensExtensionParser());
		for (Object x : data) {
			if (x instanceof IDeviceToken[]) {
				for (IDeviceToken token : (IDeviceToken[]) x) {
					// Entries go straight into the map, with no lock and no redefinition log, so
					// they replace any same-id token registered earlier.
					tokenMap.put(token.id(), token);
				}
			}
		}
	}

	public IDeviceToken findDeviceToken(String key) {
		synchronized (this.tokenMap) {
			return tokenMap.get(key);
		}
	}

	public IDeviceToken[] allTokens() {
		synchronized (this.tokenMap) {
			// The result is a snapshot array in hash order, not registration order.
			return this.tokenMap.values().toArray(new IDeviceToken[this.tokenMap.size()]);
		}
	}


	public void registerToken(IDeviceToken token) {
		IDeviceToken old = null;
		synchronized (tokenMap) {
			old = tokenMap.put(token.id(), token);
		}
		// Re-registering the same instance is silent. A different token with the same id still
		// replaces the old one, but it is logged.
		if (old != null && old != token) {
			DeviceManagerActivator.reporter.logError("redefining IDeviceToken: " + old + " with " + token);
		}
	}

	public void registerTypeClass(Class<?> klass) {
		synchronized (typeMap) {
			// This is keyed by getName, the same prefix that DeviceTokenMap.simpleValueToString
			// writes before the ':'.
			typeMap.put(klass.getName(), klass);
		}
	}

	public Class<?> findTypeClass(String type) {
		synchronized (typeMap) {
			return typeMap.get(type);
		}
	}
}
