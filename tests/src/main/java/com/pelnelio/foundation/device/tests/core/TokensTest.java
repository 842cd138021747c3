/*
 * Unit tests for the device token layer, each building its own objects and checking them directly.
 * They cover a DeviceTokenMap with a validator and a listener, and the type-prefixed string form
 * that values take when stored. They also cover the DeviceTokenRegistry instance, a preferences
 * converter that saves and loads a map and also follows its changes as a listener,
 * DeviceComparator ordering, and the string form of a DeviceIdentifier.
 */
package com.pelnelio.foundation.device.tests.core;

import static org.junit.jupiter.api.Assertions.*;

import com.ember.workbench.util.Rgb;
import com.pelnelio.foundation.device.CoreDeviceTokenMetadata;
import com.pelnelio.foundation.device.DeviceComparator;
import com.pelnelio.foundation.device.DeviceTokenMap;
import com.pelnelio.foundation.device.DeviceTokenMapPreferencesConverter;
import com.pelnelio.foundation.device.DeviceTokenRegistry;
import com.pelnelio.foundation.device.IDevice;
import com.pelnelio.foundation.device.IDeviceToken;
import com.pelnelio.foundation.device.UnifiedDevice;
import com.pelnelio.foundation.device.identifier.DeviceIdentifier;
import com.pelnelio.foundation.device.properties.CoreDeviceTokens;
import com.pelnelio.foundation.device.properties.CoreDeviceTokens.DeviceType;
import com.pelnelio.foundation.device.properties.types.CoreDeviceTypes;
import com.pelnelio.foundation.device.settings.DeviceGroupTokens;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

/** Typed properties, their string form, the registry, the preferences converter and ordering. */
class TokensTest {

    @Test
    void tokenMapSetsGetsValidatesAndNotifies() {
        // The validator turns an empty string into null and passes every other value through; that
        // null is what later makes an empty label remove the key.
        DeviceTokenMap map = new DeviceTokenMap((token, value) -> "".equals(value) ? null : value);
        List<Object> events = new ArrayList<>();
        // Each event is recorded as token:old->new, so the size of events counts how many set
        // calls actually changed a value.
        map.addListener((m, token, oldValue, newValue) -> events.add(token + ":" + oldValue + "->" + newValue));

        map.set(CoreDeviceTokens.LABEL, "Kit");
        // The same value set a second time must not notify, which is why only one event is
        // expected.
        map.set(CoreDeviceTokens.LABEL, "Kit");
        // The two-argument get returns the stored value or else the given default; TYPE was never
        // set, so the null default comes back.
        String label = map.get(CoreDeviceTokens.LABEL, "none");
        DeviceType type = map.get(CoreDeviceTokens.TYPE, null);
        assertEquals("Kit", label);
        assertNull(type);
        assertEquals(1, events.size(), "setting an equal value sends no event");

        // The empty string goes through the validator, becomes null and removes LABEL; the removal
        // still counts as a change, giving the second event.
        map.set(CoreDeviceTokens.LABEL, "");
        assertFalse(Arrays.asList(map.keys()).contains(CoreDeviceTokens.LABEL), "the validator's null removes the key");
        assertEquals(2, events.size());
        assertThrows(IllegalArgumentException.class, () -> map.set(null, "x"));

        map.set(CoreDeviceTokens.IS_LOCAL, true);
        // The copy must be equal yet independent: changing it leaves the original's TRUE in place,
        // and copyFrom then pulls the copy's FALSE back.
        DeviceTokenMap copy = map.copy();
        assertEquals(map, copy);
        copy.set(CoreDeviceTokens.IS_LOCAL, false);
        assertEquals(Boolean.TRUE, map.get(CoreDeviceTokens.IS_LOCAL));
        map.copyFrom(copy);
        assertEquals(Boolean.FALSE, map.get(CoreDeviceTokens.IS_LOCAL));
        map.unset(CoreDeviceTokens.IS_LOCAL);
        // After unset the key is absent, so the supplied default is returned.
        assertEquals("IS_LOCAL", map.get(CoreDeviceTokens.IS_LOCAL, "IS_LOCAL"));
    }

    @Test
    void valuesRoundTripThroughTheirStringForm() {
        // The string form is the class name, a colon, then the value, as the stored Rgb shows
        // further down; round-tripping "a:b" checks that only the first colon splits type from
        // value.
        for (Object value : new Object[]{42, true, "a:b", CoreDeviceTypes.DEBUG_ADAPTER, new Rgb(1, 2, 3)}) {
            assertEquals(value, DeviceTokenMap.simpleValueFromString(DeviceTokenMap.simpleValueToString(value)), value.toString());
        }
        // null has no string form and maps to null.
        assertNull(DeviceTokenMap.simpleValueToString(null));
        // Parsing fails with IllegalArgumentException when the colon is missing, the class is
        // unknown, the enum constant does not exist, or the text does not parse as the named type.
        assertThrows(IllegalArgumentException.class, () -> DeviceTokenMap.simpleValueFromString("no colon"));
        assertThrows(IllegalArgumentException.class, () -> DeviceTokenMap.simpleValueFromString("no.such.Type:1"));
        assertThrows(IllegalArgumentException.class, () -> DeviceTokenMap.simpleValueFromString(CoreDeviceTypes.class.getName() + ":NOPE"));
        assertThrows(IllegalArgumentException.class, () -> DeviceTokenMap.simpleValueFromString("java.lang.Integer:x"));
    }

