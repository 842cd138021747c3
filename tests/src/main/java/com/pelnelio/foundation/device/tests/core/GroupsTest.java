/*
 * Tests DeviceGroup together with the DeviceManager singleton. The first test covers the events
 * relayed to group listeners as groups are added, edited, filled and removed. The second covers
 * how saveDevices writes groups and device properties, read back through a fresh
 * DeviceManagerStorage. Devices are made by reporting Infos to the locator manager, and groups
 * hold their device identifiers. Both tests share the manager with other tests, so they remove
 * their listener, put back the earlier groups and remove the group they kept.
 */
package com.pelnelio.foundation.device.tests.core;

import static org.junit.jupiter.api.Assertions.*;

import com.ember.workbench.util.Rgb;
import com.pelnelio.foundation.device.DeviceGroup;
import com.pelnelio.foundation.device.DeviceManager;
import com.pelnelio.foundation.device.IDevice;
import com.pelnelio.foundation.device.IDeviceManagerGroupListener;
import com.pelnelio.foundation.device.properties.CoreDeviceTokens;
import com.pelnelio.foundation.device.properties.TcpipDeviceTokens;
import com.pelnelio.foundation.device.settings.DeviceGroupTokens;
import com.pelnelio.foundation.device.storage.DeviceManagerStorage;
import com.pelnelio.foundation.device.storage.DeviceManagerStorageSerialization;

import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

/** Groups and their persistence. */
class GroupsTest {

    @Test
    void groupChangesReachTheManagersListeners() {
        DeviceManager dm = DeviceManager.instance();
        List<String> events = new ArrayList<>();
        IDeviceManagerGroupListener listener = new IDeviceManagerGroupListener() {
            @Override
            public void deviceGroupsChanged() {
                events.add("groups");
            }

            @Override
            public void groupSettingsChanged(DeviceGroup group) {
                events.add("settings " + group.label());
            }

            @Override
            public void deviceListChanged(DeviceGroup group) {
                events.add("devices " + group.deviceIds().length);
            }
        };
        // The listener is removed in the finally block so later tests do not feed this events
        // list.
        dm.addDeviceManagerGroupListener(listener);
        try {
            DeviceGroup group = new DeviceGroup("Rack");
            dm.addDeviceGroup(group);
            // The second add of the same group must fire no event; the expected list has a single
            // "groups" for both adds.
            dm.addDeviceGroup(group);
            assertSame(group, dm.findDeviceGroup(group.id()));
            group.settings().set(DeviceGroupTokens.LABEL, "Rack 2");
            IDevice d1 = Infos.net("g1", TcpipDeviceTokens.HOST_NAME, "group-host-1").found().device();
            // The count in each event is deviceIds().length at that moment. Adding d1 gives
            // "devices 1", the repeated d1 adds nothing, and "gone" gives "devices 2". Removing
            // "gone" then gives "devices 1".
            group.addDeviceId(d1.ids()[0], d1.ids()[0], Infos.net("gone").id());
            group.removeDeviceId(Infos.net("gone").id());
            // Only the ids that resolve to a device of the manager come back, here d1 alone.
            assertArrayEquals(new IDevice[]{d1}, dm.devicesForGroup(group));
            dm.removeDeviceGroup(group);
            // The group has already left the manager, so emptying it must not reach the listener;
            // the expected list ends with the "groups" of the removal.
            group.setDeviceIds(new com.pelnelio.foundation.device.identifier.DeviceIdentifier[0]);
            assertNull(dm.findDeviceGroup(group.id()));
            assertEquals(List.of("groups", "settings Rack 2", "devices 1", "devices 2", "devices 1", "groups"), events);

            DeviceGroup[] before = dm.deviceGroups();
            DeviceGroup set = new DeviceGroup("Set");
            dm.setDeviceGroups(new DeviceGroup[]{set});
            set.settings().set(DeviceGroupTokens.LABEL, "Set 2");
            dm.setDeviceGroups(before);
            set.settings().set(DeviceGroupTokens.LABEL, "Set 3");
            // The first six events belong to the part above. Replacing the groups gives "groups",
            // editing the new group gives "settings Set 2", and restoring gives "groups". The "Set
            // 3" edit is missing because that group is no longer the manager's.
            assertEquals(List.of("groups", "settings Set 2", "groups"), events.subList(6, events.size()), "a set group is relayed until replaced");
        } finally {
            dm.removeDeviceManagerGroupListener(listener);
        }
    }

    @Test
    void savedGroupsComeBackAndRemovedOnesStayGone() throws Exception {
        DeviceManager dm = DeviceManager.instance();
        // IN_USE is set so that the saved file can later be checked for leaving that property out.
        IDevice member = Infos.net("p1", TcpipDeviceTokens.HOST_NAME, "persisted-host",
                CoreDeviceTokens.IN_USE, true).found().device();
        DeviceGroup kept = new DeviceGroup("Kept");
        kept.settings().set(DeviceGroupTokens.COLOR, new Rgb(10, 20, 30));
        kept.addDeviceId(member.ids());
        DeviceGroup removed = new DeviceGroup("Removed");
        dm.addDeviceGroup(kept);
        dm.addDeviceGroup(removed);
        // The group is removed before saving, so it must be absent from the file.
        dm.removeDeviceGroup(removed);
        dm.saveDevices();

        // A separate storage object reads the saved file, so the checks test the file and not the
        // manager's memory.
        DeviceManagerStorage storage = new DeviceManagerStorage();
        try (InputStream in = new FileInputStream(dm.storagePath().toFile())) {
            new DeviceManagerStorageSerialization(storage).load(in);
        }
        DeviceGroup restored = storage.createLoadedDeviceGroups().stream().filter(g -> g.id() == kept.id()).findFirst().orElseThrow();
        assertEquals("Kept", restored.label());
        assertEquals(new Rgb(10, 20, 30), restored.settings().get(DeviceGroupTokens.COLOR));
        assertArrayEquals(member.ids(), restored.deviceIds());
        assertTrue(storage.createLoadedDeviceGroups().stream().noneMatch(g -> g.id() == removed.id()));

        DeviceGroup[] before = dm.deviceGroups();
        DeviceGroup set = new DeviceGroup("Set");
        dm.setDeviceGroups(new DeviceGroup[]{set});
        // The file is saved while only "Set" is a group and is not saved again after the groups
        // are restored. It therefore holds "Set" but not "Kept".
        dm.saveDevices();
        dm.setDeviceGroups(before);
        String saved = Files.readString(dm.storagePath().toFile().toPath());
        assertTrue(saved.contains("id=\"" + set.id() + "\"") && !saved.contains("id=\"" + kept.id() + "\""), "the set groups replace the saved ones");

        Set<Long> ids = new HashSet<>();
        // Fifty groups are made in a tight loop, so many share a creation millisecond, and the set
        // must still hold 50 distinct ids.
        for (int i = 0; i < 50; i++) {
            ids.add(new DeviceGroup().id());
        }
        assertEquals(50, ids.size(), "groups made in the same millisecond get distinct ids");

        // Device properties are saved apart from groups, so the set-only save above still holds
        // the host name.
        String xml = Files.readString(dm.storagePath().toFile().toPath());
        assertTrue(xml.contains("java.lang.String:persisted-host"), "persistable device property saved");
        assertFalse(xml.contains(CoreDeviceTokens.IN_USE.id()), "transient device property not saved");
        dm.removeDeviceGroup(kept);
    }
}
