/*
 * Maps pairing failure reason codes 0x00 through 0x0E to constants with readable titles, and
 * resolve turns a raw reason code back into its constant.
 */
package com.pelnelio.foundation.bluetooth_common.bluetooth.data;

import com.pelnelio.capture.field.ISparseFieldEnum;

public enum PairingFailedReason implements ISparseFieldEnum {
	/**
	 * 0x00 has a constant even though it is reserved, so resolve(0) returns
	 * RESERVED_FOR_FUTURE_USE instead of null.
	 */
	RESERVED_FOR_FUTURE_USE(0x00,"Reserved for future use"),
	PASSKEY_ENTRY_FAILED(0x01,"Passkey Entry Failed"),
	OOB_NOT_AVAILABLE(0x02,"OOB Not Available"),
	AUTHENTICATION_REQUIREMENTS(0x03,"Authentication Requirements"),
	CONFIRM_VALUE_FAILED(0x04,"Confirm Value Failed"),
	PAIRING_NOT_SUPPORTED(0x05,"Pairing Not Supported"),
	ENCRYPTION_KEY_SIZE(0x06,"Encryption Key Size"),
	COMMAND_NOT_SUPPORTED(0x07,"Command Not Supported"),
	UNSPECIFIED_REASON(0x08,"Unspecified Reason"),
	REPEATED_ATTEMPTS(0x09,"Repeated Attempts"),
	INVALID_PARAMETERS(0x0A,"Invalid Parameters"),
	DHKEY_CHECK_FAILED(0x0B,"DHKey Check Failed"),
	NUMERIC_COMPARISON_FAILED(0x0C,"Numeric Comparison Failed"),
	BR_EDR_PAIRING_IN_PROGRESS(0x0D,"BR/EDR pairing in progress"),
	CROSS_TRANSPORT_KEY_NOT_ALLOWED(0x0E,"Cross-transport Key Derivation/Generation not allowed");

	private int id;
	private String title;

	private PairingFailedReason(int id, String title){
		this.id=id;
		this.title=title;
	}

	@Override
	public int id() {return id;}

	@Override
	public String title() {return title;}

	/**
	 * Scans values() for an equal id; unique ids make the first match the only one, and codes from
	 * 0x0F upward give null.
	 */
	public static PairingFailedReason resolve(int id) {
		for(PairingFailedReason val:values()){
			if (val.id==id){
				return val;
			}
		}
		return null;
	}

}
