/*
 * Maps provisioning link opcodes 0x00 through 0x02 to constants with titles. resolve returns the
 * constant whose id equals its argument, or null for any other value, such as 0x03, or for a
 * negative number.
 */
package com.pelnelio.foundation.bluetooth_common.bluetooth_mesh.data;

import com.pelnelio.capture.field.ISparseFieldEnum;

public enum BearerOpcode implements ISparseFieldEnum {
    PROV_LINK_OPEN(0x00, "Link Open"),
    PROV_LINK_ACK(0x01, "Link Ack"),
    PROV_LINK_CLOSE(0x02, "Link Close");

    private final int id;
    private final String title;

    BearerOpcode(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public int id() { return id;}

    public String title() {return title;}

    public static BearerOpcode resolve(int id) {
        for (BearerOpcode entry : BearerOpcode.values()) {
            if (entry.id == id) return entry;
        }
        return null;
    }
}
