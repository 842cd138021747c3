/*
 * A device domain read from an extension. Equality, hash code and ordering all use only the id, so
 * two entries with the same id and different descriptions are equal.
 */
package com.pelnelio.foundation.device.extensions;

import com.pelnelio.foundation.device.identifier.IDeviceDomain;

/**
 * A device domain contributed through the deviceDomain extension point. Domains are equal and
 * ordered by id.
 */
public class DeviceDomainExtension implements IDeviceDomain {

	private final String id;
	private final String description;

	public DeviceDomainExtension(String id, String description) {
		this.id = id;
		this.description = description;
	}

	@Override
	public String id() {
		return id;
	}

	@Override
	public String description() {
		return description;
	}

	@Override
	public int compareTo(IDeviceDomain o) {
		// Accepts any IDeviceDomain, while equals accepts only this class, so a domain of another
		// class with the same id compares as 0 but is not equal.
		return id.compareTo(o.id());
	}

	@Override
	public int hashCode() {
		return id.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof DeviceDomainExtension && id.equals(((DeviceDomainExtension) obj).id);
	}

	@Override
	public String toString() {
		return description + " [id=" + id + "]";
	}
}
