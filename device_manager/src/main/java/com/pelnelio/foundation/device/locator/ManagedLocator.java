/*
 * Wraps one locator extension. It creates the locator lazily and keeps the enabled state in
 * preferences under a key built from the extension's preference id. Equality and hashing depend
 * only on the extension data, which lets it serve as a map key.
 */
package com.pelnelio.foundation.device.locator;

import com.pelnelio.foundation.device.DeviceManagerActivator;
import com.pelnelio.foundation.device.extensions.DeviceLocatorExtension;

public class ManagedLocator {
    
    private final DeviceLocatorExtension extensionData;
    private IDeviceLocator locator;
    
    ManagedLocator(DeviceLocatorExtension extension) {
        // Afterwards extensionData is non-null, which locator() relies on when it locks on it.
        if (extension == null) throw new IllegalArgumentException("Extension can't be null");
        this.extensionData = extension;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((extensionData == null) ? 0 : extensionData.hashCode());
        return result;
    }
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        if (getClass() != obj.getClass()) return false;
        ManagedLocator other = (ManagedLocator) obj;
        if (extensionData == null) {
            if (other.extensionData != null) return false;
        } else if (!extensionData.equals(other.extensionData))
            return false;
        return true;
    }

    /**
     * Locking on extensionData means concurrent first calls create only one locator; later calls
     * return that same instance.
     */
    public IDeviceLocator locator() {
        // Create the locator lazily on first use
        synchronized(extensionData) {
            if (locator == null) locator = extensionData.createLocator();
        }
        return locator;
    }

    public boolean isEnabledDefault() {
        return extensionData.isEnabledDefault();
    }
    
    public boolean isEnabled() {
        // Falls back to the extension's default when no value is stored. Example: preference id
        // "x" gives the key "x:enable".
        return DeviceManagerActivator.preferences().getBoolean(preferenceKey("enable"), isEnabledDefault());
    }
    
    public void setEnabled(boolean enabled) {
        DeviceManagerActivator.preferences().putBoolean(preferenceKey("enable"), enabled);
    }
    
    /**
     * The key is the preference id and the category joined by a colon.
     */
    private String preferenceKey(String category) {
        return extensionData.preferenceId() + ":" + category;
    }
    
    public String description() {
        return extensionData.description();
    }
}
