/*
 * Holds a set of mesh memory limits as text and converts them to and from a flat key-to-value map
 * through the IYamlSerializable methods. Each limit lives in its own String field, with a fluent
 * getter, a plain setter and one of the key constants below. The constructor flag ignoreMaxDevKeys
 * is fixed per instance and decides whether the device-key limit takes part in marshall and
 * unmarshall at all. No method parses or checks the values, so any string a setter stores is
 * written back unchanged.
 */
package com.pelnelio.foundation.bluetooth_common.bluetooth_mesh.model;

import com.pelnelio.java.utils.TextUtils;
import com.pelnelio.java.utils.api.IYamlSerializable;
import lombok.AccessLevel;
import lombok.Getter;
import lombok.experimental.Accessors;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Lombok generates a fluent getter for each field, named like the field with no get prefix, so
 * maxElements() returns the maxElements text; the setters are written by hand below.
 */
@Getter
@Accessors(fluent = true)
public class MemoryConfiguration implements IYamlSerializable {
    // ------- S E R I A L I Z E R   K E Y S -------

    static public final String MAX_ELEMENTS_KEY = "MAX_ELEMENTS";
    /**
     * Each constant is the map key that marshall writes and unmarshall reads for one field;
     * changing a string here changes the serialized format, and maps written with the old key no
     * longer match.
     */
    static public final String MAX_MODELS_KEY = "MAX_MODELS";
    static public final String MAX_APP_BINDS_KEY = "MAX_APP_BINDS";
    static public final String MAX_SUBSCRIPTIONS_KEY = "MAX_SUBSCRIPTIONS";
    static public final String MAX_NETKEYS_KEY = "MAX_NETKEYS";
    static public final String MAX_APPKEYS_KEY = "MAX_APPKEYS";
    /**
     * maxApplications is serialized under MAX_APPKEYS_KEY and maxNetworks under MAX_NETKEYS_KEY,
     * so these two field names differ from their keys.
     */
    private String maxApplications;
    private String maxNetworks;
    /**
     * Written and read only when ignoreMaxDevKeys is false.
     */
    static public final String MAX_DEVKEYS_KEY = "MAX_DEVKEYS";
    static public final String NET_CACHE_SIZE_KEY = "NET_CACHE_SIZE";
    static public final String RPL_SIZE_KEY = "RPL_SIZE";
    static public final String MAX_SEND_SEGS_KEY = "MAX_SEND_SEGS";
    static public final String MAX_RECV_SEGS_KEY = "MAX_RECV_SEGS";
    static public final String MAX_VAS_KEY = "MAX_VAS";
    static public final String MAX_PROV_SESSIONS_KEY = "MAX_PROV_SESSIONS";
    static public final String MAX_PROV_BEARERS_KEY = "MAX_PROV_BEARERS";
    static public final String MAX_GATT_CONNECTIONS_KEY = "MAX_GATT_CONNECTIONS";
    static public final String GATT_TXQ_SIZE_KEY = "GATT_TXQ_SIZE";

    static public final String MAX_PROVISIONED_DEVICES_KEY = "MAX_PROVISIONED_DEVICES";
    static public final String MAX_PROVISIONED_DEVICE_NETKEYS_KEY = "MAX_PROVISIONED_DEVICE_NETKEYS";
    static public final String MAX_PROVISIONED_DEVICE_APPKEYS_KEY = "MAX_PROVISIONED_DEVICE_APPKEYS";
    static public final String MAX_FOUNDATION_CLIENT_CMDS_KEY = "MAX_FOUNDATION_CLIENT_CMDS";

    /**
     * These four keys lack the _KEY suffix of the others but are used the same way, as the map
     * keys for the friendship limits.
     */
    static public final String MAX_FRIENDSHIPS = "MAX_FRIENDSHIPS";
    static public final String FRIEND_MAX_SUBS_LIST = "FRIEND_MAX_SUBS_LIST";
    static public final String FRIEND_MAX_TOTAL_CACHE = "FRIEND_MAX_TOTAL_CACHE";
    static public final String FRIEND_MAX_SINGLE_CACHE = "FRIEND_MAX_SINGLE_CACHE";


