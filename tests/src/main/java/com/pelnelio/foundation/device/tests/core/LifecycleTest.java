/*
 * Drives the device manager plug-in through a bundle stop and start, preference defaults and
 * storage, locator enabling with the manager's log, and a DeviceLocatorJob for a zero-interval
 * locator. It also covers the DeviceManager's lookup, refresh, print, scanning switch and listener
 * API. Locator jobs are observed through the Eclipse job manager. Each test changes shared
 * preferences, locators or devices and sets them back in a finally block or at its end, because
 * the other test classes run against the same running manager.
 */
package com.pelnelio.foundation.device.tests.core;

import static org.junit.jupiter.api.Assertions.*;

import com.pelnelio.foundation.device.DeviceManager;
import com.pelnelio.foundation.device.DeviceTokenMap;
import com.pelnelio.foundation.device.DeviceManagerActivator;
import com.pelnelio.foundation.device.DeviceManagerLog;
import com.pelnelio.foundation.device.DeviceManagerPreference;
import com.pelnelio.foundation.device.IDevice;
import com.pelnelio.foundation.device.IDeviceManagerListener;
import com.pelnelio.foundation.device.extensions.DeviceLocatorExtension;
import com.pelnelio.foundation.device.locator.DeviceLocatorJob;
import com.pelnelio.foundation.device.locator.DeviceLocatorManager;
import com.pelnelio.foundation.device.locator.IDeviceLocator;
import com.pelnelio.foundation.device.locator.IDeviceLocatorInfo;
import com.pelnelio.foundation.device.locator.IDeviceLocatorListener;
import com.pelnelio.foundation.device.locator.ManagedLocator;
import com.pelnelio.foundation.device.properties.AdapterDeviceTokens;
import com.pelnelio.foundation.device.settings.CoreDeviceLocatorTokens;

import java.io.File;
import java.lang.reflect.Constructor;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.core.runtime.preferences.ConfigurationScope;
import org.junit.jupiter.api.Test;
import org.osgi.framework.Bundle;

/** Start and stop, the manager's API, preferences, locator enablement and the log. */
class LifecycleTest {

    /**
     * find(null) returns every job the job manager knows; only the DeviceLocatorJob ones are kept.
     */
    private static List<Job> locatorJobs() {
        return Arrays.stream(Job.getJobManager().find(null)).filter(j -> j instanceof DeviceLocatorJob).toList();
    }

    @Test
    void stopSavesFlushesAndEndsTheLocatorsAndStartSchedulesThemAgain() throws Exception {
        Bundle bundle = Platform.getBundle(DeviceManagerActivator.ID);
        File data = DeviceManager.instance().storagePath().toFile();
        // The storage file is deleted first, so finding it after the stop proves that stopping
        // wrote it.
        data.delete();
        // 45 differs from the default of 30, so seeing it in the preferences file proves the stop
        // flushed a changed value.
        DeviceManagerPreference.RECURRENT_SCAN_DEFAULT_INTERVAL.set(45);
        assertFalse(locatorJobs().isEmpty(), "locating started with the plug-in (SCAN_AT_STARTUP)");

        bundle.stop();
        assertTrue(data.isFile(), "deviceManager.xml written");
        assertTrue(locatorJobs().isEmpty(), "locator jobs ended");
        // The file sits in the configuration location under ".settings", named after the
        // "pelnelio.device_manager" node that the preferences test reads.
        File prefs = new File(Platform.getConfigurationLocation().getURL().getFile(), ".settings/pelnelio.device_manager.prefs");
        assertTrue(Files.readString(prefs.toPath()).contains("RECURRENT_SCAN_DEFAULT_INTERVAL=45"), "preferences flushed");

        // The bundle is restarted so locating keeps running for the tests that follow.
        bundle.start();
        assertFalse(locatorJobs().isEmpty(), "locating starts again with the plug-in");
    }

