/*
 * Names a device by a domain plus an address within that domain, with equality over both parts and
 * the text form domainId@address. Static helpers compare the identifiers of
 * IDeviceIdentifierContainer objects. Others parse the text form back using the domains known to
 * DeviceLocatorManager, check whether a device has locator info from a domain, and print
 * identifier lists.
 */
package com.pelnelio.foundation.device.identifier;

import com.pelnelio.foundation.device.IDevice;
import com.pelnelio.foundation.device.locator.DeviceLocatorManager;
import com.pelnelio.foundation.device.locator.IDeviceLocatorInfo;

public class DeviceIdentifier {	
	
	private final IDeviceDomain domain;
	private final String domainAddress;

	public DeviceIdentifier(IDeviceDomain domain, String domainAddress) {
		// Both parts are required, and toString relies on the domain being non-null.
		if (domain == null || domainAddress == null) {
			throw new IllegalArgumentException();
		}
		this.domain = domain;
		this.domainAddress = domainAddress;
	}
	
	public IDeviceDomain domain() {
		return domain;
	}
	
	public String domainAddress() {
		return domainAddress;
	}
	
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((domain == null) ? 0 : domain.hashCode());
		result = prime * result
				+ ((domainAddress == null) ? 0 : domainAddress.hashCode());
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
		DeviceIdentifier other = (DeviceIdentifier) obj;
		if (domain == null) {
			if (other.domain != null)
				return false;
		} else if (!domain.equals(other.domain))
			return false;
		if (domainAddress == null) {
			if (other.domainAddress != null)
				return false;
		} else if (!domainAddress.equals(other.domainAddress))
			return false;
		return true;
	}

	@Override
	public String toString() {
		return domain.id() + "@" + domainAddress;
	}
	
	public static boolean containsId(IDeviceIdentifierContainer d, DeviceIdentifier id) {
		for (DeviceIdentifier did : d.ids()) {
			if (did.equals(id))
				return true;
		}
		return false;
	}
	
	/**
	 * Null containers give false. Otherwise every pair of identifiers is compared until the first
	 * equal pair returns true.
	 */
	public static boolean atLeastOneDeviceIdMatches(IDeviceIdentifierContainer c1, IDeviceIdentifierContainer c2) {
		if (c1 == null || c2 == null)
			return false;
		for (DeviceIdentifier id1 : c1.ids()) {
			for (DeviceIdentifier id2 : c2.ids()) {
				if (id1.equals(id2))
					return true;
			}
		}
		return false;
	}
	
	/**
	 * Scans the domains in the order DeviceLocatorManager returns them and takes the first whose
	 * id followed by "@" prefixes the string. For example, "usb@1-2" with a domain whose id is usb
	 * gives the address "1-2". Returns null when no domain matches.
	 */
	public static DeviceIdentifier fromString(String idString) {
		for (IDeviceDomain domain : DeviceLocatorManager.instance().domains()) {
			String domainStrPrefix = domain.id() + "@";
			if (idString.startsWith(domainStrPrefix)) {
				return new DeviceIdentifier(domain, idString.substring(domainStrPrefix.length()));
			}
		}
		
		return null;
	}
	
	/**
	 * True as soon as any of the device's locator infos carries an identifier in the given domain.
	 */
	public static boolean isDeviceSourcedFrom(IDevice device, IDeviceDomain domain) {
		for (IDeviceLocatorInfo info : device.locatorInfos()) {
			if (info.id().domain().equals(domain))
				return true;
		}
		return false;
	}

	public static String printIds(IDeviceIdentifierContainer c) {
		return printIds(c.ids());
	}

	/**
	 * Joins the toString forms with ", ", for example "usb@1, net@2". An empty array gives an
	 * empty string.
	 */
	public static String printIds(DeviceIdentifier[] ids) {
		StringBuilder sb = new StringBuilder();
		String sep = "";
		for (DeviceIdentifier id : ids) {
			sb.append(sep).append(id.toString());
			sep = ", ";
		}
		return sb.toString();
	}
	
}
