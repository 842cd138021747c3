/*
 * Tests how located devices enter the DeviceManager. The file-driven locator turns the lines of
 * the devices file into devices, adds and changes them and drops vanished lines, and keeps running
 * in the background. Infos from different domains merge into one device when they share a host
 * name, nickname, IP address or serial number. The tests also cover the IS_LOCAL veto, the
 * CONSOLIDATE_DEVICES switch, relabelling and synthetic infos. Infos.found reports straight to the
 * locator manager, and find looks devices up by "domain@address".
 */
package com.pelnelio.foundation.device.tests.core;

import static org.junit.jupiter.api.Assertions.*;

import com.pelnelio.foundation.device.DeviceManager;
import com.pelnelio.foundation.device.IDevice;
import com.pelnelio.foundation.device.identifier.DeviceIdentifier;
import com.pelnelio.foundation.device.locator.DeviceLocatorManager;
import com.pelnelio.foundation.device.properties.AdapterDeviceTokens;
import com.pelnelio.foundation.device.properties.CoreDeviceTokens;
import com.pelnelio.foundation.device.properties.TcpipDeviceTokens;
import com.pelnelio.foundation.device.properties.UsbDeviceTokens;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

/** Locating through the stand-in locator and the manager's consolidation rules. */
class LocateDevicesTest {

    /**
     * If the system property "devices.file" is unset, new File(null) throws and the class cannot
     * be initialised.
     */
    static final File FILE = new File(System.getProperty("devices.file"));

    /**
     * The id is parsed as "domain@address", for example "file@kitA" for the line "kitA" found by
     * the file domain.
     */
    static IDevice find(String id) {
        return DeviceManager.instance().findDevice(DeviceIdentifier.fromString(id));
    }

    @Test
    void standInLocatorReportsNewChangedAndVanishedLines() throws Exception {
        Files.writeString(FILE.toPath(), "kitA\tCoreDeviceTokens.LABEL=java.lang.String:Kit A\n"
                + "kitB\tCoreDeviceTokens.LABEL=java.lang.String:Kit B\tCoreDeviceTokens.IS_LOCAL=java.lang.Boolean:true\n");
        DeviceLocatorManager.instance().runLocatorsOnce();
        assertEquals("Kit A", find("file@kitA").label());
        assertEquals(Boolean.TRUE, find("file@kitB").properties().get(CoreDeviceTokens.IS_LOCAL));
        assertEquals(1, find("file@kitA").handlers().length, "the stand-in's factory handles the file's devices");

        // kitB is left out of the file, so the next run must drop that device. kitA's label
        // follows the new nickname rather than its LABEL.
        Files.writeString(FILE.toPath(), "kitA\tCoreDeviceTokens.LABEL=java.lang.String:Kit A\tAdapterDeviceTokens.ADAPTER_NICKNAME=java.lang.String:Bench kit\n");
        DeviceLocatorManager.instance().runLocatorsOnce();
        assertEquals("Bench kit", find("file@kitA").label());
        assertNull(find("file@kitB"));
    }

