package com.pelnelio.foundation.device;

import com.ember.workbench.core_rcp.ITopicLogControl;
import com.ember.workbench.core_rcp.TopicLog;

import java.io.File;

/**
 * Topic log of the Device Manager. Logging is enabled by
 * {@link DeviceManagerPreference#ENABLE_LOGGING}, and the log file path is taken from
 * {@link DeviceManagerPreference#LOG_FILE}.
 */
public class DeviceManagerLog {
  
  /**
   * One log is shared by the whole class, and shutdown closes it for all callers.
   */
  private static TopicLog topicLog = new TopicLog(new LogControl());
  
  private DeviceManagerLog() {
  }
  
  /**
   * Reads both preferences on every call rather than caching them.
   */
  private static class LogControl implements ITopicLogControl {
    @Override
    public boolean isLoggingEnabled() {
      return DeviceManagerPreference.ENABLE_LOGGING.booleanValue();
    }
    
    @Override
    public String logFilePath() {
      // The path is returned as stored; this class does not expand "{workspace}".
      return DeviceManagerPreference.LOG_FILE.stringValue();
    }
  }
  
  /**
   * Logs a string to the device manager log.
   * 
   * @param text Text to write to the log.
   */
  public static final void log(String text) {
    topicLog.log(text);
  }
  
  /**
   * Logs a throwable to the device manager log.
   * 
   * @param t Throwable, exception or error to log.
   */
  public static final void log(Throwable t) {
    topicLog.log(t);
  }
  
  /**
   * Logs a string and a throwable to the device manager log.
   * 
   * @param text Text to write to the log.
   * @param t Throwable, exception or error to log.
   */
  public static final void log(String text, Throwable t) {
    // Writes two separate entries, the text first and then the throwable.
    log(text);
    log(t);
  }
  
  /**
   * Closes and shuts down the active debug log file.
   */
  public static final void shutdown() {
    topicLog.shutdown();
  }
  
  /**
   * @return path of the primary log file.
   */
  public static File getPrimaryLogFile() {
    return topicLog.getPrimaryLogFile();
  }
  
  /**
   * @return path of the backup log file.
   */
  public static File getBackupLogFile() {
    return topicLog.getBackupLogFile();
  }
}