    /**
     * Starts every limit at "0" except maxProvisionedDeviceAppkeys, which starts at "4". These
     * defaults last only until unmarshall runs, because it overwrites each field it handles with
     * "" when that field's key is absent.
     */
    public MemoryConfiguration(boolean ignoreMaxDevKeys){
        this.ignoreMaxDevKeys = ignoreMaxDevKeys;
        maxApplications = "0";
        maxNetworks = "0";
        maxElements = "0";
        maxModels = "0";
        maxAppBinds = "0";
        maxSubscriptions = "0";
        maxDevKeys = "0";
        netCacheSize = "0";
        rplSize = "0";
        maxSendSegs = "0";
        maxRecvSegs = "0";
        maxVas = "0";
        maxProvSessions = "0";
        maxProvBearers = "0";
        maxGattConnections = "0";
        gattTxqSize = "0";
        maxProvisionedDevices = "0";
        maxProvisionedDeviceNetkeys = "0";
        maxProvisionedDeviceAppkeys = "4";
        maxFoundationClientCmds = "0";
        maxFriendships = "0";
        friendMaxSubsList = "0";
        friendMaxTotalCache = "0";
        friendMaxSingleCache = "0";
    }

    /**
     * Set once in the constructor and given no getter; when true, maxDevKeys stays out of
     * marshall's output and unmarshall leaves it untouched, so it keeps "0" or whatever
     * setMaxDevKeys last stored.
     */
    @Getter(AccessLevel.NONE)
    private final boolean ignoreMaxDevKeys;

    private String maxElements;
    private String maxModels;
    private String maxAppBinds;
    private String maxSubscriptions;
    private String maxDevKeys;
    private String netCacheSize;
    private String rplSize;
    private String maxSendSegs;
    private String maxRecvSegs;
    private String maxVas;
    private String maxProvSessions;
    private String maxProvBearers;
    private String maxGattConnections;
    private String gattTxqSize;
    private String maxProvisionedDevices;
    private String maxProvisionedDeviceNetkeys;
    private String maxProvisionedDeviceAppkeys;
    private String maxFoundationClientCmds;
    private String maxFriendships;
    private String friendMaxSubsList;
    private String friendMaxTotalCache;
    private String friendMaxSingleCache;

    /**
     * Each setter stores its argument with no parsing or range check, and the value reappears as
     * given under its key on the next marshall.
     */
    public void setMaxApplications(String maxApplications) {
        this.maxApplications = maxApplications;
    }

    public void setMaxNetworks(String maxNetworks) {
        this.maxNetworks = maxNetworks;
    }

    public void setMaxElements(String maxElements) {
        this.maxElements = maxElements;
    }

    public void setMaxModels(String maxModels) {
        this.maxModels = maxModels;
    }

    public void setMaxAppBinds(String maxAppBinds) {
        this.maxAppBinds = maxAppBinds;
    }

    public void setMaxSubscriptions(String maxSubscriptions) {
        this.maxSubscriptions = maxSubscriptions;
    }

    public void setMaxDevKeys(String maxDevKeys) {
        this.maxDevKeys = maxDevKeys;
    }

    public void setNetCacheSize(String netCacheSize) {
        this.netCacheSize = netCacheSize;
    }

    public void setRplSize(String rplSize) {
        this.rplSize = rplSize;
    }

    public void setMaxSendSegs(String maxSendSegs) {
        this.maxSendSegs = maxSendSegs;
    }

    public void setMaxRecvSegs(String maxRecvSegs) {
        this.maxRecvSegs = maxRecvSegs;
    }

    public void setMaxVas(String maxVas) {
        this.maxVas = maxVas;
    }

    public void setMaxProvSessions(String maxProvSessions) {
        this.maxProvSessions = maxProvSessions;
    }

    public void setMaxProvBearers(String maxProvBearers) {
        this.maxProvBearers = maxProvBearers;
    }

    public void setMaxGattConnections(String maxGattConnections) {
        this.maxGattConnections = maxGattConnections;
    }

    public void setGattTxqSize(String gattTxqSize) {
        this.gattTxqSize = gattTxqSize;
    }

    public void setMaxProvisionedDevices(String maxProvisionedDevices) {
        this.maxProvisionedDevices = maxProvisionedDevices;
    }

    public void setMaxProvisionedDeviceNetkeys(String maxProvisionedDeviceNetkeys) {
        this.maxProvisionedDeviceNetkeys = maxProvisionedDeviceNetkeys;
    }

