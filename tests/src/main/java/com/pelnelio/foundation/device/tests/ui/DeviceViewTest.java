/*
 * UI tests for the Devices view and its toolbar. Devices come from device list lines, and each
 * test waits for the tree to reflect a change before checking it. The tests cover grouping under
 * Other, the label decorator's overlays and suffix, the properties tree that follows the
 * selection, the toolbar's refresh, random-refresh and preferences actions, and the details
 * dialog. The decorator is checked through a dynamic IDecoration proxy that records calls in
 * order. Device state is changed directly through properties(), and the decorator is called again
 * after each change.
 */
package com.pelnelio.foundation.device.tests.ui;

import static org.junit.jupiter.api.Assertions.*;

import com.pelnelio.foundation.device.DeviceManager;
import com.pelnelio.foundation.device.IDevice;
import com.pelnelio.foundation.device.locator.DeviceLocatorJob;
import com.pelnelio.foundation.device.properties.CoreDeviceTokens;
import com.pelnelio.foundation.device.ui.DeviceStateLabelDecorator;
import com.pelnelio.foundation.device.ui.DeviceManagerIcon;
import com.pelnelio.foundation.device.ui.view.DeviceView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.viewers.IDecoration;
import org.eclipse.jface.viewers.ILightweightLabelDecorator;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.ui.PlatformUI;
import org.junit.jupiter.api.Test;

/** The Devices view, its toolbar, the details dialog. */
class DeviceViewTest {

    @Test
    void devicesOfTheFileAppearUnderOtherAndLeaveWhenTheirLineGoes() throws Exception {
        TreeViewer tv = Ui.tree(Ui.view());
        Ui.writeDevices("v1\tCoreDeviceTokens.LABEL=java.lang.String:View one", "v2\tCoreDeviceTokens.LABEL=java.lang.String:View two");
        Ui.waitUntil("both devices listed", () -> Ui.item(tv, "View one") != null && Ui.item(tv, "View two") != null);
        // Devices from the file show under a parent node labelled Other.
        assertEquals("Other", Ui.item(tv, "View one").getParentItem().getText());

        // Rewriting the list without the v2 line must drop v2 and keep v1.
        Ui.writeDevices("v1\tCoreDeviceTokens.LABEL=java.lang.String:View one");
        Ui.waitUntil("the removed line's device leaves", () -> Ui.item(tv, "View two") == null);
        assertNotNull(Ui.item(tv, "View one"));
    }

