/*
 * Maps bonding flag values 0 and 1 to enum constants with display titles; resolve() scans values()
 * and returns null for any other value, so callers must handle null.
 */
package com.pelnelio.foundation.bluetooth_common.bluetooth.data;

import com.pelnelio.capture.field.ISparseFieldEnum;

public enum BondingData  implements ISparseFieldEnum {
    NO_BONDING(0,"No Bonding"),
    BONDING(1,"Bonding"),
    ;

    private int id;
    private String title;

    BondingData(int id, String title){
        this.id=id;
        this.title = title;
    }

    @Override
    public int id() {
        return id;
    }

    @Override
    public String title() {
        return title;
    }

    public static BondingData resolve(int id) {
        for (BondingData value : values()) {
            if (value.id==id){
                return value;
            }
        }
        return null;
    }

}