    public void setMaxProvisionedDeviceAppkeys(String maxProvisionedDeviceAppkeys) {
        this.maxProvisionedDeviceAppkeys = maxProvisionedDeviceAppkeys;
    }

    public void setMaxFoundationClientCmds(String maxFoundationClientCmds) {
        this.maxFoundationClientCmds = maxFoundationClientCmds;
    }

    public void setMaxFriendships(String maxFriendships) {
        this.maxFriendships = maxFriendships;
    }

    public void setFriendMaxSubsList(String friendMaxSubsList) {
        this.friendMaxSubsList = friendMaxSubsList;
    }

    public void setFriendMaxTotalCache(String friendMaxTotalCache) {
        this.friendMaxTotalCache = friendMaxTotalCache;
    }

    public void setFriendMaxSingleCache(String friendMaxSingleCache) {
        this.friendMaxSingleCache = friendMaxSingleCache;
    }

    /**
     * A LinkedHashMap keeps keys in the order they are put here, which fixes the order of entries
     * when the map is written out. With ignoreMaxDevKeys false the map has 24 entries, one per
     * field; with it true, 23.
     */
    @Override
    public Map<?, ?> marshall() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put(MAX_ELEMENTS_KEY, maxElements);
        map.put(MAX_MODELS_KEY, maxModels );
        map.put(MAX_APP_BINDS_KEY, maxAppBinds);
        map.put(MAX_SUBSCRIPTIONS_KEY, maxSubscriptions);
        map.put(MAX_NETKEYS_KEY, maxNetworks);
        map.put(MAX_APPKEYS_KEY, maxApplications);
        // Skipped entirely when the flag is set, so the key is absent from the map rather than
        // present with an empty value.
        if(!ignoreMaxDevKeys){
            map.put(MAX_DEVKEYS_KEY, maxDevKeys);
        }
        map.put(NET_CACHE_SIZE_KEY, netCacheSize);
        map.put(RPL_SIZE_KEY, rplSize);
        map.put(MAX_SEND_SEGS_KEY, maxSendSegs);
        map.put(MAX_RECV_SEGS_KEY, maxRecvSegs);
        map.put(MAX_VAS_KEY, maxVas);
        map.put(MAX_PROV_SESSIONS_KEY, maxProvSessions);
        map.put(MAX_PROV_BEARERS_KEY, maxProvBearers);
        map.put(MAX_GATT_CONNECTIONS_KEY, maxGattConnections);
        map.put(GATT_TXQ_SIZE_KEY, gattTxqSize);

        map.put(MAX_PROVISIONED_DEVICES_KEY, maxProvisionedDevices);
        map.put(MAX_PROVISIONED_DEVICE_NETKEYS_KEY, maxProvisionedDeviceNetkeys);
        map.put(MAX_PROVISIONED_DEVICE_APPKEYS_KEY, maxProvisionedDeviceAppkeys);
        map.put(MAX_FOUNDATION_CLIENT_CMDS_KEY, maxFoundationClientCmds);

