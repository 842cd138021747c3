/*
 * Singleton hub between device locators and the device manager. The first call to instance() loads
 * device domains and locators from extension points. The manager is the listener given to
 * locators: consolidated found reports become add or update calls, and removals become
 * removeDevice. scheduleLocators keeps one background DeviceLocatorJob per enabled locator,
 * starting, poking or cancelling it as enablement changes. runLocatorsOnce runs enabled locators
 * on the calling thread, and shutdownLocators cancels each job and waits for it.
 */
package com.pelnelio.foundation.device.locator;

import com.ember.workbench.extension.ExtensionDriver;
import com.pelnelio.foundation.device.DeviceManager;
import com.pelnelio.foundation.device.DeviceManagerLog;
import com.pelnelio.foundation.device.IDevice;
import com.pelnelio.foundation.device.UnifiedDevice;
import com.pelnelio.foundation.device.extensions.DeviceDomainExtensionParser;
import com.pelnelio.foundation.device.extensions.DeviceLocatorExtension;
import com.pelnelio.foundation.device.extensions.DeviceLocatorExtensionParser;
import com.pelnelio.foundation.device.identifier.IDeviceDomain;
import com.pelnelio.foundation.device.properties.CoreDeviceTokens;
import com.pelnelio.foundation.device.settings.CoreDeviceLocatorTokens;

