package com.pelnelio.foundation.device.ui;

import com.pelnelio.foundation.device.DeviceGroup;
import com.pelnelio.foundation.device.DeviceManager;
import com.pelnelio.foundation.device.IDevice;
import com.pelnelio.foundation.device.IDeviceManagerGroupListener;
import com.pelnelio.foundation.device.IDeviceManagerListener;
import com.pelnelio.foundation.device.identifier.DeviceIdentifier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.widgets.Display;

/**
 * Roots are the manager's groups plus a synthetic "Other" group placed last. Devices that belong
 * to no group are listed under "Other". Without an external handler this class refreshes the
 * viewer itself.
 */
public class DeviceTreeContentProvider implements ITreeContentProvider, IDeviceManagerListener,
                                                  IDeviceManagerGroupListener, IDeviceContentRefreshHandler {

  private DeviceManager dm;

  private Viewer viewer;

  /**
   * "Other" is never one of the manager's groups. Its ids are replaced on every refresh().
   */
  private final DeviceGroup otherGroup = new DeviceGroup("Other");
  private final Map<IDevice, DeviceGroup> deviceToParent = new HashMap<IDevice, DeviceGroup>();

  /**
   * Refresh handler for managing changes.
   */
  protected IDeviceContentRefreshHandler handler;

  /**
   * Indicates the "please wait" status should be shown.
   */
  protected boolean showLocatorStatus;

  /**
   * Constructor initializes with the <code>refreshHandler</code>.
   *
   * @param refreshHandler the handler for refreshing changes and may be null
   * @param showLocatorStatus shows the status icon when locating devices
   */
  public DeviceTreeContentProvider(IDeviceContentRefreshHandler refreshHandler, boolean showLocatorStatus) {
    this.showLocatorStatus = showLocatorStatus;
    // A null handler falls back to this class's asynchronous UI-thread refresh.
    this.handler = refreshHandler != null ? refreshHandler : this;
  }

  /**
   * Constructor initializes with no handler and will call <code>viewer.refresh()</code> when a device
   * notification occurs.
   */
  public DeviceTreeContentProvider() {
    this.handler = this;
    this.showLocatorStatus = false;
  }

  @Override
  public void dispose() {
    if (dm != null) {
      dm.removeDeviceManagerListener(this);
    }
  }

  @Override
  public Object[] getElements(Object inputElement) {
    // Reads the DeviceManager singleton and ignores inputElement. Two groups yield three roots,
    // with "Other" at index 2.
    Object[] els = DeviceManager.instance().deviceGroups();
    Object[] allEls = new Object[els.length + 1];
    System.arraycopy(els, 0, allEls, 0, els.length);
    allEls[allEls.length - 1] = otherGroup;
    return allEls;
  }

  @Override
  public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
    this.viewer = viewer;
    // Detaches from the previous manager first, so it no longer triggers refreshes on this
    // provider.
    if (dm != null) {
      dm.removeDeviceManagerGroupListener(this);
      dm.removeDeviceManagerListener(this);
    }
    if (newInput instanceof DeviceManager) {
      dm = (DeviceManager) newInput;
      dm.addDeviceManagerListener(this);
      dm.addDeviceManagerGroupListener(this);
      refresh();
    }
  }

  @Override
  public Object[] getChildren(Object parentElement) {
    if (parentElement instanceof DeviceGroup) {
      // dm is set only when inputChanged receives a DeviceManager.
      return dm.devicesForGroup((DeviceGroup) parentElement);
    } else {
      return null;
    }
  }

  @Override
  public Object getParent(Object element) {
    if (element instanceof IDevice) {
      // Answered from the map built by the last refresh(). A device added since then has no parent
      // until the next refresh.
      return deviceToParent.get(element);
    } else if (element instanceof DeviceGroup) {
      return dm;
    } else {
      return null;
    }
  }

  @Override
  public boolean hasChildren(Object element) {
    if (element instanceof DeviceGroup && !((DeviceGroup) element).isEmpty()) {
      return true;
    }
    return false;
  }

  /**
   * Every device starts out ungrouped and is moved to each group that lists one of its ids. A
   * device listed in several groups maps to the last group. Devices still ungrouped go to "Other".
   * The viewer reads the map and "Other" on the UI thread, so events from other threads rebuild
   * them there.
   */
  private void refresh() {
    Display display = Display.getDefault();
    if (display.getThread() != Thread.currentThread()) {
      display.asyncExec(this::refresh);
      return;
    }
    deviceToParent.clear();
    List<IDevice> ungroupedDevices = new ArrayList<IDevice>();
    for (IDevice dev : dm.devices()) {
      ungroupedDevices.add(dev);
    }

    for (DeviceGroup group : dm.deviceGroups()) {
      for (DeviceIdentifier id : group.deviceIds()) {
        IDevice d = dm.findDevice(id);
        if (d != null) {
          ungroupedDevices.remove(d);
          deviceToParent.put(d, group);
        }
      }
    }

    List<DeviceIdentifier> list = new ArrayList<DeviceIdentifier>();
    for (IDevice d : ungroupedDevices) {
      // Every id of an ungrouped device goes into "Other", not just the first.
      for (DeviceIdentifier id : d.ids()) {
        list.add(id);
      }
    }

    otherGroup.setDeviceIds(list.toArray(new DeviceIdentifier[list.size()]));

    for (IDevice dev : ungroupedDevices) {
      deviceToParent.put(dev, otherGroup);
    }

    handler.refresh(viewer);
  }

  @Override
  public void refresh(final Viewer viewer) {
    // Device events may come from any thread, so the refresh is posted to the UI thread. viewer is
    // null until inputChanged runs, and the control may be disposed before the runnable executes.
    Display.getDefault().asyncExec(new Runnable() {
      @Override
      public void run() {
        if (viewer != null && !viewer.getControl().isDisposed()) {
          viewer.refresh();
        }
      }
    });
  }

  /**
   * Every device and group event triggers a full rebuild of the parent map and of "Other", on the
   * UI thread.
   */
  @Override
  public void deviceAdded(IDevice device) {
    refresh();
  }

  @Override
  public void deviceRemoved(IDevice device) {
    refresh();
  }

  @Override
  public void deviceUpdate(IDevice device) {
    refresh();
  }

  @Override
  public void deviceGroupsChanged() {
    refresh();
  }

  @Override
  public void deviceListChanged(DeviceGroup group) {
    refresh();
  }

  @Override
  public void groupSettingsChanged(DeviceGroup group) {
    refresh();
  }
}
