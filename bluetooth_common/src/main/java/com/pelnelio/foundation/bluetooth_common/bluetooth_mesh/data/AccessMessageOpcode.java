/*
 * Turns raw mesh access opcode numbers into named constants and answers two questions about a
 * message using only its title: whether it expects a reply, and whether it answers another
 * message. A caller holding a number read from a message can pass it to resolve, which returns a
 * constant or null, and then call isAcknowledged or isResponse on the result. isResponse scans the
 * title of every constant on each call and uses firstWordsOfString for a fallback match on the
 * first three words. The only state is each constant's final id and title, so calls share nothing
 * mutable and need no order beyond resolving first.
 */
package com.pelnelio.foundation.bluetooth_common.bluetooth_mesh.data;

import com.pelnelio.capture.field.ISparseFieldEnum;

/**
 * Mesh access-layer opcodes, each paired with a display title. The titles are also data:
 * isAcknowledged and isResponse classify messages by words in the title, so renaming a constant's
 * title can change how it is classified.
 */
public enum AccessMessageOpcode implements ISparseFieldEnum {
    /**
     * Ids below 0x80 are one-byte opcodes, and ids from 0x8000 up are two-byte opcodes. Both kinds
     * share one int space, so every id must stay unique across the whole enum.
     */
    TR_ACCESS_CONFIG_APPKEY_ADD                                 (0x00,"Config AppKey Add"),
    /**
     * Acknowledged, because its title contains none of the four words isAcknowledged rejects. Its
     * family is "Config AppKey", which is also what Config AppKey Status and Config AppKey List
     * become once their last word is dropped, so isResponse on either of them returns true for
     * this request.
     */
    TR_ACCESS_CONFIG_APPKEY_UPDATE                              (0x01,"Config AppKey Update"),
    /**
     * This one-byte status answers the two-byte Config Composition Data Get at 0x8008. Both titles
     * reduce to the family "Config Composition Data", and isResponse pairs messages by title,
     * however far apart their ids are.
     */
    TR_ACCESS_CONFIG_COMPOSITION_DATA_STATUS                    (0x02,"Config Composition Data Status"),
    TR_ACCESS_CONFIG_CONFIG_MODEL_PUBLICATION_SET               (0x03,"Config Model Publication Set"),
    /**
     * Its family is "Health Current", while Health Fault Status on the next line has "Health
     * Fault". No other constant's title begins with "Health Current", so only this title itself
     * resolves to that family.
     */
    TR_ACCESS_HEALTH_CURRENT_STATUS                             (0x04,"Health Current Status"),
    TR_ACCESS_HEALTH_FAULT_STATUS                               (0x05,"Health Fault Status"),
    /**
     * This one-byte status pairs with requests at 0x8038 and 0x8039. Config Heartbeat Publication
     * Get and Set both reduce to "Config Heartbeat Publication", which is this title without
     * "Status".
     */
    TR_ACCESS_CONFIG_HEARTBEAT_PUBLICATION_STATUS               (0x06,"Config Heartbeat Publication Status"),
    /**
     * The 0x8000 block runs contiguously to 0x804E. The next shown block starts at 0x8201, so the
     * id space is sparse and lookups must go by value, never by ordinal.
     */
    TR_ACCESS_CONFIG_APPKEY_DELETE                              (0x8000,"Config AppKey Delete"),
    TR_ACCESS_CONFIG_APPKEY_GET                                 (0x8001,"Config AppKey Get"),
    /**
     * A List title is unacknowledged but can still be a response. It shares the family "Config
     * AppKey" with Config AppKey Status, so isResponse returns true on both for the same requests,
     * for example Add, Delete, Get and Update.
     */
    TR_ACCESS_CONFIG_APPKEY_LIST                                (0x8002,"Config AppKey List"),
    TR_ACCESS_CONFIG_APPKEY_STATUS                              (0x8003,"Config AppKey Status"),
    TR_ACCESS_HEALTH_ATTENTION_GET                              (0x8004,"Health Attention Get"),
    TR_ACCESS_HEALTH_ATTENTION_SET                              (0x8005,"Health Attention Set"),
    TR_ACCESS_HEALTH_ATTENTION_SET_UNACKNOWLEDGED               (0x8006,"Health Attention Set Unacknowledged"),
    TR_ACCESS_HEALTH_ATTENTION_STATUS                           (0x8007,"Health Attention Status"),
    TR_ACCESS_CONFIG_COMPOSITION_DATA_GET                       (0x8008,"Config Composition Data Get"),
    TR_ACCESS_CONFIG_BEACON_GET                                 (0x8009,"Config Beacon Get"),
    TR_ACCESS_CONFIG_BEACON_SET                                 (0x800A,"Config Beacon Set"),
    TR_ACCESS_CONFIG_BEACON_STATUS                              (0x800B,"Config Beacon Status"),
    TR_ACCESS_CONFIG_DEFAULT_TTL_GET                            (0x800C,"Config Default TTL Get"),
    TR_ACCESS_CONFIG_DEFAULT_TTL_SET                            (0x800D,"Config Default TTL Set"),
    TR_ACCESS_CONFIG_DEFAULT_TTL_STATUS                         (0x800E,"Config Default TTL Status"),
    TR_ACCESS_CONFIG_FRIEND_GET                                 (0x800F,"Config Friend Get"),
    TR_ACCESS_CONFIG_FRIEND_SET                                 (0x8010,"Config Friend Set"),
    TR_ACCESS_CONFIG_FRIEND_STATUS                              (0x8011,"Config Friend Status"),
    TR_ACCESS_CONFIG_GATT_PROXY_GET                             (0x8012,"Config GATT Proxy Get"),
    TR_ACCESS_CONFIG_GATT_PROXY_SET                             (0x8013,"Config GATT Proxy Set"),
    TR_ACCESS_CONFIG_GATT_PROXY_STATUS                          (0x8014,"Config GATT Proxy Status"),
    TR_ACCESS_CONFIG_KEY_REFRESH_PHASE_GET                      (0x8015,"Config Key Refresh Phase Get"),
    TR_ACCESS_CONFIG_KEY_REFRESH_PHASE_SET                      (0x8016,"Config Key Refresh Phase Set"),
    TR_ACCESS_CONFIG_KEY_REFRESH_PHASE_STATUS                   (0x8017,"Config Key Refresh Phase Status"),
    TR_ACCESS_CONFIG_MODEL_PUBLICATION_GET                      (0x8018,"Config Model Publication Get"),
    /**
     * Its family "Config Model Publication" whole-word-begins Config Model Publication Set at
     * 0x03, Get, and Virtual Address Set. No longer family begins those titles, so this status
     * answers all three.
     */
    TR_ACCESS_CONFIG_MODEL_PUBLICATION_STATUS                   (0x8019,"Config Model Publication Status"),
    TR_ACCESS_CONFIG_MODEL_PUBLICATION_VIRTUAL_ADDRESS_SET      (0x801A,"Config Model Publication Virtual Address Set"),
    TR_ACCESS_CONFIG_MODEL_SUBSCRIPTION_ADD                     (0x801B,"Config Model Subscription Add"),
    TR_ACCESS_CONFIG_MODEL_SUBSCRIPTION_DELETE                  (0x801C,"Config Model Subscription Delete"),
    TR_ACCESS_CONFIG_MODEL_SUBSCRIPTION_DELETE_ALL              (0x801D,"Config Model Subscription Delete All"),
    TR_ACCESS_CONFIG_MODEL_SUBSCRIPTION_OVERWRITE               (0x801E,"Config Model Subscription Overwrite"),
    /**
     * Answers Add, Delete, Delete All, Overwrite and the three Virtual Address variants, because
     * every one of those titles starts with the whole words "Config Model Subscription".
     */
    TR_ACCESS_CONFIG_MODEL_SUBSCRIPTION_STATUS                  (0x801F,"Config Model Subscription Status"),
    TR_ACCESS_CONFIG_MODEL_SUBSCRIPTION_VIRTUAL_ADDRESS_ADD     (0x8020,"Config Model Subscription Virtual Address Add"),
    TR_ACCESS_CONFIG_MODEL_SUBSCRIPTION_VIRTUAL_ADDRESS_DELETE  (0x8021,"Config Model Subscription Virtual Address Delete"),
    TR_ACCESS_CONFIG_MODEL_SUBSCRIPTION_VIRTUAL_ADDRESS_OVERWRITE(0x8022,"Config Model Subscription Virtual Address Overwrite"),
    TR_ACCESS_CONFIG_NETWORK_TRANSMIT_GET                       (0x8023,"Config Network Transmit Get"),
    TR_ACCESS_CONFIG_NETWORK_TRANSMIT_SET                       (0x8024,"Config Network Transmit Set"),
    TR_ACCESS_CONFIG_NETWORK_TRANSMIT_STATUS                    (0x8025,"Config Network Transmit Status"),
    TR_ACCESS_CONFIG_RELAY_GET                                  (0x8026,"Config Relay Get"),
    TR_ACCESS_CONFIG_RELAY_SET                                  (0x8027,"Config Relay Set"),
    TR_ACCESS_CONFIG_RELAY_STATUS                               (0x8028,"Config Relay Status"),
    TR_ACCESS_CONFIG_SIG_MODEL_SUBSCRIPTION_GET                 (0x8029,"Config SIG Model Subscription Get"),
    /**
     * Answers the Get on the line above, since both reduce to "Config SIG Model Subscription". The
     * Vendor pair at 0x802B and 0x802C has its own family because its second word differs.
     */
    TR_ACCESS_CONFIG_SIG_MODEL_SUBSCRIPTION_LIST                (0x802A,"Config SIG Model Subscription List"),
    TR_ACCESS_CONFIG_VENDOR_MODEL_SUBSCRIPTION_GET              (0x802B,"Config Vendor Model Subscription Get"),
    TR_ACCESS_CONFIG_VENDOR_MODEL_SUBSCRIPTION_LIST             (0x802C,"Config Vendor Model Subscription List"),
    /**
     * A five-word family, "Config Low Power Node PollTimeout", links this Get to the Status below.
     * The family search works on any number of words, not only the three that the fallback
     * compares.
     */
    TR_ACCESS_CONFIG_LOW_POWER_NODE_POLLTIMEOUT_GET             (0x802D,"Config Low Power Node PollTimeout Get"),
    TR_ACCESS_CONFIG_LOW_POWER_NODE_POLLTIMEOUT_STATUS          (0x802E,"Config Low Power Node PollTimeout Status"),
    TR_ACCESS_HEALTH_FAULT_CLEAR                                (0x802F,"Health Fault Clear"),
    TR_ACCESS_HEALTH_FAULT_CLEAR_UNACKNOWLEDGED                 (0x8030,"Health Fault Clear Unacknowledged"),
    TR_ACCESS_HEALTH_FAULT_GET                                  (0x8031,"Health Fault Get"),
    TR_ACCESS_HEALTH_FAULT_TEST                                 (0x8032,"Health Fault Test"),
    TR_ACCESS_HEALTH_FAULT_TEST_UNACKNOWLEDGED                  (0x8033,"Health Fault Test Unacknowledged"),
    TR_ACCESS_HEALTH_PERIOD_GET                                 (0x8034,"Health Period Get"),
    TR_ACCESS_HEALTH_PERIOD_SET                                 (0x8035,"Health Period Set"),
    TR_ACCESS_HEALTH_PERIOD_SET_UNACKNOWLEDGED                  (0x8036,"Health Period Set Unacknowledged"),
    TR_ACCESS_HEALTH_PERIOD_STATUS                              (0x8037,"Health Period Status"),
    TR_ACCESS_CONFIG_HEARTBEAT_PUBLICATION_GET                  (0x8038,"Config Heartbeat Publication Get"),
    TR_ACCESS_CONFIG_HEARTBEAT_PUBLICATION_SET                  (0x8039,"Config Heartbeat Publication Set"),
    TR_ACCESS_CONFIG_HEARTBEAT_SUBSCRIPTION_GET                 (0x803A,"Config Heartbeat Subscription Get"),
    TR_ACCESS_CONFIG_HEARTBEAT_SUBSCRIPTION_SET                 (0x803B,"Config Heartbeat Subscription Set"),
    TR_ACCESS_CONFIG_HEARTBEAT_SUBSCRIPTION_STATUS              (0x803C,"Config Heartbeat Subscription Status"),
    TR_ACCESS_CONFIG_MODEL_APP_BIND                             (0x803D,"Config Model App Bind"),
    /**
     * Config Model App Bind and Unbind both reduce to the family "Config Model App" and pair with
     * this status. The SIG and Vendor App lists form separate families because their second word
     * differs.
     */
    TR_ACCESS_CONFIG_MODEL_APP_STATUS                           (0x803E,"Config Model App Status"),
    TR_ACCESS_CONFIG_MODEL_APP_UNBIND                           (0x803F,"Config Model App Unbind"),
    TR_ACCESS_CONFIG_NETKEY_ADD                                 (0x8040,"Config NetKey Add"),
    TR_ACCESS_CONFIG_NETKEY_DELETE                              (0x8041,"Config NetKey Delete"),
    TR_ACCESS_CONFIG_NETKEY_GET                                 (0x8042,"Config NetKey Get"),
    /**
     * Works like the AppKey block. Config NetKey List and Config NetKey Status share the family
     * "Config NetKey", so both count as responses to Add, Delete, Get and Update here.
     */
    TR_ACCESS_CONFIG_NETKEY_LIST                                (0x8043,"Config NetKey List"),
    TR_ACCESS_CONFIG_NETKEY_STATUS                              (0x8044,"Config NetKey Status"),
    TR_ACCESS_CONFIG_NETKEY_UPDATE                              (0x8045,"Config NetKey Update"),
    TR_ACCESS_CONFIG_NODE_IDENTITY_GET                          (0x8046,"Config Node Identity Get"),
    TR_ACCESS_CONFIG_NODE_IDENTITY_SET                          (0x8047,"Config Node Identity Set"),
    TR_ACCESS_CONFIG_NODE_IDENTITY_STATUS                       (0x8048,"Config Node Identity Status"),
    /**
     * The family "Config Node Reset" is this whole title. isResponse appends a space to the
     * request title, so "Config Node Reset " still starts with "Config Node Reset " and the next
     * constant answers it.
     */
    TR_ACCESS_CONFIG_NODE_RESET                                 (0x8049,"Config Node Reset"),
    /**
     * Dropping "Status" leaves "Config Node Reset", which is the request family of the previous
     * constant, so this status is its response.
     */
    TR_ACCESS_CONFIG_NODE_RESET_STATUS                          (0x804A,"Config Node Reset Status"),
    TR_ACCESS_CONFIG_SIG_MODEL_APP_GET                          (0x804B,"Config SIG Model App Get"),
    TR_ACCESS_CONFIG_SIG_MODEL_APP_LIST                         (0x804C,"Config SIG Model App List"),
    TR_ACCESS_CONFIG_VENDOR_MODEL_APP_GET                       (0x804D,"Config Vendor Model App Get"),
    TR_ACCESS_CONFIG_VENDOR_MODEL_APP_LIST                      (0x804E,"Config Vendor Model App List"),
    /**
     * From here on, declaration order does not follow id order: one-byte ids (0x40 to 0x64) sit
     * between two-byte ones. Only uniqueness matters to resolve, not position.
     */
    TR_ACCESS_GENERIC_ONOFF_GET                                 (0x8201,"Generic OnOff Get"),
    TR_ACCESS_GENERIC_ONOFF_SET                                 (0x8202,"Generic OnOff Set"),
    /**
     * The word "Unreliable" makes isAcknowledged false. Generic OnOff Status still counts as its
     * response, as it does for the acknowledged Set before it, because isResponse never checks
     * whether the request is acknowledged.
     */
    TR_ACCESS_GENERIC_ONOFF_SET_UNRELIABLE                      (0x8203,"Generic OnOff Set Unreliable"),
    /**
     * Answers Generic OnOff Get, Set and Set Unreliable alike, because all three titles begin with
     * the whole words "Generic OnOff".
     */
    TR_ACCESS_GENERIC_ONOFF_STATUS                              (0x8204,"Generic OnOff Status"),
    /**
     * The family "Generic Level" comes from Generic Level Status, so that status answers this Get
     * as well as Level Set and Level Set Unreliable.
     */
    TR_ACCESS_GENERIC_LEVEL_GET                                 (0x8205,"Generic Level Get"),
    TR_ACCESS_GENERIC_LEVEL_SET                                 (0x8206,"Generic Level Set"),
    TR_ACCESS_GENERIC_LEVEL_SET_UNRELIABLE                      (0x8207,"Generic Level Set Unreliable"),
    TR_ACCESS_GENERIC_LEVEL_STATUS                              (0x8208,"Generic Level Status"),
    TR_ACCESS_GENERIC_DELTA_SET                                 (0x8209,"Generic Delta Set"),
    TR_ACCESS_GENERIC_DELTA_SET_UNRELIABLE                      (0x820A,"Generic Delta Set Unreliable"),
    TR_ACCESS_GENERIC_MOVE_SET                                  (0x820B,"Generic Move Set"),
    TR_ACCESS_GENERIC_MOVE_SET_UNRELIABLE                       (0x820C,"Generic Move Set Unreliable"),
    TR_ACCESS_GENERIC_DEFAULT_TRANSITION_TIME_GET               (0x820D,"Generic Default Transition Time Get"),
    TR_ACCESS_GENERIC_DEFAULT_TRANSITION_TIME_SET               (0x820E,"Generic Default Transition Time Set"),
    TR_ACCESS_GENERIC_DEFAULT_TRANSITION_TIME_SET_UNRELIABLE    (0x820F,"Generic Default Transition Time Set Unreliable"),
    TR_ACCESS_GENERIC_DEFAULT_TRANSITION_TIME_STATUS            (0x8210,"Generic Default Transition Time Status"),
    TR_ACCESS_GENERIC_ONPOWERUP_GET                             (0x8211,"Generic OnPowerUp Get"),
    TR_ACCESS_GENERIC_ONPOWERUP_STATUS                          (0x8212,"Generic OnPowerUp Status"),
    TR_ACCESS_GENERIC_ONPOWERUP_SET                             (0x8213,"Generic OnPowerUp Set"),
    TR_ACCESS_GENERIC_ONPOWERUP_SET_UNRELIABLE                  (0x8214,"Generic OnPowerUp Set Unreliable"),
    TR_ACCESS_GENERIC_POWER_LEVEL_GET                           (0x8215,"Generic Power Level Get"),
    TR_ACCESS_GENERIC_POWER_LEVEL_SET                           (0x8216,"Generic Power Level Set"),
    TR_ACCESS_GENERIC_POWER_LEVEL_SET_UNRELIABLE                (0x8217,"Generic Power Level Set Unreliable"),
    TR_ACCESS_GENERIC_POWER_LEVEL_STATUS                        (0x8218,"Generic Power Level Status"),
    TR_ACCESS_GENERIC_POWER_LAST_GET                            (0x8219,"Generic Power Last Get"),
    TR_ACCESS_GENERIC_POWER_LAST_STATUS                         (0x821A,"Generic Power Last Status"),
    TR_ACCESS_GENERIC_POWER_DEFAULT_GET                         (0x821B,"Generic Power Default Get"),
    TR_ACCESS_GENERIC_POWER_DEFAULT_STATUS                      (0x821C,"Generic Power Default Status"),
    TR_ACCESS_GENERIC_POWER_RANGE_GET                           (0x821D,"Generic Power Range Get"),
    TR_ACCESS_GENERIC_POWER_RANGE_STATUS                        (0x821E,"Generic Power Range Status"),
    TR_ACCESS_GENERIC_POWER_DEFAULT_SET                         (0x821F,"Generic Power Default Set"),
    TR_ACCESS_GENERIC_POWER_DEFAULT_SET_UNRELIABLE              (0x8220,"Generic Power Default Set Unreliable"),
    TR_ACCESS_GENERIC_POWER_RANGE_SET                           (0x8221,"Generic Power Range Set"),
    TR_ACCESS_GENERIC_POWER_RANGE_SET_UNRELIABLE                (0x8222,"Generic Power Range Set Unreliable"),
    TR_ACCESS_GENERIC_BATTERY_GET                               (0x8223,"Generic Battery Get"),
    TR_ACCESS_GENERIC_BATTERY_STATUS                            (0x8224,"Generic Battery Status"),
    TR_ACCESS_GENERIC_LOCATION_GLOBAL_GET                       (0x8225,"Generic Location Global Get"),
    /**
     * One-byte id within a run of two-byte Get/Set ids. Keep it distinct from the 0x00 to 0x06
     * entries above.
     */
    TR_ACCESS_GENERIC_LOCATION_GLOBAL_STATUS                    (0x40,"Generic Location Global Status"),
    TR_ACCESS_GENERIC_LOCATION_LOCAL_GET                        (0x8226,"Generic Location Local Get"),
    TR_ACCESS_GENERIC_LOCATION_LOCAL_STATUS                     (0x8227,"Generic Location Local Status"),
    /**
     * The Set and Set Unreliable at 0x41 and 0x42 both reduce to "Generic Location Global", so the
     * status at 0x40 answers both. Only the Unreliable one is unacknowledged.
     */
    TR_ACCESS_GENERIC_LOCATION_GLOBAL_SET                       (0x41,"Generic Location Global Set"),
    TR_ACCESS_GENERIC_LOCATION_GLOBAL_SET_UNRELIABLE            (0x42,"Generic Location Global Set Unreliable"),
    TR_ACCESS_GENERIC_LOCATION_LOCAL_SET                        (0x8228,"Generic Location Local Set"),
    TR_ACCESS_GENERIC_LOCATION_LOCAL_SET_UNRELIABLE             (0x8229,"Generic Location Local Set Unreliable"),
    TR_ACCESS_GENERIC_MANUFACTURER_PROPERTIES_GET               (0x822A,"Generic Manufacturer Properties Get"),
    TR_ACCESS_GENERIC_MANUFACTURER_PROPERTIES_STATUS            (0x43,"Generic Manufacturer Properties Status"),
    TR_ACCESS_GENERIC_MANUFACTURER_PROPERTY_GET                 (0x822B,"Generic Manufacturer Property Get"),
    TR_ACCESS_GENERIC_MANUFACTURER_PROPERTY_SET                 (0x44,"Generic Manufacturer Property Set"),
    TR_ACCESS_GENERIC_MANUFACTURER_PROPERTY_SET_UNRELIABLE      (0x45,"Generic Manufacturer Property Set Unreliable"),
    TR_ACCESS_GENERIC_MANUFACTURER_PROPERTY_STATUS              (0x46,"Generic Manufacturer Property Status"),
    TR_ACCESS_GENERIC_ADMIN_PROPERTIES_GET                      (0x822C,"Generic Admin Properties Get"),
    TR_ACCESS_GENERIC_ADMIN_PROPERTIES_STATUS                   (0x47,"Generic Admin Properties Status"),
    TR_ACCESS_GENERIC_ADMIN_PROPERTY_GET                        (0x822D,"Generic Admin Property Get"),
    TR_ACCESS_GENERIC_ADMIN_PROPERTY_SET                        (0x48,"Generic Admin Property Set"),
    TR_ACCESS_GENERIC_ADMIN_PROPERTY_SET_UNRELIABLE             (0x49,"Generic Admin Property Set Unreliable"),
    TR_ACCESS_GENERIC_ADMIN_PROPERTY_STATUS                     (0x4A,"Generic Admin Property Status"),
    TR_ACCESS_GENERIC_USER_PROPERTIES_GET                       (0x822E,"Generic User Properties Get"),
    TR_ACCESS_GENERIC_USER_PROPERTIES_STATUS                    (0x4B,"Generic User Properties Status"),
    TR_ACCESS_GENERIC_USER_PROPERTY_GET                         (0x822F,"Generic User Property Get"),
    TR_ACCESS_GENERIC_USER_PROPERTY_SET                         (0x4C,"Generic User Property Set"),
    TR_ACCESS_GENERIC_USER_PROPERTY_SET_UNRELIABLE              (0x4D,"Generic User Property Set Unreliable"),
    TR_ACCESS_GENERIC_USER_PROPERTY_STATUS                      (0x4E,"Generic User Property Status"),
    /**
     * The Get and Status of this pair are both one-byte ids, 0x4F and 0x50. The Get is
     * acknowledged, and its family "Generic Client Properties" matches only the Status.
     */
    TR_ACCESS_GENERIC_CLIENT_PROPERTIES_GET                     (0x4F,"Generic Client Properties Get"),
    TR_ACCESS_GENERIC_CLIENT_PROPERTIES_STATUS                  (0x50,"Generic Client Properties Status"),
    TR_ACCESS_SENSOR_DESCRIPTOR_GET                             (0x8230,"Sensor Descriptor Get"),
    TR_ACCESS_SENSOR_DESCRIPTOR_STATUS                          (0x51,"Sensor Descriptor Status"),
    /**
     * "Sensor Get" takes the family "Sensor" from "Sensor Status". Longer families such as "Sensor
     * Descriptor" or "Sensor Column" do not begin it on a whole word, so only Sensor Status
     * answers it.
     */
    TR_ACCESS_SENSOR_GET                                        (0x8231,"Sensor Get"),
    TR_ACCESS_SENSOR_STATUS                                     (0x52,"Sensor Status"),
    TR_ACCESS_SENSOR_COLUMN_GET                                 (0x8232,"Sensor Column Get"),
    TR_ACCESS_SENSOR_COLUMN_STATUS                              (0x53,"Sensor Column Status"),
    TR_ACCESS_SENSOR_SERIES_GET                                 (0x8233,"Sensor Series Get"),
    TR_ACCESS_SENSOR_SERIES_STATUS                              (0x54,"Sensor Series Status"),
    TR_ACCESS_SENSOR_CADENCE_GET                                (0x8234,"Sensor Cadence Get"),
    TR_ACCESS_SENSOR_CADENCE_SET                                (0x55,"Sensor Cadence Set"),
    TR_ACCESS_SENSOR_CADENCE_SET_UNRELIABLE                     (0x56,"Sensor Cadence Set Unreliable"),
    TR_ACCESS_SENSOR_CADENCE_STATUS                             (0x57,"Sensor Cadence Status"),
    TR_ACCESS_SENSOR_SETTINGS_GET                               (0x8235,"Sensor Settings Get"),
    TR_ACCESS_SENSOR_SETTINGS_STATUS                            (0x58,"Sensor Settings Status"),
    /**
     * "Sensor Setting Get" matches "Sensor Setting" but not "Sensor Settings", because the
     * trailing-space test needs a space right after "Setting". For the same reason "Sensor
     * Settings Get" does not match "Sensor Setting". Each Get therefore pairs only with its own
     * status.
     */
    TR_ACCESS_SENSOR_SETTING_GET                                (0x8236,"Sensor Setting Get"),
    TR_ACCESS_SENSOR_SETTING_SET                                (0x59,"Sensor Setting Set"),
    TR_ACCESS_SENSOR_SETTING_SET_UNRELIABLE                     (0x5A,"Sensor Setting Set Unreliable"),
    TR_ACCESS_SENSOR_SETTING_STATUS                             (0x5B,"Sensor Setting Status"),
    /**
     * "Time Get" takes the family "Time" from "Time Status". "Time Role" and "Time Zone" do not
     * begin it, so only Time Status answers it, even though Time Set and Time Status are one-byte
     * ids.
     */
    TR_ACCESS_TIME_GET                                          (0x8237,"Time Get"),
    TR_ACCESS_TIME_SET                                          (0x5C,"Time Set"),
    TR_ACCESS_TIME_STATUS                                       (0x5D,"Time Status"),
    /**
     * Time Role Get, Set and Status are all two-byte ids. The family "Time Role" is longer than
     * "Time", so Time Status does not answer these requests.
     */
    TR_ACCESS_TIME_ROLE_GET                                     (0x8238,"Time Role Get"),
    TR_ACCESS_TIME_ROLE_SET                                     (0x8239,"Time Role Set"),
    TR_ACCESS_TIME_ROLE_STATUS                                  (0x823A,"Time Role Status"),
    TR_ACCESS_TIME_ZONE_GET                                     (0x823B,"Time Zone Get"),
    TR_ACCESS_TIME_ZONE_SET                                     (0x823C,"Time Zone Set"),
    TR_ACCESS_TIME_ZONE_STATUS                                  (0x823D,"Time Zone Status"),
    /**
     * A hyphen is not whitespace, so "TAI-UTC" stays one word in the family search and in the
     * split done by firstWordsOfString.
     */
    TR_ACCESS_TAI_UTC_DELTA_GET                                 (0x823E,"TAI-UTC Delta Get"),
    TR_ACCESS_TAI_UTC_DELTA_SET                                 (0x823F,"TAI-UTC Delta Set"),
    TR_ACCESS_TAI_UTC_DELTA_STATUS                              (0x8240,"TAI-UTC Delta Status"),
    /**
     * "Scene Get" takes the family "Scene" from "Scene Status", and "Scene Register" does not
     * begin it, so Scene Register Status is not a response here. Scene Recall, Store and Delete
     * also fall to "Scene" and pair with Scene Status.
     */
    TR_ACCESS_SCENE_GET                                         (0x8241,"Scene Get"),
    TR_ACCESS_SCENE_RECALL                                      (0x8242,"Scene Recall"),
    TR_ACCESS_SCENE_RECALL_UNRELIABLE                           (0x8243,"Scene Recall Unreliable"),
    TR_ACCESS_SCENE_STATUS                                      (0x5E,"Scene Status"),
    /**
     * Both "Scene" and "Scene Register" begin this title on whole words. The longer one wins, so
     * Scene Register Status answers it and Scene Status does not.
     */
    TR_ACCESS_SCENE_REGISTER_GET                                (0x8244,"Scene Register Get"),
    TR_ACCESS_SCENE_REGISTER_STATUS                             (0x8245,"Scene Register Status"),
    TR_ACCESS_SCENE_STORE                                       (0x8246,"Scene Store"),
    TR_ACCESS_SCENE_STORE_UNRELIABLE                            (0x8247,"Scene Store Unreliable"),
    /**
     * These two ids follow 0x829D (Light LC Property Get), not 0x8247. Any new two-byte id in the
     * 0x829x range must avoid them.
     */
    TR_ACCESS_SCENE_DELETE                                      (0x829E,"Scene Delete"),
    TR_ACCESS_SCENE_DELETE_UNRELIABLE                           (0x829F,"Scene Delete Unreliable"),
    /**
     * "Scheduler Action" beats "Scheduler", so Scheduler Action Status at 0x5F answers this Get
     * and Scheduler Status does not.
     */
    TR_ACCESS_SCHEDULER_ACTION_GET                              (0x8248,"Scheduler Action Get"),
    TR_ACCESS_SCHEDULER_ACTION_STATUS                           (0x5F,"Scheduler Action Status"),
    TR_ACCESS_SCHEDULER_GET                                     (0x8249,"Scheduler Get"),
    TR_ACCESS_SCHEDULER_STATUS                                  (0x824A,"Scheduler Status"),
    TR_ACCESS_SCHEDULER_ACTION_SET                              (0x60,"Scheduler Action Set"),
    TR_ACCESS_SCHEDULER_ACTION_SET_UNRELIABLE                   (0x61,"Scheduler Action Set Unreliable"),
    TR_ACCESS_LIGHT_LIGHTNESS_GET                               (0x824B,"Light Lightness Get"),
    TR_ACCESS_LIGHT_LIGHTNESS_SET                               (0x824C,"Light Lightness Set"),
    TR_ACCESS_LIGHT_LIGHTNESS_SET_UNRELIABLE                    (0x824D,"Light Lightness Set Unreliable"),
    TR_ACCESS_LIGHT_LIGHTNESS_STATUS                            (0x824E,"Light Lightness Status"),
    TR_ACCESS_LIGHT_LIGHTNESS_LINEAR_GET                        (0x824F,"Light Lightness Linear Get"),
    TR_ACCESS_LIGHT_LIGHTNESS_LINEAR_SET                        (0x8250,"Light Lightness Linear Set"),
    TR_ACCESS_LIGHT_LIGHTNESS_LINEAR_SET_UNRELIABLE             (0x8251,"Light Lightness Linear Set Unreliable"),
    TR_ACCESS_LIGHT_LIGHTNESS_LINEAR_STATUS                     (0x8252,"Light Lightness Linear Status"),
    TR_ACCESS_LIGHT_LIGHTNESS_LAST_GET                          (0x8253,"Light Lightness Last Get"),
    TR_ACCESS_LIGHT_LIGHTNESS_LAST_STATUS                       (0x8254,"Light Lightness Last Status"),
    TR_ACCESS_LIGHT_LIGHTNESS_DEFAULT_GET                       (0x8255,"Light Lightness Default Get"),
    TR_ACCESS_LIGHT_LIGHTNESS_DEFAULT_STATUS                    (0x8256,"Light Lightness Default Status"),
    TR_ACCESS_LIGHT_LIGHTNESS_RANGE_GET                         (0x8257,"Light Lightness Range Get"),
    TR_ACCESS_LIGHT_LIGHTNESS_RANGE_STATUS                      (0x8258,"Light Lightness Range Status"),
    TR_ACCESS_LIGHT_LIGHTNESS_DEFAULT_SET                       (0x8259,"Light Lightness Default Set"),
    TR_ACCESS_LIGHT_LIGHTNESS_DEFAULT_SET_UNRELIABLE            (0x825A,"Light Lightness Default Set Unreliable"),
    TR_ACCESS_LIGHT_LIGHTNESS_RANGE_SET                         (0x825B,"Light Lightness Range Set"),
    TR_ACCESS_LIGHT_LIGHTNESS_RANGE_SET_UNRELIABLE              (0x825C,"Light Lightness Range Set Unreliable"),
    /**
     * "Light CTL Get" resolves to "Light CTL". The Temperature, Temperature Range and Default
     * families are longer, but none of them begins this title, so only Light CTL Status answers
     * it.
     */
    TR_ACCESS_LIGHT_CTL_GET                                     (0x825D,"Light CTL Get"),
    TR_ACCESS_LIGHT_CTL_SET                                     (0x825E,"Light CTL Set"),
    TR_ACCESS_LIGHT_CTL_SET_UNRELIABLE                          (0x825F,"Light CTL Set Unreliable"),
    TR_ACCESS_LIGHT_CTL_STATUS                                  (0x8260,"Light CTL Status"),
    TR_ACCESS_LIGHT_CTL_TEMPERATURE_GET                         (0x8261,"Light CTL Temperature Get"),
    /**
     * Three families begin this title on whole words: "Light CTL", "Light CTL Temperature" and
     * "Light CTL Temperature Range". The longest wins, so only Light CTL Temperature Range Status
     * answers it.
     */
    TR_ACCESS_LIGHT_CTL_TEMPERATURE_RANGE_GET                   (0x8262,"Light CTL Temperature Range Get"),
    TR_ACCESS_LIGHT_CTL_TEMPERATURE_RANGE_STATUS                (0x8263,"Light CTL Temperature Range Status"),
    TR_ACCESS_LIGHT_CTL_TEMPERATURE_SET                         (0x8264,"Light CTL Temperature Set"),
    TR_ACCESS_LIGHT_CTL_TEMPERATURE_SET_UNRELIABLE              (0x8265,"Light CTL Temperature Set Unreliable"),
    TR_ACCESS_LIGHT_CTL_TEMPERATURE_STATUS                      (0x8266,"Light CTL Temperature Status"),
    TR_ACCESS_LIGHT_CTL_DEFAULT_GET                             (0x8267,"Light CTL Default Get"),
    TR_ACCESS_LIGHT_CTL_DEFAULT_STATUS                          (0x8268,"Light CTL Default Status"),
    TR_ACCESS_LIGHT_CTL_DEFAULT_SET                             (0x8269,"Light CTL Default Set"),
    TR_ACCESS_LIGHT_CTL_DEFAULT_SET_UNRELIABLE                  (0x826A,"Light CTL Default Set Unreliable"),
    TR_ACCESS_LIGHT_CTL_TEMPERATURE_RANGE_SET                   (0x826B,"Light CTL Temperature Range Set"),
    TR_ACCESS_LIGHT_CTL_TEMPERATURE_RANGE_SET_UNRELIABLE        (0x826C,"Light CTL Temperature Range Set Unreliable"),
    /**
     * "Light HSL" is the only family that begins this title. The Hue, Saturation, Target, Default
     * and Range families each need a further word that "Light HSL Get" does not have.
     */
    TR_ACCESS_LIGHT_HSL_GET                                     (0x826D,"Light HSL Get"),
    TR_ACCESS_LIGHT_HSL_HUE_GET                                 (0x826E,"Light HSL Hue Get"),
    TR_ACCESS_LIGHT_HSL_HUE_SET                                 (0x826F,"Light HSL Hue Set"),
    TR_ACCESS_LIGHT_HSL_HUE_SET_UNRELIABLE                      (0x8270,"Light HSL Hue Set Unreliable"),
    TR_ACCESS_LIGHT_HSL_HUE_STATUS                              (0x8271,"Light HSL Hue Status"),
    TR_ACCESS_LIGHT_HSL_SATURATION_GET                          (0x8272,"Light HSL Saturation Get"),
    TR_ACCESS_LIGHT_HSL_SATURATION_SET                          (0x8273,"Light HSL Saturation Set"),
    TR_ACCESS_LIGHT_HSL_SATURATION_SET_UNRELIABLE               (0x8274,"Light HSL Saturation Set Unreliable"),
    TR_ACCESS_LIGHT_HSL_SATURATION_STATUS                       (0x8275,"Light HSL Saturation Status"),
    TR_ACCESS_LIGHT_HSL_SET                                     (0x8276,"Light HSL Set"),
    TR_ACCESS_LIGHT_HSL_SET_UNRELIABLE                          (0x8277,"Light HSL Set Unreliable"),
    TR_ACCESS_LIGHT_HSL_STATUS                                  (0x8278,"Light HSL Status"),
    TR_ACCESS_LIGHT_HSL_TARGET_GET                              (0x8279,"Light HSL Target Get"),
    TR_ACCESS_LIGHT_HSL_TARGET_STATUS                           (0x827A,"Light HSL Target Status"),
    TR_ACCESS_LIGHT_HSL_DEFAULT_GET                             (0x827B,"Light HSL Default Get"),
    TR_ACCESS_LIGHT_HSL_DEFAULT_STATUS                          (0x827C,"Light HSL Default Status"),
    TR_ACCESS_LIGHT_HSL_RANGE_GET                               (0x827D,"Light HSL Range Get"),
    TR_ACCESS_LIGHT_HSL_RANGE_STATUS                            (0x827E,"Light HSL Range Status"),
    TR_ACCESS_LIGHT_HSL_DEFAULT_SET                             (0x827F,"Light HSL Default Set"),
    TR_ACCESS_LIGHT_HSL_DEFAULT_SET_UNRELIABLE                  (0x8280,"Light HSL Default Set Unreliable"),
    TR_ACCESS_LIGHT_HSL_RANGE_SET                               (0x8281,"Light HSL Range Set"),
    TR_ACCESS_LIGHT_HSL_RANGE_SET_UNRELIABLE                    (0x8282,"Light HSL Range Set Unreliable"),
    TR_ACCESS_LIGHT_XYL_GET                                     (0x8283,"Light xyL Get"),
    TR_ACCESS_LIGHT_XYL_SET                                     (0x8284,"Light xyL Set"),
    TR_ACCESS_LIGHT_XYL_SET_UNRELIABLE                          (0x8285,"Light xyL Set Unreliable"),
    TR_ACCESS_LIGHT_XYL_STATUS                                  (0x8286,"Light xyL Status"),
    TR_ACCESS_LIGHT_XYL_TARGET_GET                              (0x8287,"Light xyL Target Get"),
    TR_ACCESS_LIGHT_XYL_TARGET_STATUS                           (0x8288,"Light xyL Target Status"),
    TR_ACCESS_LIGHT_XYL_DEFAULT_GET                             (0x8289,"Light xyL Default Get"),
    TR_ACCESS_LIGHT_XYL_DEFAULT_STATUS                          (0x828A,"Light xyL Default Status"),
    TR_ACCESS_LIGHT_XYL_RANGE_GET                               (0x828B,"Light xyL Range Get"),
    TR_ACCESS_LIGHT_XYL_RANGE_STATUS                            (0x828C,"Light xyL Range Status"),
    TR_ACCESS_LIGHT_XYL_DEFAULT_SET                             (0x828D,"Light xyL Default Set"),
    TR_ACCESS_LIGHT_XYL_DEFAULT_SET_UNRELIABLE                  (0x828E,"Light xyL Default Set Unreliable"),
    TR_ACCESS_LIGHT_XYL_RANGE_SET                               (0x828F,"Light xyL Range Set"),
    TR_ACCESS_LIGHT_XYL_RANGE_SET_UNRELIABLE                    (0x8290,"Light xyL Range Set Unreliable"),
    TR_ACCESS_LIGHT_LC_MODE_GET                                 (0x8291,"Light LC Mode Get"),
    TR_ACCESS_LIGHT_LC_MODE_SET                                 (0x8292,"Light LC Mode Set"),
    TR_ACCESS_LIGHT_LC_MODE_SET_UNRELIABLE                      (0x8293,"Light LC Mode Set Unreliable"),
    TR_ACCESS_LIGHT_LC_MODE_STATUS                              (0x8294,"Light LC Mode Status"),
    TR_ACCESS_LIGHT_LC_OM_GET                                   (0x8295,"Light LC OM Get"),
    TR_ACCESS_LIGHT_LC_OM_SET                                   (0x8296,"Light LC OM Set"),
    TR_ACCESS_LIGHT_LC_OM_SET_UNRELIABLE                        (0x8297,"Light LC OM Set Unreliable"),
    TR_ACCESS_LIGHT_LC_OM_STATUS                                (0x8298,"Light LC OM Status"),
    TR_ACCESS_LIGHT_LC_LIGHT_ONOFF_GET                          (0x8299,"Light LC Light OnOff Get"),
    TR_ACCESS_LIGHT_LC_LIGHT_ONOFF_SET                          (0x829A,"Light LC Light OnOff Set"),
    TR_ACCESS_LIGHT_LC_LIGHT_ONOFF_SET_UNRELIABLE               (0x829B,"Light LC Light OnOff Set Unreliable"),
    TR_ACCESS_LIGHT_LC_LIGHT_ONOFF_STATUS                       (0x829C,"Light LC Light OnOff Status"),
    /**
     * This Get has a two-byte id, while its Sets and Status (0x62 to 0x64) have one-byte ids. The
     * shared family "Light LC Property" links them.
     */
    TR_ACCESS_LIGHT_LC_PROPERTY_GET                             (0x829D,"Light LC Property Get"),
    /**
     * The one-byte run continues from 0x61 at Scheduler Action Set Unreliable and ends at 0x64
     * here.
     */
    TR_ACCESS_LIGHT_LC_PROPERTY_SET                             (0x62,"Light LC Property Set"),
    TR_ACCESS_LIGHT_LC_PROPERTY_SET_UNRELIABLE                  (0x63,"Light LC Property Set Unreliable"),
    /**
     * The semicolon ends the constant list. Java needs it here because fields and methods follow
     * the constants.
     */
    TR_ACCESS_LIGHT_LC_PROPERTY_STATUS                          (0x64,"Light LC Property Status");



