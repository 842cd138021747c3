/*
 * Lists the Bluetooth controller error codes as constants, one for each value from 0x00 through
 * 0x44, each holding its numeric id and a readable title returned through the ISparseFieldEnum
 * methods id() and title(). resolve goes the other way, turning a raw number into its constant by
 * scanning values() in declaration order. Since no id repeats, the first match is the only match.
 * Any number outside the table gives null, so callers must check for it.
 */
package com.pelnelio.foundation.bluetooth_common.bluetooth.data;

import com.pelnelio.capture.field.ISparseFieldEnum;

public enum ErrorCode implements ISparseFieldEnum {
	/**
	 * 0x00 is a real entry, so resolve(0) returns SUCCESS rather than null; a zero status is a
	 * normal lookup result.
	 */
	SUCCESS(0x00,"Success"),
	UNKNOWN_HCI_COMMAND(0x01,"Unknown HCI Command"),
	UNKNOWN_CONNECTION_IDENTIFIER(0x02,"Unknown Connection Identifier"),
	HARDWARE_FAILURE(0x03,"Hardware Failure"),
	PAGE_TIMEOUT(0x04,"Page Timeout"),
	AUTHENTICATION_FAILURE(0x05,"Authentication Failure"),
	PIN_OR_KEY_MISSING(0x06,"PIN or Key Missing"),
	MEMORY_CAPACITY_EXCEEDED(0x07,"Memory Capacity Exceeded"),
	CONNECTION_TIMEOUT(0x08,"Connection Timeout"),
	CONNECTION_LIMIT_EXCEEDED(0x09,"Connection Limit Exceeded"),
	SYNCHRONOUS_CONNECTION_LIMIT_TO_A_DEVICE_EXCEEDED(0x0A,"Synchronous Connection Limit To A Device Exceeded"),
	CONNECTION_ALREADY_EXISTS(0x0B,"Connection Already Exists"),
	COMMAND_DISALLOWED(0x0C,"Command Disallowed"),
	CONNECTION_REJECTED_DUE_TO_LIMITED_RESOURCES(0x0D,"Connection Rejected due to Limited Resources"),
	CONNECTION_REJECTED_DUE_TO_SECURITY_REASONS(0x0E,"Connection Rejected Due To Security Reasons"),
	CONNECTION_REJECTED_DUE_TO_UNACCEPTABLE_BD_ADDR(0x0F,"Connection Rejected due to Unacceptable BD_ADDR"),
	CONNECTION_ACCEPT_TIMEOUT_EXCEEDED(0x10,"Connection Accept Timeout Exceeded"),
	UNSUPPORTED_FEATURE_OR_PARAMETER_VALUE(0x11,"Unsupported Feature or Parameter Value"),
	INVALID_HCI_COMMAND_PARAMETERS(0x12,"Invalid HCI Command Parameters"),
	REMOTE_USER_TERMINATED_CONNECTION(0x13,"Remote User Terminated Connection"),
	REMOTE_DEVICE_TERMINATED_CONNECTION_DUE_TO_LOW_RESOURCES(0x14,"Remote Device Terminated Connection due to Low Resources"),
	REMOTE_DEVICE_TERMINATED_CONNECTION_DUE_TO_POWER_OFF(0x15,"Remote Device Terminated Connection due to Power Off"),
	CONNECTION_TERMINATED_BY_LOCAL_HOST(0x16,"Connection Terminated By Local Host"),
	REPEATED_ATTEMPTS(0x17,"Repeated Attempts"),
	PAIRING_NOT_ALLOWED(0x18,"Pairing Not Allowed"),
	UNKNOWN_LMP_PDU(0x19,"Unknown LMP PDU"),
	/**
	 * A triple underscore in a constant name stands where the title joins two names for the same
	 * code, here with " / ", or with " - " as in HOST_BUSY___PAIRING.
	 */
	UNSUPPORTED_REMOTE_FEATURE___UNSUPPORTED_LMP_FEATURE(0x1A,"Unsupported Remote Feature / Unsupported LMP Feature"),
	SCO_OFFSET_REJECTED(0x1B,"SCO Offset Rejected"),
	SCO_INTERVAL_REJECTED(0x1C,"SCO Interval Rejected"),
	SCO_AIR_MODE_REJECTED(0x1D,"SCO Air Mode Rejected"),
	INVALID_LMP_PARAMETERS___INVALID_LL_PARAMETERS(0x1E,"Invalid LMP Parameters / Invalid LL Parameters"),
	UNSPECIFIED_ERROR(0x1F,"Unspecified Error"),
	UNSUPPORTED_LMP_PARAMETER_VALUE___UNSUPPORTED_LL_PARAMETER_VALUE(0x20,"Unsupported LMP Parameter Value / Unsupported LL Parameter Value"),
	ROLE_CHANGE_NOT_ALLOWED(0x21,"Role Change Not Allowed"),
	LMP_RESPONSE_TIMEOUT___LL_RESPONSE_TIMEOUT(0x22,"LMP Response Timeout / LL Response Timeout"),
	LMP_ERROR_TRANSACTION_COLLISION___LL_PROCEDURE_COLLISION(0x23,"LMP Error Transaction Collision / LL Procedure Collision"),
	LMP_PDU_NOT_ALLOWED(0x24,"LMP PDU Not Allowed"),
	ENCRYPTION_MODE_NOT_ACCEPTABLE(0x25,"Encryption Mode Not Acceptable"),
	LINK_KEY_CANNOT_BE_CHANGED(0x26,"Link Key cannot be Changed"),
	REQUESTED_QOS_NOT_SUPPORTED(0x27,"Requested QoS Not Supported"),
	INSTANT_PASSED(0x28,"Instant Passed"),
	PAIRING_WITH_UNIT_KEY_NOT_SUPPORTED(0x29,"Pairing With Unit Key Not Supported"),
	DIFFERENT_TRANSACTION_COLLISION(0x2A,"Different Transaction Collision"),
	/**
	 * 0x2B, 0x31 and 0x33 all carry the title "Reserved for Future Use" under different constant
	 * names, so title() cannot tell them apart; compare id() or the constant itself instead.
	 */
	R_F_U_1(0x2B,"Reserved for Future Use"),
	QOS_UNACCEPTABLE_PARAMETER(0x2C,"QoS Unacceptable Parameter"),
	QOS_REJECTED(0x2D,"QoS Rejected"),
	CHANNEL_CLASSIFICATION_NOT_SUPPORTED(0x2E,"Channel Classification Not Supported"),
	INSUFFICIENT_SECURITY(0x2F,"Insufficient Security"),
	PARAMETER_OUT_OF_MANDATORY_RANGE(0x30,"Parameter Out Of Mandatory Range"),
	RFU2(0x31,"Reserved for Future Use"),
	ROLE_SWITCH_PENDING(0x32,"Role Switch Pending"),
	RESERVED_FOR_FUTURE_USE(0x33,"Reserved for Future Use"),
	RESERVED_SLOT_VIOLATION(0x34,"Reserved Slot Violation"),
	ROLE_SWITCH_FAILED(0x35,"Role Switch Failed"),
	EXTENDED_INQUIRY_RESPONSE_TOO_LARGE(0x36,"Extended Inquiry Response Too Large"),
	SECURE_SIMPLE_PAIRING_NOT_SUPPORTED_BY_HOST(0x37,"Secure Simple Pairing Not Supported By Host"),
	HOST_BUSY___PAIRING(0x38,"Host Busy - Pairing"),
	CONNECTION_REJECTED_DUE_TO_NO_SUITABLE_CHANNEL_FOUND(0x39,"Connection Rejected due to No Suitable Channel Found"),
	CONTROLLER_BUSY(0x3A,"Controller Busy"),
	UNACCEPTABLE_CONNECTION_PARAMETERS(0x3B,"Unacceptable Connection Parameters"),
	ADVERTISING_TIMEOUT(0x3C,"Advertising Timeout"),
	CONNECTION_TERMINATED_DUE_TO_MIC_FAILURE(0x3D,"Connection Terminated due to MIC Failure"),
	CONNECTION_FAILED_TO_BE_ESTABLISHED(0x3E,"Connection Failed to be Established"),
	MAC_CONNECTION_FAILED(0x3F,"MAC Connection Failed"),
	COARSE_CLOCK_ADJUSTMENT_REJECTED_BUT_WILL_TRY_TO_ADJUST(0x40,"Coarse Clock Adjustment Rejected but Will Try to Adjust Using Clock Dragging"),
	TYPE0_SUBMAP_NOT_DEFINED(0x41,"Type0 Submap Not Defined"),
	UNKNOWN_ADVERTISING_IDENTIFIER(0x42,"Unknown Advertising Identifier"),
	LIMIT_REACHED(0x43,"Limit Reached"),
	OPERATION_CANCELLED_BY_HOST(0x44,"Operation Cancelled by Host"),
		/**
		 * The trailing comma before this lone semicolon lets a new code be appended as one more
		 * line without editing the previous entry.
		 */
		;
	
	/**
	 * id and title are assigned only in the constructor; nothing in the enum writes them
	 * afterwards.
	 */
	private int id;
	private String title;

	private ErrorCode(int id, String title){
		this.id=id;
		this.title=title;
	}

	@Override
	public int id() {return id;}
	
	@Override
	public String title() {return title;}

	/**
	 * Walks values(), which builds a fresh array on each call, and compares ids, so a lookup costs
	 * up to 69 comparisons. Every id is below 0x80, so a status byte passed sign-extended resolves
	 * the same as its unsigned value; (byte)0x13 gives 19 and returns
	 * REMOTE_USER_TERMINATED_CONNECTION. An unknown number such as 0x45 falls through to null.
	 */
	public static ErrorCode resolve(int id) {
		for(ErrorCode val:values()){
			if (val.id==id){
				return val;
			}
		}
		return null;
	}

}
