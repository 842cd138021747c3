/*
 * UI tests for device configuration. Each declares a device in the device list using the
 * type:value token form, waits for its tree item, and opens Configure... from its context menu.
 * The dialog callback is registered before the menu item is selected, records what it sees into a
 * list and presses buttons, and the list is asserted only after the selection returns. The third
 * test goes through the workbench preference dialog to the file locator's page and checks three
 * things. A changed file path must reach the tree and the fileLocator preference node. Restore
 * Defaults and Reset must then move the field between the default path and the saved one.
 */
package com.pelnelio.foundation.device.tests.ui;

import static org.junit.jupiter.api.Assertions.*;

import com.pelnelio.foundation.device.DeviceManagerActivator;
import com.pelnelio.foundation.device.IDevice;
import com.pelnelio.foundation.device.locator.DeviceLocatorManager;
import com.pelnelio.foundation.device.properties.AdapterDeviceTokens;
import com.pelnelio.foundation.device.ui.Activator;
import com.pelnelio.foundation.device.ui.view.DeviceView;
import com.pelnelio.stubs.device.FileLocatorPreferencePage;
import com.pelnelio.stubs.device.FileLocatorTokens;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.dialogs.PreferencesUtil;
import org.junit.jupiter.api.Test;

/** Handler items in a device's context menu, the configuration dialog, the locator settings. */
class ConfigureTest {

    @Test
    void configureFromTheContextMenuEditsTheDevice() throws Exception {
        TreeViewer tv = Ui.tree(Ui.view());
        Ui.writeDevices("c1\tCoreDeviceTokens.LABEL=java.lang.String:Config me");
        Ui.waitUntil("device listed", () -> Ui.item(tv, "Config me") != null);
        IDevice device = Ui.device("c1");
        List<String> seen = new ArrayList<>();
        // Observations are collected into seen and checked after the menu selection returns.
        Ui.onShell("Config me", shell -> {
            CTabFolder tabs = Ui.find(shell, CTabFolder.class).get(0);
            // Only the Nickname tab is expected here, since FailingConfigurator accepts only
            // labels starting with Failing.
            seen.add(Arrays.stream(tabs.getItems()).map(CTabItem::getText).toList().toString());
            Text nickname = Ui.find(tabs, Text.class).get(0);
            Button ok = Ui.button(shell, "OK");
            // An empty nickname must disable OK, and a non-empty one must enable it again.
            nickname.setText("");
            seen.add("empty " + ok.isEnabled());
            nickname.setText("Bench 9");
            seen.add("filled " + ok.isEnabled());
            Ui.press(shell, "OK");
        });
        Ui.select(Ui.contextMenu(tv, device), "Configure...");
        assertEquals(List.of("[Nickname]", "empty false", "filled true"), seen);
        assertEquals("Bench 9", device.properties().get(AdapterDeviceTokens.ADAPTER_NICKNAME));
    }

    @Test
    void aFailingOkListsItsErrorAndKeepsTheDialogOpen() throws Exception {
        TreeViewer tv = Ui.tree(Ui.view());
        Ui.writeDevices("f1\tCoreDeviceTokens.LABEL=java.lang.String:Failing kit");
        Ui.waitUntil("device listed", () -> Ui.item(tv, "Failing kit") != null);
        IDevice device = Ui.device("f1");
        List<String> seen = new ArrayList<>();
        // canceled is a static counter shared across tests, so the expected count is taken
        // relative to its value now.
        int canceled = FailingConfigurator.canceled;
        Ui.onShell("Failing kit", shell -> {
            CTabFolder tabs = Ui.find(shell, CTabFolder.class).get(0);
            // This label starts with Failing, so a Fails tab is expected after Nickname.
            seen.add(Arrays.stream(tabs.getItems()).map(CTabItem::getText).toList().toString());
            Ui.find(tabs, Text.class).get(0).setText("Renamed");
            // The error dialog's callback is registered before OK is pressed, since that press is
            // what opens it; its label text must carry the indented failure message.
            Ui.onShell("Configuration error", error -> {
                seen.add(Ui.find(error, Label.class).stream().map(Label::getText).filter(t -> t.contains("broken")).findFirst().orElse("?"));
                Ui.press(error, "OK");
            });
            Ui.press(shell, "OK");
            // An OK whose configurator throws must leave the dialog open; Cancel then closes it
            // and bumps FailingConfigurator.canceled by one.
            seen.add("still open " + !shell.isDisposed());
            Ui.press(shell, "Cancel");
        });
        Ui.select(Ui.contextMenu(tv, device), "Configure...");
        assertEquals("[Nickname, Fails]", seen.get(0));
        assertTrue(seen.get(1).contains("  - broken on purpose"), seen.get(1));
        assertEquals("still open true", seen.get(2));
        assertEquals("Renamed", device.properties().get(AdapterDeviceTokens.ADAPTER_NICKNAME), "the other tab's ok() ran");
        assertEquals(canceled + 1, FailingConfigurator.canceled, "Cancel reaches the configurators");
    }

