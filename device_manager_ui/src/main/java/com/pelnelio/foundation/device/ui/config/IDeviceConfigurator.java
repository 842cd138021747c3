package com.pelnelio.foundation.device.ui.config;

import com.pelnelio.foundation.device.IDevice;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;

/**
 * Plug-ins implement this to provide an UI contribution for device
 * configuration.
 */
public interface IDeviceConfigurator {
    
    /**
     * Called before init; only configurators that return true are initialised and shown.
     */
    boolean isUsable(IDevice device);

    /**
     * Called once, before fillUI. The listener is used to report label and OK-state changes.
     */
    void init(IDeviceConfiguratorListener listener, IDevice device);

    /**
     * Fills in the UI.
     * 
     * @param comp already configured for layout
     */
    void fillUI(Composite comp);

    /** label for UI */
    String label();

    /**
     * Image for UI.
     */
    Image image();

    /**
     * called when user presses cancel.
     */
    void canceled();

    /**
     * Whether the ok button should be enabled
     */
    boolean isOkEnabled();

    /**
     * called when user presses ok, should set the state of the device.
     */
    void ok() throws Exception;

}
