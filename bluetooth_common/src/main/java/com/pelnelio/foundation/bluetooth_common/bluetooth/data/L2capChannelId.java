/*
 * Names fixed L2CAP channel identifiers with titles and sorts them into connectionless, signaling
 * or connection-oriented channels through three predicates built on identity comparisons.
 */
package com.pelnelio.foundation.bluetooth_common.bluetooth.data;

import com.pelnelio.capture.field.ISparseFieldEnum;

public enum L2capChannelId implements ISparseFieldEnum {
	NULL(                  0x0000, "Null - not allowed"),
	L2CAP_SIGNALING(       0x0001, "L2CAP Signaling Channel"	),
	CONNECTIONLESS(        0x0002, "Connectionless Channel"),
	AMP_MANAGER(           0x0003, "AMP Manager Protocol"),
	ATTRIBUTE_PROTOCOL(    0x0004, "Attribute Protocol"),
	LE_L2CAP_SIGNALING(    0x0005, "LE L2CAP Signaling Channel"),
	SECURITY_MANAGER(      0x0006, "Security Manager Protocol"),
	AMP_TEST_MANAGER (     0x003F, "AMP Test Manager"),
			;

	private int id;
	private String title;

	private L2capChannelId(int id, String title){
		this.id=id;
		this.title=title;
	}

	@Override
	public int id() {return id;}
	
	@Override
	public String title() {return title;}

	public boolean isConnectionless() {
		if (this==CONNECTIONLESS) return true;
		return false;
	}

	public boolean isSignaling() {
		if ((this==L2CAP_SIGNALING)||
			(this==LE_L2CAP_SIGNALING)) return true;
		return false;
	}

	/**
	 * Defined as neither of the other two predicates, so it is true for every remaining constant,
	 * NULL and AMP_TEST_MANAGER included; ATTRIBUTE_PROTOCOL gives true, LE_L2CAP_SIGNALING gives
	 * false.
	 */
	public boolean isConnectionOriented() {
		if (isConnectionless()||isSignaling()) return false;
		return true;
	}
}
