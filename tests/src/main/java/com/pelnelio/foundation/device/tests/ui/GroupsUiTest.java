/*
 * UI tests for device groups in the Devices view: creating and renaming through the tree's inline
 * cell editor, removing after a confirmation, the group context menu and its label color, and
 * moving a device between groups by a drop. Groups are added and removed directly on
 * DeviceManager.instance(), and each test then waits for the tree to catch up. The drop test
 * builds an SWT DNDEvent by reflection and sends it to the tree's DropTarget, with no real drag
 * involved.
 */
package com.pelnelio.foundation.device.tests.ui;

import static org.junit.jupiter.api.Assertions.*;

import com.ember.workbench.util.Rgb;
import com.pelnelio.foundation.device.DeviceGroup;
import com.pelnelio.foundation.device.DeviceManager;
import com.pelnelio.foundation.device.IDevice;
import com.pelnelio.foundation.device.settings.DeviceGroupTokens;
import com.pelnelio.foundation.device.ui.view.DeviceTransfer;
import com.pelnelio.foundation.device.ui.view.DeviceView;

import java.lang.reflect.Constructor;
import java.util.Arrays;
import java.util.List;

import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DropTarget;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.Test;

/** Groups in the view and their context menu. */
class GroupsUiTest {

    /**
     * Finds a group by label, giving the first match, or null when none matches.
     */
    private static DeviceGroup group(String label) {
        return Arrays.stream(DeviceManager.instance().deviceGroups()).filter(g -> g.label().equals(label)).findFirst().orElse(null);
    }

    @Test
    void newGroupEntersTheEditorAndTheEditedNameBecomesTheLabel() throws Exception {
        DeviceView view = Ui.view();
        TreeViewer tv = Ui.tree(view);
        Ui.toolbarAction(view, "New Group").run();
        assertTrue(tv.isCellEditorActive());
        // While editing, the cell editor's Text is a child of the tree; a new group starts with
        // the name New Group.
        Text editor = Ui.find(tv.getTree(), Text.class).get(0);
        assertEquals("New Group", editor.getText());
        editor.setText("Lab rack");
        // A DefaultSelection event stands in for Enter, which commits the edit and closes the
        // editor.
        editor.notifyListeners(SWT.DefaultSelection, new Event());
        assertFalse(tv.isCellEditorActive());
        assertNotNull(group("Lab rack"));
        Ui.waitUntil("renamed group shown", () -> Ui.item(tv, "Lab rack") != null);

        tv.setSelection(new StructuredSelection(group("Lab rack")));
        Ui.toolbarAction(view, "Rename Group").run();
        editor = Ui.find(tv.getTree(), Text.class).get(0);
        assertEquals("Lab rack", editor.getText());
        editor.setText("Lab rack 2");
        editor.notifyListeners(SWT.DefaultSelection, new Event());
        assertNotNull(group("Lab rack 2"));
    }

    @Test
    void removeGroupAsksAndOnlyRemovesOnConfirmation() throws Exception {
        DeviceView view = Ui.view();
        TreeViewer tv = Ui.tree(view);
        DeviceGroup g = new DeviceGroup("Doomed");
        DeviceManager.instance().addDeviceGroup(g);
        Ui.waitUntil("group shown", () -> Ui.item(tv, "Doomed") != null);
        tv.setSelection(new StructuredSelection(g));

        // The confirmation answer is registered before the action runs: Cancel must keep the group
        // and OK must remove it.
        Ui.onShell("Delete Group(s)", shell -> Ui.press(shell, "Cancel"));
        Ui.toolbarAction(view, "Remove Group").run();
        assertNotNull(DeviceManager.instance().findDeviceGroup(g.id()));

        Ui.onShell("Delete Group(s)", shell -> Ui.press(shell, "OK"));
        Ui.toolbarAction(view, "Remove Group").run();
        assertNull(DeviceManager.instance().findDeviceGroup(g.id()));
        Ui.waitUntil("group gone from the tree", () -> Ui.item(tv, "Doomed") == null);
    }

