/*
 * Gives each passkey keypress notification type, numbered 0 through 4, a constant with a readable
 * title for id() and title(). resolve scans values() and returns the match, or null for 5 and
 * above or for negative numbers.
 */
package com.pelnelio.foundation.bluetooth_common.bluetooth.data;

import com.pelnelio.capture.field.ISparseFieldEnum;

public enum KeypressNotification implements ISparseFieldEnum {
	PASSKEY_ENTRY_STARTED(0,"Passkey entry started"),
	PASSKEY_DIGIT_ENTERED(1,"Passkey digit entered"),
	PASSKEY_DIGIT_ERASED(2,"Passkey digit erased"),
	PASSKEY_CLEARED(3,"Passkey cleared"),
	PASSKEY_ENTRY_COMPLETED(4,"Passkey entry completed");

	private int id;
	private String title;

	KeypressNotification(int id, String title) {
		this.id=id;
		this.title=title;
	}

	@Override
	public int id() {
		return id;
	}

	@Override
	public String title() {
		return title;
	}

	public static KeypressNotification resolve(int id) {
		for(KeypressNotification val:values()){
			if (val.id==id){
				return val;
			}
		}
		return null;
	}
}
