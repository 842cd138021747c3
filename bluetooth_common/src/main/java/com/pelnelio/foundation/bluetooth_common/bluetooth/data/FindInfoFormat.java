/*
 * Names the two find-information format codes, 0x01 for 16-bit and 0x02 for 128-bit UUID entries,
 * with titles; resolve maps a raw code back by linear scan, giving null for anything else, such as
 * 0x00.
 */
package com.pelnelio.foundation.bluetooth_common.bluetooth.data;

import com.pelnelio.capture.field.ISparseFieldEnum;

public enum FindInfoFormat implements ISparseFieldEnum {
	UUID_16BIT(0x01, "Handle(s) and 16-bit Bluetooth UUID(s)"),
	UUID_128BIT(0x02, "Handle(s) and 128-bit Bluetooth UUID(s)");

	private int id;
	private String title;

	private FindInfoFormat(int id, String title){
		this.id=id;
		this.title=title;
	}

	@Override
	public int id() {return id;}

	@Override
	public String title() {return title;}

	public static FindInfoFormat resolve(int id) {
		for(FindInfoFormat val:values()){
			if (val.id==id){
				return val;
			}
		}
		return null;
	}

}
