package com.pelnelio.foundation.device;

/**
 * Preferences for the DeviceManager
 */
public enum DeviceManagerPreference {
  
  /**
   * Whether to scan for devices at startup.
   */
  SCAN_AT_STARTUP(true),
  /**
   * Indicates whether periodic device scanning is enabled.
   */
  SCAN_RECURRENTLY(true),
  /**
   * Default period between device scans.
   */
  RECURRENT_SCAN_DEFAULT_INTERVAL(30),
  
  /** Enable logging */
  ENABLE_LOGGING(false),
  /** Log file Name */
  LOG_FILE("{workspace}/.metadata/device_manager.log"),
  /**
   * Indicates whether status feedback of the locator threads is reported.
   */
  LOCATOR_THREADS_FEEDBACK(false),
  /**
   * Whether devices are consolidated.
   */
  CONSOLIDATE_DEVICES(true),
  
  /**
   * Default {@link DisableOption}, telling whether discovered devices are removed, kept, or the
   * user is prompted.
   */
  DISABLE_OPTION(DisableOption.PROMPT.toString());
  
  /**
   * DISABLE_OPTION stores the constant name from toString(), e.g. "PROMPT". The label is display
   * text only.
   */
  public enum DisableOption {
    AUTO_REMOVE("Automatically remove discovered devices"),
    RETAIN("Keep discovered devices"),
    PROMPT("Prompt to remove");
    
    private String label;
    
    DisableOption(String label) {
      this.label = label;
    }
    
    public String label() {
      return label;
    }
  }
  
  /**
   * Each constructor sets only its own field, so the other accessors default to false, 0 or null.
   * For example, RECURRENT_SCAN_DEFAULT_INTERVAL.booleanValue() is false unless a value was
   * stored.
   */
  private boolean defaultBoolean;
  private int defaultInt;
  private String defaultString;
  
  private DeviceManagerPreference(boolean defaultBoolean) {
    this.defaultBoolean = defaultBoolean;
  }
  
  private DeviceManagerPreference(int defaultInt) {
    this.defaultInt = defaultInt;
  }
  
  private DeviceManagerPreference(String defaultString) {
    this.defaultString = defaultString;
  }
  
  public boolean booleanValue() {
    // The preference key is the constant's name, so renaming a constant leaves values stored under
    // the old name unread.
    return DeviceManagerActivator.preferences().getBoolean(name(), defaultBoolean);
  }
  
  public boolean defaultBooleanValue() {
    return defaultBoolean;
  }
  
  /**
   * Setters do not flush. Values persist once the node is flushed, as in savePrefs or the
   * activator's stop.
   */
  public void set(boolean value) {
    DeviceManagerActivator.preferences().putBoolean(name(), value);
  }
  
  public int intValue() {
    return DeviceManagerActivator.preferences().getInt(name(), defaultInt);
  }
  
  public int defaultIntValue() {
    return defaultInt;
  }
  
  public void set(int value) {
    DeviceManagerActivator.preferences().putInt(name(), value);
  }
  
  public String stringValue() {
    return DeviceManagerActivator.preferences().get(name(), defaultString);
  }
  
  public String defaultStringValue() {
    return defaultString;
  }
  
  public void set(String value) {
    DeviceManagerActivator.preferences().put(name(), value);
  }
  
}
