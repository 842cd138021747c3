package com.pelnelio.foundation.device.locator;

/**
 * Receives callbacks during locate, possibly from background job threads.
 */
public interface IDeviceLocatorListener {

    /**
     * Used to make a callback to notify the locator started the job.
     * 
     * @param locator
     * @param totalWork
     */
    void locatorStarted(IDeviceLocator locator, int totalWork);

    /**
     * Used to make a callback to notify work done.
     * 
     * @param locator
     * @param nWork
     */
    void locatorWorked(IDeviceLocator locator, int nWork);

    /**
     * Used to make a callback to notify the work done and locate finished.
     * 
     * @param locator
     */
    void locatorFinished(IDeviceLocator locator);

    /**
     * Used to make a callback to notify devices found.
     * @param locator
     * @param infos
     */
    void deviceFound(IDeviceLocator locator, IDeviceLocatorInfo... infos);

    /**
     * Used to make a callback to notify devices removed.
     * @param locator
     * @param infos
     */
    void deviceRemoved(IDeviceLocator locator, IDeviceLocatorInfo... infos);
}