    /**
     * Raw opcode value as declared. It is never masked or split into bytes here.
     */
    private final int id;
    /**
     * Human-readable name. It drives the acknowledgement and response checks below, not just
     * display.
     */
    private final String title;

    /**
     * value becomes the id and desc becomes the title, with no validation. A duplicate id or a
     * title without a space is accepted silently here.
     */
    private AccessMessageOpcode(final int value, String desc) {
        // Stored as given with no range check, so any int, even one outside 0x00 to 0xFFFF,
        // becomes the id.
        id = value;
        this.title = desc;
    }


    /**
     * Gives the declared number, for example 0x8201 for Generic OnOff Get. resolve reverses this
     * for every constant because each id is unique.
     */
    @Override
    public int id() {
        return id;
    }

    /**
     * Returns the same string the classifiers read, so a shown name and the acknowledgement and
     * response rules always come from one value.
     */
    @Override
    public String title() {
        return title;
    }

    /**
     * Maps a raw opcode back to its constant. It returns null when no constant has that id, so
     * callers must handle null for unknown or vendor opcodes.
     */
    public static AccessMessageOpcode resolve(int id) {
        // values() returns a fresh array on every call, so each lookup costs an allocation plus a
        // linear scan over all constants.
        for (AccessMessageOpcode pt : AccessMessageOpcode.values()) {
            // The first match in declaration order wins. This is only deterministic because every
            // id is unique.
            if (pt.id == id) return pt;
        }
        // Reached for ids that no constant declares, such as 0x07 or 0x8300.
        return null;
    }

