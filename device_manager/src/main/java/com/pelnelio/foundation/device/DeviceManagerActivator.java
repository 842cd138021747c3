package com.pelnelio.foundation.device;

import com.ember.workbench.core_rcp.Log;
import com.pelnelio.foundation.device.locator.DeviceLocatorManager;
import com.pelnelio.ide.internal.api.core.StatusReporter;

import org.eclipse.core.runtime.Plugin;
import org.eclipse.core.runtime.preferences.ConfigurationScope;
import org.osgi.framework.BundleContext;
import org.osgi.service.prefs.Preferences;

/**
 * Activator of the Device Manager plugin.
 */
public class DeviceManagerActivator extends Plugin {
  
  // BUNDLE ID //
  /** ID of this bundle. */
  public static final String ID = "com.pelnelio.foundation.device_manager";
  
  public static StatusReporter reporter;
  private static Plugin plugin;
  
  public DeviceManagerActivator() {
  }
  
  /**
   * @return the singleton instance of this plugin.
   */
  public static Plugin getPlugin() {
    return plugin;
  }
  
  @Override
  public void start(BundleContext context) throws Exception {
    super.start(context);
    // plugin and reporter stay null until start has run.
    plugin = this;
    reporter = new StatusReporter(context.getBundle());
    if (DeviceManagerPreference.SCAN_AT_STARTUP.booleanValue()) {
      DeviceLocatorManager.instance().scheduleLocators();
    }
  }
  
  /**
   * This method is called upon plug-in deactivation
   */
  @Override
  public void stop(BundleContext context) throws Exception {
    // Preferences are flushed first, then manager data is saved and locators are shut down, all
    // before super.stop. A flush failure is only logged, so the remaining steps still run.
    try {
      preferences().flush();
    } catch (Exception e) {
      Log.warning("Could not store preferences!", e);
    }
    // If the manager was never used, this first call loads extensions and stored data just before
    // saving them.
    DeviceManager.instance().shutdown();
    
    DeviceLocatorManager.instance().shutdownLocators();
    
    super.stop(context);
  }
  
  /**
   * @return the {@link Preferences} node associated with this plugin.
   */
  public static Preferences preferences() {
    return ConfigurationScope.INSTANCE.getNode("pelnelio.device_manager");
  }
}
