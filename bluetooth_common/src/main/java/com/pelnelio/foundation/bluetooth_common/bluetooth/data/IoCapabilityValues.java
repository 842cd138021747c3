/*
 * Maps pairing IO capability codes 0x00 to 0x04 to readable titles, exposed through the
 * ISparseFieldEnum accessors id() and title().
 */
package com.pelnelio.foundation.bluetooth_common.bluetooth.data;

import com.pelnelio.capture.field.ISparseFieldEnum;

/**
 * There is no resolve method here. Ids 0x00–0x04 equal each constant's ordinal.
 */
public enum IoCapabilityValues implements ISparseFieldEnum {
	DISPLAYONLY(0x00,"DisplayOnly"),
	DISPLAYYESNO(0x01,"DisplayYesNo"),
	KEYBOARDONLY(0x02,"KeyboardOnly"),
	NOINPUTNOOUTPUT(0x03,"NoInputNoOutput"),
	KEYBOARDDISPLAY(0x04,"KeyboardDisplay");

	private String title;
	private int id;

	private IoCapabilityValues(int id, String title) {
		this.id=id;
		this.title=title;
	}

	public int id() {
		return this.id;
	}

	/**
	 * Returns the display title rather than name(), so KEYBOARDDISPLAY.title() is
	 * "KeyboardDisplay".
	 */
	public String title() {
		return this.title;
	}
}
