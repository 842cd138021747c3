/*
 * Checks what the device framework read from contributed extensions: locator domains, locators,
 * handler factories, and the token and type registry. It also checks that contributions with a
 * missing description, an unloadable class, a wrong factory type or an empty token name were left
 * out. Every check reads the singleton managers as they stand after startup.
 */
package com.pelnelio.foundation.device.tests.core;

import static org.junit.jupiter.api.Assertions.*;

import com.pelnelio.foundation.device.CoreDeviceTokenMetadata;
import com.pelnelio.foundation.device.DeviceManager;
import com.pelnelio.foundation.device.DeviceTokenRegistry;
import com.pelnelio.foundation.device.IDeviceToken;
import com.pelnelio.foundation.device.identifier.IDeviceDomain;
import com.pelnelio.foundation.device.locator.DeviceLocatorManager;
import com.pelnelio.foundation.device.locator.ManagedLocator;
import com.pelnelio.foundation.device.properties.CoreDeviceTokens;
import com.pelnelio.foundation.device.properties.types.CoreDeviceTypes;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

/** The extension points are declared and read; bad contributions are rejected. */
class ContributionsTest {

    @Test
    void contributionsAreReadAndBadOnesRejected() {
        // containsAll is used rather than equality, so domains beyond these three may also be
        // registered.
        List<String> domains = Arrays.stream(DeviceLocatorManager.instance().domains()).map(IDeviceDomain::id).toList();
        assertTrue(domains.containsAll(List.of("file", "net", "lan")), domains.toString());
        assertFalse(domains.contains("broken"), "a domain without description is rejected");

        List<String> locators = Arrays.stream(DeviceLocatorManager.instance().locators()).map(ManagedLocator::description).toList();
        // The list must match exactly, so exactly one locator was accepted.
        assertEquals(List.of("Device file locator"), locators, "locators without a loadable class are rejected");


        // Class names are sorted so the check does not depend on the order in which the factories
        // were read. Exactly these two may remain.
        assertEquals(List.of("com.pelnelio.foundation.device.tests.core.RenewingHandlerFactory", "com.pelnelio.stubs.device.FileDeviceHandlerFactory"),
                Arrays.stream(DeviceManager.instance().factories()).map(f -> f.getClass().getName()).sorted().toList(),
                "a factory class that is not an IDeviceHandlerFactory is rejected");

        DeviceTokenRegistry registry = DeviceTokenRegistry.instance();
        // assertSame shows that the registry gives back the declared constant itself, found by its
        // "Class.FIELD" id, and not a copy.
        assertSame(CoreDeviceTokens.LABEL, registry.findDeviceToken("CoreDeviceTokens.LABEL"));
        assertSame(CoreDeviceTypes.class, registry.findTypeClass(CoreDeviceTypes.class.getName()));
        // The label and metadata of a contributed token come from its contribution. Here "Rate"
        // has NORMAL and "Live!" has STATUS.
        IDeviceToken rate = registry.findDeviceToken("test.RATE");
        assertEquals("Rate", rate.label());
        assertSame(CoreDeviceTokenMetadata.NORMAL, rate.metadata());
        IDeviceToken live = registry.findDeviceToken("test.LIVE");
        assertEquals("Live!", live.label());
        assertSame(CoreDeviceTokenMetadata.STATUS, live.metadata());
        // A token contributed with an empty name would show up as an id ending in the dot after
        // its prefix.
        assertTrue(Arrays.stream(registry.allTokens()).noneMatch(t -> t.id().endsWith(".")), "a token without a name is rejected");
    }
}
