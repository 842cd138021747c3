/*
 * Orders devices for sorting: local devices come first, then devices are ordered by type id, with
 * typed devices ahead of untyped ones, and last by label, with a missing label treated as empty.
 * Subclasses can override locality to change the first grouping.
 */
package com.pelnelio.foundation.device;

import static com.pelnelio.foundation.device.properties.CoreDeviceTokens.IS_LOCAL;
import static com.pelnelio.foundation.device.properties.CoreDeviceTokens.TYPE;

import com.pelnelio.foundation.device.properties.CoreDeviceTokens.DeviceType;

import java.util.Comparator;

public class DeviceComparator implements Comparator<IDevice>
{
	@Override
	public int compare(IDevice d1, IDevice d2)
	{
		int cat1 = this.locality(d1);
		int cat2 = this.locality(d2);
		// locality returns only -1 or 1, so this difference is -2 or 2 and cannot overflow.
		if(cat1!=cat2)
			return cat1-cat2;
		
		DeviceType type1 = d1.properties().get(TYPE, null);
		DeviceType type2 = d2.properties().get(TYPE, null);
		if(type1!=null && type2!=null)
		{
			// Two devices of the same type fall through to the label comparison.
			if(type1!=type2)
				return type1.id().compareTo(type2.id());
		}
		else if(type1!=null)
		{
			return -1;
		}
		else if(type2!=null)
		{
			return 1;
		}
		
		String l1 = d1.label();
		if(l1==null) l1 = "";
		String l2 = d2.label();
		if(l2==null) l2 = "";
		return l1.compareTo(l2);
	}

	protected int locality(IDevice device)
	{
		// A device without IS_LOCAL gets the default false and sorts as remote;
		// Boolean.TRUE.equals also treats a null value as remote.
		boolean isLocal = Boolean.TRUE.equals(device.properties().get(IS_LOCAL, false));
		if(isLocal)
		{
			return -1;
		}
		return 1;
	}
}
