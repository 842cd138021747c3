package com.pelnelio.foundation.device;

import org.osgi.service.prefs.Preferences;

/**
 * This is a utility class to persist tokens from a {@link DeviceTokenMap} into {@link org.osgi.service.prefs} preferences.
 */
public class DeviceTokenMapPreferencesConverter implements IDeviceTokenMapListener {

	private Preferences prefs;
	private String nodeId;

	public DeviceTokenMapPreferencesConverter(String nodeId) {
		this.nodeId = nodeId;
	}

	/**
	 * The preference node is looked up on first use and then cached. The method is synchronized so
	 * that concurrent first calls share one node.
	 */
	public synchronized Preferences prefs() {
		if (prefs == null) {
			prefs = DeviceManagerActivator.preferences().node(nodeId);
		}
		return prefs;
	}

	/**
	 * Loads the classes' {@link IDeviceToken} members into the map's values from the preferences, if they are present.
	 * This uses {@link DeviceTokenMap#simpleValueFromString(String)}.
	 */
	public void load(DeviceTokenMap settings, Class<?>... tokenClasses) {
		for (Class<?> klass : tokenClasses) {
			if (!klass.isEnum()) {
				throw new IllegalArgumentException("not an enum: " + klass);
			}
			@SuppressWarnings("unchecked")
			IDeviceToken[] tokens = ((Class<? extends IDeviceToken>) klass).getEnumConstants();
			load(settings, tokens);
		}
	}

	/**
	 * Loads the tokens into the map's values from the preferences, if they are present.
	 * This uses {@link DeviceTokenMap#simpleValueFromString(String)}.
	 */
	public void load(DeviceTokenMap settings, IDeviceToken... tokens) {
		Preferences prefs = this.prefs();
		for (IDeviceToken token : tokens) {
			// Preference keys are token ids. A missing key leaves the map's current value
			// untouched.
			String typeAndVal = prefs.get(token.id(), null);
			if (typeAndVal != null) {
				try {
					Object value = DeviceTokenMap.simpleValueFromString(typeAndVal);
					if (value != null) {
						// This goes through the map's validator and listeners, so if this
						// converter listens on the map, the loaded value is written back.
						settings.set(token, value);
					}
				} catch (IllegalArgumentException e) {
					DeviceManagerActivator.reporter.logError("failed to load prefs from " + typeAndVal, e);
				}
			}
		}
	}

	/**
	 * Saves the tokens into the preferences from the DeviceTokenMap.
	 * This uses {@link DeviceTokenMap#simpleValueToString(Object)}.
	 */
	public void save(DeviceTokenMap map, IDeviceToken... tokens) {
		Preferences prefs = this.prefs();
		for (IDeviceToken token : tokens) {
			Object value = map.get(token);
			persist(prefs, token, value);
		}
	}

	/** This uses {@link DeviceTokenMap#simpleValueToString(Object)} (default implementation) */
	protected void persist(Preferences prefs, IDeviceToken token, Object value) {
		if (value == null) {
			prefs.remove(token.id());
		} else {
			prefs.put(token.id(), DeviceTokenMap.simpleValueToString(value));
		}
	}

	@Override
	public void valueChanged(DeviceTokenMap map, IDeviceToken token, Object oldValue, Object newValue) {
		Preferences prefs = this.prefs();
		persist(prefs, token, newValue);
	}

}