    @Test
    void decoratorShowsLockMessageAndStateOverlays() throws Exception {
        TreeViewer tv = Ui.tree(Ui.view());
        Ui.writeDevices("d1\tCoreDeviceTokens.LABEL=java.lang.String:Decorated\tCoreDeviceTokens.LOCK_MESSAGE=java.lang.String:busy");
        // A lock message shows as a bracketed suffix on the device's label.
        Ui.waitUntil("the lock message suffix", () -> Ui.item(tv, "Decorated [busy]") != null);

        IDevice d = Ui.device("d1");
        ILightweightLabelDecorator decorator = PlatformUI.getWorkbench().getDecoratorManager()
                .getLightweightLabelDecorator(DeviceStateLabelDecorator.ID);
        List<Object> seen = new ArrayList<>();
        // The proxy keeps only the first argument of addOverlay and addSuffix and returns null for
        // every call, so seen lists overlays and suffixes in the order the decorator adds them.
        IDecoration recorder = (IDecoration) java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IDecoration.class}, (proxy, method, args) -> {
                    if (method.getName().equals("addOverlay")) {
                        seen.add(args[0]);
                    } else if (method.getName().equals("addSuffix")) {
                        seen.add(args[0]);
                    }
                    return null;
                });
        // With a hardware lock and a lock message set, the expected list is the hardware overlay,
        // then the advisory overlay, then the " [busy]" suffix.
        d.properties().set(CoreDeviceTokens.HARDWARE_LOCKED, true);
        decorator.decorate(d, recorder);
        assertEquals(List.of(DeviceManagerIcon.OVERLAY_HARDWARE_LOCKED.imageDescriptor(),
                DeviceManagerIcon.OVERLAY_ADVISORY_LOCKED.imageDescriptor(), " [busy]"), seen);
        seen.clear();
        // With IN_USE added, the expected list loses the hardware overlay and gains the in-use
        // overlay after the suffix.
        d.properties().set(CoreDeviceTokens.IN_USE, true);
        decorator.decorate(d, recorder);
        assertEquals(List.of(DeviceManagerIcon.OVERLAY_ADVISORY_LOCKED.imageDescriptor(), " [busy]",
                DeviceManagerIcon.OVERLAY_IN_USE.imageDescriptor()), seen, "in use takes the quadrant it shares");

        // A decorator created here owns the images it returns: disposing it disposes the decorated
        // image but not the base image passed in, which the test disposes itself.
        DeviceStateLabelDecorator full = new DeviceStateLabelDecorator();
        Image base = new Image(Display.getDefault(), 16, 16);
        Image decorated = full.decorateImage(base, d);
        full.dispose();
        assertTrue(decorated.isDisposed(), "the decorator's images go with it");
        assertFalse(base.isDisposed());
        base.dispose();

        seen.clear();
        d.properties().unset(CoreDeviceTokens.IN_USE);
        d.properties().unset(CoreDeviceTokens.HARDWARE_LOCKED);
        d.properties().unset(CoreDeviceTokens.LOCK_MESSAGE);
        // With all three state tokens unset, the decorator adds nothing at all, neither overlay
        // nor suffix.
        decorator.decorate(d, recorder);
        assertTrue(seen.isEmpty());
    }

    @Test
    void propertiesSectionFollowsTheSelection() throws Exception {
        DeviceView view = Ui.view();
        TreeViewer tv = Ui.tree(view);
        Ui.writeDevices("p1\tCoreDeviceTokens.LABEL=java.lang.String:Props\tAdapterDeviceTokens.ADAPTER_SERIAL_NUMBER=java.lang.String:S-77");
        Ui.waitUntil("device listed", () -> Ui.item(tv, "Props") != null);
        // The properties tree is found as any Tree in the shell other than the device tree.
        tv.setSelection(new StructuredSelection(Ui.device("p1")), true);
        Tree properties = Ui.find(view.getSite().getShell(), Tree.class)
                .stream().filter(t -> t != tv.getTree()).findFirst().orElseThrow();
        Ui.waitUntil("properties of the device", () -> rows(properties).contains("S-77"));
        // The rows include the device's identifier in domain@name form.
        assertTrue(rows(properties).contains("file@p1"));

        // Show all properties acts as a toggle: one press adds rows and a second press returns to
        // the earlier count.
        int shown = rows(properties).size();
        Ui.press(view.getSite().getShell(), "Show all properties");
        assertTrue(rows(properties).size() > shown, "the device's own copies of the locator's properties show too");
        Ui.press(view.getSite().getShell(), "Show all properties");
        assertEquals(shown, rows(properties).size());
    }

    /**
     * Flattens the tree depth-first, taking column 1 of each item, where values such as S-77
     * appear.
     */
    private static List<String> rows(Tree tree) {
        List<String> texts = new ArrayList<>();
        for (org.eclipse.swt.widgets.TreeItem top : tree.getItems()) {
            collect(top, texts);
        }
        return texts;
    }

    private static void collect(org.eclipse.swt.widgets.TreeItem item, List<String> texts) {
        texts.add(item.getText(1));
        for (org.eclipse.swt.widgets.TreeItem child : item.getItems()) {
            collect(child, texts);
        }
    }

    @Test
    void toolbarRefreshSchedulesTheLocatorsAndPreferencesOpensThePage() throws Exception {
        DeviceView view = Ui.view();
        // Every locator job is cancelled and joined first, so any locator job found afterwards was
        // started by Refresh.
        for (Job j : Job.getJobManager().find(null)) {
            if (j instanceof DeviceLocatorJob) {
                j.cancel();
                j.join();
            }
        }
        Ui.toolbarAction(view, "Refresh").run();
        Ui.waitUntil("a locator job runs again",
                () -> Arrays.stream(Job.getJobManager().find(null)).anyMatch(j -> j instanceof DeviceLocatorJob));

        // A copy-on-write list, because done() runs on job threads while the test thread polls the
        // list.
        List<String> jobs = new java.util.concurrent.CopyOnWriteArrayList<>();
        org.eclipse.core.runtime.jobs.JobChangeAdapter seen = new org.eclipse.core.runtime.jobs.JobChangeAdapter() {
            @Override
            public void done(org.eclipse.core.runtime.jobs.IJobChangeEvent event) {
                jobs.add(event.getJob().getName());
            }
        };
        // The listener is removed in finally, so it is gone even if the wait times out.
        Job.getJobManager().addJobChangeListener(seen);
        try {
            Ui.toolbarAction(view, "Refresh Randomly").run();
            Ui.waitUntil("the random refresh ran", () -> jobs.contains("Refreshing random devices..."));
        } finally {
            Job.getJobManager().removeJobChangeListener(seen);
        }

        String[] title = new String[1];
        // The callback closes the Preferences dialog and carries its title out through the
        // one-element array.
        Ui.onShell("Preferences", shell -> {
            title[0] = shell.getText();
            assertNotNull(Ui.button(shell, "Locate devices at startup"));
            shell.close();
        });
        Ui.toolbarAction(view, "Preferences").run();
        assertEquals("Preferences", title[0]);
    }

    @Test
    void doubleClickShowsTheDeviceDetails() throws Exception {
        TreeViewer tv = Ui.tree(Ui.view());
        Ui.writeDevices("dc\tCoreDeviceTokens.LABEL=java.lang.String:Details");
        Ui.waitUntil("device listed", () -> Ui.item(tv, "Details") != null);
        IDevice d = Ui.device("dc");
        tv.setSelection(new StructuredSelection(d), true);
        String[] shown = new String[1];
        Ui.onShell("Device details", shell -> {
            shown[0] = Ui.find(shell, Text.class).get(0).getText();
            shell.close();
        });
        // A DefaultSelection event on the tree stands in for the double-click; the dialog's text
        // must equal DeviceManager.printDevice for the device.
        tv.getTree().notifyListeners(SWT.DefaultSelection, new Event());
        assertEquals(DeviceManager.printDevice(d), shown[0]);
    }
}