    @Test
    void groupContextMenuOffersTheGroupActionsAndClearsTheLabelColor() throws Exception {
        TreeViewer tv = Ui.tree(Ui.view());
        DeviceGroup coloured = new DeviceGroup("Coloured");
        DeviceGroup plain = new DeviceGroup("Plain");
        coloured.settings().set(DeviceGroupTokens.COLOR, new Rgb(200, 0, 0));
        DeviceManager.instance().addDeviceGroup(coloured);
        DeviceManager.instance().addDeviceGroup(plain);
        Ui.waitUntil("groups shown", () -> Ui.item(tv, "Plain") != null);
        // A set COLOR shows as the item's foreground color.
        assertEquals(new org.eclipse.swt.graphics.RGB(200, 0, 0), Ui.item(tv, "Coloured").getForeground(0).getRGB());

        Menu menu = Ui.contextMenu(tv, plain);
        assertEquals(List.of("New Group", "Remove Group", "Rename Group", "Set label color...", "Clear label color"), Ui.texts(menu));

        menu = Ui.contextMenu(tv, coloured);
        Ui.select(menu, "Clear label color");
        assertNull(coloured.settings().get(DeviceGroupTokens.COLOR));
        // Clearing the color unsets the token, and the item falls back to the tree's own
        // foreground.
        assertEquals(tv.getTree().getForeground(), Ui.item(tv, "Coloured").getForeground(0));
        DeviceManager.instance().removeDeviceGroup(coloured);
        DeviceManager.instance().removeDeviceGroup(plain);
    }

    @Test
    void droppingADeviceOnAGroupMovesItsIds() throws Exception {
        TreeViewer tv = Ui.tree(Ui.view());
        Ui.writeDevices("m1\tCoreDeviceTokens.LABEL=java.lang.String:Mover");
        DeviceGroup from = new DeviceGroup("From");
        DeviceGroup to = new DeviceGroup("To");
        DeviceManager.instance().addDeviceGroup(from);
        DeviceManager.instance().addDeviceGroup(to);
        Ui.waitUntil("device listed", () -> Ui.device("m1") != null);
        IDevice mover = Ui.device("m1");
        // Places the device in From by its ids.
        from.addDeviceId(mover.ids());
        Ui.waitUntil("device in its group", () -> Ui.item(tv, "Mover") != null && Ui.item(tv, "Mover").getParentItem().getText().equals("From"));

        DropTarget target = (DropTarget) tv.getTree().getData(DND.DROP_TARGET_KEY);
        // DNDEvent is not public, so it is created by reflection, and its dataType is set to
        // DeviceTransfer's first supported type.
        Class<?> dndEvent = Class.forName("org.eclipse.swt.dnd.DNDEvent");
        Constructor<?> constructor = dndEvent.getDeclaredConstructor();
        constructor.setAccessible(true);
        Event drop = (Event) constructor.newInstance();
        java.lang.reflect.Field dataType = dndEvent.getDeclaredField("dataType");
        dataType.setAccessible(true);
        dataType.set(drop, DeviceTransfer.getInstance().getSupportedTypes()[0]);
        // The drop carries the device itself, the To item as target and a move operation.
        drop.data = new IDevice[]{mover};
        drop.item = Ui.item(tv, "To");
        drop.widget = target;
        drop.display = target.getDisplay();
        drop.detail = DND.DROP_MOVE;
        drop.time = (int) System.currentTimeMillis();
        target.notifyListeners(DND.Drop, drop);

        // A move must empty From and give To exactly the device's ids.
        assertArrayEquals(new Object[0], from.deviceIds());
        assertArrayEquals(mover.ids(), to.deviceIds());
        Ui.waitUntil("device moved in the tree", () -> Ui.item(tv, "Mover").getParentItem().getText().equals("To"));
        // Both groups are removed from the shared DeviceManager at the end.
        DeviceManager.instance().removeDeviceGroup(from);
        DeviceManager.instance().removeDeviceGroup(to);
    }
}
