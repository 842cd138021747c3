/*
 * Callbacks a configurator uses to report a new tab label or OK readiness.
 */
package com.pelnelio.foundation.device.ui.config;

public interface IDeviceConfiguratorListener {
    void notifyLabelChange(IDeviceConfigurator configurator);

    void notifyOkStateChange(IDeviceConfigurator configurator);
}
