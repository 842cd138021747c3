/*
 * Maps each numeric packet-type code 0 through 8 to a constant with a readable title under the
 * ISparseFieldEnum contract, and resolve turns a raw code back into its constant.
 */
package com.pelnelio.foundation.bluetooth_common.bluetooth.data;

import com.pelnelio.capture.field.ISparseFieldEnum;

public enum PduType implements ISparseFieldEnum {
    ADV_IND             (0, "Adv Indication"),
    ADV_DIRECT_IND      (1, "Adv Direct Indication"),
    ADV_NONCONN_IND     (2, "Adv Non-connectable Indication"),
    SCAN_REQ            (3, "Adv Scan Request"),
    SCAN_RSP            (4, "Adv Scan Response"),
    CONNECT_IND         (5, "Adv Connect Indication"),
    ADV_SCAN_IND        (6, "Adv Scan Indication"),
    ADV_EXT_IND         (7, "Adv Extension Indication"),
    AUX_CONNECT_RSP     (8, "Auxiliary Connection Response");


    private final int id;
    private final String title;
    PduType(int id, String title) {
        this.id = id;
        this.title = title;
    }


    /**
     * Unique identifier, 0 - ( {@link #values values }length -1 )
     *
     * @return identifier
     */
    public int id() {
        return id;
    }

    /**
     * A human-readable name for the field. An empty string is acceptable.
     *
     * @return a human-readable name
     */
    public String title() {
        return title;
    }


    /**
     * Scans values() comparing the stored id, so declaration order does not matter; here each id
     * equals its ordinal, so resolve(5) gives CONNECT_IND, while a code outside 0 to 8, such as 9
     * or -1, gives null, which callers must check before use.
     */
    public static PduType resolve(int id) {
        for (PduType type : PduType.values()) {
            if (type.id == id) {
                return type;
            }
        }
        return null;
    }
}