    /**
     * An opcode counts as acknowledged unless its title contains "status", "unreliable",
     * "unacknowledged" or "list". For example, "Config AppKey Add" gives true, and "Generic OnOff
     * Set Unreliable" and "Config NetKey List" give false.
     */
    public boolean isAcknowledged() {
        // The match is a case-insensitive substring test on the whole title, not a word test. A
        // new title containing one of these words anywhere becomes unacknowledged.
        if (title.toLowerCase().contains("status")|| title.toLowerCase().contains("unreliable")||
                title.toLowerCase().contains("unacknowledged")||title.toLowerCase().contains("list")){
            // Examples: Config Node Reset gives true, while Health Attention Set Unacknowledged
            // and Light LC Property Status give false.
            return false;}else{ return true;}
    }

    /**
     * Decides whether this opcode can answer requestOc. Only titles containing "status" or "list"
     * can return true. requestOc is dereferenced without a check, so it must not be null.
     */
    public boolean isResponse(AccessMessageOpcode requestOc) {
        // Every other opcode, including acknowledged Sets and Gets, is rejected here before any
        // title comparison.
        if (title.toLowerCase().contains("status")||title.toLowerCase().contains("list")) {
            // The request belongs to the longest family (a status or list title without its last
            // word) whose whole words begin its title: "Sensor Cadence Get" to "Sensor Cadence",
            // not to "Sensor".
            String requestFamily=null;
            // The loop includes this constant and requestOc itself. A status passed as the request
            // therefore finds its own family: Sensor Status as request gives "Sensor".
            for (AccessMessageOpcode oc : AccessMessageOpcode.values()) {
                // Drops the last word, so "Config AppKey Status" gives "Config AppKey". This runs
                // for every constant before the status filter, so every title needs a space;
                // without one, lastIndexOf gives -1 and substring throws
                // StringIndexOutOfBoundsException.
                String family=oc.title.substring(0,oc.title.lastIndexOf(" "));
                // Only status and list titles supply families. Adding a space to both sides turns
                // this into a whole-word prefix test and also lets a request equal to its family
                // match. Unlike the keyword checks, this comparison is case-sensitive.
                if ((oc.title.toLowerCase().contains("status")||oc.title.toLowerCase().contains("list"))
                        && (requestOc.title+" ").startsWith(family+" ")
                        && (requestFamily==null||family.length()>requestFamily.length())) {
                    // Only a strictly longer family replaces the current one. A Status and a List
                    // with the same family produce equal strings, so the order in which they
                    // appear does not change the result.
                    requestFamily=family;
                }
            }
            // Same title apart from the last word as that family, or same first three words when
            // no family holds the request
            if(title.substring(0,title.lastIndexOf(" ")).equals(requestFamily)){
                // For this Config AppKey Status and a Config AppKey Get request, both sides are
                // "Config AppKey", so the result is true. When requestFamily is null, equals
                // returns false instead of throwing, because the receiver is this title's prefix.
                return true;
            }
            else if (requestFamily==null&&firstWordsOfString(title.toLowerCase(),3).equals(firstWordsOfString(requestOc.title.toLowerCase(),3))){
                // The fallback runs only when no family was found. It compares lowercased first
                // words, and a title with fewer than three words is compared on all its words.
                return true;
            }

        }
        // Reached when this opcode is neither a status nor a list, or when neither the family
        // match nor the three-word fallback succeeded.
        return false;
    }

    /**
     * Returns the first wordCount whitespace-separated words of s, each preceded by one space. For
     * example, ("config model app bind", 3) gives " config model app". The result is only compared
     * with another result from this method, so the leading space cancels out.
     */
    private String firstWordsOfString(String s,int wordCount){
        // A leading space in s would make the first element empty and shift the words by one. None
        // of the titles start with whitespace.
        String[] arr= s.split("\\s+");
        // With wordCount 0 or an empty s this stays empty, so two such inputs compare equal.
        String nWords="";
        // Stops early when s has fewer words than wordCount. "Time Status" with 3 gives " time
        // status", so short titles compare on all their words.
        for (int i = 0; i < wordCount && i < arr.length; i++) {
            // String concatenation in a loop is fine here because wordCount is at most 3 in the
            // only caller.
            nWords=nWords+" "+arr[i];
        }
        // For example, ("scene status", 3) gives " scene status" and ("", 3) gives " ", because
        // splitting an empty string yields one empty element.
        return nWords;
    }



}
