/*
 * Maps device property identifiers to constants with display titles, and maps raw identifiers back
 * to constants. The constants cover ids 0x0001 through 0x0070 with no gaps, 112 in all, listed in
 * ascending id order. id() and title() return the stored pair, and resolve does the reverse lookup
 * by scanning every constant. Titles are stored exactly as written, trailing spaces included, so
 * any code that shows, trims or compares them sees that padding. Every field is final and set
 * once, so the methods can be called in any order.
 */
package com.pelnelio.foundation.bluetooth_common.bluetooth_mesh.data;

import com.pelnelio.capture.field.ISparseFieldEnum;

/**
 * Because the ids run contiguously from 0x0001, the only integers resolve can match are 1 through
 * 112. Zero is assigned to no property here and resolves to null.
 */
public enum DeviceProperty implements ISparseFieldEnum {
    /**
     * This title is exactly 46 characters with no padding. Shorter titles below are padded with
     * trailing spaces out to that same 46-character width.
     */
    AVERAGE_AMBIENT_TEMPERATURE_IN_A_PERIOD_OF_DAY(0x0001, "Average Ambient Temperature In A Period Of Day"),
    /**
     * A padded entry: title() returns the words followed by spaces, not the bare name. Code that
     * needs the bare text has to trim it.
     */
    AVERAGE_INPUT_CURRENT(0x0002, "Average Input Current                         "),
    AVERAGE_INPUT_VOLTAGE(0x0003, "Average Input Voltage                         "),
    AVERAGE_OUTPUT_CURRENT(0x0004, "Average Output Current                        "),
    AVERAGE_OUTPUT_VOLTAGE(0x0005, "Average Output Voltage                        "),
    CENTER_BEAM_INTENSITY_AT_FULL_POWER(0x0006, "Center Beam Intensity At Full Power           "),
    CHROMATICITY_TOLERANCE(0x0007, "Chromaticity Tolerance                        "),
    COLOR_RENDERING_INDEX_R9(0x0008, "Color Rendering Index R9                      "),
    COLOR_RENDERING_INDEX_RA(0x0009, "Color Rendering Index Ra                      "),
    DEVICE_APPEARANCE(0x000A, "Device Appearance                             "),
    DEVICE_COUNTRY_OF_ORIGIN(0x000B, "Device Country Of Origin                      "),
    DEVICE_DATE_OF_MANUFACTURE(0x000C, "Device Date Of Manufacture                    "),
    DEVICE_ENERGY_USE_SINCE_TURN_ON(0x000D, "Device Energy Use Since Turn On               "),
    DEVICE_FIRMWARE_REVISION(0x000E, "Device Firmware Revision                      "),
    DEVICE_GLOBAL_TRADE_ITEM_NUMBER(0x000F, "Device Global Trade Item Number               "),
    DEVICE_HARDWARE_REVISION(0x0010, "Device Hardware Revision                      "),
    DEVICE_MANUFACTURER_NAME(0x0011, "Device Manufacturer Name                      "),
    DEVICE_MODEL_NUMBER(0x0012, "Device Model Number                           "),
    /**
     * Titles longer than 46 characters, such as this 48-character one, carry no padding. Title
     * lengths therefore differ across constants, and code that lines titles up in columns cannot
     * count on one fixed width.
     */
    DEVICE_OPERATING_TEMPERATURE_RANGE_SPECIFICATI(0x0013, "Device Operating Temperature Range Specification"),
    DEVICE_OPERATING_TEMPERATURE_STATISTICAL_VALUE(0x0014, "Device Operating Temperature Statistical Values"),
    DEVICE_OVER_TEMPERATURE_EVENT_STATISTICS(0x0015, "Device Over Temperature Event Statistics      "),
    DEVICE_POWER_RANGE_SPECIFICATION(0x0016, "Device Power Range Specification              "),
    DEVICE_RUNTIME_SINCE_TURN_ON(0x0017, "Device Runtime Since Turn On                  "),
    DEVICE_RUNTIME_WARRANTY(0x0018, "Device Runtime Warranty                       "),
    DEVICE_SERIAL_NUMBER(0x0019, "Device Serial Number                          "),
    DEVICE_SOFTWARE_REVISION(0x001A, "Device Software Revision                      "),
    DEVICE_UNDER_TEMPERATURE_EVENT_STATISTICS(0x001B, "Device Under Temperature Event Statistics     "),
    INDOOR_AMBIENT_TEMPERATURE_STATISTICAL_VALUES(0x001C, "Indoor Ambient Temperature Statistical Values "),
    INITIAL_CIE_1931_CHROMATICITY_COORDINATES(0x001D, "Initial CIE 1931 Chromaticity Coordinates     "),
    INITIAL_CORRELATED_COLOR_TEMPERATURE(0x001E, "Initial Correlated Color Temperature          "),
    INITIAL_LUMINOUS_FLUX(0x001F, "Initial Luminous Flux                         "),
    INITIAL_PLANCKIAN_DISTANCE(0x0020, "Initial Planckian Distance                    "),
    INPUT_CURRENT_RANGE_SPECIFICATION(0x0021, "Input Current Range Specification             "),
    INPUT_CURRENT_STATISTICS(0x0022, "Input Current Statistics                      "),
    INPUT_OVER_CURRENT_EVENT_STATISTICS(0x0023, "Input Over Current Event Statistics           "),
    INPUT_OVER_RIPPLE_VOLTAGE_EVENT_STATISTICS(0x0024, "Input Over Ripple Voltage Event Statistics    "),
    INPUT_OVER_VOLTAGE_EVENT_STATISTICS(0x0025, "Input Over Voltage Event Statistics           "),
    INPUT_UNDER_CURRENT_EVENT_STATISTICS(0x0026, "Input Under Current Event Statistics          "),
    INPUT_UNDER_VOLTAGE_EVENT_STATISTICS(0x0027, "Input Under Voltage Event Statistics          "),
    INPUT_VOLTAGE_RANGE_SPECIFICATION(0x0028, "Input Voltage Range Specification             "),
    INPUT_VOLTAGE_RIPPLE_SPECIFICATION(0x0029, "Input Voltage Ripple Specification            "),
    INPUT_VOLTAGE_STATISTICS(0x002A, "Input Voltage Statistics                      "),
    LIGHT_CONTROL_AMBIENT_LUXLEVEL_ON(0x002B, "Light Control Ambient LuxLevel On             "),
    LIGHT_CONTROL_AMBIENT_LUXLEVEL_PROLONG(0x002C, "Light Control Ambient LuxLevel Prolong        "),
    LIGHT_CONTROL_AMBIENT_LUXLEVEL_STANDBY(0x002D, "Light Control Ambient LuxLevel Standby        "),
    LIGHT_CONTROL_LIGHTNESS_ON(0x002E, "Light Control Lightness On                    "),
    LIGHT_CONTROL_LIGHTNESS_PROLONG(0x002F, "Light Control Lightness Prolong               "),
    LIGHT_CONTROL_LIGHTNESS_STANDBY(0x0030, "Light Control Lightness Standby               "),
    LIGHT_CONTROL_REGULATOR_ACCURACY(0x0031, "Light Control Regulator Accuracy              "),
    LIGHT_CONTROL_REGULATOR_KID(0x0032, "Light Control Regulator Kid                   "),
    LIGHT_CONTROL_REGULATOR_KIU(0x0033, "Light Control Regulator Kiu                   "),
    LIGHT_CONTROL_REGULATOR_KPD(0x0034, "Light Control Regulator Kpd                   "),
    LIGHT_CONTROL_REGULATOR_KPU(0x0035, "Light Control Regulator Kpu                   "),
    LIGHT_CONTROL_TIME_FADE(0x0036, "Light Control Time Fade                       "),
    LIGHT_CONTROL_TIME_FADE_ON(0x0037, "Light Control Time Fade On                    "),
    LIGHT_CONTROL_TIME_FADE_STANDBY_AUTO(0x0038, "Light Control Time Fade Standby Auto          "),
    LIGHT_CONTROL_TIME_FADE_STANDBY_MANUAL(0x0039, "Light Control Time Fade Standby Manual        "),
    LIGHT_CONTROL_TIME_OCCUPANCY_DELAY(0x003A, "Light Control Time Occupancy Delay            "),
    LIGHT_CONTROL_TIME_PROLONG(0x003B, "Light Control Time Prolong                    "),
    LIGHT_CONTROL_TIME_RUN_ON(0x003C, "Light Control Time Run On                     "),
    LUMEN_MAINTENANCE_FACTOR(0x003D, "Lumen Maintenance Factor                      "),
    LUMINOUS_EFFICACY(0x003E, "Luminous Efficacy                             "),
    LUMINOUS_ENERGY_SINCE_TURN_ON(0x003F, "Luminous Energy Since Turn On                 "),
    LUMINOUS_EXPOSURE(0x0040, "Luminous Exposure                             "),
    LUMINOUS_FLUX_RANGE(0x0041, "Luminous Flux Range                           "),
    MOTION_SENSED(0x0042, "Motion Sensed                                 "),
    MOTION_THRESHOLD(0x0043, "Motion Threshold                              "),
    OPEN_CIRCUIT_EVENT_STATISTICS(0x0044, "Open Circuit Event Statistics                 "),
    OUTDOOR_STATISTICAL_VALUES(0x0045, "Outdoor Statistical Values                    "),
    OUTPUT_CURRENT_RANGE(0x0046, "Output Current Range                          "),
    OUTPUT_CURRENT_STATISTICS(0x0047, "Output Current Statistics                     "),
    OUTPUT_RIPPLE_VOLTAGE_SPECIFICATION(0x0048, "Output Ripple Voltage Specification           "),
    OUTPUT_VOLTAGE_RANGE(0x0049, "Output Voltage Range                          "),
    OUTPUT_VOLTAGE_STATISTICS(0x004A, "Output Voltage Statistics                     "),
    /**
     * Worked padding example: "Over Output Ripple Voltage Event Statistics" is 43 characters,
     * followed by 3 spaces that bring the title to 46.
     */
    OVER_OUTPUT_RIPPLE_VOLTAGE_EVENT_STATISTICS(0x004B, "Over Output Ripple Voltage Event Statistics   "),
    PEOPLE_COUNT(0x004C, "People Count                                  "),
    PRESENCE_DETECTED(0x004D, "Presence Detected                             "),
    PRESENT_AMBIENT_LIGHT_LEVEL(0x004E, "Present Ambient Light Level                   "),
    PRESENT_AMBIENT_TEMPERATURE(0x004F, "Present Ambient Temperature                   "),
    PRESENT_CIE_1931_CHROMATICITY_COORDINATES(0x0050, "Present CIE 1931 Chromaticity Coordinates     "),
    PRESENT_CORRELATED_COLOR_TEMPERATURE(0x0051, "Present Correlated Color Temperature          "),
    PRESENT_DEVICE_INPUT_POWER(0x0052, "Present Device Input Power                    "),
    PRESENT_DEVICE_OPERATING_EFFICIENCY(0x0053, "Present Device Operating Efficiency           "),
    PRESENT_DEVICE_OPERATING_TEMPERATURE(0x0054, "Present Device Operating Temperature          "),
    PRESENT_ILLUMINANCE(0x0055, "Present Illuminance                           "),
    PRESENT_INDOOR_AMBIENT_TEMPERATURE(0x0056, "Present Indoor Ambient Temperature            "),
    PRESENT_INPUT_CURRENT(0x0057, "Present Input Current                         "),
    PRESENT_INPUT_RIPPLE_VOLTAGE(0x0058, "Present Input Ripple Voltage                  "),
    PRESENT_INPUT_VOLTAGE(0x0059, "Present Input Voltage                         "),
    PRESENT_LUMINOUS_FLUX(0x005A, "Present Luminous Flux                         "),
    PRESENT_OUTDOOR_AMBIENT_TEMPERATURE(0x005B, "Present Outdoor Ambient Temperature           "),
    PRESENT_OUTPUT_CURRENT(0x005C, "Present Output Current                        "),
    PRESENT_OUTPUT_VOLTAGE(0x005D, "Present Output Voltage                        "),
    PRESENT_PLANCKIAN_DISTANCE(0x005E, "Present Planckian Distance                    "),
    PRESENT_RELATIVE_OUTPUT_RIPPLE_VOLTAGE(0x005F, "Present Relative Output Ripple Voltage        "),
    RELATIVE_DEVICE_ENERGY_USE_IN_A_PERIOD_OF_DAY(0x0060, "Relative Device Energy Use In A Period Of Day "),
    RELATIVE_DEVICE_RUNTIME_IN_A_GENERIC_LEVEL_RAN(0x0061, "Relative Device Runtime In A Generic Level Range"),
    RELATIVE_EXPOSURE_TIME_IN_AN_ILLUMINANCE_RANGE(0x0062, "Relative Exposure Time In An Illuminance Range"),
    /**
     * At 56 characters, this title and the next are the longest here and exceed the padded width
     * by 10.
     */
    RELATIVE_RUNTIME_IN_A_CORRELATED_COLOR_TEMPERA(0x0063, "Relative Runtime In A Correlated Color Temperature range"),
    RELATIVE_RUNTIME_IN_A_DEVICE_OPERATING_TEMPERA(0x0064, "Relative Runtime In A Device Operating Temperature range"),
    RELATIVE_RUNTIME_IN_AN_INPUT_CURRENT_RANGE(0x0065, "Relative Runtime In An Input Current Range    "),
    RELATIVE_RUNTIME_IN_AN_INPUT_VOLTAGE_RANGE(0x0066, "Relative Runtime In An Input Voltage Range    "),
    SHORT_CIRCUIT_EVENT_STATISTICS(0x0067, "Short Circuit Event Statistics                "),
    TIME_SINCE_MOTION_SENSED(0x0068, "Time Since Motion Sensed                      "),
    TIME_SINCE_PRESENCE_DETECTED(0x0069, "Time Since Presence Detected                  "),
    TOTAL_DEVICE_ENERGY_USE(0x006A, "Total Device Energy Use                       "),
    TOTAL_DEVICE_OFF_ON_CYCLES(0x006B, "Total Device Off On Cycles                    "),
    TOTAL_DEVICE_POWER_ON_CYCLES(0x006C, "Total Device Power On Cycles                  "),
    TOTAL_DEVICE_POWER_ON_TIME(0x006D, "Total Device Power On Time                    "),
    TOTAL_DEVICE_RUNTIME(0x006E, "Total Device Runtime                          "),
    TOTAL_LIGHT_EXPOSURE_TIME(0x006F, "Total Light Exposure Time                     "),
    TOTAL_LUMINOUS_ENERGY(0x0070, "Total Luminous Energy                         ");

    /**
     * Property identifier matched by resolve. Every value here lies in 0x0001..0x0070.
     */
    private final int id;
    /**
     * Display text, padding spaces included, returned unchanged by title().
     */
    private final String title;

    DeviceProperty(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public int id() { return id;}

    public String title() {return title;}

    /**
     * Walks values() in declaration order, which is also ascending id order, so a lookup for id n
     * returns after n comparisons. For example, resolve(0x0055) returns PRESENT_ILLUMINANCE on the
     * 85th comparison, and resolve(0x0071) checks all 112 constants before falling through. Each
     * call also gets a new copy of the constants array from values().
     */
    public static DeviceProperty resolve(int id) {
        for (DeviceProperty entry : DeviceProperty.values()) {
            if (entry.id == id) return entry;
        }
        // Ids outside 1..112, including 0 and negatives, produce null, and callers must check for
        // it before using the result.
        return null;
    }
}
