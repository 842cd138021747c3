/*
 * Maps beacon type numbers 0 and 1 to constants with titles. resolve maps a number back to its
 * constant, or returns null for any other value, such as 2.
 */
package com.pelnelio.foundation.bluetooth_common.bluetooth_mesh.data;

import com.pelnelio.capture.field.ISparseFieldEnum;

public enum BeaconType  implements ISparseFieldEnum {
    UNPROV_DEV_BEACON(0, "Unprovisioned Device Beacon"),
    /**
     * 01 is an octal literal, equal to decimal 1.
     */
    SEC_NW_BEACON(01, "Secure Network Beacon")
    ;

    private int id;
    private String title;
    BeaconType(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public int id() { return id; }
    public String title() { return title; }

    public static BeaconType resolve(int id) {
        for (BeaconType entry : BeaconType.values()) {
            if (entry.id == id) return entry;
        }
        return null;
    }
}
