/*
 * Maps attribute-protocol opcodes to enum constants and pairs them. isRequest() and isIndication()
 * classify an opcode, and the isMatching methods test whether this constant answers a given
 * request or indication. An answer matches when its opcode is the request's opcode plus one, or
 * when it is ERROR_RESPONSE.
 */
package com.pelnelio.foundation.bluetooth_common.bluetooth.data;

import com.pelnelio.capture.field.ISparseFieldEnum;

public  enum  AttributeMethod implements ISparseFieldEnum {
    ERROR_RESPONSE(0x01,"Error Response"),
    MTU_REQUEST(0x02,"MTU Request"),
    MTU_RESPONSE(0x03,"MTU Response"),
    FIND_INFO_REQUEST(0x04,"Find Info Request"),
    FIND_INFO_RESPONSE(0x05,"Find Info Response"),
    FIND_BY_TYPE_VALUE_REQUEST(0x06,"Find By Type Value Request"),
    FIND_BY_TYPE_VALUE_RESPONSE(0x07,"Find By Type Value Response"),
    READ_BY_TYPE_REQUEST(0x08,"Read By Type Request"),
    READ_BY_TYPE_RESPONSE(0x09,"Read By Type Response"),
    READ_REQUEST(0x0a,"Read Request"),
    READ_RESPONSE(0x0b,"Read Response"),
    READ_BLOB_REQUEST(0x0c,"Read Blob Request"),
    READ_BLOB_RESPONSE(0x0d,"Read Blob Response"),
    READ_MULTI_REQUEST(0x0e,"Read Multiple Request"),
    READ_MULTI_RESPONSE(0x0f,"Read Multople Response"),
    READ_BY_GROUP_TYPE_REQUEST(0x10,"Read By Group Type Request"),
    READ_BY_GROUP_TYPE_RESPONSE(0x11,"Read By Group Type Response"),
    WRITE_REQUEST(0x12,"Write Request"),
    WRITE_RESPONSE(0x13,"Write Response"),
    PREPARE_WRITE_REQUEST(0x16,"Prepare Write Request"),
    PREPARE_WRITE_RESPONSE(0x17,"Prepare Write Response"),
    EXECUTE_WRITE_REQUEST(0x18,"Execute Write Request"),
    EXECUTE_WRITE_RESPONSE(0x19,"Execute Write Response"),
    HANDLE_VALUE_NOTIFICATION(0x1b,"Handle Value Notification"),
    HANDLE_VALUE_INDICATION(0x1d,"Handle Value Indication"),
    HANDLE_VALUE_CONFIRMATION(0x1e,"Handle Value Confirmation"),
    WRITE_COMMAND(0x52,"Write Command"),
    SIGNED_WRITE_COMMAND(0xD2,"Signed Write Command"),
    ;

    private int id;
    private String title;

    AttributeMethod(int id, String title) {
        this.id = id;
        this.title = title;
    }

    /**
     * True for the eleven constants with even opcodes from 0x02 to 0x18; WRITE_COMMAND (0x52),
     * SIGNED_WRITE_COMMAND (0xD2) and the odd-numbered notification and indication fall outside
     * this range.
     */
    public boolean isRequest() {
        if (id >= 0x02 && id <= 0x19 && id%2==0) return true;
        return false;
    }


    public boolean isIndication() {
        if (id == 0x1d ) return true;
        return false;
    }


    /**
     * Example: READ_REQUEST is 0x0a, so only READ_RESPONSE (0x0b) matches it; a non-request
     * argument always gives false, and a null argument throws NullPointerException.
     */
    public boolean isMatchingResponse(AttributeMethod request) {
        if (request.isRequest()) {
            if (id == request.id + 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only HANDLE_VALUE_INDICATION passes the check, so this is true only for
     * HANDLE_VALUE_CONFIRMATION (0x1d + 1 = 0x1e).
     */
    public boolean isMatchingConfirmation(AttributeMethod request) {
        if (request.isIndication()) {
            if (id == request.id + 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * ERROR_RESPONSE matches every request whatever its opcode, because no error payload is
     * examined here.
     */
    public boolean isMatchingError(AttributeMethod request) {
        if (request.isRequest()) {
            if (this == ERROR_RESPONSE) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int id() {
        return id;
    }

    @Override
    public String title() {
        return title;
    }

    public static AttributeMethod resolve(int id) {
        for (AttributeMethod value : values()) {
            if (value.id==id){
                return value;
            }
        }
        return null;
    }

}
