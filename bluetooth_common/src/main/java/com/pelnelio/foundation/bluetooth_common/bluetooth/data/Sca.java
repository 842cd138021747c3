package com.pelnelio.foundation.bluetooth_common.bluetooth.data;

import com.pelnelio.capture.field.IFieldEnum;

public enum Sca implements IFieldEnum {
    /**
     * Declaration order sets ordinal(): PPM_251 is 0 and PPM_0 is 7, running from widest drift
     * range to narrowest. Reordering renumbers every constant.
     */
    PPM_251("251 ppm to 500 ppm"),
    PPM_151("151 ppm to 250 ppm"),
    PPM_101("101 ppm to 150 ppm"),
    PPM_76("76 ppm to 100 ppm"),
    PPM_51("51 ppm to 75 ppm"),
    PPM_31("31 ppm to 50 ppm"),
    PPM_21("21 ppm to 30 ppm"),
    PPM_0("0 ppm to 20 ppm");

    private final String title;
    Sca(String title) {
        this.title = title;
    }

    /**
     * A human-readable name for the field. An empty string is acceptable.
     *
     * @return a human-readable name
     */
    public String title() {
        return title;
    }
}
