package com.pelnelio.foundation.device;

import com.ember.workbench.extension.ExtensionDriver;
import com.ember.workbench.util.TextUtility;
import com.pelnelio.foundation.device.extensions.DeviceHandlerFactoryExtensionParser;
import com.pelnelio.foundation.device.handler.IDeviceHandler;
import com.pelnelio.foundation.device.handler.IDeviceHandlerFactory;
import com.pelnelio.foundation.device.identifier.DeviceIdentifier;
import com.pelnelio.foundation.device.identifier.IDeviceDomain;
import com.pelnelio.foundation.device.locator.DeviceLabelResolver;
import com.pelnelio.foundation.device.locator.DeviceLocatorManager;
import com.pelnelio.foundation.device.locator.IDeviceLocatorInfo;
import com.pelnelio.foundation.device.properties.CoreDeviceTokens;
import com.pelnelio.foundation.device.properties.UsbDeviceTokens;
import com.pelnelio.foundation.device.storage.DeviceManagerStorage;
import com.pelnelio.foundation.device.storage.DeviceManagerStorageSerialization;
import com.pelnelio.ide.internal.api.core.ListenerList;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Platform;
import org.osgi.framework.Bundle;
import org.osgi.service.prefs.BackingStoreException;

/**
 * The main engine at the heart of the Device Manager, this class keeps track of the known
 * {@link IDevice} instances and device groups.
 * <p>
 * On first use, the DeviceManager loads all {@link IDeviceHandlerFactory} elements that were
 * registered using the {@link #DEVICE_HANDLER_FACTORY_EXTENSION_ID} extension-point, and restores
 * its stored data.
 */
public class DeviceManager {
  
  /** Lazily creates the singleton instance for this class. */
  private static class LazyInstantiator {
    /** Singleton instance for this class. */
    private static final DeviceManager INSTANCE = new DeviceManager();
    static {
      // This runs during class initialization, after INSTANCE is assigned, so a recursive
      // instance() call from these loaders returns the partly loaded object. An exception here
      // fails class initialization, and every later instance() call then throws
      // NoClassDefFoundError.
      INSTANCE.loadExtensionPoints();
      INSTANCE.loadData();
    }
  }
  
  // BUNDLE ID //
  /** ID of this bundle. */
  private static final String BUNDLE_ID = "com.pelnelio.foundation.device_manager";
  
  // EXTENSION POINTS //
  /**
   * Extension point ID used to register {@link IDeviceHandlerFactory} implementations.
   */
  private static final String DEVICE_HANDLER_FACTORY_EXTENSION_ID = BUNDLE_ID
      + ".deviceHandlerFactory";
  
  private final List<IDeviceHandlerFactory> factories = new ArrayList<IDeviceHandlerFactory>();
  private final List<IDevice> devices = new ArrayList<IDevice>();
  
  private final ListenerList<IDeviceManagerListener> listeners = new ListenerList<IDeviceManagerListener>();
  private final List<DeviceGroup> deviceGroups = new ArrayList<DeviceGroup>();
  private final ListenerList<IDeviceManagerGroupListener> groupListeners = new ListenerList<IDeviceManagerGroupListener>();
  
  /**
   * Relays each group's own events to the manager's group listeners. It is attached in
   * addDeviceGroup and detached in removeDeviceGroup.
   */
  private final DeviceGroup.IDeviceGroupListener deviceManagerGroupListener = new DeviceGroup.IDeviceGroupListener() {
    @Override
    public void groupSettingsChanged(final DeviceGroup group) {
      groupListeners.fire(new ListenerList.IFire<IDeviceManagerGroupListener>() {
        @Override
        public void fire(IDeviceManagerGroupListener listener) {
          listener.groupSettingsChanged(group);
        }
      });
    }
    
    @Override
    public void deviceListChanged(final DeviceGroup group) {
      groupListeners.fire(new ListenerList.IFire<IDeviceManagerGroupListener>() {
        @Override
        public void fire(IDeviceManagerGroupListener listener) {
          listener.deviceListChanged(group);
        }
      });
    }
  };
  
  private final DeviceManagerStorage storage = new DeviceManagerStorage();
  
  /** Constructor. */
  private DeviceManager() {
  }
  
