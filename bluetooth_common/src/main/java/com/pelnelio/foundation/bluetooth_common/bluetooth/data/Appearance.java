/*
 * Maps 16-bit appearance codes to enum constants with display titles; resolve() turns a raw code
 * into a constant by scanning values(), and id() and title() serve the field interface. The codes
 * follow a visible layout: each generic entry sits on a multiple of 0x40 and its specific variants
 * take the next small values, so the upper bits pick a group and the low six bits pick a variant
 * within it.
 */
package com.pelnelio.foundation.bluetooth_common.bluetooth.data;

import com.pelnelio.capture.field.ISparseFieldEnum;

public  enum  Appearance implements ISparseFieldEnum {
    /**
     * Code 0 is a listed value, so resolve(0) returns UNKNOWN rather than null.
     */
    UNKNOWN(0x0000,"Unknown"),
    GENERIC_PHONE(0x0040,"Generic Phone"),
    GENERIC_COMPUTER(0x0080,"Generic Computer"),
    GENERIC_WATCH(0x00C0,"Generic Watch"),
    /**
     * Example of the grouping: 0x00C1 is 0x00C0 + 1, the first variant under GENERIC_WATCH; 0x00C1
     * / 0x40 = 3 gives the group and 0x00C1 & 0x3F = 1 gives the variant.
     */
    WATCH__SPORTS_WATCH(0x00C1,"Watch: Sports Watch"),
    GENERIC_CLOCK(0x0100,"Generic Clock"),
    GENERIC_DISPLAY(0x0140,"Generic Display"),
    GENERIC_REMOTE_CONTROL(0x0180,"Generic Remote Control"),
    GENERIC_EYE_GLASSES(0x01C0,"Generic Eye-glasses"),
    GENERIC_TAG(0x0200,"Generic Tag"),
    GENERIC_KEYRING(0x0240,"Generic Keyring"),
    GENERIC_MEDIA_PLAYER(0x0280,"Generic Media Player"),
    GENERIC_BARCODE_SCANNER(0x02C0,"Generic Barcode Scanner"),
    GENERIC_THERMOMETER(0x0300,"Generic Thermometer"),
    THERMOMETER__EAR(0x0301,"Thermometer: Ear"),
    GENERIC_HEART_RATE_SENSOR(0x0340,"Generic Heart rate Sensor"),
    HEART_RATE_SENSOR__HEART_RATE_BELT(0x0341,"Heart Rate Sensor: Heart Rate Belt"),
    GENERIC_BLOOD_PRESSURE(0x0380,"Generic Blood Pressure"),
    BLOOD_PRESSURE__ARM(0x0381,"Blood Pressure: Arm"),
    BLOOD_PRESSURE__WRIST(0x0382,"Blood Pressure: Wrist"),
    /**
     * The HID group runs from 0x03C0 to 0x03C8; any code in that block above 0x03C8, such as
     * 0x03C9, is not listed and resolves to null.
     */
    HUMAN_INTERFACE_DEVICE_HID(0x03C0,"Human Interface Device (HID)"),
    KEYBOARD(0x03C1,"Keyboard"),
    MOUSE(0x03C2,"Mouse"),
    JOYSTICK(0x03C3,"Joystick"),
    GAMEPAD(0x03C4,"Gamepad"),
    DIGITIZER_TABLET(0x03C5,"Digitizer Tablet"),
    CARD_READER(0x03C6,"Card Reader"),
    DIGITAL_PEN(0x03C7,"Digital Pen"),
    BARCODE_SCANNER(0x03C8,"Barcode Scanner"),
    GENERIC_GLUCOSE_METER(0x0400,"Generic Glucose Meter"),
    GENERIC__RUNNING_WALKING_SENSOR(0x0440,"Generic: Running Walking Sensor"),
    RUNNING_WALKING_SENSOR__IN_SHOE(0x0441,"Running Walking Sensor: In-Shoe"),
    RUNNING_WALKING_SENSOR__ON_SHOE(0x0442,"Running Walking Sensor: On-Shoe"),
    RUNNING_WALKING_SENSOR__ON_HIP(0x0443,"Running Walking Sensor: On-Hip"),
    GENERIC__CYCLING(0x0480,"Generic: Cycling"),
    CYCLING__CYCLING_COMPUTER(0x0481,"Cycling: Cycling Computer"),
    CYCLING__SPEED_SENSOR(0x0482,"Cycling: Speed Sensor"),
    CYCLING__CADENCE_SENSOR(0x0483,"Cycling: Cadence Sensor"),
    CYCLING__POWER_SENSOR(0x0484,"Cycling: Power Sensor"),
    CYCLING__SPEED_AND_CADENCE_SENSOR(0x0485,"Cycling: Speed and Cadence Sensor"),
    GENERIC_CONTROL_DEVICE(0x04C0,"Generic Control Device"),
    SWITCH(0x04C1,"Switch"),
    MULTI_SWITCH(0x04C2,"Multi-switch"),
    BUTTON(0x04C3,"Button"),
    SLIDER(0x04C4,"Slider"),
    ROTARY(0x04C5,"Rotary"),
    TOUCH_PANEL(0x04C6,"Touch-panel"),
    GENERIC_NETWORK_DEVICE(0x0500,"Generic Network Device"),
    ACCESS_POINT(0x0501,"Access Point"),
    GENERIC_SENSOR(0x0540,"Generic Sensor"),
    MOTION_SENSOR(0x0541,"Motion Sensor"),
    AIR_QUALITY_SENSOR(0x0542,"Air Quality Sensor"),
    TEMPERATURE_SENSOR(0x0543,"Temperature Sensor"),
    HUMIDITY_SENSOR(0x0544,"Humidity Sensor"),
    LEAK_SENSOR(0x0545,"Leak Sensor"),
    SMOKE_SENSOR(0x0546,"Smoke Sensor"),
    OCCUPANCY_SENSOR(0x0547,"Occupancy Sensor"),
    CONTACT_SENSOR(0x0548,"Contact Sensor"),
    CARBON_MONOXIDE_SENSOR(0x0549,"Carbon Monoxide Sensor"),
    CARBON_DIOXIDE_SENSOR(0x054A,"Carbon Dioxide Sensor"),
    AMBIENT_LIGHT_SENSOR(0x054B,"Ambient Light Sensor"),
    ENERGY_SENSOR(0x054C,"Energy Sensor"),
    COLOR_LIGHT_SENSOR(0x054D,"Color Light Sensor"),
    RAIN_SENSOR(0x054E,"Rain Sensor"),
    FIRE_SENSOR(0x054F,"Fire Sensor"),
    WIND_SENSOR(0x0550,"Wind Sensor"),
    PROXIMITY_SENSOR(0x0551,"Proximity Sensor"),
    MULTI_SENSOR(0x0552,"Multi-Sensor"),
    /**
     * The light-fixture group has the most variants, 0x0581 through 0x0594 (twenty of them), all
     * still within the low six bits.
     */
    GENERIC_LIGHT_FIXTURES(0x0580,"Generic Light Fixtures"),
    WALL_LIGHT(0x0581,"Wall Light"),
    CEILING_LIGHT(0x0582,"Ceiling Light"),
    FLOOR_LIGHT(0x0583,"Floor Light"),
    CABINET_LIGHT(0x0584,"Cabinet Light"),
    DESK_LIGHT(0x0585,"Desk Light"),
    TROFFER_LIGHT(0x0586,"Troffer Light"),
    PENDANT_LIGHT(0x0587,"Pendant Light"),
    IN_GROUND_LIGHT(0x0588,"In-ground Light"),
    FLOOD_LIGHT(0x0589,"Flood Light"),
    UNDERWATER_LIGHT(0x058A,"Underwater Light"),
    BOLLARD_WITH_LIGHT(0x058B,"Bollard with Light"),
    PATHWAY_LIGHT(0x058C,"Pathway Light"),
    GARDEN_LIGHT(0x058D,"Garden Light"),
    POLE_TOP_LIGHT(0x058E,"Pole-top Light"),
    SPOTLIGHT(0x058F,"Spotlight"),
    LINEAR_LIGHT(0x0590,"Linear Light"),
    STREET_LIGHT(0x0591,"Street Light"),
    SHELVES_LIGHT(0x0592,"Shelves Light"),
    HIGH_BAY___LOW_BAY_LIGHT(0x0593,"High-bay / Low-bay Light"),
    EMERGENCY_EXIT_LIGHT(0x0594,"Emergency Exit Light"),
    /**
     * The next group starts 0x40 above the previous one: 0x0580 + 0x40 = 0x05C0.
     */
    GENERIC_FAN(0x05C0,"Generic Fan"),
    CEILING_FAN(0x05C1,"Ceiling Fan"),
    AXIAL_FAN(0x05C2,"Axial Fan"),
    EXHAUST_FAN(0x05C3,"Exhaust Fan"),
    PEDESTAL_FAN(0x05C4,"Pedestal Fan"),
    DESK_FAN(0x05C5,"Desk Fan"),
    WALL_FAN(0x05C6,"Wall Fan"),
    GENERIC_HVAC(0x0600,"Generic HVAC"),
    THERMOSTAT(0x0601,"Thermostat"),
    GENERIC_AIR_CONDITIONING(0x0640,"Generic Air Conditioning"),
    GENERIC_HUMIDIFIER(0x0680,"Generic Humidifier"),
    GENERIC_HEATING(0x06C0,"Generic Heating"),
    RADIATOR(0x06C1,"Radiator"),
    BOILER(0x06C2,"Boiler"),
    HEAT_PUMP(0x06C3,"Heat Pump"),
    INFRARED_HEATER(0x06C4,"Infrared Heater"),
    RADIANT_PANEL_HEATER(0x06C5,"Radiant Panel Heater"),
    FAN_HEATER(0x06C6,"Fan Heater"),
    AIR_CURTAIN(0x06C7,"Air Curtain"),
    GENERIC_ACCESS_CONTROL(0x0700,"Generic Access Control"),
    ACCESS_DOOR(0x0701,"Access Door"),
    GARAGE_DOOR(0x0702,"Garage Door"),
    EMERGENCY_EXIT_DOOR(0x0703,"Emergency Exit Door"),
    ACCESS_LOCK(0x0704,"Access Lock"),
    ELEVATOR(0x0705,"Elevator"),
    WINDOW(0x0706,"Window"),
    ENTRANCE_GATE(0x0707,"Entrance Gate"),
    GENERIC_MOTORIZED_DEVICE(0x0740,"Generic Motorized Device"),
    MOTORIZED_GATE(0x0741,"Motorized Gate"),
    AWNING(0x0742,"Awning"),
    BLINDS_OR_SHADES(0x0743,"Blinds or Shades"),
    CURTAINS(0x0744,"Curtains"),
    SCREEN(0x0745,"Screen"),
    GENERIC_POWER_DEVICE(0x0780,"Generic Power Device"),
    POWER_OUTLET(0x0781,"Power Outlet"),
    POWER_STRIP(0x0782,"Power Strip"),
    PLUG(0x0783,"Plug"),
    POWER_SUPPLY(0x0784,"Power Supply"),
    LED_DRIVER(0x0785,"LED Driver"),
    FLUORESCENT_LAMP_GEAR(0x0786,"Fluorescent Lamp Gear"),
    HID_LAMP_GEAR(0x0787,"HID Lamp Gear"),
    GENERIC_LIGHT_SOURCE(0x07C0,"Generic Light Source"),
    INCANDESCENT_LIGHT_BULB(0x07C1,"Incandescent Light Bulb"),
    LED_BULB(0x07C2,"LED Bulb"),
    HID_LAMP(0x07C3,"HID Lamp"),
    FLUORESCENT_LAMP(0x07C4,"Fluorescent Lamp"),
    LED_ARRAY(0x07C5,"LED Array"),
    MULTI_COLOR_LED_ARRAY(0x07C6,"Multi-Color LED Array"),
    /**
     * Codes jump from 0x07C6 to 0x0C40 here; nothing between them is listed, so resolve() returns
     * null for values such as 0x0800.
     */
    GENERIC__PULSE_OXIMETER(0x0C40,"Generic: Pulse Oximeter"),
    /**
     * FINGERTIP and WRIST_WORN carry no group prefix in their name or title, so title() alone does
     * not show that they belong under 0x0C40.
     */
    FINGERTIP(0x0C41,"Fingertip"),
    WRIST_WORN(0x0C42,"Wrist Worn"),
    GENERIC__WEIGHT_SCALE(0x0C80,"Generic: Weight Scale"),
    GENERIC_PERSONAL_MOBILITY_DEVICE(0x0CC0,"Generic Personal Mobility Device"),
    POWERED_WHEELCHAIR(0x0CC1,"Powered Wheelchair"),
    MOBILITY_SCOOTER(0x0CC2,"Mobility Scooter"),
    GENERIC_CONTINUOUS_GLUCOSE_MONITOR(0x0D00,"Generic Continuous Glucose Monitor"),
    /**
     * Another gap comes before this entry: after 0x0D00 the next listed code is 0x1440, the
     * highest in the table.
     */
    GENERIC_OUTDOOR_SPORTS_ACTIVITY(0x1440,"Generic: Outdoor Sports Activity"),
    LOCATION_DISPLAY_DEVICE(0x1441,"Location Display Device"),
    LOCATION_AND_NAVIGATION_DISPLAY_DEVIC(0x1442,"Location and Navigation Display Device"),
    LOCATION_POD(0x1443,"Location Pod"),
    LOCATION_AND_NAVIGATION_POD(0x1444,"Location and Navigation Pod"),
    /**
     * The ids rise strictly from top to bottom, so each one is distinct and the first match in
     * resolve() is the only match.
     */
    ;

    /**
     * Raw appearance code returned by id(); it is assigned only in the constructor.
     */
    private int id;
    private String title;

    /**
     * Enum constructors run once per constant when the class loads, so the id and title pairs
     * above stay fixed for the life of the program.
     */
    Appearance(int id, String title){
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
     * Linear scan over all constants on every call, costing time in proportion to the table size;
     * a code that is absent from the table yields null, including one whose group is listed but
     * whose variant is not, so callers must check for null.
     */
    public static Appearance resolve(int id) {

        for (Appearance value : values()) {
            if (value.id==id){
                return value;
            }
        }
        // Reached for any code not in the table, for example 0x0041, a variant under GENERIC_PHONE
        // that has no entry.
        return null;
    }

}
