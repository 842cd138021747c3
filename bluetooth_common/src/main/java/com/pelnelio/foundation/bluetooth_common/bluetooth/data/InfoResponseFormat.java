/*
 * Maps the two format numbers 0x01 and 0x02 to constants without titles; resolve scans values()
 * and returns null for any other number.
 */
package com.pelnelio.foundation.bluetooth_common.bluetooth.data;

public enum InfoResponseFormat{
	UUID_16BIT(0x01),
	UUID_128BIT(0x02);

	private int id;

	InfoResponseFormat(int id) {
		this.id = id;
	}

	public int id() {
		return id;
	}

	public static InfoResponseFormat resolve(int id) {
		for (InfoResponseFormat irf : values()) {
			if (id == irf.id()) {
				return irf;
			}
		}
		return null;
	}
}
