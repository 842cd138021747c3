// Stand-in for the maker's device plug-ins, which can't be had: a configuration tab for the
// devices of the file locator that edits their nickname.
package com.pelnelio.stubs.device;

import com.pelnelio.foundation.device.IDevice;
import com.pelnelio.foundation.device.properties.AdapterDeviceTokens;
import com.pelnelio.foundation.device.ui.config.IDeviceConfigurator;
import com.pelnelio.foundation.device.ui.config.IDeviceConfiguratorListener;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/** OK stays disabled while the nickname is empty. */
public class NicknameConfigurator implements IDeviceConfigurator {
    private IDeviceConfiguratorListener listener;
    private IDevice device;
    private Text nickname;

    @Override
    public boolean isUsable(IDevice device) {
        return FileDeviceHandlerFactory.isFileDevice(device);
    }

    @Override
    public void init(IDeviceConfiguratorListener listener, IDevice device) {
        this.listener = listener;
        this.device = device;
    }

    @Override
    public void fillUI(Composite comp) {
        comp.setLayout(new GridLayout(2, false));
        new Label(comp, SWT.NONE).setText("Nickname:");
        nickname = new Text(comp, SWT.BORDER);
        nickname.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        nickname.setText(device.properties().get(AdapterDeviceTokens.ADAPTER_NICKNAME, ""));
        nickname.addModifyListener(e -> listener.notifyOkStateChange(this));
    }

    @Override
    public String label() {
        return "Nickname";
    }

    @Override
    public Image image() {
        return null;
    }

    @Override
    public void canceled() {
    }

    @Override
    public boolean isOkEnabled() {
        return nickname != null && !nickname.getText().isBlank();
    }

    @Override
    public void ok() {
        device.properties().set(AdapterDeviceTokens.ADAPTER_NICKNAME, nickname.getText().trim());
    }
}