    @Test
    void registryRedefinitionReplacesTheToken() {
        DeviceTokenRegistry registry = DeviceTokenRegistry.instance();
        IDeviceToken first = new DeviceTokenRegistry.UnknownToken("test.redefined", CoreDeviceTokenMetadata.NORMAL);
        IDeviceToken second = new DeviceTokenRegistry.UnknownToken("test.redefined", CoreDeviceTokenMetadata.TRANSIENT);
        registry.registerToken(first);
        // Registering the same token again keeps it; a different token under the same id replaces
        // it, so lookup returns the latest registration.
        registry.registerToken(first);
        assertSame(first, registry.findDeviceToken("test.redefined"));
        registry.registerToken(second);
        assertSame(second, registry.findDeviceToken("test.redefined"));
    }

    @Test
    void preferencesConverterSavesLoadsAndFollowsChanges() {
        // Values are stored under the preference node named tokensTest, with keys such as
        // DeviceGroupTokens.COLOR.
        DeviceTokenMapPreferencesConverter converter = new DeviceTokenMapPreferencesConverter("tokensTest");
        DeviceTokenMap map = new DeviceTokenMap();
        map.set(DeviceGroupTokens.COLOR, new Rgb(9, 8, 7));
        // save writes only tokens that are set, so LABEL, not yet set, has no key.
        converter.save(map, DeviceGroupTokens.values());
        assertEquals("com.ember.workbench.util.Rgb:Rgb(9,8,7)", converter.prefs().get("DeviceGroupTokens.COLOR", null));
        assertNull(converter.prefs().get("DeviceGroupTokens.LABEL", null));

        // As a listener the converter writes each later change straight to the preferences; LABEL
        // reaches the node without another save, and unset removes the key.
        map.addListener(converter);
        map.set(DeviceGroupTokens.LABEL, "Bench");
        DeviceTokenMap loaded = new DeviceTokenMap();
        // load parses each stored string back into the given empty map for the tokens of the named
        // class.
        converter.load(loaded, DeviceGroupTokens.class);
        assertEquals(new Rgb(9, 8, 7), loaded.get(DeviceGroupTokens.COLOR));
        assertEquals("Bench", loaded.get(DeviceGroupTokens.LABEL));
        map.unset(DeviceGroupTokens.LABEL);
        assertNull(converter.prefs().get("DeviceGroupTokens.LABEL", null));
        // A class that is not a token type is rejected.
        assertThrows(IllegalArgumentException.class, () -> converter.load(loaded, String.class));
    }

    @Test
    void comparatorOrdersLocalThenTypedThenByLabel() {
        // Expected order is local before remote, then typed before untyped, then by label: Z typed
        // first, then A, then B, and the remote device last even though its label starts with A.
        IDevice remote = new UnifiedDevice(Infos.net("c1", CoreDeviceTokens.LABEL, "A remote"));
        IDevice localB = new UnifiedDevice(Infos.net("c2", CoreDeviceTokens.LABEL, "B", CoreDeviceTokens.IS_LOCAL, true));
        IDevice localA = new UnifiedDevice(Infos.net("c3", CoreDeviceTokens.LABEL, "A", CoreDeviceTokens.IS_LOCAL, true));
        IDevice localTyped = new UnifiedDevice(Infos.net("c4", CoreDeviceTokens.LABEL, "Z",
                CoreDeviceTokens.IS_LOCAL, true, CoreDeviceTokens.TYPE, CoreDeviceTypes.SERIAL_PORT));
        List<IDevice> devices = new ArrayList<>(List.of(remote, localB, localA, localTyped));
        devices.sort(new DeviceComparator());
        assertEquals(List.of(localTyped, localA, localB, remote), devices);
    }

    @Test
    void identifierStringFormRoundTrips() {
        // The string form is the domain, an @, then the name; this name holds an @ itself and
        // still round-trips, so only the first @ separates the two.
        DeviceIdentifier id = Infos.net("a@b").id();
        assertEquals("net@a@b", id.toString());
        assertEquals(id, DeviceIdentifier.fromString(id.toString()));
        // An unknown domain gives null rather than an exception.
        assertNull(DeviceIdentifier.fromString("nodomain@x"));
    }
}