  /**
   * Loads the elements registered with the
   * {@value #DEVICE_HANDLER_FACTORY_EXTENSION_ID} extension-point.
   */
  private void loadExtensionPoints() {
    Object[] data = ExtensionDriver.instance().getExtensions(
        DEVICE_HANDLER_FACTORY_EXTENSION_ID, new DeviceHandlerFactoryExtensionParser());
    synchronized (factories) {
      // Extension entries that are not an IDeviceHandlerFactory are skipped.
      for (Object o : data) {
        if (o instanceof IDeviceHandlerFactory) {
          factories.add((IDeviceHandlerFactory) o);
        }
      }
    }
  }
  
  /**
   * Shutdown the Device Manager Engine.
   */
  void shutdown() {
    saveData();
  }
  
  /**
   * @return the preferred location to store the {@link DeviceManager} data, should return a usable
   *         location for many sessions
   */
  public IPath storagePath() {
    // getPlugin() is null until the activator has started, so this cannot be used before start.
    Bundle bundle = DeviceManagerActivator.getPlugin().getBundle();
    IPath stateLocation = Platform.getStateLocation(bundle);
    return stateLocation.append("deviceManager.xml");
  }
  
  /**
   * Loads the stored {@link DeviceManager} state so that a user can continue where they left off.
   */
  @SuppressWarnings("resource")
  private void loadData() {
    
    DeviceManagerStorageSerialization serial = new DeviceManagerStorageSerialization(storage);
    File loc = storagePath().toFile();
    InputStream is = null;
    // A missing file leaves no groups restored. A file that can't be read is reported and kept
    // aside, since the next save replaces it. Restored groups go through addDeviceGroup, so each
    // is registered with storage and fires deviceGroupsChanged.
    try {
      is = new BufferedInputStream(new FileInputStream(loc));
      serial.load(is);
      
      for (DeviceGroup group : storage.createLoadedDeviceGroups()) {
        addDeviceGroup(group);
      }
    } catch (IOException e) {
      if (loc.exists()) {
        File kept = new File(loc.getPath() + ".bak");
        DeviceManagerActivator.reporter.logError("Failed to load settings from " + loc
            + (loc.renameTo(kept) ? ", kept as " + kept : ""), e);
      }
    } finally {
      if (is != null) {
        try {
          is.close();
        } catch (Exception e) {
        }
      }
    }
  }
  
  /**
   * Saves the {@link DeviceManager} data so that a user can continue where they left off.
   */
  private void saveData() {
    DeviceManagerStorageSerialization serial = new DeviceManagerStorageSerialization(storage);
    File loc = storagePath().toFile();
    OutputStream os = null;
    try {
      // This overwrites the previous file. A save failure is logged, as is a failure on close,
      // which writes the buffered rest of the file.
      os = new BufferedOutputStream(new FileOutputStream(loc));
      serial.save(os);
    } catch (IOException e) {
      DeviceManagerActivator.reporter.logError("Failed to save settings to " + loc, e);
    } finally {
      if (os != null) {
        try {
          os.close();
        } catch (Exception e) {
          DeviceManagerActivator.reporter.logError("Failed to save settings to " + loc, e);
        }
      }
    }
  }
  
  /**
   * @return The singleton instance for this class.
   */
  public static final DeviceManager instance() {
    return LazyInstantiator.INSTANCE;
  }
  
  /**
   * @return array of devices the device manager knows about.
   */
  public IDevice[] devices() {
    synchronized (devices) {
      // Copying under the lock gives callers a snapshot they can iterate while other threads add
      // or remove devices.
      return devices.toArray(new IDevice[devices.size()]);
    }
  }
  
  /**
   * Inform the DeviceManager of a new device.
   * 
   * @param device the new device.
   */
  public void addDevice(final IDevice device) {
    // The list and the storage registration change under the same lock so they stay in step. There
    // is no duplicate check, so adding a device twice lists it twice.
    synchronized (devices) {
      devices.add(device);
      storage.registerDevice(device);
    }
    // Listeners are fired outside the lock, so they can call back into the manager without holding
    // up threads waiting on devices.
    listeners.fire(new ListenerList.IFire<IDeviceManagerListener>() {
      @Override
      public void fire(IDeviceManagerListener listener) {
        listener.deviceAdded(device);
      }
    });
  }
  
