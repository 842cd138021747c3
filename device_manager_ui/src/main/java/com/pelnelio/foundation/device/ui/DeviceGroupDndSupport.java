package com.pelnelio.foundation.device.ui;

import com.pelnelio.foundation.device.DeviceGroup;
import com.pelnelio.foundation.device.IDevice;
import com.pelnelio.foundation.device.identifier.DeviceIdentifier;
import com.pelnelio.foundation.device.ui.view.DeviceTransfer;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DragSourceAdapter;
import org.eclipse.swt.dnd.DragSourceEvent;
import org.eclipse.swt.dnd.DragSourceListener;
import org.eclipse.swt.dnd.DropTargetAdapter;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.dnd.DropTargetListener;
import org.eclipse.swt.dnd.Transfer;

/**
 * Drag-and-drop support for moving devices between {@link DeviceGroup}s in a viewer.
 */
public class DeviceGroupDndSupport {

    /**
     * Enable the "viewer" to participate in D&D operations. The provided viewer is treated both as a
     * source of drag operations and as a potential target.
     *
     * @param viewer the viewer that will source & sink D&D events
     */
    public static void setupDragAndDrop(final StructuredViewer viewer) {
        // Simple move operation
        int operations = DND.DROP_MOVE;
        // The only transfer type. Drag and drop both use it, so the payload is always IDevice[].
        Transfer[] transferTypes = new Transfer[] { DeviceTransfer.getInstance() };
        DragSourceListener sourceListener = new DragSourceAdapter() {
            @Override
            public void dragSetData(DragSourceEvent event) {
                if (DeviceTransfer.getInstance().isSupportedType(event.dataType)) {
                    // Only IDevice elements are carried. Groups in the selection are left out, so
                    // a selection of groups alone drags an empty array.
                    event.data = getSelectedDevices(viewer); // No conversion required.
                }
            }
            @Override
            public void dragFinished(DragSourceEvent event) {
            }
        };
        viewer.addDragSupport(operations, transferTypes, sourceListener);

        DropTargetListener targetListener = new DropTargetAdapter() {
            @Override
            public void drop(DropTargetEvent event) {
                if (DeviceTransfer.getInstance().isSupportedType(event.currentDataType)) {
                    // This cast holds because dragSetData always supplies IDevice[].
                    IDevice[] sel = (IDevice[]) event.data;

                    // Identify what they're dropping onto. "item" is the thing right under the current
                    // mouse position, or null when dropping into free space.
                    Object dropData = event.item != null ? event.item.getData() : null;
                    // Dropping onto a device resolves to the group enclosing that device.
                    DeviceGroup targetGroup = getGroupFor(viewer, dropData);
                    if (targetGroup == null) {
                        // No dice: can't just drop it into free space...
                        return;
                    }

                    // Remove the selection from all their original groups.
                    for (IDevice dev : sel) {
                        // Find and remove the device from the group
                        DeviceGroup origGroup = getGroupFor(viewer, dev);
                        if (origGroup != null) {
                            // Removal happens before the target list is read below. Dropping a
                            // device onto its own group therefore moves it to the end instead of
                            // duplicating it.
                            origGroup.removeDeviceId(dev.ids());
                        }
                    }

                    // Insert the selection into the target group.
                    DeviceIdentifier[] origList = targetGroup.deviceIds();
                    // Since pos equals origList.length, the first copy loop takes every existing
                    // id and the last one adds nothing. For example, a group holding [a, b] that
                    // receives a device with id c ends as [a, b, c].
                    List<DeviceIdentifier> newIdList = new ArrayList<>();

                    // Copy up the existing elements, inserting the selection at the insertion point,
                    // which is the end of the list.
                    int pos = origList.length;

                    // Copy the existing set into the new set, up to our insertion point.
                    for (int i = 0; i < pos && i < origList.length; i++) {
                        newIdList.add(origList[i]);
                    }

                    // Add the identifiers of the dropped devices.
                    for (IDevice dev : sel) {
                        // Every identifier of a device is appended, so a device with two ids adds
                        // two entries.
                        for (DeviceIdentifier id : dev.ids()) {
                            newIdList.add(id);
                        }
                    }

                    // Finish out the copying.
                    for (int i = pos; i < origList.length; i++) {
                        newIdList.add(origList[i]);
                    }

                    // Set the assembled ID list as the new group contents.
                    targetGroup.setDeviceIds(newIdList.toArray(new DeviceIdentifier[newIdList.size()]));
                }
            }
        };
        viewer.addDropSupport(operations, transferTypes, targetListener);
    }

    protected static IDevice[] getSelectedDevices(StructuredViewer viewer) {
        List<IDevice> devices = new ArrayList<>();

        // Assumes the viewer's selection is an IStructuredSelection. Elements that are not devices
        // are ignored.
        for (Object s : ((IStructuredSelection) viewer.getSelection()).toArray()) {
            if (s instanceof IDevice) {
                devices.add((IDevice) s);
            }
        }
        return devices.toArray(new IDevice[devices.size()]);
    }

    /**
     * Determine which group "covers" the provided element (or ancestor of the element). If none, then
     * return {@code null}.
     *
     * @param viewer the viewer in which we're operating
     * @param data the element being examined
     * @return the DeviceGroup to which we will make the requested modification
     */
    protected static DeviceGroup getGroupFor(StructuredViewer viewer, Object data) {
        // The viewer's content provider must be an ITreeContentProvider, or this cast throws. With
        // DeviceListContentProvider, getParent always returns null, so only a DeviceGroup element
        // resolves to a group.
        ITreeContentProvider contentProvider = (ITreeContentProvider) viewer.getContentProvider();

        // Back up the view until we find an enclosing group
        while (data != null && !(data instanceof DeviceGroup)) {
            data = contentProvider.getParent(data);
        }

        return (DeviceGroup) data;
    }

}