import org.eclipse.core.runtime.jobs.Job;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceLocatorManager implements IDeviceLocatorListener {

    /**
     * Extension point ids are the bundle id plus a suffix; getExtensions is queried with these
     * exact strings.
     */
    private static final String BUNDLE_ID = "com.pelnelio.foundation.device_manager";
    private static final String DEVICE_DOMAIN_EXTENSION_ID = BUNDLE_ID + ".deviceDomain";
    private static final String DEVICE_LOCATOR_EXTENSION_ID = BUNDLE_ID + ".deviceLocator";
    
    /**
     * Holder idiom: the JVM initializes this class once, when instance() first reads INSTANCE. The
     * static block runs right after construction, so extensions are loaded before any caller
     * receives the instance.
     */
    private static class LazyInstantiator {
        private static final DeviceLocatorManager INSTANCE = new DeviceLocatorManager();
        static {
            INSTANCE.loadExtensionPoints();
        }
    }
    
    /* Device domains */
    private final List<IDeviceDomain> domains = new ArrayList<IDeviceDomain>();
    
    /* Device locators */
    private final List<ManagedLocator> locators = new ArrayList<ManagedLocator>();
    /**
     * One worker job per managed locator, keyed by ManagedLocator equality (its extension data).
     * This map is not synchronized; scheduleLocators and shutdownLocators both change it.
     */
    private final Map<ManagedLocator, DeviceLocatorJob> jobs = new HashMap<ManagedLocator, DeviceLocatorJob>();
        
    private DeviceLocatorManager() { /* singleton */ }
    
    private void loadExtensionPoints() {
        // Parsed objects of other types are skipped by the instanceof checks below.
        Object[] data = ExtensionDriver.instance().getExtensions(DEVICE_DOMAIN_EXTENSION_ID, new DeviceDomainExtensionParser());
        synchronized(domains) {
            for (Object o : data) {
                if (o instanceof IDeviceDomain) {
                    domains.add((IDeviceDomain)o);
                }
            }
        }
        data = ExtensionDriver.instance().getExtensions(DEVICE_LOCATOR_EXTENSION_ID, new DeviceLocatorExtensionParser());
        synchronized(locators) {
            for (Object o : data) {
                if (o instanceof DeviceLocatorExtension) {
                    locators.add(new ManagedLocator((DeviceLocatorExtension)o));
                }
            }
        }
    }
    
    public static final DeviceLocatorManager instance() {
        return LazyInstantiator.INSTANCE;
    }
    
    /**
     * Return an array of all currently registered device domains.
     * @return An array of device domains
     */
    public IDeviceDomain[] domains() {
        synchronized(domains) {
            // Returns a copy, so callers can iterate without holding the lock.
            return domains.toArray(new IDeviceDomain[domains.size()]);
        }
    }
    
    /**
     * Return a device domain by ID.
     * @param id The device domain ID to find
     * @return The device domain
     */
    public IDeviceDomain domain(String id) {
        synchronized(domains) {
            for (IDeviceDomain domain : domains) {
                // Linear scan where the first match wins; the result is null when no domain has
                // the id.
                if (domain.id().equals(id)) return domain;
            }
            return null;
        }
    }
    
    /**
     * @see com.pelnelio.foundation.device.locator.IDeviceLocatorListener#deviceFound(IDeviceLocator, IDeviceLocatorInfo...)
     */
    @Override
    public void deviceFound(IDeviceLocator locator, IDeviceLocatorInfo... infos) {
        // Each info is handled on its own; a null entry is ignored inside processLocatorInfo.
        for (IDeviceLocatorInfo info : infos) {
            processLocatorInfo(locator, info);
        }
    }
    
    /**
     * Synchronized on the manager, so the match-then-add sequence from several locator jobs runs
     * one call at a time. Two reports of the same new device therefore cannot both see no match.
     */
    private synchronized void processLocatorInfo(IDeviceLocator locator, IDeviceLocatorInfo locatorInfo) {
        if (locatorInfo == null)
            return;
        DeviceManagerLog.log("Found device: " + locatorInfo.id().toString());
        IDevice d = DeviceConsolidator.findMatchingDevice(locatorInfo);
        if (d == null) {
            // An unmatched info carrying SYNTHETIC_SOURCE is attached to that source device
            // instead of becoming a new device. If the source is not a UnifiedDevice, the info is
            // dropped.
            if (locatorInfo.properties().containsKey(CoreDeviceTokens.SYNTHETIC_SOURCE)) {
                if ((d = mergeSyntheticInfo(locatorInfo)) != null) {
                    DeviceManager.instance().updateDevice(d, locatorInfo);
                }
            } else {
                DeviceManager.instance().addDevice(new UnifiedDevice(locatorInfo));
            }
        } else {
            DeviceManager.instance().updateDevice(d, locatorInfo);
        }
    }

    private IDevice mergeSyntheticInfo(IDeviceLocatorInfo synthInfo) {
        // The SYNTHETIC_SOURCE property holds the source device object itself.
        IDevice d = (IDevice)synthInfo.properties().get(CoreDeviceTokens.SYNTHETIC_SOURCE);
        if (d instanceof UnifiedDevice) {
            ((UnifiedDevice)d).addInfo(synthInfo);
            return d;
        }
        return null;
    }
    
    /**
     * @see com.pelnelio.foundation.device.locator.IDeviceLocatorListener#deviceRemoved(IDeviceLocator, IDeviceLocatorInfo...)
     */
    @Override
    public void deviceRemoved(IDeviceLocator locator, IDeviceLocatorInfo... infos) {
        for (IDeviceLocatorInfo info : infos) {
            if (info != null) {
                // Removal uses only the exact id lookup, with no consolidation, so a device merged
                // under a different id is not found here.
                IDevice d = DeviceManager.instance().findDevice(info.id());
                if (d != null) {
                    DeviceManagerLog.log("Removing device: " + d.label());
                    DeviceManager.instance().removeDevice(d);
                }
            }
        }
    }
    
    /**
     * Run all device locator extensions once.  
     * No reattempts, only one pass, and executed in the current thread.
     */
    public void runLocatorsOnce() {
        // Ignores repeat intervals and skips disabled locators; locator() creates each locator on
        // first use.
        for (ManagedLocator l : locators) {
            if (l.isEnabled())
                    l.locator().locate(this);
        }
    }

    /**
     * Injects work into all the relevant device locator jobs.
     */
    public void scheduleLocators() {
        for (ManagedLocator l : locators) {

            /* Get the currently scheduled job and clean up finished ones */
            DeviceLocatorJob j = jobs.get(l);
            // A job in state NONE is neither scheduled nor running, so a finished or cancelled
            // worker is discarded and may be replaced below.
            if (j != null && j.getState() == Job.NONE) {
                jobs.remove(l);
                j = null;
            }
            
            /* If no worker job and we're enabled, then start a new worker */
            if (j == null && l.isEnabled()) {
                // The new job reports to this manager and starts its locate loop.
                j = new DeviceLocatorJob(l, this);
                j.schedule();
                jobs.put(l, j);
                
            /* Else if worker and enabled, then poke the worker */
            } else if (j != null && l.isEnabled()) {
                // poke wakes a sleeping worker so it locates again at once.
                j.poke();
                
            /* Else if worker and disabled, then cancel the worker */
            } else if (j != null && !l.isEnabled()) {
                // The cancelled job leaves the map immediately. If the locator is re-enabled, the
                // next call starts a fresh job even while the old one is still finishing.
                j.cancel();
                jobs.remove(l);
            }
        }
    }
    
    public void shutdownLocators() {
        for (ManagedLocator l : locators) {
            
            /* Get the currently scheduled job, kill it if found */
            DeviceLocatorJob j = jobs.remove(l);
            if (j != null) {
                j.cancel();
                try {
                    j.join();
                } catch (InterruptedException iEx) { }
            }
        }
    }

    /**
     * @see com.pelnelio.foundation.device.locator.IDeviceLocatorListener#locatorStarted(IDeviceLocator, int)
     */
    @Override
    public void locatorStarted(IDeviceLocator locator, int nWork) { }

    /**
     * @see com.pelnelio.foundation.device.locator.IDeviceLocatorListener#locatorWorked(IDeviceLocator, int)
     */
    @Override
    public void locatorWorked(IDeviceLocator locator, int nWork) { }

    /**
     * @see com.pelnelio.foundation.device.locator.IDeviceLocatorListener#locatorFinished(IDeviceLocator)
     */
    @Override
    public void locatorFinished(IDeviceLocator locator) { }
    
    /**
     * Return all known locators.
     * @return All enabled and disabled locators.
     */
    public ManagedLocator[] locators() {
        synchronized(locators) {
            return locators.toArray(new ManagedLocator[locators.size()]);
        }
    }
    
    public void enableBackgroundScanning(boolean autoRefresh) {
        for (ManagedLocator l : locators) {
            // Writes the flag into every locator's settings, enabled or not, which also creates
            // any locator not yet created.
            l.locator().settings().set(CoreDeviceLocatorTokens.ENABLE_BACKGROUND_SCANNING, autoRefresh);
        }
    }
}
