/*
 * Lists advertisement-extension packet kinds with display titles; it carries no numeric id and has
 * no resolve() lookup, so callers choose constants directly.
 */
package com.pelnelio.foundation.bluetooth_common.bluetooth.data;

import com.pelnelio.capture.field.IFieldEnum;

public enum AdvertisementExtensionPacket implements IFieldEnum {
    /**
     * This constant's title is empty, so title() yields a blank label for it.
     */
    NO_ADV_EXT(""),
    ADV_EXT_IND("Adv Extension Indication"),
    AUX_ADV_IND("Auxiliary Advertisement Indication"),
    AUX_CHAIN_IND("Auxiliary Chain Indication"),
    AUX_SCAN_REQ("Auxiliary Scan Request"),
    AUX_CONNECT_REQ("Auxiliary Connection Request"),
    AUX_SYNC_IND("Auxiliary Sync Indication"),
    AUX_SCAN_RSP("Auxiliary Scan response"),
    ;

    private final String title;

    AdvertisementExtensionPacket(String title){

        this.title = title;
    }

    @Override
    public String title() {
        return title;
    }


}
