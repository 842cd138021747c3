/*
 * Names the Security Manager Protocol command codes 0 through 14, pairing each numeric code with a
 * display title under the ISparseFieldEnum contract, and resolve maps a received code back to its
 * constant by comparing the stored id.
 */
package com.pelnelio.foundation.bluetooth_common.bluetooth.data;

import com.pelnelio.capture.field.ISparseFieldEnum;

public enum SecurityManagerProtocolCode implements ISparseFieldEnum {
    /**
     * Code 0 has its own constant, so resolve(0) returns this entry rather than null.
     */
    RESERVED_FOR_FUTURE_USE                 (0, "Reserved for future use"),
    PAIRING_REQUEST                         (1, "Pairing Request"),
    PAIRING_RESPONSE                        (2, "Pairing Response"),
    PAIRING_CONFIRM                         (3, "Pairing Confirm"),
    PAIRING_RANDOM                          (4, "Pairing Random"),
    PAIRING_FAILED                          (5, "Pairing Failed"),
    ENCRYPTION_INFORMATION                  (6, "Encryption Information"),
    MASTER_IDENTIFICATION                   (7, "Master Identification"),
    IDENTITY_INFORMATION                    (8, "Identity Information"),
    IDENTITY_ADDRESS_INFORMATION            (9, "Identity Address Information"),
    SIGNING_INFORMATION                     (10, "Signing Information"),
    SECURITY_REQUEST                        (11, "Security Request"),
    PAIRING_PUBLIC_KEY                      (12, "Pairing Public Key"),
    PAIRING_DHKEY_CHECK                     (13, "Pairing DHKey Check"),
    PAIRING_KEYPRESS_NOTIFICATION           (14, "Pairing Keypress Notification");


    /**
     * The code that resolve compares; for every constant here it equals the declaration position,
     * so id() stays within the 0 to values().length - 1 range its documentation gives.
     */
    private int id;
    private String title;

    SecurityManagerProtocolCode(int id, String title) {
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
     * Walks every constant and returns the first whose id equals the argument; the ids 0 to 14 are
     * distinct, so at most one matches, e.g. resolve(12) yields PAIRING_PUBLIC_KEY, and 15 or any
     * negative value yields null.
     */
    public static SecurityManagerProtocolCode resolve(int id) {
        for (SecurityManagerProtocolCode e : SecurityManagerProtocolCode.values()) {
            if (e.id == id) {
                return e;
            }
        }
        return null;
    }
}