    @Test
    void configureSelectedLeadsToTheLocatorsPageWhoseSettingsApplyPersistAndReset() throws Exception {
        DeviceView view = Ui.view();
        TreeViewer tv = Ui.tree(view);
        // A second device file with its own label lets the test tell which file the locator is
        // reading.
        File other = File.createTempFile("other-devices", ".txt");
        Files.writeString(other.toPath(), "o1\tCoreDeviceTokens.LABEL=java.lang.String:From the other file\n");
        Ui.writeDevices("m1\tCoreDeviceTokens.LABEL=java.lang.String:From the main file");
        Ui.waitUntil("main file listed", () -> Ui.item(tv, "From the main file") != null);

        PreferenceDialog dialog = PreferencesUtil.createPreferenceDialogOn(view.getSite().getShell(), Activator.PREFERENCE_PAGE_ID, null, null);
        dialog.setBlockOnOpen(false);
        dialog.open();
        Shell shell = dialog.getShell();
        // The page's tables are told apart by the text of their first row.
        Table locators = Ui.find(shell, Table.class).stream().filter(t -> t.getItemCount() > 0
                && "Device file locator".equals(t.getItem(0).getText())).findFirst().orElseThrow();
        locators.setSelection(0);
        // setSelection sends no SWT event by itself, so a Selection event is sent by hand for the
        // page to react to the chosen row.
        locators.notifyListeners(SWT.Selection, selectionOf(locators));
        Ui.press(shell, "Configure Selected...");
        assertInstanceOf(FileLocatorPreferencePage.class, dialog.getSelectedPage());
        Text file = fileField(shell);
        assertEquals(Ui.FILE.getPath(), file.getText());

        file.setText(other.getPath());
        Ui.press(shell, "Apply and Close");
        // Both conditions are waited for together, so the test checks that the locator switched
        // files rather than adding the second one.
        Ui.waitUntil("the other file's devices listed", () -> Ui.item(tv, "From the other file") != null && Ui.item(tv, "From the main file") == null);
        // The stored path uses the same class-name:value form as DeviceTokenMap, under the FILE
        // token's id.
        assertEquals("java.lang.String:" + other.getPath(),
                DeviceManagerActivator.preferences().node("fileLocator").get(FileLocatorTokens.FILE.id(), null));

        dialog = PreferencesUtil.createPreferenceDialogOn(view.getSite().getShell(), FileLocatorPreferencePage.ID, null, null);
        dialog.setBlockOnOpen(false);
        dialog.open();
        shell = dialog.getShell();
        file = fileField(shell);
        // Restore Defaults fills in the default path and Reset brings back the saved other file; a
        // final Restore Defaults with Apply and Close puts the locator back on the main file.
        Ui.press(shell, "Restore Defaults");
        assertEquals(Ui.FILE.getPath(), file.getText());
        Ui.press(shell, "Reset");
        assertEquals(other.getPath(), file.getText());
        Ui.press(shell, "Restore Defaults");
        Ui.press(shell, "Apply and Close");
        Ui.waitUntil("back to the main file", () -> Ui.item(tv, "From the main file") != null);
        assertEquals(Ui.FILE.getPath(), DeviceLocatorManager.instance().locators()[0].locator().settings().get(FileLocatorTokens.FILE));
    }

    /**
     * Builds a Selection event whose item is the table's first row.
     */
    private static Event selectionOf(Table table) {
        Event e = new Event();
        e.item = table.getItem(0);
        return e;
    }

    /**
     * The file field is the text ending in .txt, which holds for both the default path and the
     * temp file here.
     */
    private static Text fileField(Shell shell) {
        return Ui.find(shell, Text.class).stream().filter(t -> t.getText().endsWith(".txt")).findFirst().orElseThrow();
    }
}