        map.put(MAX_FRIENDSHIPS, maxFriendships);
        map.put(FRIEND_MAX_SUBS_LIST, friendMaxSubsList);
        map.put(FRIEND_MAX_TOTAL_CACHE, friendMaxTotalCache);
        map.put(FRIEND_MAX_SINGLE_CACHE, friendMaxSingleCache);
        return map;
    }

    /**
     * Reads each field by its key and converts the stored object to text with TextUtils.print. A
     * missing key sets the field to "", not back to the constructor default, so an empty map
     * leaves every handled field as "", including maxProvisionedDeviceAppkeys, which started at
     * "4". Keys the method does not know are ignored.
     */
    @Override
    public void unmarshall(Map<?, ?> map) throws IOException {
        // Example: a map holding only MAX_ELEMENTS_KEY mapped to 3 leaves maxElements as the
        // printed form of 3 and every other handled field as "".
        maxElements = map.containsKey(MAX_ELEMENTS_KEY) ? TextUtils.print(map.get(MAX_ELEMENTS_KEY)) : "";
        maxModels = map.containsKey(MAX_MODELS_KEY) ? TextUtils.print(map.get(MAX_MODELS_KEY)) : "";
        maxAppBinds = map.containsKey(MAX_APP_BINDS_KEY) ? TextUtils.print(map.get(MAX_APP_BINDS_KEY)) : "";
        maxSubscriptions = map.containsKey(MAX_SUBSCRIPTIONS_KEY) ? TextUtils.print(map.get(MAX_SUBSCRIPTIONS_KEY)) : "";
        maxNetworks = map.containsKey(MAX_NETKEYS_KEY) ? TextUtils.print(map.get(MAX_NETKEYS_KEY)) : "";
        maxApplications = map.containsKey(MAX_APPKEYS_KEY) ? TextUtils.print(map.get(MAX_APPKEYS_KEY)) : "";
        // With ignoreMaxDevKeys true, a MAX_DEVKEYS entry is not read even if present, and
        // marshall on the same instance does not write it either, so a round trip drops it.
        if(!ignoreMaxDevKeys) {
            maxDevKeys = map.containsKey(MAX_DEVKEYS_KEY) ? TextUtils.print(map.get(MAX_DEVKEYS_KEY)) : "";
        }
        netCacheSize = map.containsKey(NET_CACHE_SIZE_KEY) ? TextUtils.print(map.get(NET_CACHE_SIZE_KEY)) : "";
        rplSize = map.containsKey(RPL_SIZE_KEY) ? TextUtils.print(map.get(RPL_SIZE_KEY)) : "";
        maxSendSegs = map.containsKey(MAX_SEND_SEGS_KEY) ? TextUtils.print(map.get(MAX_SEND_SEGS_KEY)) : "";
        maxRecvSegs = map.containsKey(MAX_RECV_SEGS_KEY) ? TextUtils.print(map.get(MAX_RECV_SEGS_KEY)) : "";
        maxVas = map.containsKey(MAX_VAS_KEY) ? TextUtils.print(map.get(MAX_VAS_KEY)) : "";
        maxProvSessions = map.containsKey(MAX_PROV_SESSIONS_KEY) ? TextUtils.print(map.get(MAX_PROV_SESSIONS_KEY)) : "";
        maxProvBearers = map.containsKey(MAX_PROV_BEARERS_KEY) ? TextUtils.print(map.get(MAX_PROV_BEARERS_KEY)) : "";
        maxGattConnections = map.containsKey(MAX_GATT_CONNECTIONS_KEY) ? TextUtils.print(map.get(MAX_GATT_CONNECTIONS_KEY)) : "";
        gattTxqSize = map.containsKey(GATT_TXQ_SIZE_KEY) ? TextUtils.print(map.get(GATT_TXQ_SIZE_KEY)) : "";

        maxProvisionedDevices = map.containsKey(MAX_PROVISIONED_DEVICES_KEY) ? TextUtils.print(map.get(MAX_PROVISIONED_DEVICES_KEY)) : "";
        maxProvisionedDeviceNetkeys = map.containsKey(MAX_PROVISIONED_DEVICE_NETKEYS_KEY) ? TextUtils.print(map.get(MAX_PROVISIONED_DEVICE_NETKEYS_KEY)) : "";
        maxProvisionedDeviceAppkeys = map.containsKey(MAX_PROVISIONED_DEVICE_APPKEYS_KEY) ? TextUtils.print(map.get(MAX_PROVISIONED_DEVICE_APPKEYS_KEY)) : "";
        maxFoundationClientCmds = map.containsKey(MAX_FOUNDATION_CLIENT_CMDS_KEY) ? TextUtils.print(map.get(MAX_FOUNDATION_CLIENT_CMDS_KEY)) : "";

        maxFriendships = map.containsKey(MAX_FRIENDSHIPS) ? TextUtils.print(map.get(MAX_FRIENDSHIPS)) : "";
        friendMaxSubsList = map.containsKey(FRIEND_MAX_SUBS_LIST) ? TextUtils.print(map.get(FRIEND_MAX_SUBS_LIST)) : "";
        friendMaxTotalCache = map.containsKey(FRIEND_MAX_TOTAL_CACHE) ? TextUtils.print(map.get(FRIEND_MAX_TOTAL_CACHE)) : "";
        friendMaxSingleCache = map.containsKey(FRIEND_MAX_SINGLE_CACHE) ? TextUtils.print(map.get(FRIEND_MAX_SINGLE_CACHE)) : "";
    }
}
