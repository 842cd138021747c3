/*
 * Maps advertising data type numbers to constants with readable titles, listed in groups rather
 * than in id order. resolve walks values() in declaration order and returns the first constant
 * whose id matches, so the order of constants matters only where an id repeats. Numbers without a
 * constant, such as 0x00, 0x13 or anything from 0x2C to 0x3C, give null.
 */
package com.pelnelio.foundation.bluetooth_common.bluetooth.data;

import com.pelnelio.capture.field.ISparseFieldEnum;

public enum GapDataType implements ISparseFieldEnum {
	FLAGS(0x01,"Flags"),
	UUID_16_INC(0x02,"Incomplete List of 16-bit Service Class UUIDs"),
	UUID_16_COM(0x03,"Complete List of 16-bit Service Class UUIDs"),
	UUID_32_INC(0x04,"Incomplete List of 32-bit Service Class UUIDs"),
	UUID_32_COM(0x05,"Complete List of 32-bit Service Class UUIDs"),
	UUID_128_INC(0x06,"Incomplete List of 128-bit Service Class UUIDs"),
	UUID_128_COM(0x07,"Complete List of 128-bit Service Class UUIDs"),
	LOCAL_NAME_SHORT(0x08,"Shortened Local Name"),
	LOCAL_NAME_COMPLETE(0x09,"Complete Local Name"),
	TX_POWER(0x0A,"Tx Power Level"),
	// 0x0B-0x0C reserved

	DEVICE_CLASS(0x0D,"Class of Device"),
	PAIRING_HASH_C(0x0E,"Simple Pairing Hash C"),
	PAIRING_RNDMZR_C(0x0F,"Simple Pairing Randomizer R"),
	DEVICE_ID(0x10,"Device ID"),  // shares 0x10 with SEC_MAN_TK; resolve() returns this one
	/**
	 * Because resolve stops at the earlier DEVICE_ID, this constant can only be reached by name,
	 * never from a number.
	 */
	SEC_MAN_TK(0x10,"Security Manager TK Value"),
	SEC_MAN_OOB(0x11,"Security Manager Out of Band Flags"),
	SLAVE_CONN_RNG(0x12,"Slave Connection Interval Range"),
	SOLICIT_UUID_16(0x14,"List of 16-bit Service Solicitation UUIDs"),
	/**
	 * Declared out of id order, between 0x14 and 0x15; resolve scans the whole array, so placement
	 * does not affect lookup.
	 */
	SOLICIT_UUID_32(0x1F,"List of 32-bit Service Solicitation UUIDs"),
	SOLICIT_UUID_128(0x15,"List of 128-bit Service Solicitation UUIDs"),
	SERVICE_DATA_16(0x16,"Service Data - 16-bit UUID"),
	SERVICE_DATA_32(0x20,"Service Data - 32-bit UUID"),
	SERVICE_DATA_128(0x21,"Service Data - 128-bit UUID"),
	SEC_CON_CONFIRM_VALUE(0x22,"LE Secure Connections Confirmation Value"),
	SEC_CON_RANDOM_VALUE(0x23,"LE Secure Connections Random Value"),
	URI(0x24,"URI"),
	INDOOR_POSITION(0x25,"Indoor Positioning"),
	TRN_DISC_DATA(0x26,"Transport Discovery Data"),

	TRN_ADDR_PUBLIC(0x17,"Public Target Address"),
	TRN_ADDR_RANDOM(0x18,"Random Target Address"),


	APPEARANCE(0x19,"Appearance"),
	ADV_INTERVAL(0x1A,"Advertising Interval"),
	DEVICE_ADDRESS(0x1B,"LE Bluetooth Device Address"),
	ROLE(0x1C,"LE Role"),
	PAIRING_HASH(0x1D,"Simple Pairing Hash C-256"),
	PAIRING_RANDOMIZER(0x1E,"Simple Pairing Randomizer R-256"),

	INFO_DATA_3D(0x3D,"3D Information Data"),


	MESH_PACKET		(0x2A,"Mesh Packet"),
	MESH_PB_ADV		(0x29,"PB-ADV"),
	MESH_BEACON		(0x2B,"Mesh Beacon"),

	/**
	 * The id is the unsigned value 255; a type byte passed to resolve without masking becomes -1
	 * and returns null instead of this constant.
	 */
	MANUFACTURER_DATA(0xFF,"Manufacturer Specific Data");

	private String title;
	private int id;

	private GapDataType(int id, String title) {
		this.id=id;
		this.title=title;
	}

	public int id() {
		return this.id;
	}

	/**
	 * Returns the title, not Enum.name(): FLAGS.title() is "Flags" while FLAGS.name()
	 * is "FLAGS".
	 */
	public String title() {
		return this.title;
	}

	public static GapDataType resolve(int id) {
		for(GapDataType val:values()){
			if (val.id==id){
				return val;
			}
		}
		return null;
	}

}
