/*
 * Device domain with an id and a description, comparable to other domains.
 */
package com.pelnelio.foundation.device.identifier;

public interface IDeviceDomain extends Comparable<IDeviceDomain> {
	public String id();
	public String description();
}
