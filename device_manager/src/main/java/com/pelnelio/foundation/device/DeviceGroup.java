/*
 * A group of device identifiers with a numeric id and a settings map, which notifies registered
 * listeners when its identifier list changes. The no-argument constructor, which the label
 * constructor also runs, forwards every settings change to those listeners as well. New ids come
 * from the clock through uniqueId, which shares the static lastId with the id-taking constructor
 * so that new ids step past restored ones. Equality and hashing use only the id. The identifier
 * list is guarded by its own lock, and add, remove and set fire deviceListChanged while holding
 * that lock.
 */
package com.pelnelio.foundation.device;

import com.pelnelio.foundation.device.identifier.DeviceIdentifier;
import com.pelnelio.foundation.device.settings.DeviceGroupTokens;
import com.pelnelio.ide.internal.api.core.ListenerList;
import com.pelnelio.ide.internal.api.core.ListenerList.IFire;

import java.util.ArrayList;
import java.util.List;

public class DeviceGroup
{
	private final long id;
	private final DeviceTokenMap settings;

	private final ListenerList<IDeviceGroupListener> listeners = new ListenerList<>();
	private final List<DeviceIdentifier> devicesInGroup = new ArrayList<>();
	
	public DeviceGroup(long id, DeviceTokenMap settings)
	{
		this.id = id;
		this.settings = settings;
		// Raises lastId to the largest id seen so uniqueId steps past a restored id when the clock
		// reads the same or a lower value.
		lastId = Math.max(id, lastId);
	}

	public DeviceGroup()
	{
		// uniqueId also advances lastId, so the next group built this way gets a larger id.
		this.id = uniqueId();
		this.settings = new DeviceTokenMap();
		// Each value change in the map reaches group listeners as groupSettingsChanged; the token
		// and the old and new values are not passed on.
		this.settings.addListener(new IDeviceTokenMapListener()
		{
			@Override
			public void valueChanged(DeviceTokenMap map, IDeviceToken token, Object oldValue, Object newValue)
			{
				listeners.fire(new IFire<DeviceGroup.IDeviceGroupListener>()
				{
					@Override
					public void fire(IDeviceGroupListener listener)
					{
						listener.groupSettingsChanged(DeviceGroup.this);
					}
				});
			}
		});
	}
	
	private static long lastId = 0;
	// Time-based id, bumped past the last one handed out so ids stay distinct
	protected synchronized static long uniqueId()
	{
		long id = System.currentTimeMillis();
		// Two calls in one millisecond at 1000 yield 1000, then 1001, and a third 1002.
		if(id<=lastId)
			id = lastId + 1;
		lastId = id;
		return id;
	}
	
	public DeviceGroup(String label)
	{
		// this() runs first, so the label is stored in the map created and listened to there.
		this();
		settings.set(DeviceGroupTokens.LABEL, label);
	}
	
	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		// The hash depends on id alone, which matches equals.
		result = prime * result + Long.valueOf(id).hashCode();
		return result;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// The exact class check means a subclass instance never equals a plain DeviceGroup, even
		// when the ids match.
		if (getClass() != obj.getClass())
			return false;
		DeviceGroup other = (DeviceGroup) obj;
		if (id != other.id)
			return false;
		return true;
	}
	
	@Override
	public String toString()
	{
		return new StringBuilder("DeviceGroup: ").append(label()).toString();
	}
	
	public long id()
	{
		return id;
	}

	public void addListener(IDeviceGroupListener listener)
	{
		listeners.add(listener);
	}
	public void removeListener(IDeviceGroupListener listener)
	{
		listeners.remove(listener);
	}
	
	public String label()
	{
		// A group with no LABEL setting reports Unnamed.
		return settings.get(DeviceGroupTokens.LABEL, "Unnamed");
	}
	
	public DeviceTokenMap settings()
	{
		return settings;
	}

	public void addDeviceId(DeviceIdentifier ... deviceIds)
	{
		synchronized (devicesInGroup)
		{
			for (DeviceIdentifier deviceId : deviceIds)
			{
				// Null and already-present ids are skipped, and each id actually added fires its
				// own deviceListChanged, so adding three new ids notifies listeners three times.
				if(deviceId!=null && !devicesInGroup.contains(deviceId))
				{
					devicesInGroup.add(deviceId);
					listeners.fire(new IFire<DeviceGroup.IDeviceGroupListener>()
					{
						@Override
						public void fire(IDeviceGroupListener listener)
						{
							listener.deviceListChanged(DeviceGroup.this);
						}
					});
				}
			}
		}
	}
	public void removeDeviceId(DeviceIdentifier ... deviceIds)
	{
		synchronized (devicesInGroup)
		{
			for (DeviceIdentifier deviceId : deviceIds)
			{
				// Only ids already present are removed, with one notification per removal; nulls
				// and absent ids are ignored.
				if(deviceId!=null && devicesInGroup.contains(deviceId))
				{
					devicesInGroup.remove(deviceId);
					listeners.fire(new IFire<DeviceGroup.IDeviceGroupListener>()
					{
						@Override
						public void fire(IDeviceGroupListener listener)
						{
							listener.deviceListChanged(DeviceGroup.this);
						}
					});
				}
			}
		}
	}
	public void setDeviceIds(DeviceIdentifier[] deviceIds)
	{
		synchronized (devicesInGroup)
		{
			// Replaces the whole list, dropping nulls and keeping each duplicate once, then fires
			// a single deviceListChanged even when the contents are unchanged or the array is
			// empty.
			devicesInGroup.clear();
			for(DeviceIdentifier id:deviceIds)
			{
				if(id!=null && !devicesInGroup.contains(id))
					devicesInGroup.add(id);
			}
			
			listeners.fire(new IFire<DeviceGroup.IDeviceGroupListener>()
			{
				@Override
				public void fire(IDeviceGroupListener listener)
				{
					listener.deviceListChanged(DeviceGroup.this);
				}
			});
		}
	}
	
	public DeviceIdentifier[] deviceIds()
	{
		DeviceIdentifier[] identifiers;
		synchronized (devicesInGroup)
		{
			// The copy is taken under the lock, so callers can iterate it without holding the lock
			// and without seeing later changes.
			identifiers = devicesInGroup.toArray(new DeviceIdentifier[devicesInGroup.size()]);
		}
		return identifiers;
	}
	
	public boolean isEmpty()
	{
		return devicesInGroup.isEmpty();
	}
	
	/**
	 * Callbacks receive only the group, so a listener must read settings() or deviceIds() itself
	 * to learn what changed.
	 */
	public interface IDeviceGroupListener
	{
		void groupSettingsChanged(DeviceGroup group);
		void deviceListChanged(DeviceGroup group);
	}
}