  /**
   * device is no longer available.
   */
  public void removeDevice(final IDevice device) {
    boolean removed = false;
    synchronized (devices) {
      // List.remove drops only the first occurrence. Listeners hear of it only when a device was
      // actually removed.
      removed = devices.remove(device);
    }
    if (removed) {
      listeners.fire(new ListenerList.IFire<IDeviceManagerListener>() {
        @Override
        public void fire(IDeviceManagerListener listener) {
          listener.deviceRemoved(device);
        }
      });
    }
  }
  
  /**
   * Get list of devices sourced from some arbitrary domain.
   * 
   * @param domain The domain for which to search
   * @return list of devices which have a device identifier that contain that domain
   */
  public List<IDevice> devices(IDeviceDomain domain) {
    List<IDevice> list = new ArrayList<IDevice>();
    
    synchronized (devices) {
      for (IDevice d : devices) {
        if (DeviceIdentifier.isDeviceSourcedFrom(d, domain)) {
          list.add(d);
        }
      }
    }
    return list;
  }
  
  /**
   * Adds a device manager listener.
   * 
   * @param listener
   */
  public void addDeviceManagerListener(IDeviceManagerListener listener) {
    listeners.add(listener);
  }
  
  /**
   * Removes a device manager listener.
   * 
   * @param listener
   */
  public void removeDeviceManagerListener(IDeviceManagerListener listener) {
    listeners.remove(listener);
  }
  
  /**
   * Search for devices with a given property.
   * 
   * @param token The token to search for
   * @param value The value to match
   * @return list of devices where the property associated with the token in one of their locator
   *         infos matches the value
   */
  public List<IDevice> findDevicesByProperty(IDeviceToken token, String value) {
    List<IDevice> list = new ArrayList<IDevice>();
    for (IDevice device : devices()) {
      for (IDeviceLocatorInfo info : device.locatorInfos()) {
        // value must not be null. A device whose property is absent or null never matches, and a
        // device is listed once even if several infos match.
        if (value.equals(info.properties().get(token))) {
          list.add(device);
          break;
        }
      }
    }
    return list;
  }
  
  /**
   * @return the first device with locator info that has the same id.
   */
  public IDevice findDevice(DeviceIdentifier id) {
    // This walks a snapshot in insertion order, so when several devices match, the earliest added
    // wins.
    for (IDevice device : devices()) {
      for (IDeviceLocatorInfo info : device.locatorInfos()) {
        if (info.id().equals(id)) {
          return device;
        }
      }
    }
    return null;
  }
  
  /**
   * Update an IDevice instance's backing device access information. The source of the information
   * consists of an {@link IDeviceLocatorInfo}.
   * 
   * @param device The existing device to update
   * @param info New information about the device, possibly more up to date than the device itself
   */
  public void updateDevice(final IDevice device, IDeviceLocatorInfo info) {
    String label = null;
    boolean foundInfo = false;
    for (IDeviceLocatorInfo existingInfo : device.locatorInfos()) {
      if (!existingInfo.id().domain().equals(info.id().domain())) {
        continue;
      }
      foundInfo = true;
      // For a protected device, the matched locator info keeps its old properties and its handlers
      // are not notified. The device properties below are still copied, and foundInfo is already
      // true, so the info is not added again.
      if (Boolean.TRUE.equals(device.properties().get(CoreDeviceTokens.PROTECT_FROM_LOCATOR_UPDATES))) {
        continue;
      }
      // Copy the information to the existing locator info properties
      for (IDeviceToken key : info.properties().keySet()) {
        // Only copy non-null values
        if (info.properties().get(key) != null) {
          existingInfo.properties().put(key, info.properties().get(key));
        }
      }
      // The label is rebuilt once all keys are copied, and each handler is notified once.
      if (Boolean.TRUE.equals(info.properties().get(UsbDeviceTokens.IS_USB))) {
        label = DeviceLabelResolver.createUsbDeviceLabel(existingInfo.properties(), "Unknown");
      } else {
        label = DeviceLabelResolver.createTcpDeviceLabel(existingInfo.properties());
      }
      if (label != null) {
        existingInfo.properties().put(CoreDeviceTokens.LABEL, label);
      }
      for (IDeviceHandler handler : device.handlers()) {
        handler.locatorUpdate(existingInfo);
      }
    }
    // This runs on every call, whether or not an info matched. A label built from the last
    // matching info overrides any LABEL value copied here.
    device.properties().copyFrom(info.properties());
    if (label != null) {
      device.properties().set(CoreDeviceTokens.LABEL, label);
    }
    // Only a UnifiedDevice gains an info from a new domain. For other IDevice types the info is
    // dropped, yet listeners still receive deviceUpdate.
    if (!foundInfo) {
      if ((device instanceof UnifiedDevice)) {
        ((UnifiedDevice) device).addInfo(info);
        ((UnifiedDevice) device).resetDeviceHandlers();
      }
    }
    
    listeners.fire(new ListenerList.IFire<IDeviceManagerListener>() {
      @Override
      public void fire(IDeviceManagerListener listener) {
        listener.deviceUpdate(device);
      }
    });
  }
  
