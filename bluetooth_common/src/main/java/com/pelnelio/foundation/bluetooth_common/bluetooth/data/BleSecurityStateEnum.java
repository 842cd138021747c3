/*
 * Lists four named security states, with no ids or titles.
 */
package com.pelnelio.foundation.bluetooth_common.bluetooth.data;

public enum BleSecurityStateEnum {
    NO_INIT,
    LEGACY_PAIRING,
    SECURE_CONNECTION_DEBUG_KEY_MISSING,
    SECURE_CONNECTION_DEBUG_KEY_RECEIVED,

}
