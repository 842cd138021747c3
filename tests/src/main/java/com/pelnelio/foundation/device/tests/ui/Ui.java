/*
 * Helpers that drive the workbench the way a user would: they open the Devices view, reach its
 * tree viewer through a private field, and write device lines into the file named by the
 * devices.file system property. They also pump the SWT event loop so that asynchronous refreshes
 * land before assertions run. Toolbar actions, menu items and dialog buttons are found by their
 * displayed text and fired by sending SWT events directly. waitUntil and onShell take
 * Display.getCurrent(), so they must run on the UI thread. onShell must be called before the step
 * that opens a modal dialog, because that step blocks until the dialog closes.
 */
package com.pelnelio.foundation.device.tests.ui;

import static org.junit.jupiter.api.Assertions.fail;

import com.pelnelio.foundation.device.DeviceManager;
import com.pelnelio.foundation.device.IDevice;
import com.pelnelio.foundation.device.identifier.DeviceIdentifier;
import com.pelnelio.foundation.device.ui.view.DeviceView;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.PlatformUI;

/** Drives the workbench the way a user does: the Devices view, its actions and dialogs. */
final class Ui {
    static final String VIEW_ID = "com.pelnelio.foundation.device.ui.view.DeviceView";
    /**
     * The devices.file property must be set: new File(null) throws NullPointerException, which
     * makes loading this class fail.
     */
    static final File FILE = new File(System.getProperty("devices.file"));

    private Ui() {
    }

    /**
     * showView opens the view if needed and activates it; the cast fails if the id is bound to
     * another class.
     */
    static DeviceView view() throws Exception {
        return (DeviceView) PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().showView(VIEW_ID);
    }

    static TreeViewer tree(DeviceView view) throws Exception {
        // The viewer is reached through the private field tv, so renaming that field in DeviceView
        // makes this throw NoSuchFieldException.
        Field f = DeviceView.class.getDeclaredField("tv");
        f.setAccessible(true);
        return (TreeViewer) f.get(view);
    }