  /**
   * Get a list of all factories that can be used to get {@link IDeviceHandler} instances.
   * 
   * @return list of device handler factories
   */
  public IDeviceHandlerFactory[] factories() {
    // Returns a new array, so callers cannot change the registered list.
    return factories.toArray(new IDeviceHandlerFactory[0]);
  }
  
  /**
   * Get all devices sourced from some domain.
   * 
   * @param domain The domain to search
   * @return list of devices with domains
   */
  public IDevice[] devicesSourcedFrom(IDeviceDomain domain) {
    List<IDevice> from = new ArrayList<IDevice>();
    for (IDevice d : devices()) {
      if (locatorFromDomain(d, domain) != null) {
        from.add(d);
      }
    }
    return from.toArray(new IDevice[from.size()]);
  }
  
  /**
   * Helper method to get the associated {@link IDeviceLocatorInfo} from a domain
   * 
   * @return locator info associated with domain or null if no such info exists
   */
  public static IDeviceLocatorInfo locatorFromDomain(IDevice d, IDeviceDomain domain) {
    for (IDeviceLocatorInfo info : d.locatorInfos()) {
      // Returns the first info whose domain equals the given one.
      if (info.id().domain().equals(domain)) {
        return info;
      }
    }
    return null;
  }
  
  /**
   * Asks the locator of each of the device's locator infos to refresh that info.
   */
  public void refresh(IDevice device) {
    for (IDeviceLocatorInfo info : device.locatorInfos()) {
      // Infos without a locator are skipped.
      if (info.locator() != null) {
        info.locator().refresh(info, DeviceLocatorManager.instance());
      }
    }
  }
  
  /**
   * Enable running locators in background mode where it might scan for new devices. Locators and
   * the device manager should continue to operate in a safe state however it is recommended to
   * disable such activities (scanning) when <code>autoRefresh == false</code>.
   * 
   * @param autoRefresh whether or not to enable automatic refresh / scanning.
   */
  public void enableBackgroundScanning(boolean autoRefresh) {
    DeviceLocatorManager.instance().enableBackgroundScanning(autoRefresh);
  }
  
  // ---------------------------------------------------------------
  // groups
  
  public DeviceGroup[] deviceGroups() {
    synchronized (deviceGroups) {
      return deviceGroups.toArray(new DeviceGroup[deviceGroups.size()]);
    }
  }
  
  public DeviceGroup findDeviceGroup(long id) {
    synchronized (deviceGroups) {
      for (DeviceGroup group : deviceGroups) {
        if (group.id() == id) {
          return group;
        }
      }
    }
    return null;
  }
  
  public void addDeviceGroup(DeviceGroup group) {
    if (group == null) {
      throw new IllegalArgumentException();
    }
    synchronized (deviceGroups) {
      // A group already present by equals is ignored with no event. Listeners run while
      // deviceGroups is locked: the same thread may re-enter, but other threads using group
      // methods wait until they return.
      if (!deviceGroups.contains(group)) {
        deviceGroups.add(group);
        storage.registerDeviceGroup(group);
        group.addListener(deviceManagerGroupListener);
        fireDeviceGroupsChanged();
      }
    }
  }
  
