// Stand-in for the maker's device plug-ins, which can't be had: the file locator's own preference
// page, editing its FILE setting through the Device Manager's locator settings composite.
package com.pelnelio.stubs.device;

import com.pelnelio.foundation.device.DeviceTokenMap;
import com.pelnelio.foundation.device.locator.DeviceLocatorManager;
import com.pelnelio.foundation.device.locator.IDeviceLocator;
import com.pelnelio.foundation.device.locator.ManagedLocator;
import com.pelnelio.foundation.device.ui.preference.DeviceLocatorPreferenceProviderComposite;
import com.pelnelio.foundation.device.ui.preference.IPreferenceProviderSite;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

public class FileLocatorPreferencePage extends PreferencePage implements IWorkbenchPreferencePage {
    public static final String ID = "com.pelnelio.stubs.device.FileLocatorPreferencePage";

    private DeviceLocatorPreferenceProviderComposite settings;

    /** The site: one text field for the device file. */
    static class FileSite implements IPreferenceProviderSite {
        private Text file;

        @Override
        public DeviceTokenMap defaults() {
            DeviceTokenMap defaults = new DeviceTokenMap();
            defaults.set(FileLocatorTokens.FILE, FileDeviceLocator.defaultFile());
            return defaults;
        }

        @Override
        public boolean isControlCreated() {
            return file != null;
        }

        @Override
        public void createControl(Composite parent, int style) {
            Composite c = new Composite(parent, style);
            c.setLayout(new GridLayout(2, false));
            c.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false));
            new Label(c, SWT.NONE).setText("Device file:");
            file = new Text(c, SWT.BORDER);
            file.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        }

        /** Shows the settings in the field (the composite's direction). */
        @Override
        public void writeSettings(DeviceTokenMap settings) {
            file.setText(settings.get(FileLocatorTokens.FILE, ""));
        }

        @Override
        public IStatus validate() {
            return file.getText().isBlank() ? Status.error("Name a device file") : Status.OK_STATUS;
        }

        /** Takes the field into the settings (the composite's direction). */
        @Override
        public void readSettings(DeviceTokenMap settings) {
            settings.set(FileLocatorTokens.FILE, file.getText().trim());
        }
    }

    static IDeviceLocator fileLocator() {
        for (ManagedLocator l : DeviceLocatorManager.instance().locators()) {
            if (l.locator() instanceof FileDeviceLocator) {
                return l.locator();
            }
        }
        return null;
    }

    @Override
    public void init(IWorkbench workbench) {
    }

    @Override
    protected Control createContents(Composite parent) {
        settings = new DeviceLocatorPreferenceProviderComposite(parent, SWT.NONE, fileLocator(), loc -> new FileSite());
        return settings;
    }

    @Override
    protected void contributeButtons(Composite parent) {
        ((GridLayout) parent.getLayout()).numColumns++;
        Button reset = new Button(parent, SWT.PUSH);
        reset.setText("Reset");
        reset.addListener(SWT.Selection, e -> settings.resetSettings());
    }

    @Override
    protected void performDefaults() {
        settings.defaultSettings();
        super.performDefaults();
    }

    @Override
    public boolean performOk() {
        settings.applySettings();
        DeviceLocatorManager.instance().scheduleLocators();
        return true;
    }
}
