/*
 * Maps the numeric address-type codes 0 and 1 to enum constants with display titles, exposed
 * through id() and title(); resolve() scans the constants linearly and returns null for any other
 * code.
 */
package com.pelnelio.foundation.bluetooth_common.bluetooth.data;

import com.pelnelio.capture.field.ISparseFieldEnum;

public enum AddressType implements ISparseFieldEnum {
    PUBL_ADDR(0,"Public Device Address"),
    STAT_ADDR(1,"Static Random Address"),
    ;

    private int id;
    private String title;

    AddressType(int id, String title){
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

    public static AddressType resolve(int id) {
        for (AddressType value : values()) {
            if (value.id==id){
                return value;
            }
        }
        return null;
    }

}
