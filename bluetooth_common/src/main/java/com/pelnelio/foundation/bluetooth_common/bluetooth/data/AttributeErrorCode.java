/*
 * Maps attribute-protocol error codes 0x01 to 0x11 to enum constants with display titles;
 * resolve() finds a constant by a linear scan of values() and returns null for unlisted codes.
 */
package com.pelnelio.foundation.bluetooth_common.bluetooth.data;

import com.pelnelio.capture.field.ISparseFieldEnum;

public enum AttributeErrorCode implements ISparseFieldEnum {
    /**
     * The codes run without gaps from 0x01 to 0x11 and there is no entry for 0, so resolve(0), or
     * any code above 0x11, returns null.
     */
    INVALID_HANDLE(0x01,"Invalid Handle"),
    READ_NOT_PERMITTED(0x02,"Read Not Permitted"),
    WRITE_NOT_PERMITTED(0x03,"Write Not Permitted"),
    INVALID_PDU(0x04,"Invalid PDU"),
    INSUFFICIENT_AUTHENTICATION(0x05,"Insufficient Authentication"),
    REQUEST_NOT_SUPPORTED(0x06,"Request Not Supported"),
    INVALID_OFFSET(0x07,"Invalid Offset"),
    INSUFFICIENT_AUTHORIZATION(0x08,"Insufficient Authorization"),
    PREPARE_QUEUE_FULL(0x09,"Prepare Queue Full"),
    ATTRIBUTE_NOT_FOUND(0x0A,"Attribute Not Found"),
    ATTRIBUTE_NOT_LONG(0x0B,"Attribute Not Long"),
    INSUFFICIENT_ENCRYPTION_KEY(0x0C,"Insufficient Encryption Key Size"),
    INVALID_ATTRIBUTE_VALUE(0x0D,"Invalid Attribute Value Length"),
    UNLIKELY_ERROR(0x0E,"Unlikely Error"),
    INSUFFICIENT_ENCRYPTION(0x0F,"Insufficient Encryption"),
    UNSUPPORTED_GROUP_TYPE(0x10,"Unsupported Group Type"),
    INSUFFICIENT_RESOURCES(0x11,"Insufficient Resources"),
    ;

    private int id;
    private String title;

    AttributeErrorCode(int id, String title){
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

    /**
     * Each call walks values(), which builds a fresh copy of the array, then compares ids one by
     * one; with seventeen constants this stays cheap.
     */
    public static AttributeErrorCode resolve(int id) {
        for (AttributeErrorCode value : values()) {
            if (value.id==id){
                return value;
            }
        }
        return null;
    }

}
