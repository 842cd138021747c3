// Stand-in for the maker's device plug-ins, which can't be had: a locator that finds the devices
// listed in a plain text file.
package com.pelnelio.stubs.device;

import com.ember.workbench.core_rcp.Log;
import com.pelnelio.foundation.device.DeviceTokenMap;
import com.pelnelio.foundation.device.DeviceTokenMapPreferencesConverter;
import com.pelnelio.foundation.device.DeviceTokenRegistry;
import com.pelnelio.foundation.device.IDeviceToken;
import com.pelnelio.foundation.device.identifier.DeviceIdentifier;
import com.pelnelio.foundation.device.locator.DeviceLocatorManager;
import com.pelnelio.foundation.device.locator.IDeviceLocator;
import com.pelnelio.foundation.device.locator.IDeviceLocatorInfo;
import com.pelnelio.foundation.device.locator.IDeviceLocatorListener;
import com.pelnelio.foundation.device.ui.preference.DeviceLocatorPreferenceRedirect;
import com.pelnelio.foundation.device.ui.preference.IDeviceLocatorPreferenceRedirect;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads one device a line: its address, then tab-separated {@code token-id=value} pairs with the
 * value in {@link DeviceTokenMap#simpleValueToString} form. Lines starting with '#' are comments.
 * New and changed lines are reported as found, vanished ones as removed.
 * <p>
 * The file is the FILE setting: the system property {@value #FILE_PROPERTY} when given, else what
 * the preferences hold, else {@code devices.txt} in the user's home.
 */
public class FileDeviceLocator implements IDeviceLocator {
    public static final String DOMAIN_ID = "file";
    public static final String FILE_PROPERTY = "devices.file";

    private final DeviceTokenMap settings = new DeviceTokenMap();
    private final Map<String, FileLocatorInfo> known = new HashMap<>();

    public FileDeviceLocator() {
        DeviceTokenMapPreferencesConverter converter = new DeviceTokenMapPreferencesConverter("fileLocator");
        settings.set(FileLocatorTokens.FILE, defaultFile());
        if (System.getProperty(FILE_PROPERTY) == null) {
            converter.load(settings, FileLocatorTokens.class);
        }
        settings.addListener(converter);
    }

    /** The system property when given, else devices.txt in the user's home. */
    static String defaultFile() {
        return System.getProperty(FILE_PROPERTY, new File(System.getProperty("user.home"), "devices.txt").getPath());
    }

    @Override
    public DeviceTokenMap settings() {
        return settings;
    }

    @Override
    public int repeatIntervalMs() {
        return 2000;
    }

    @Override
    public synchronized void locate(IDeviceLocatorListener listener) {
        Map<String, FileLocatorInfo> found = read();
        for (Map.Entry<String, FileLocatorInfo> e : found.entrySet()) {
            FileLocatorInfo old = known.get(e.getKey());
            if (old == null || !old.properties().equals(e.getValue().properties())) {
                listener.deviceFound(this, e.getValue());
            }
        }
        for (Map.Entry<String, FileLocatorInfo> e : known.entrySet()) {
            if (!found.containsKey(e.getKey())) {
                listener.deviceRemoved(this, e.getValue());
            }
        }
        known.clear();
        known.putAll(found);
    }

    @Override
    public synchronized void refresh(IDeviceLocatorInfo info, IDeviceLocatorListener listener) {
        FileLocatorInfo now = read().get(info.id().domainAddress());
        if (now != null) {
            listener.deviceFound(this, now);
        }
    }

    private Map<String, FileLocatorInfo> read() {
        Map<String, FileLocatorInfo> infos = new LinkedHashMap<>();
        File file = new File(settings.get(FileLocatorTokens.FILE, ""));
        if (!file.isFile()) {
            return infos;
        }
        try {
            for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
                String[] fields = line.split("\t");
                if (fields[0].isBlank() || fields[0].startsWith("#")) {
                    continue;
                }
                try {
                    Map<IDeviceToken, Object> properties = new HashMap<>();
                    for (int i = 1; i < fields.length; i++) {
                        int eq = fields[i].indexOf('=');
                        IDeviceToken token = eq < 0 ? null : DeviceTokenRegistry.instance().findDeviceToken(fields[i].substring(0, eq));
                        if (token != null) {
                            properties.put(token, DeviceTokenMap.simpleValueFromString(fields[i].substring(eq + 1)));
                        }
                    }
                    String address = fields[0].trim();
                    DeviceIdentifier id = new DeviceIdentifier(DeviceLocatorManager.instance().domain(DOMAIN_ID), address);
                    infos.put(address, new FileLocatorInfo(id, properties, this));
                } catch (IllegalArgumentException e) {
                    Log.warning("Skipped a line of " + file + ": " + line, e);
                }
            }
        } catch (IOException e) {
            Log.warning("Could not read " + file, e);
        }
        return infos;
    }

    @Override
    public void shutdown() {
        known.clear();
    }

    /** Configure Selected... on the Device Manager page leads to the locator's own page. */
    @Override
    public <T> T getAdapter(Class<T> adapter) {
        if (adapter == IDeviceLocatorPreferenceRedirect.class) {
            return adapter.cast(new DeviceLocatorPreferenceRedirect(FileLocatorPreferencePage.ID));
        }
        return null;
    }
}
