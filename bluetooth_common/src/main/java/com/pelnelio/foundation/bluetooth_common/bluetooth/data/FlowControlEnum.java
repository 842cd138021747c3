package com.pelnelio.foundation.bluetooth_common.bluetooth.data;

/**
 * No ids; ordinal() is the only numeric value, so reordering the constants changes it.
 */
public enum FlowControlEnum {
	ACK, // no retry/flow control needed for this packet
	OUT_OF_SYNC,  // Filler packet not needed as the filler packet was not received by the receiver side
	RETRANSMITTED; // Packet that has been transmitted one or more times since the last filler packet was received
}
