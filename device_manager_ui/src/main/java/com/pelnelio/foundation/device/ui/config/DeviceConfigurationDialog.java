/*
 * Shows a resizable dialog that configures one device through a set of tabs, one for each
 * configurator that declares itself usable for that device. The static open method builds the
 * dialog and reports whether it ended with OK. createDialogArea gets fresh configurators from the
 * manager, filters them, calls init on each with this dialog as listener, and then builds one tab
 * each. Each tab's data holds its configurator, and the later steps read it back from there: OK
 * enabling, label updates, the OK press and closing. OK runs every configurator's ok() and closes
 * only if none throws; any other close calls canceled() on each.
 */
package com.pelnelio.foundation.device.ui.config;

import com.ember.workbench.ui.GUIUtilities;
import com.pelnelio.foundation.device.IDevice;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * A dialog containing a set of configurators.
 *
 */
public class DeviceConfigurationDialog extends Dialog implements IDeviceConfiguratorListener {

    /**
     * Returns true only when the return code is OK, which okPressed sets only after every
     * configurator's ok() returned without throwing.
     */
    public static boolean open(Shell shell, IDevice device) {
        DeviceConfigurationDialog dcd = new DeviceConfigurationDialog(shell, device);
        int button = dcd.open();
        if (button == Dialog.OK) {
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * Private, so dialogs are created only through the static open method.
     */
    private DeviceConfigurationDialog(Shell shell, IDevice device) {
        super(shell);
        this.device = device;
    }

    /**
     * Shown in the header label and the shell title, and passed to each configurator's isUsable
     * and init.
     */
    private final IDevice device;

    /**
     * After createDialogArea, the only place the configurators are kept: each tab carries its
     * configurator as data.
     */
    private CTabFolder tabFolder;
    /**
     * Stays null until the button bar exists, which refreshOk checks for.
     */
    private Button okButton;

    private void fillTop(Composite top) {
        top.setLayout(new GridLayout(1, false));
        Label l = new Label(top, SWT.LEFT);
        l.setText("Configuration of device: " + device.label());
    }

    @Override
    protected void createButtonsForButtonBar(Composite parent) {
        // Kept so refreshOk can enable or disable it; true makes OK the default button.
        okButton = createButton(parent, Dialog.OK, IDialogConstants.OK_LABEL, true);
        createButton(parent, Dialog.CANCEL, IDialogConstants.CANCEL_LABEL, false);

        // The dialog area, with all tabs, is built before the button bar, so this applies the
        // state of the configurators already filled.
        refreshOk();
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        // create a composite with standard margins and spacing
        Composite c = (Composite) super.createDialogArea(parent);

        // The cast relies on the JFace base dialog area using a GridLayout.
        GridLayout gl = (GridLayout) c.getLayout();
        gl.numColumns = 1;
        gl.makeColumnsEqualWidth = false;

        Composite top = new Composite(c, SWT.LEFT);
        top.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
        fillTop(top);

        tabFolder = new CTabFolder(c, SWT.BORDER | SWT.TOP);
        tabFolder.setSimple(false);
        tabFolder.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

        // New instances are made for each dialog, so no configurator state carries over between
        // dialogs.
        List<IDeviceConfigurator> cs = DeviceConfiguratorManager.instance().createDeviceConfigurators();
        List<IDeviceConfigurator> usables = new ArrayList<IDeviceConfigurator>();
        for (IDeviceConfigurator dc : cs) {
            if (dc.isUsable(device)) {
                usables.add(dc);
            }
        }

        // Every usable configurator gets the listener and the device before any tab is built, so
        // each can call back during its own fillUI.
        for (IDeviceConfigurator dc : usables) {
            dc.init(this, device);
        }

        for (IDeviceConfigurator dc : usables) {
            CTabItem cti = new CTabItem(tabFolder, SWT.NONE);
            cti.setText(dc.label());
            cti.setImage(dc.image());
            // Links the tab to its configurator; refreshOk, notifyLabelChange, okPressed and close
            // cast it back.
            cti.setData(dc);

            Composite comp = new Composite(tabFolder, SWT.NONE);
            dc.fillUI(comp);

            cti.setControl(comp);
        }

        return c;
    }

    /**
     * Before the OK button exists (a configurator may report from fillUI) only the state is
     * worked out; createButtonsForButtonBar applies it. With no tab folder, or a disposed one, OK
     * is enabled; otherwise any one configurator can disable it.
     */
    private void refreshOk() {
        boolean enabled = true;
        if (tabFolder != null && !tabFolder.isDisposed()) {
            for (CTabItem cti : tabFolder.getItems()) {
                IDeviceConfigurator dc = (IDeviceConfigurator) cti.getData();
                // The first configurator that refuses ends the scan: with three tabs where the
                // second returns false, OK is disabled and the third is not asked.
                if (!dc.isOkEnabled()) {
                    enabled = false;
                    break;
                }
            }
        }
        if (okButton != null) {
            okButton.setEnabled(enabled);
        }
    }

    @Override
    public void notifyLabelChange(IDeviceConfigurator configurator) {
        for (CTabItem cti : tabFolder.getItems()) {
            // Compared by identity, so only the tab holding that very instance is renamed.
            if (cti.getData() == configurator) {
                cti.setText(configurator.label());
            }
        }
    }

    @Override
    public void notifyOkStateChange(IDeviceConfigurator configurator) {
        // All configurators are polled again, not just the notifier, since any one refusal must
        // keep OK disabled.
        refreshOk();
    }

    @Override
    protected void okPressed() {
        StringBuilder sb = new StringBuilder();
        // ok() is called on every tab in order even after an earlier one throws, so all error
        // messages appear in one report.
        for (CTabItem cti : tabFolder.getItems()) {
            IDeviceConfigurator dc = (IDeviceConfigurator) cti.getData();
            try {
                dc.ok();
            } catch (Exception e) {
                sb.append("  - " + e.getMessage() + "\n");
            }
        }
        // On any failure the dialog stays open; the configurators that succeeded have already run
        // ok() and run it again on the next OK press.
        if (sb.length() == 0) {
            super.okPressed();
        } else {
            sb.insert(0, "Error while configuring device. Error messages:\n");
            sb.append("\nCorrect the issues, or press cancel to abort.");
            GUIUtilities.showErrorDialog(getShell(), "Configuration error", sb.toString());
        }

    }

    @Override
    public boolean close() {
        // Closed other than through OK (Cancel, Escape, the window's close): each configurator
        // discards its pending state.
        if (getReturnCode() != OK && tabFolder != null && !tabFolder.isDisposed()) {
            for (CTabItem cti : tabFolder.getItems()) {
                ((IDeviceConfigurator) cti.getData()).canceled();
            }
        }
        // The JFace close disposes the shell, so the configurators must be reached before this
        // call.
        return super.close();
    }

    @Override
    protected boolean isResizable() {
        // Lets the user enlarge the dialog; the tab folder takes the extra space because it grabs
        // both directions.
        return true;
    }

    @Override
    protected void configureShell(Shell newShell) {
        super.configureShell(newShell);
        // The window title is the device label.
        newShell.setText(device.label());
    }

}