    @Test
    void preferencesHaveDefaultsAndLiveInTheConfigurationScope() {
        assertTrue(DeviceManagerPreference.SCAN_AT_STARTUP.defaultBooleanValue());
        assertEquals(30, DeviceManagerPreference.RECURRENT_SCAN_DEFAULT_INTERVAL.defaultIntValue());
        // The default of DISABLE_OPTION reads as "PROMPT". The test sets RETAIN, reads the raw
        // configuration node, and then restores PROMPT.
        assertEquals("PROMPT", DeviceManagerPreference.DISABLE_OPTION.stringValue());
        DeviceManagerPreference.DISABLE_OPTION.set(DeviceManagerPreference.DisableOption.RETAIN.toString());
        assertEquals("RETAIN", ConfigurationScope.INSTANCE.getNode("pelnelio.device_manager").get("DISABLE_OPTION", null));
        DeviceManagerPreference.DISABLE_OPTION.set(DeviceManagerPreference.DisableOption.PROMPT.toString());
    }

    @Test
    void disabledLocatorsJobEndsWithTheLocatorShutDownAndTheLogFollowsEnableLogging() throws Exception {
        // A temp file is created and deleted to get an unused path, so exists() shows whether the
        // log ever opened it.
        File log = File.createTempFile("device_manager", ".log");
        log.delete();
        DeviceManagerPreference.LOG_FILE.set(log.getPath());
        // Logging is still off here, so this line must not reach the file.
        DeviceManagerLog.log("not written");
        assertFalse(log.exists(), "nothing is written while logging is off");

        DeviceManagerPreference.ENABLE_LOGGING.set(true);
        // The first locator is the file locator; the expected log text names it.
        ManagedLocator locator = DeviceLocatorManager.instance().locators()[0];
        try {
            // Scheduling first makes sure there is a locator job to watch.
            DeviceLocatorManager.instance().scheduleLocators();
            Job job = locatorJobs().get(0);
            locator.setEnabled(false);
            assertFalse(locator.isEnabled());
            // Rescheduling after disabling must let the running job end. The job gets up to 10 s,
            // and the state NONE shows it is neither waiting nor running.
            DeviceLocatorManager.instance().scheduleLocators();
            job.join(10000, null);
            assertEquals(Job.NONE, job.getState());
            String text = Files.readString(log.toPath());
            assertTrue(text.contains("Recurring locator job finished: Device file locator"), text);
            assertFalse(text.contains("not written"));
        } finally {
            // Logging is turned off and the locator is enabled and rescheduled, so other tests
            // again see background locating and an unchanged log.
            DeviceManagerPreference.ENABLE_LOGGING.set(false);
            locator.setEnabled(true);
            DeviceLocatorManager.instance().scheduleLocators();
        }
        // With logging off again, a new log call must not grow the file.
        long size = log.length();
        DeviceManagerLog.log("after");
        assertEquals(size, log.length());
    }

    /** A locator of zero interval, which sleeps until poked, that pokes its own job while it first locates. */
    public static class PokedWhileLocating implements IDeviceLocator {
        /**
         * Static fields are shared because the job makes its own locator instance from the class.
         * The test reads the run count, and locate() reaches its job through the static field.
         */
        static final AtomicInteger runs = new AtomicInteger();
        static DeviceLocatorJob job;

        @Override
        public DeviceTokenMap settings() {
            return new DeviceTokenMap();
        }

        @Override
        public int repeatIntervalMs() {
            return 0;
        }

        @Override
        public void locate(IDeviceLocatorListener listener) {
            // Only the first run pokes. With an interval of 0, the second run can come only from
            // that poke, and no further run is expected.
            if (runs.incrementAndGet() == 1) {
                job.poke();
            }
        }

        @Override
        public void refresh(IDeviceLocatorInfo info, IDeviceLocatorListener listener) {
        }

        @Override
        public void shutdown() {
        }

