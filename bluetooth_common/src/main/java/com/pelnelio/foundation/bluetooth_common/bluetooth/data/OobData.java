/*
 * Pairs the two out-of-band data flag codes with readable titles, and resolve() turns a raw code
 * back into its constant by checking each id in declaration order.
 */
package com.pelnelio.foundation.bluetooth_common.bluetooth.data;

import com.pelnelio.capture.field.ISparseFieldEnum;

public enum OobData implements ISparseFieldEnum {
	OOB_NOT_PRESENT(0x00,"OOB Authentication data not present"),
	OOB_PRESENT(0x01,"OOB Authentication data from remote device present");

	private int id;
	private String title;

	private OobData(int id, String title){
		this.id=id;
		this.title=title;
	}

	@Override
	public int id() {return id;}

	@Override
	public String title() {return title;}

	/**
	 * Only 0x00 and 0x01 match; any other id returns null.
	 */
	public static OobData resolve(int id) {
		// The scan is linear over both constants, so resolve(0x01) returns OOB_PRESENT on the
		// second check.
		for(OobData val:values()){
			if (val.id==id){
				return val;
			}
		}
		return null;
	}

}
