/*
 * Lists standard 16-bit Bluetooth GATT service UUIDs from the 0x1800 block, each with its display
 * name, under the ISparseFieldEnum contract. Turning a number back into a constant goes through
 * resolve, which compares the stored id rather than the position. The constants are neither in
 * numeric order nor contiguous, so the ordinal carries no meaning for lookups.
 */
package com.pelnelio.foundation.bluetooth_common.bluetooth.data;

import com.pelnelio.capture.field.ISparseFieldEnum;

public enum ServiceUuid implements ISparseFieldEnum {
    /**
     * Ids are the short 16-bit form; the 38 constants fall between 0x1800 and 0x1828, leaving
     * 0x180b, 0x180c and 0x1817 without an entry, so resolve returns null for those.
     */
    GENERIC_ACCESS                  (0x1800, "Generic Access"),
    ALERT_NOTIFICATION_SERVICE      (0x1811, "Alert Notification Service"),
    AUTOMATION_IO                   (0x1815, "Automation IO"),
    BATTERY_SERVICE                 (0x180f, "Battery Service"),
    BLOOD_PRESSURE                  (0x1810, "Blood Pressure"),
    BODY_COMPOSITION                (0x181b, "Body Composition"),
    BOND_MANAGEMENT_SERVICE         (0x181e, "Bond Management Service"),
    CONTINUOUS_GLUCOSE_MONITORING   (0x181f, "Continuous Glucose Monitoring"),
    CURRENT_TIME_SERVICE            (0x1805, "Current Time Service"),
    CYCLING_POWER                   (0x1818, "Cycling Power"),
    CYCLING_SPEED_AND_CADENCE       (0x1816, "Cycling Speed and Cadence"),
    DEVICE_INFORMATION              (0x180a, "Device Information"),
    ENVIRONMENTAL_SENSING           (0x181a, "Environmental Sensing"),
    FITNESS_MACHINE                 (0x1826, "Fitness Machine"),
    GENERIC_ATTRIBUTE               (0x1801, "Generic Attribute"),
    GLUCOSE                         (0x1808, "Glucose"),
    HEALTH_THERMOMETER              (0x1809, "Health Thermometer"),
    HEART_RATE                      (0x180d, "Heart Rate"),
    HTTP_PROXY                      (0x1823, "HTTP Proxy"),
    HUMAN_INTERFACE_DEVICE          (0x1812, "Human Interface Device"),
    IMMEDIATE_ALERT                 (0x1802, "Immediate Alert"),
    INDOOR_POSITIONING              (0x1821, "Indoor Positioning"),
    INTERNET_PROTOCOL_SUPPORT_SERVICE(0x1820, "Internet Protocol Support Service"),
    LINK_LOSS                       (0x1803, "Link Loss"),
    LOCATION_AND_NAVIGATION         (0x1819, "Location and Navigation"),
    MESH_PROVISIONING_SERVICE       (0x1827, "Mesh Provisioning Service"),
    MESH_PROXY_SERVICE              (0x1828, "Mesh Proxy Service"),
    NEXT_DST_CHANGE_SERVICE         (0x1807, "Next DST Change Service"),
    OBJECT_TRANSFER_SERVICE         (0x1825, "Object Transfer Service"),
    PHONE_ALERT_STATUS_SERVICE      (0x180e, "Phone Alert Status Service"),
    PULSE_OXIMETER_SERVICE          (0x1822, "Pulse Oximeter Service"),
    REFERENCE_TIME_UPDATE_SERVICE   (0x1806, "Reference Time Update Service"),
    RUNNING_SPEED_AND_CADENCE       (0x1814, "Running Speed and Cadence"),
    SCAN_PARAMETERS                 (0x1813, "Scan Parameters"),
    TRANSPORT_DISCOVERY             (0x1824, "Transport Discovery"),
    TX_POWER                        (0x1804, "Tx Power"),
    USER_DATA                       (0x181c, "User Data"),
    WEIGHT_SCALE                    (0x181d, "Weight Scale");

    /**
     * Holds the UUID number itself, not a position in this list; resolve matches against this
     * value.
     */
    private int id;
    private String title;
    ServiceUuid(int id, String title) {
        this.id = id;
        this.title = title;
    }

    /**
     * Unique identifier, the 16-bit service UUID
     *
     * @return identifier
     */
    public int id() {
        // Returns the raw UUID number, e.g. 0x180f (decimal 6159) for BATTERY_SERVICE.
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
     * Scans values() in declaration order and stops at the first id match; because no two
     * constants share an id, the result does not depend on that order. For example resolve(0x180f)
     * returns BATTERY_SERVICE although it is listed after AUTOMATION_IO, while resolve(0x1817) or
     * any value outside the listed ids returns null, which callers must handle.
     */
    public static ServiceUuid resolve(int id) {
        for (ServiceUuid e : ServiceUuid.values()) {
            if (e.id == id) {
                return e;
            }
        }
        return null;
    }
}
