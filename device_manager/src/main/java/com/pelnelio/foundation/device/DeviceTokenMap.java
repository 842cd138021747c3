package com.pelnelio.foundation.device;

import com.ember.workbench.util.TextUtility;
import com.pelnelio.ide.internal.api.core.ListenerList;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/**
 * A mapping from {@link IDeviceToken}s to values.
 * <p>
 * This is a way to manage a type-safe mapping of device properties instead of a general property mapping based on String property keys.
 * This class can optionally be managed by an {@link IDeviceTokenMapValidator} for checking and replacing values for keys.
 * Generally, it would be good to use this practice: See {@link IDevice} (which provides properties as a DeviceTokenMap)
 */
public class DeviceTokenMap {

	/**
	 * All reads and writes lock on storage. Listeners are kept apart from it and take no part in
	 * equals or hashCode.
	 */
	private final Map<IDeviceToken, Object> storage;
	private final IDeviceTokenMapValidator validator;
	private final ListenerList<IDeviceTokenMapListener> listeners = new ListenerList<IDeviceTokenMapListener>();

	/** Without a value checking validator */
	public DeviceTokenMap() {
		this.validator = null;
		this.storage = new HashMap<IDeviceToken, Object>();
	}

	public DeviceTokenMap(IDeviceTokenMapValidator validator) {
		this.validator = validator;
		this.storage = new HashMap<IDeviceToken, Object>();
	}

	/** This will take the map directly in the constructor. */
	public DeviceTokenMap(IDeviceTokenMapValidator validator, Map<IDeviceToken, Object> properties) {
		this.validator = validator;
		// The given map is kept by reference, not copied, so changes made through either reference
		// are seen by both.
		this.storage = properties;
	}

