/*
 * Reads device groups from a viewer's current selection.
 */
package com.pelnelio.foundation.device.ui.view;

import com.pelnelio.foundation.device.DeviceGroup;
import com.pelnelio.foundation.device.DeviceManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredViewer;

public class DeviceUIUtils {
	private DeviceUIUtils() {}

	/**
	 * Returns the selected DeviceGroup objects in selection order, or an empty array if none are
	 * selected. With ifRegistered, an element is kept only if it equals a group in DeviceManager's
	 * current list. Otherwise every DeviceGroup instance is kept. The viewer's selection must be
	 * an IStructuredSelection.
	 */
	public static DeviceGroup[] getSelectedGroups(StructuredViewer viewer, boolean ifRegistered) {
		List<DeviceGroup> groupList = new ArrayList<DeviceGroup>();
		IStructuredSelection sel = (IStructuredSelection)viewer.getSelection();
		if (ifRegistered) {
			List<DeviceGroup> realGroups = Arrays.asList(DeviceManager.instance().deviceGroups());
			for (Object o : sel.toArray()) {
				if (realGroups.contains(o)) {
					groupList.add((DeviceGroup)o);
				}
			}
		} else {
			for (Object o : sel.toArray()) {
				if (o instanceof DeviceGroup)
					groupList.add((DeviceGroup)o);
			}
		}
		return groupList.toArray(new DeviceGroup[groupList.size()]);
	}

}