    @Test
    void locatingRunsInTheBackgroundSinceStartup() throws Exception {
        // runLocatorsOnce is not called here; the test polls every 100 ms for up to 10 s for the
        // job scheduled at startup.
        Files.writeString(FILE.toPath(), "late\tCoreDeviceTokens.LABEL=java.lang.String:Late\n");
        long end = System.currentTimeMillis() + 10000;
        while (find("file@late") == null && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
        assertNotNull(find("file@late"), "the locator job scheduled at startup found the new line");
    }

    @Test
    void infosConsolidateByHostNicknameIpAndSerial() {
        Infos.net("h1", TcpipDeviceTokens.HOST_NAME, "host-1").found();
        IDevice byHost = find("net@h1");
        // The domain and address differ, yet the shared HOST_NAME puts this info on the same
        // device object, so both ids find it.
        Infos.of("lan", "h1-again", TcpipDeviceTokens.HOST_NAME, "host-1").found();
        assertSame(byHost, find("lan@h1-again"), "same host name");

        Infos.net("n1", AdapterDeviceTokens.ADAPTER_NICKNAME, "nick-1").found();
        Infos.of("lan", "n1-again", AdapterDeviceTokens.ADAPTER_NICKNAME, "nick-1").found();
        assertSame(find("net@n1"), find("lan@n1-again"), "same nickname");

        Infos.net("i1", TcpipDeviceTokens.IP_ADDRESS, "10.0.0.1").found();
        Infos.of("lan", "i1-again", TcpipDeviceTokens.IP_ADDRESS, "10.0.0.1").found();
        assertSame(find("net@i1"), find("lan@i1-again"), "same IP address");

        Infos.net("s1", AdapterDeviceTokens.ADAPTER_SERIAL_NUMBER, "440001").found();
        Infos.of("lan", "s1-again", AdapterDeviceTokens.ADAPTER_SERIAL_NUMBER, "440001").found();
        assertSame(find("net@s1"), find("lan@s1-again"), "same serial number");

        // RenewingHandlerFactory handles only "renewed-host". Merging a second info must replace
        // that handler and dispose the old one.
        Infos.net("r1", TcpipDeviceTokens.HOST_NAME, "renewed-host").found();
        RenewingHandlerFactory.Handler first = find("net@r1").getAdapter(RenewingHandlerFactory.Handler.class);
        Infos.of("lan", "r1-again", TcpipDeviceTokens.HOST_NAME, "renewed-host").found();
        assertNotSame(first, find("net@r1").getAdapter(RenewingHandlerFactory.Handler.class), "handlers renewed for the new info");
        assertTrue(first.disposed, "the handler its factory replaced is disposed");
    }

    @Test
    void isLocalMismatchVetoesAndConsolidationCanBeTurnedOff() {
        // The serial numbers match, but IS_LOCAL is true on one info and false on the other, so
        // the two must stay separate devices.
        Infos.net("l1", AdapterDeviceTokens.ADAPTER_SERIAL_NUMBER, "440002", CoreDeviceTokens.IS_LOCAL, true).found();
        Infos.of("lan", "l2", AdapterDeviceTokens.ADAPTER_SERIAL_NUMBER, "440002", CoreDeviceTokens.IS_LOCAL, false).found();
        assertNotSame(find("net@l1"), find("lan@l2"));

        // With consolidation off, even a shared host name keeps two devices. The preference is
        // restored in the finally block.
        com.pelnelio.foundation.device.DeviceManagerPreference.CONSOLIDATE_DEVICES.set(false);
        try {
            Infos.net("o1", TcpipDeviceTokens.HOST_NAME, "host-off").found();
            Infos.of("lan", "o2", TcpipDeviceTokens.HOST_NAME, "host-off").found();
            assertNotSame(find("net@o1"), find("lan@o2"));
        } finally {
            com.pelnelio.foundation.device.DeviceManagerPreference.CONSOLIDATE_DEVICES.set(true);
        }
    }

    @Test
    void updatesRelabelUsbAndTcpDevices() {
        Infos.net("u1", UsbDeviceTokens.IS_USB, true).found();
        // A second report for the same id adds properties. The label is then built from the
        // product name and the serial: "Probe" and "123" give "Probe (123)".
        Infos.net("u1", UsbDeviceTokens.IS_USB, true, UsbDeviceTokens.USB_PRODUCT_NAME, "Probe",
                AdapterDeviceTokens.ADAPTER_SERIAL_NUMBER, "123").found();
        assertEquals("Probe (123)", find("net@u1").label());

        Infos.net("t1", TcpipDeviceTokens.IP_ADDRESS, "10.0.0.9").found();
        Infos.net("t1", TcpipDeviceTokens.IP_ADDRESS, "10.0.0.9", AdapterDeviceTokens.ADAPTER_NICKNAME, "bench").found();
        assertEquals("bench", find("net@t1").label());
    }

    @Test
    void syntheticInfoMergesIntoItsSourceDevice() {
        Infos.net("src", TcpipDeviceTokens.HOST_NAME, "synth-host").found();
        IDevice source = find("net@src");
        // The SYNTHETIC_SOURCE value is the source device itself. Its info is merged into that
        // device, which then holds two infos.
        Infos synthetic = Infos.net("synth", CoreDeviceTokens.SYNTHETIC_SOURCE, source).found();
        assertSame(source, find("net@synth"));
        assertEquals(2, source.locatorInfos().length);
        assertTrue(java.util.Arrays.asList(source.locatorInfos()).contains(synthetic));
    }
}
