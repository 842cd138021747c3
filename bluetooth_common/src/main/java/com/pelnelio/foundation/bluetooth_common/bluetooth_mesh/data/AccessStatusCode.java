/*
 * Maps numeric access status codes 0 through 17 to constants with display titles. resolve turns a
 * raw code back into its constant, or into null when no constant has that code.
 */
package com.pelnelio.foundation.bluetooth_common.bluetooth_mesh.data;

import com.pelnelio.capture.field.ISparseFieldEnum;

/**
 * Each id here equals the constant's ordinal, but resolve compares id, not ordinal, so reordering
 * the constants keeps lookups correct.
 */
public enum AccessStatusCode implements ISparseFieldEnum {
    /**
     * Every title starts with one leading space, which carries into any text built from title().
     */
    ACCESS_STATUS_SUCCESS(0, " Success"),
    ACCESS_STATUS_INVALID_ADDRESS(1, " Invalid Address"),
    ACCESS_STATUS_INVALID_MODEL(2, " Invalid Model"),
    ACCESS_STATUS_INVALID_APPKEY_INDEX(3, " Invalid AppKey Index"),
    ACCESS_STATUS_INVALID_NETKEY_INDEX(4, " Invalid NetKey Index"),
    ACCESS_STATUS_INSUFFICIENT_RESOURCES(5, " Insufficient Resources"),
    ACCESS_STATUS_KEY_INDEX_ALREADY_STORED(6, " Key Index Already Stored"),
    ACCESS_STATUS_INVALID_PUBLISH_PARAMETERS(7, " Invalid Publish Parameters"),
    ACCESS_STATUS_NOT_A_SUBSCRIBE_MODEL(8, " Not a Subscribe Model"),
    ACCESS_STATUS_STORAGE_FAILURE(9, " Storage Failure"),
    ACCESS_STATUS_FEATURE_NOT_SUPPORTED(10, " Feature Not Supported"),
    ACCESS_STATUS_CANNOT_UPDATE(11, " Cannot Update"),
    ACCESS_STATUS_CANNOT_REMOVE(12, " Cannot Remove"),
    ACCESS_STATUS_CANNOT_BIND(13, " Cannot Bind"),
    ACCESS_STATUS_TEMPORARILY_UNABLE_TO_CHANGE_STATE(14, " Temporarily Unable to Change State"),
    ACCESS_STATUS_CANNOT_SET(15, " Cannot Set"),
    ACCESS_STATUS_UNSPECIFIED_ERROR(16, " Unspecified Error"),
    ACCESS_STATUS_INVALID_BINDING(17, " Invalid Binding");

    private final int id;
    private final String title;

    AccessStatusCode(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public int id() { return id;}

    public String title() {return title;}

    /**
     * Scans all constants for an equal id. For example, resolve(5) gives
     * ACCESS_STATUS_INSUFFICIENT_RESOURCES, while codes outside 0..17, including negatives, return
     * null.
     */
    public static AccessStatusCode resolve(int id) {
        for (AccessStatusCode entry : AccessStatusCode.values()) {
            if (entry.id == id) return entry;
        }
        return null;
    }
}
