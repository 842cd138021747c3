/*
 * Maps numeric access model identifiers to enum constants with display titles, and maps raw
 * identifiers back to constants. Each constant pairs a fixed id with a human-readable title. id()
 * and title() return that pair, and the static resolve finds a constant for a raw integer by
 * scanning every constant. The ids fall into blocks by their high byte: 0x00xx for configuration
 * and health, 0x10xx generic, 0x11xx sensor, 0x12xx time, scene and scheduler, and 0x13xx
 * lighting. Every field is final and assigned once in the constructor, so calls need no particular
 * order.
 */
package com.pelnelio.foundation.bluetooth_common.bluetooth_mesh.data;

import com.pelnelio.capture.field.ISparseFieldEnum;

/**
 * The ids are sparse. Each block runs contiguously from its low end and then stops, so values
 * between blocks, such as 0x0004 or 0x1016, match no constant. Every id listed is distinct, so a
 * lookup can match at most one constant.
 */
public enum AccessModelId implements ISparseFieldEnum {
    ACCESS_MODEL_CONFIGURATION_SERVER(0x0000, "Configuration Server"),
    ACCESS_MODEL_CONFIGURATION_CLIENT(0x0001, "Configuration Client"),
    ACCESS_MODEL_HEALTH_SERVER(0x0002, "Health Server"),
    ACCESS_MODEL_HEALTH_CLIENT(0x0003, "Health Client"),
    ACCESS_MODEL_GENERIC_ONOFF_SERVER(0x1000, "Generic OnOff Server"),
    ACCESS_MODEL_GENERIC_ONOFF_CLIENT(0x1001, "Generic OnOff Client"),
    ACCESS_MODEL_GENERIC_LEVEL_SERVER(0x1002, "Generic Level Server"),
    ACCESS_MODEL_GENERIC_LEVEL_CLIENT(0x1003, "Generic Level Client"),
    ACCESS_MODEL_GENERIC_DEFAULT_TRANSITION_TIME_SERVER(0x1004, "Generic Default Transition Time Server"),
    ACCESS_MODEL_GENERIC_DEFAULT_TRANSITION_TIME_CLIENT(0x1005, "Generic Default Transition Time Client"),
    ACCESS_MODEL_GENERIC_POWER_ONOFF_SERVER(0x1006, "Generic Power OnOff Server"),
    ACCESS_MODEL_GENERIC_POWER_ONOFF_SETUP_SERVER(0x1007, "Generic Power OnOff Setup Server"),
    ACCESS_MODEL_GENERIC_POWER_ONOFF_CLIENT(0x1008, "Generic Power OnOff Client"),
    ACCESS_MODEL_GENERIC_POWER_LEVEL_SERVER(0x1009, "Generic Power Level Server"),
    ACCESS_MODEL_GENERIC_POWER_LEVEL_SETUP_SERVER(0x100A, "Generic Power Level Setup Server"),
    ACCESS_MODEL_GENERIC_POWER_LEVEL_CLIENT(0x100B, "Generic Power Level Client"),
    ACCESS_MODEL_GENERIC_BATTERY_SERVER(0x100C, "Generic Battery Server"),
    ACCESS_MODEL_GENERIC_BATTERY_CLIENT(0x100D, "Generic Battery Client"),
    ACCESS_MODEL_GENERIC_LOCATION_SERVER(0x100E, "Generic Location Server"),
    ACCESS_MODEL_GENERIC_LOCATION_SETUP_SERVER(0x100F, "Generic Location Setup Server"),
    ACCESS_MODEL_GENERIC_LOCATION_CLIENT(0x1010, "Generic Location Client"),
    ACCESS_MODEL_GENERIC_ADMIN_PROPERTY_SERVER(0x1011, "Generic Admin Property Server"),
    ACCESS_MODEL_GENERIC_MANUFACTURER_PROPERTY_SERVER(0x1012, "Generic Manufacturer Property Server"),
    ACCESS_MODEL_GENERIC_USER_PROPERTY_SERVER(0x1013, "Generic User Property Server"),
    ACCESS_MODEL_GENERIC_CLIENT_PROPERTY_SERVER(0x1014, "Generic Client Property Server"),
    ACCESS_MODEL_GENERIC_PROPERTY_CLIENT(0x1015, "Generic Property Client"),
    ACCESS_MODEL_SENSOR_SERVER(0x1100, "Sensor Server"),
    ACCESS_MODEL_SENSOR_SETUP_SERVER(0x1101, "Sensor Setup Server"),
    ACCESS_MODEL_SENSOR_CLIENT(0x1102, "Sensor Client"),
    ACCESS_MODEL_TIME_SERVER(0x1200, "Time Server"),
    ACCESS_MODEL_TIME_SETUP_SERVER(0x1201, "Time Setup Server"),
    ACCESS_MODEL_TIME_CLIENT(0x1202, "Time Client"),
    ACCESS_MODEL_SCENE_SERVER(0x1203, "Scene Server"),
    ACCESS_MODEL_SCENE_SETUP_SERVER(0x1204, "Scene Setup Server"),
    ACCESS_MODEL_SCENE_CLIENT(0x1205, "Scene Client"),
    ACCESS_MODEL_SCHEDULER_SERVER(0x1206, "Scheduler Server"),
    ACCESS_MODEL_SCHEDULER_SETUP_SERVER(0x1207, "Scheduler Setup Server"),
    ACCESS_MODEL_SCHEDULER_CLIENT(0x1208, "Scheduler Client"),
    ACCESS_MODEL_LIGHT_LIGHTNESS_SERVER(0x1300, "Light Lightness Server"),
    ACCESS_MODEL_LIGHT_LIGHTNESS_SETUP_SERVER(0x1301, "Light Lightness Setup Server"),
    ACCESS_MODEL_LIGHT_LIGHTNESS_CLIENT(0x1302, "Light Lightness Client"),
    ACCESS_MODEL_LIGHT_CTL_SERVER(0x1303, "Light CTL Server"),
    ACCESS_MODEL_LIGHT_CTL_SETUP_SERVER(0x1304, "Light CTL Setup Server"),
    ACCESS_MODEL_LIGHT_CTL_CLIENT(0x1305, "Light CTL Client"),
    ACCESS_MODEL_LIGHT_CTL_TEMPERATURE_SERVER(0x1306, "Light CTL Temperature Server"),
    ACCESS_MODEL_LIGHT_HSL_SERVER(0x1307, "Light HSL Server"),
    ACCESS_MODEL_LIGHT_HSL_SETUP_SERVER(0x1308, "Light HSL Setup Server"),
    ACCESS_MODEL_LIGHT_HSL_CLIENT(0x1309, "Light HSL Client"),
    ACCESS_MODEL_LIGHT_HSL_HUE_SERVER(0x130A, "Light HSL Hue Server"),
    ACCESS_MODEL_LIGHT_HSL_SATURATION_SERVER(0x130B, "Light HSL Saturation Server"),
    ACCESS_MODEL_LIGHT_XYL_SERVER(0x130C, "Light xyL Server"),
    ACCESS_MODEL_LIGHT_XYL_SETUP_SERVER(0x130D, "Light xyL Setup Server"),
    ACCESS_MODEL_LIGHT_XYL_CLIENT(0x130E, "Light xyL Client"),
    ACCESS_MODEL_LIGHT_LC_SERVER(0x130F, "Light LC Server"),
    ACCESS_MODEL_LIGHT_LC_SETUP_SERVER(0x1310, "Light LC Setup Server"),
    ACCESS_MODEL_LIGHT_LC_CLIENT(0x1311, "Light LC Client");

    /**
     * Raw model identifier compared by resolve. It is held as an int, so values up to 0x1311 are
     * plain positive numbers with no narrowing.
     */
    private final int id;
    /**
     * Display text for the model, kept separate from the constant name.
     */
    private final String title;

    AccessModelId(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public int id() { return id;}

    public String title() {return title;}

    /**
     * Linear search over values(), which returns a new array on each call, comparing the whole
     * int. For example, resolve(0x1303) returns ACCESS_MODEL_LIGHT_CTL_SERVER after passing the
     * earlier entries. A negative value or anything above 0x1311 matches nothing.
     */
    public static AccessModelId resolve(int id) {
        for (AccessModelId entry : AccessModelId.values()) {
            if (entry.id == id) return entry;
        }
        // Unknown ids yield null rather than an exception, so callers must check the result before
        // calling id() or title() on it.
        return null;
    }
}
