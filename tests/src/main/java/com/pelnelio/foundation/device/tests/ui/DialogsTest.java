/*
 * UI tests for the view menu's device selection dialogs and the device manager preference page.
 * The view menu is expected to hold six submenus of actions, one per widget kind, and each action
 * opens a dialog built on BaseDeviceComposite whose OK must select the chosen devices in the tree.
 * turnLocatorOff disables the file locator with one of the disable options and answers any prompt.
 * It then re-enables and reschedules the locator, so the next call starts again from a listed
 * device file. The last test checks that Apply stores the page state in DeviceManagerPreference
 * and that Restore Defaults brings back startup scanning and the prompt option.
 */
package com.pelnelio.foundation.device.tests.ui;

import static org.junit.jupiter.api.Assertions.*;

import com.pelnelio.foundation.device.IDevice;
import com.pelnelio.foundation.device.locator.DeviceLocatorManager;
import com.pelnelio.foundation.device.locator.ManagedLocator;
import com.pelnelio.foundation.device.ui.Activator;
import com.pelnelio.foundation.device.ui.view.DeviceView;
import com.pelnelio.foundation.device.widget.BaseDeviceComposite;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.core.runtime.ILogListener;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.ui.dialogs.PreferencesUtil;
import org.junit.jupiter.api.Test;

/** The view menu's device dialogs and the preference page. */
class DialogsTest {

    /**
     * Two devices in the tab-separated type:value line form, shared by the tests that need a
     * populated tree.
     */
    private static final String[] TWO = {"s1\tCoreDeviceTokens.LABEL=java.lang.String:Sel one", "s2\tCoreDeviceTokens.LABEL=java.lang.String:Sel two"};

    @Test
    void eachViewMenuDialogSelectsDevicesAndOkSelectsThemInTheTree() throws Exception {
        DeviceView view = Ui.view();
        TreeViewer tv = Ui.tree(view);
        Ui.writeDevices(TWO);
        Ui.waitUntil("devices listed", () -> Ui.device("s1") != null && Ui.device("s2") != null);
        List<String> logged = new ArrayList<>();
        // A platform log listener captures the selection message the dialogs log; it is removed in
        // finally.
        ILogListener log = (status, plugin) -> logged.add(status.getMessage());
        Platform.addLogListener(log);
        List<String> types = new ArrayList<>();
        try {
            for (IContributionItem item : view.getViewSite().getActionBars().getMenuManager().getItems()) {
                // Every top-level view menu item is cast to a MenuManager, so anything other than
                // a submenu would fail here.
                MenuManager typeMenu = (MenuManager) item;
                types.add(typeMenu.getMenuText());
                for (IContributionItem entry : typeMenu.getItems()) {
                    IAction action = ((ActionContributionItem) entry).getAction();
                    // Multiple-selection dialogs are driven with Select All; single ones get s2
                    // set directly on the composite.
                    boolean multi = action.getText().equals("Select multiple devices");
                    Set<IDevice> chosen = new HashSet<>();
                    Ui.onShell("", shell -> {
                        BaseDeviceComposite comp = Ui.find(shell, BaseDeviceComposite.class).get(0);
                        if (multi) {
                            Ui.press(shell, "Select All");
                        } else {
                            comp.setSelectedDevices(new IDevice[]{Ui.device("s2")});
                        }
                        chosen.addAll(List.of(comp.selectedDevices()));
                        Ui.press(shell, "OK");
                    });
                    action.run();
                    String what = typeMenu.getMenuText() + (multi ? " multiple" : " one");
                    assertEquals(multi ? Set.of(Ui.device("s1"), Ui.device("s2")) : Set.of(Ui.device("s2")), chosen, what);
                    // After OK, the tree's selection must equal the set chosen in the dialog.
                    assertEquals(chosen, new HashSet<>(((IStructuredSelection) tv.getSelection()).toList()), what);
                }
            }
        } finally {
            Platform.removeLogListener(log);
        }
        assertEquals(List.of("Combo", "List", "Table", "Tree", "Checkbox table", "Checkbox tree"), types);
        assertTrue(logged.stream().anyMatch(m -> m.startsWith("New device selection: ") && m.contains("Sel one") && m.contains("Sel two")), logged.toString());
    }