	@Override
	public int hashCode() {
		int prime = 31;
		int result = 1;
		result = prime * result + ((this.storage == null) ? 0 : copy().storage.hashCode());
		result = prime * result + ((this.validator == null) ? 0 : this.validator.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		DeviceTokenMap other = (DeviceTokenMap) obj;
		// Each map is copied under its own lock alone, so two maps compared at once can't deadlock
		if (this.storage == null) {
			if (other.storage != null) {
				return false;
			}
		} else if (!copy().storage.equals(other.storage == null ? null : other.copy().storage)) {
			return false;
		}
		if (this.validator == null) {
			if (other.validator != null) {
				return false;
			}
		} else if (!this.validator.equals(other.validator)) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return "DeviceTokenMap [storage=" + TextUtility.print(storage) + "]";
	}

	public void addListener(IDeviceTokenMapListener listener) {
		this.listeners.add(listener);
	}

	public void removeListener(IDeviceTokenMapListener listener) {
		this.listeners.remove(listener);
	}

	/**
	 * Use this only for migration or to access custom attributes not found in the device core, or to decouple device classes.
	 */
	@Deprecated
	public Object getById(String id) {
		// This is a linear scan. If two tokens share an id, which one is returned depends on the
		// map's iteration order.
		synchronized (storage) {
			for (IDeviceToken key : storage.keySet()) {
				if (key.id().equals(id)) {
					return storage.get(key);
				}
			}
			return null;
		}
	}

	/** The key may be {@code null}, in which case this returns {@code null} */
	public Object get(IDeviceToken key) {
		synchronized (storage) {
			return storage.get(key);
		}
	}

	/**
	 * Gets using key by returning defaultValue if value not present (vs. null)
	 */
	@SuppressWarnings("unchecked")
	public <T> T get(IDeviceToken key, T defaultValue) {
		synchronized (storage) {
			if (!storage.containsKey(key)) {
				return defaultValue;
			}
			return (T) storage.get(key);
		}
	}

	/**
	 * Sets using the given key and value.
	 * <p>
	 * Setting to {@code null} is the same as calling {@link #unset(IDeviceToken)}.
	 * 
	 * @throws IllegalArgumentException
	 *             if the token is {@code null} or the value fails the check of the validator.
	 */
	public Object set(final IDeviceToken token, Object newValue) throws IllegalArgumentException {
		if (token == null) {
			throw new IllegalArgumentException();
		}
		// The previous value is read before validation so that listeners receive the value being
		// replaced.
		Object prev = get(token);
		final Object value = validator != null ? validator.replaceValue(token, newValue) : newValue;
		// A null result, whether from the caller or from the validator, removes the key through
		// unset, which sends its own event.
		if (value == null) {
			return unset(token);
		}
		// No event is sent when the new value equals the stored one; setting a first value always
		// sends one.
		boolean sendEvent = true;
		if ((prev == null) && (value == null)) {
			sendEvent = false;
		} else if (prev != null && prev.equals(value)) {
			sendEvent = false;
		}
		synchronized (storage) {
			storage.put(token, value);
		}
		// Listeners run after the lock is released, so a slow listener does not block other
		// threads that use the map.
		if (sendEvent && !listeners.isEmpty()) {
			listeners.fire(new ListenerList.IFire<IDeviceTokenMapListener>() {

				@Override
				public void fire(IDeviceTokenMapListener listener) {
					listener.valueChanged(DeviceTokenMap.this, token, prev, value);
				}
			});
		}
		return prev;
	}

	/** Removes the value, if any */
	public Object unset(final IDeviceToken key) {
		if (key == null) {
			return null;
		}
		Object prev = get(key);
		boolean sendEvent = false;
		synchronized (storage) {
			// An event is sent only if a non-null value was actually removed.
			sendEvent = storage.remove(key) != null;
		}
		if (sendEvent && !listeners.isEmpty()) {
			listeners.fire(new ListenerList.IFire<IDeviceTokenMapListener>() {

				@Override
				public void fire(IDeviceTokenMapListener listener) {
					listener.valueChanged(DeviceTokenMap.this, key, prev, null);
				}
			});
		}
		return prev;
	}

	/** Obtains the keys as an array of IDeviceToken */
	public IDeviceToken[] keys() {
		synchronized (storage) {
			return storage.keySet().toArray(new IDeviceToken[storage.size()]);
		}
	}

	/** Clears all values */
	public void clear() {
		synchronized (storage) {
			storage.clear();
		}
	}

	/** Copies values into the given map */
	public void copyInto(Map<IDeviceToken, Object> map) {
		synchronized (storage) {
			map.putAll(storage);
		}
	}

	/**
	 * Copies values from the given map into this one.
	 * 
	 * @see #set(IDeviceToken, Object)
	 */
	public void copyFrom(Map<IDeviceToken, Object> properties) {
		synchronized (storage) {
			// Each set call reenters the lock already held here, so listeners run with the lock
			// held. Null values are skipped, so copying never removes keys.
			for (Map.Entry<IDeviceToken, Object> ent : properties.entrySet()) {
				if (ent.getValue() != null) {
					set(ent.getKey(), ent.getValue());
				}
			}
		}
	}

	/**
	 * Copies values from the other token map into this one.
	 * 
	 * @see #set(IDeviceToken, Object)
	 */
	public void copyFrom(DeviceTokenMap other) {
		// The other map's values are taken under its lock alone, so two maps copying into each other
		// can't deadlock
		Map<IDeviceToken, Object> values = new HashMap<IDeviceToken, Object>();
		other.copyInto(values);
		synchronized (storage) {
			for (Map.Entry<IDeviceToken, Object> ent : values.entrySet()) {
				if (ent.getValue() != null) {
					set(ent.getKey(), ent.getValue());
				}
			}
		}
	}

	/** Creates a copy, using the same validator. */
	public DeviceTokenMap copy() {
		DeviceTokenMap copy = new DeviceTokenMap(this.validator);
		// The copy gets no listeners, and values are put in directly, under this map's lock, without
		// going through the validator.
		copyInto(copy.storage);
		return copy;
	}

	public static String simpleValueToString(Object value) {
		if (value == null) {
			return null;
		}
		// The value is encoded as class name, colon, value; for example, Integer 5 gives
		// java.lang.Integer:5.
		return value.getClass().getName() + ":" + value;
	}

	public static Object simpleValueFromString(String typeAndVal) {
		// The string is split at the first colon, so the value may itself contain colons:
		// java.lang.String:a:b gives a:b.
		int idx = typeAndVal.indexOf(':');
		if (idx < 0) {
			throw new IllegalArgumentException("no ':'");
		}
		String type = typeAndVal.substring(0, idx);
		String val = typeAndVal.substring(idx + 1);
		Object value = null;
		try {
			// Type classes registered with DeviceTokenRegistry take precedence over Class.forName.
			Class<?> klass = DeviceTokenRegistry.instance().findTypeClass(type);
			if (klass == null) {
				klass = Class.forName(type);
			}
			try {
				// The type needs a public String constructor. Otherwise the text is taken as an
				// enum constant name, and a non-enum type or an unknown name gives
				// IllegalArgumentException.
				Constructor<?> constructor = klass.getConstructor(String.class);
				value = constructor.newInstance(val);
			} catch (NoSuchMethodException nsme) {
				value = Enum.valueOf((Class)klass, val);
			}
		} catch (IllegalArgumentException e) {
			throw e;
		} catch (Exception ex) {
			throw new IllegalArgumentException("could not recover: " + typeAndVal);
		}
		return value;
	}

}