        @Override
        public <T> T getAdapter(Class<T> adapter) {
            return null;
        }
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    void aZeroIntervalLocatorPokedWhileLocatingRunsAgainAndEndsWhenCanceled() throws Exception {
        // The ManagedLocator constructor is not public, so reflection is used to wrap the
        // extension.
        Constructor<ManagedLocator> managed = ManagedLocator.class.getDeclaredConstructor(DeviceLocatorExtension.class);
        managed.setAccessible(true);
        // The raw Class cast is what the suppressed warnings cover.
        PokedWhileLocating.job = new DeviceLocatorJob(managed.newInstance(new DeviceLocatorExtension((Class) PokedWhileLocating.class,
                "Poked while locating", false)), DeviceLocatorManager.instance());
        PokedWhileLocating.job.schedule();
        try {
            long end = System.currentTimeMillis() + 5000;
            // The loop polls every 50 ms for up to 5 s until the second run is seen.
            while (PokedWhileLocating.runs.get() < 2 && System.currentTimeMillis() < end) {
                Thread.sleep(50);
            }
            assertEquals(2, PokedWhileLocating.runs.get(), "the poke while locating gives a second run");
        } finally {
            // Cancelling must wake the job, which sleeps with no interval set, and join returns
            // true only if it ended within 5 s.
            PokedWhileLocating.job.cancel();
            assertTrue(PokedWhileLocating.job.join(5000, null), "the sleeping job ends when canceled");
        }
    }

    @Test
    void managerApiFindsRefreshesPrintsAndNotifies() throws Exception {
        DeviceManager dm = DeviceManager.instance();
        List<String> events = new ArrayList<>();
        IDeviceManagerListener listener = new IDeviceManagerListener() {
            @Override
            public void deviceAdded(IDevice device) {
                events.add("added " + device.label());
            }

            @Override
            public void deviceRemoved(IDevice device) {
                events.add("removed " + device.label());
            }

            @Override
            public void deviceUpdate(IDevice device) {
                events.add("update " + device.label());
            }
        };
        dm.addDeviceManagerListener(listener);
        try {
            // Each line of the device file is an address, then tab-separated "TOKEN=type:value"
            // pairs.
            Files.writeString(LocateDevicesTest.FILE.toPath(), "api\tAdapterDeviceTokens.ADAPTER_NICKNAME=java.lang.String:Api kit\n");
            // The assertions right after this rely on the run having finished and its devices
            // having been added.
            DeviceLocatorManager.instance().runLocatorsOnce();
            IDevice d = LocateDevicesTest.find("file@api");
            assertTrue(events.stream().anyMatch(e -> e.startsWith("added")), events.toString());
            assertTrue(dm.devices(DeviceLocatorManager.instance().domain("file")).contains(d));
            assertTrue(Arrays.asList(dm.devicesSourcedFrom(DeviceLocatorManager.instance().domain("file"))).contains(d));
            assertFalse(Arrays.asList(dm.devicesSourcedFrom(DeviceLocatorManager.instance().domain("lan"))).contains(d));
            assertEquals(List.of(d), dm.findDevicesByProperty(AdapterDeviceTokens.ADAPTER_NICKNAME, "Api kit"));

            Files.writeString(LocateDevicesTest.FILE.toPath(), "api\tAdapterDeviceTokens.ADAPTER_NICKNAME=java.lang.String:Api kit 2\n");
            // After the file changes, refresh updates the device's properties. The update event
            // then carries the new nickname as the label.
            dm.refresh(d);
            assertEquals("Api kit 2", d.properties().get(AdapterDeviceTokens.ADAPTER_NICKNAME));
            assertTrue(events.contains("update Api kit 2"), events.toString());
            String printed = DeviceManager.printDevice(d);
            assertTrue(printed.contains("Device locator: file@api"), printed);
            assertTrue(printed.contains("AdapterDeviceTokens.ADAPTER_NICKNAME = Api kit 2"), printed);

            // Background scanning is turned off to check that the switch reaches the locator's
            // settings, then turned back on.
            dm.enableBackgroundScanning(false);
            assertEquals(Boolean.FALSE, DeviceLocatorManager.instance().locators()[0].locator().settings()
                    .get(CoreDeviceLocatorTokens.ENABLE_BACKGROUND_SCANNING));
            dm.enableBackgroundScanning(true);

            // The devices are copied before clearing and added back afterwards, so later tests
            // still find them.
            IDevice[] before = dm.devices();
            dm.clearDevices();
            assertEquals(0, dm.devices().length);
            for (IDevice device : before) {
                dm.addDevice(device);
            }
        } finally {
            dm.removeDeviceManagerListener(listener);
        }
    }
}