    private static PreferenceDialog openPreferences() throws Exception {
        PreferenceDialog dialog = PreferencesUtil.createPreferenceDialogOn(Ui.view().getSite().getShell(), Activator.PREFERENCE_PAGE_ID, null, null);
        dialog.setBlockOnOpen(false);
        dialog.open();
        return dialog;
    }

    /** Turns the file locator off with the given option and OK; returns whether its devices stayed. */
    private static boolean turnLocatorOff(String option, String promptAnswer) throws Exception {
        // The file is rewritten on every call so the devices are back even if the previous call
        // removed them.
        Ui.writeDevices(TWO);
        Ui.waitUntil("devices listed", () -> Ui.device("s1") != null);
        PreferenceDialog dialog = openPreferences();
        Shell shell = dialog.getShell();
        Table locators = Ui.find(shell, Table.class).stream().filter(t -> t.getItemCount() > 0
                && "Device file locator".equals(t.getItem(0).getText())).findFirst().orElseThrow();
        // Unchecking the row is what disables the locator once the page is applied.
        locators.getItem(0).setChecked(false);
        for (Button radio : Ui.find(shell, Button.class)) {
            // A radio is pressed only when it is not already selected.
            if (radio.getText().equals(option) && !radio.getSelection()) {
                Ui.press(shell, option);
            }
        }
        if (promptAnswer != null) {
            // The removal prompt opens during Apply and Close, so its answer is registered
            // beforehand.
            Ui.onShell("Remove Devices?", prompt -> Ui.press(prompt, promptAnswer));
        }
        Ui.press(shell, "Apply and Close");
        ManagedLocator locator = DeviceLocatorManager.instance().locators()[0];
        assertFalse(locator.isEnabled());
        // Read before the locator is re-enabled, since scheduling it again brings the devices
        // back.
        boolean stayed = Ui.device("s1") != null;
        locator.setEnabled(true);
        DeviceLocatorManager.instance().scheduleLocators();
        return stayed;
    }

    @Test
    void turningALocatorOffRemovesKeepsOrAsksAboutItsDevices() throws Exception {
        // Automatic removal and a Yes answer drop the devices; Keep and a No answer leave them.
        assertFalse(turnLocatorOff("Automatically remove discovered devices", null));
        assertTrue(turnLocatorOff("Keep discovered devices", null));
        assertTrue(turnLocatorOff("Prompt to remove", "No"));
        assertFalse(turnLocatorOff("Prompt to remove", "Yes"));
    }

    @Test
    void restoreDefaultsResetsThePage() throws Exception {
        PreferenceDialog dialog = openPreferences();
        Shell shell = dialog.getShell();
        // Pressing the checkbox turns startup location off from its default on state, and Keep
        // sets the disable option to RETAIN; Apply then stores both.
        Ui.press(shell, "Locate devices at startup");
        Ui.press(shell, "Keep discovered devices");
        Ui.press(shell, "Apply");
        assertFalse(com.pelnelio.foundation.device.DeviceManagerPreference.SCAN_AT_STARTUP.booleanValue());
        assertEquals("RETAIN", com.pelnelio.foundation.device.DeviceManagerPreference.DISABLE_OPTION.stringValue());

        Ui.press(shell, "Restore Defaults");
        assertTrue(Ui.button(shell, "Locate devices at startup").getSelection());
        assertTrue(Ui.button(shell, "Prompt to remove").getSelection());
        assertFalse(Ui.button(shell, "Keep discovered devices").getSelection());
        Ui.press(shell, "Apply and Close");
        assertTrue(com.pelnelio.foundation.device.DeviceManagerPreference.SCAN_AT_STARTUP.booleanValue());
        assertEquals("PROMPT", com.pelnelio.foundation.device.DeviceManagerPreference.DISABLE_OPTION.stringValue());
    }
}