  public void removeDeviceGroup(DeviceGroup group) {
    // Null is ignored here, whereas addDeviceGroup rejects it.
    if (group == null) {
      return;
    }
    synchronized (deviceGroups) {
      if (deviceGroups.remove(group)) {
        storage.unregisterDeviceGroup(group);
        group.removeListener(deviceManagerGroupListener);
        fireDeviceGroupsChanged();
      }
    }
  }
  
  public void setDeviceGroups(DeviceGroup[] groups) {
    synchronized (deviceGroups) {
      // A null array clears all groups, and null or repeated entries are skipped.
      // deviceGroupsChanged fires even when nothing changed. Groups are registered and relayed as
      // in addDeviceGroup and removeDeviceGroup.
      for (DeviceGroup group : deviceGroups) {
        storage.unregisterDeviceGroup(group);
        group.removeListener(deviceManagerGroupListener);
      }
      deviceGroups.clear();
      if (groups != null) {
        for (DeviceGroup group : groups) {
          if (group != null) {
            if (!deviceGroups.contains(group)) {
              deviceGroups.add(group);
              storage.registerDeviceGroup(group);
              group.addListener(deviceManagerGroupListener);
            }
          }
        }
      }
      fireDeviceGroupsChanged();
    }
  }
  
  public void addDeviceManagerGroupListener(IDeviceManagerGroupListener listener) {
    groupListeners.add(listener);
  }
  
  public void removeDeviceManagerGroupListener(IDeviceManagerGroupListener listener) {
    groupListeners.remove(listener);
  }
  
  protected void fireDeviceGroupsChanged() {
    groupListeners.fire(new ListenerList.IFire<IDeviceManagerGroupListener>() {
      @Override
      public void fire(IDeviceManagerGroupListener listener) {
        listener.deviceGroupsChanged();
      }
    });
  }
  
  public IDevice[] devicesForGroup(DeviceGroup group) {
    List<IDevice> devs = new ArrayList<IDevice>();
    // Ids with no current device are skipped. A device matched by several ids appears once, in the
    // order of the group ids.
    for (DeviceIdentifier id : group.deviceIds()) {
      IDevice dev = findDevice(id);
      if (dev != null && !devs.contains(dev)) {
        devs.add(dev);
      }
    }
    return devs.toArray(new IDevice[devs.size()]);
  }
  
  // ---------------------------------------------------------------
  
  /**
   * Clear all known devices.
   */
  public void clearDevices() {
    synchronized (devices) {
      devices.clear();
    }
  }
  
  /**
   * Save the devices and connectivity state.
   */
  public void saveDevices() {
    saveData();
  }
  
  /**
   * Save the device manager data and flush the preferences.
   * 
   * @see DeviceManager#saveDevices()
   */
  public void savePrefs() {
    saveData();
    // Manager data is saved before preferences are flushed. A flush failure is logged, not thrown.
    try {
      DeviceManagerActivator.preferences().flush();
    } catch (BackingStoreException e) {
      DeviceManagerActivator.reporter.logException(e);
    }
  }
  
  /**
   * Print formatted device information. This is used to improve the experience when debugging.
   * 
   * @param d device
   * @return multi-line debug text
   */
  public static String printDevice(IDevice d) {
    // Sorting by token id keeps the printed order the same from run to run.
    Comparator<IDeviceToken> tokenComparator = new Comparator<IDeviceToken>() {
      @Override
      public int compare(IDeviceToken o1, IDeviceToken o2) {
        return o1.id().compareTo(o2.id());
      }
    };
    StringBuilder sb = new StringBuilder();
    sb.append("Device: " + d.label() + "\n");
    sb.append("\nDevice properties:\n");
    IDeviceToken keys[] = d.properties().keys();
    Arrays.sort(keys, tokenComparator);
    for (IDeviceToken t : keys) {
      sb.append("  " + t.id() + " = " + TextUtility.print(d.properties().get(t)) + "\n");
    }
    for (IDeviceLocatorInfo locatorInfo : d.locatorInfos()) {
      sb.append("\nDevice locator: " + locatorInfo.id().toString()).append("\n");
      keys = locatorInfo.properties().keySet().toArray(new IDeviceToken[0]);
      Arrays.sort(keys, tokenComparator);
      for (IDeviceToken t : keys) {
        sb.append("  " + t.id() + " = " + TextUtility.print(locatorInfo.properties().get(t)) + "\n");
      }
    }
    return sb.toString();
  }
}
