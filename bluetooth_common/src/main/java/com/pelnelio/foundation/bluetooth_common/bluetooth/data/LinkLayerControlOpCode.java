/*
 * Maps link-layer control PDU opcodes, one constant for each value from 0x00 through 0x1E, to
 * constants with readable titles. id() and title() expose the pair, and resolve maps a raw opcode
 * back to its constant.
 */
package com.pelnelio.foundation.bluetooth_common.bluetooth.data;

import com.pelnelio.capture.field.ISparseFieldEnum;

public enum LinkLayerControlOpCode implements ISparseFieldEnum {
	/**
	 * 0x00 is a defined opcode, so resolve(0) yields this constant; a null result never comes from
	 * a zero opcode.
	 */
	LL_CONNECTION_UPDATE_IND(0x00,"Connection Update Indication"),
	LL_CHANNEL_MAP_IND(0x01,"Channel Map Indication"),
	LL_TERMINATE_IND(0x02,"Terminate Indication"),
	LL_ENC_REQ(0x03,"Encryption Request"),
	LL_ENC_RSP(0x04,"Encryption Response"),
	LL_START_ENC_REQ(0x05,"Start Encryption Request"),
	LL_START_ENC_RSP(0x06,"Start Encryption Response"),
	LL_UNKNOWN_RSP(0x07,"Unknown Response"),
	LL_FEATURE_REQ(0x08,"Feature Request"),
	LL_FEATURE_RSP(0x09,"Feature Response"),
	LL_PAUSE_ENC_REQ(0x0A,"Pause Encryption Request"),
	LL_PAUSE_ENC_RSP(0x0B,"Pause Encryption Response"),
	LL_VERSION_IND(0x0C,"Version Indication"),
	LL_REJECT_IND(0x0D,"Reject Indication"),
	LL_SLAVE_FEATURE_REQ(0x0E,"Slave Feature Request"),
	LL_CONNECTION_PARAM_REQ(0x0F,"Connection Parameter Request"),
	LL_CONNECTION_PARAM_RSP(0x10,"Connection Parameter Response"),
	LL_REJECT_EXT_IND(0x11,"Extended Reject Indication"),
	LL_PING_REQ(0x12,"Ping Request"),
	LL_PING_RSP(0x13,"Ping Response"),
	LL_LENGTH_REQ(0x14,"Length Request"),
	LL_LENGTH_RSP(0x15,"Length Response"),
	LL_PHY_REQ(0x16,"PHY Request"),
	LL_PHY_RSP(0x17,"PHY Response"),
	LL_PHY_UPDATE_IND(0x18,"PHY Update Indication"),
	LL_MIN_USED_CHANNEL_IND(0x19,"Minimum Used Channel Indication"),
	LL_CTE_REQ(0x1A,"CTE Request"),
	LL_CTE_RSP(0x1B,"CTE Response"),
	LL_PERIODIC_SYNC_IND(0x1C,"Periodic Sync Indication"),
	LL_CLOCK_ACCURACY_REQ(0x1D,"Clock Accuracy Request"),
	LL_CLOCK_ACCURACY_RSP(0x1E,"Clock Accuracy Response");



	private int id;
	private String title;

	private LinkLayerControlOpCode(int id, String title){
		this.id=id;
		this.title=title;
	}

	@Override
	public int id() {return id;}
	
	@Override
	public String title() {return title;}

	/**
	 * Linear scan of values() in declaration order; ids are unique here, so the result does not
	 * depend on order. Any opcode above 0x1E, for instance 0x1F, or a negative value returns null,
	 * which the caller must check.
	 */
	public static LinkLayerControlOpCode resolve(int id) {
		for(LinkLayerControlOpCode val:LinkLayerControlOpCode.values()){
			if (val.id==id){
				return val;
			}
		}
		return null;
	}
}
