/*
 * Test configurator that offers a Fails tab only for devices whose label starts with Failing. It
 * keeps the listener from init and calls it in fillUI, so init must run first. OK always reads as
 * enabled, yet ok() always throws, and each cancel bumps a static counter.
 */
package com.pelnelio.foundation.device.tests.ui;

import com.pelnelio.foundation.device.IDevice;
import com.pelnelio.foundation.device.ui.config.IDeviceConfigurator;
import com.pelnelio.foundation.device.ui.config.IDeviceConfiguratorListener;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;

/**
 * Test data: a configurator usable for devices labelled "Failing..." whose ok() always fails. It
 * reports its OK state while filling its tab, and counts cancels.
 */
public class FailingConfigurator implements IDeviceConfigurator {
    /**
     * Shared by all instances; tests compare it against a value read beforehand.
     */
    static int canceled;
    private IDeviceConfiguratorListener listener;

    @Override
    public boolean isUsable(IDevice device) {
        // A null label counts as unusable.
        return device.label() != null && device.label().startsWith("Failing");
    }

    @Override
    public void init(IDeviceConfiguratorListener listener, IDevice device) {
        this.listener = listener;
    }

    @Override
    public void fillUI(Composite comp) {
        listener.notifyOkStateChange(this);
    }

    @Override
    public String label() {
        return "Fails";
    }

    @Override
    public Image image() {
        return null;
    }

    @Override
    public void canceled() {
        canceled++;
    }

    @Override
    public boolean isOkEnabled() {
        return true;
    }

    @Override
    public void ok() throws Exception {
        throw new Exception("broken on purpose");
    }
}
