/*
 * Titles the four link-layer identifier values; the constants carry no id, so their declaration
 * order, ordinal 0 to 3, is their only numbering.
 */
package com.pelnelio.foundation.bluetooth_common.bluetooth.data;

import com.pelnelio.capture.field.IFieldEnum;

public enum Llid implements IFieldEnum {
	RESERVED("Reserved"),
	L2CAP_CONT_EMPTY("L2CAP cont. or empty"),
	L2CAP_START_COMPLETE("L2CAP start or complete"),
	CONTROL("Control");

	private final String title;

	Llid(String title) {
		this.title=title;
	}

	@Override
	public String title() {return title;}
}