    /** Runs the event loop until the condition holds, failing after ten seconds. */
    static void waitUntil(String what, BooleanSupplier condition) {
        Display display = Display.getCurrent();
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Drains the events first: async runnables (the viewer's refreshes) run only when none is pending.
            while (display.readAndDispatch()) {
            }
            // The condition is checked only after draining, so it sees the state left by the
            // refreshes that just ran.
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                // fail throws, which is the only way the loop ends without the condition holding.
                fail("timed out waiting: " + what);
            }
            // The empty timer wakes sleep after about 20 ms, so the condition is re-checked and
            // the deadline enforced even when no other event arrives.
            display.timerExec(20, () -> { });
            display.sleep();
        }
    }

    static void writeDevices(String... lines) throws Exception {
        // Replaces the whole file, joining with newlines and ending with one, so writeDevices("a",
        // "b") writes "a\nb\n".
        Files.writeString(FILE.toPath(), String.join("\n", lines) + "\n");
    }

    static IDevice device(String address) {
        // Addresses are prefixed with "file@", so device("w1") looks up the identifier "file@w1".
        return DeviceManager.instance().findDevice(DeviceIdentifier.fromString("file@" + address));
    }

    static IAction action(List<IContributionItem> items, String text) {
        for (IContributionItem item : items) {
            // Separators and other non-action items are skipped, the text must match exactly, and
            // the first match wins.
            if (item instanceof ActionContributionItem && text.equals(((ActionContributionItem) item).getAction().getText())) {
                return ((ActionContributionItem) item).getAction();
            }
        }
        throw new AssertionError("no action " + text);
    }

    static IAction toolbarAction(DeviceView view, String text) {
        return action(List.of(view.getViewSite().getActionBars().getToolBarManager().getItems()), text);
    }

    /** All tree items, expanded, with their texts as shown. */
    static List<TreeItem> items(TreeViewer viewer) {
        // Expands first so that lazily created children exist as TreeItems; otherwise collapsed
        // branches would be missing from the list.
        viewer.expandAll();
        List<TreeItem> all = new ArrayList<>();
        collect(viewer.getTree().getItems(), all);
        return all;
    }

    /**
     * Depth-first pre-order: each item comes before its children.
     */
    private static void collect(TreeItem[] items, List<TreeItem> into) {
        for (TreeItem item : items) {
            into.add(item);
            collect(item.getItems(), into);
        }
    }

    static TreeItem item(TreeViewer viewer, String text) {
        return items(viewer).stream().filter(i -> i.getText().equals(text)).findFirst().orElse(null);
    }

    /** When a shell with the title opens (a modal dialog), hands it to the action. */
    static void onShell(String title, Consumer<Shell> action) {
        Display display = Display.getCurrent();
        long end = System.currentTimeMillis() + 10000;
        // A one-element array lets the lambda reschedule itself, since a lambda cannot refer to
        // the variable it is being assigned to.
        Runnable[] poll = new Runnable[1];
        poll[0] = () -> {
            // These timers also run inside the modal dialog's own event loop, which is how the
            // action reaches a dialog that is blocking the caller.
            for (Shell shell : display.getShells()) {
                if (shell.isVisible() && title.equals(shell.getText())) {
                    try {
                        action.accept(shell);
                    } catch (RuntimeException | AssertionError e) {
                        shell.close(); // a failed step must not leave the modal dialog open
                        throw e;
                    }
                    // Returning without rescheduling means each call handles one matching shell
                    // once.
                    return;
                }
            }
            // Polls every 50 ms; after ten seconds it stops quietly without failing, so a dialog
            // that never opens shows up only through the test's own assertions.
            if (System.currentTimeMillis() < end) {
                display.timerExec(50, poll[0]);
            }
        };
        display.timerExec(50, poll[0]);
    }

    static Button button(Composite parent, String text) {
        for (Control c : parent.getChildren()) {
            // Mnemonic ampersands are stripped, so "&OK" matches "OK"; the search is depth-first
            // and returns the first match.
            if (c instanceof Button && text.equals(((Button) c).getText().replace("&", ""))) {
                return (Button) c;
            }
            if (c instanceof Composite) {
                Button b = button((Composite) c, text);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    static void press(Composite shell, String buttonText) {
        Button b = button(shell, buttonText);
        if (b == null) {
            throw new AssertionError("no button " + buttonText);
        }
        // Sending Selection alone does not change a check or radio button, so the state is toggled
        // first and listeners see the new value.
        if ((b.getStyle() & (SWT.CHECK | SWT.RADIO)) != 0) {
            b.setSelection(!b.getSelection());
        }
        b.notifyListeners(SWT.Selection, new Event());
    }

    /** The context menu of the tree as shown on the item of the element, filled. */
    static org.eclipse.swt.widgets.Menu contextMenu(TreeViewer viewer, Object element) {
        // Selecting and revealing the element makes its item exist and be visible, and lets the
        // menu contributions see the selection.
        viewer.setSelection(new org.eclipse.jface.viewers.StructuredSelection(element), true);
        TreeItem item = (TreeItem) viewer.testFindItem(element);
        org.eclipse.swt.graphics.Rectangle r = item.getBounds();
        Event detect = new Event();
        // The point is 2 pixels inside the item's left edge at mid-height, converted to display
        // coordinates as MenuDetect expects; for bounds x=10, y=40, height=20 this is tree point
        // (12, 50).
        org.eclipse.swt.graphics.Point p = viewer.getTree().toDisplay(r.x + 2, r.y + r.height / 2);
        detect.x = p.x;
        detect.y = p.y;
        viewer.getTree().notifyListeners(SWT.MenuDetect, detect);
        org.eclipse.swt.widgets.Menu menu = viewer.getTree().getMenu();
        // Sending Show lets menu managers that fill on show add their items before they are read.
        menu.notifyListeners(SWT.Show, new Event());
        return menu;
    }

    static List<String> texts(org.eclipse.swt.widgets.Menu menu) {
        // Keeps only the text before a tab, dropping the accelerator, so "Delete\tDel" becomes
        // "Delete".
        return java.util.Arrays.stream(menu.getItems()).map(i -> i.getText().split("\t")[0]).toList();
    }

    static void select(org.eclipse.swt.widgets.Menu menu, String text) {
        for (org.eclipse.swt.widgets.MenuItem item : menu.getItems()) {
            if (item.getText().split("\t")[0].equals(text)) {
                item.notifyListeners(SWT.Selection, new Event());
                return;
            }
        }
        throw new AssertionError("no menu item " + text + " in " + texts(menu));
    }

    /**
     * Recursive depth-first search over the descendants; the parent itself is never included.
     */
    static <T extends Control> List<T> find(Composite parent, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Control c : parent.getChildren()) {
            if (type.isInstance(c)) {
                found.add(type.cast(c));
            }
            if (c instanceof Composite) {
                found.addAll(find((Composite) c, type));
            }
        }
        return found;
    }
}
