package com.pelnelio.foundation.device.ui;

import com.pelnelio.foundation.device.DeviceManager;
import com.pelnelio.foundation.device.IDevice;
import com.pelnelio.foundation.device.IDeviceManagerListener;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.widgets.Display;

/**
 * Content provider presenting the flat list of devices known to the {@link DeviceManager}, refreshing
 * the viewer whenever devices are added, removed or updated.
 */
public class DeviceListContentProvider implements ITreeContentProvider, IDeviceManagerListener,
                IDeviceContentRefreshHandler {

    /** The device manager holding the list, or {@code null} if none requested yet. */
    protected DeviceManager dm;
    /** The viewer in which we might be asked to update amongst the device list */
    protected Viewer viewer;
    /** An object capable of updating the viewer when the IDevice's state changes */
    protected IDeviceContentRefreshHandler handler;
    /**
     * {@code true} requests that the device provide decoration to indicate its discovery/locator-lost
     * status.
     */
    protected boolean showLocatorStatus;

    /**
     * Create a new content provider using the provided handler for updating the UI content of the
     * control when IDevice updates are noted.
     *
     * @param handler an object responsible for getting updated IDevice state to the UI, or null to
     *        use this content provider itself
     * @param showLocatorStatus {@code true} if the IDevice is being asked to show its locator status
     */
    public DeviceListContentProvider(IDeviceContentRefreshHandler handler, boolean showLocatorStatus) {
        this.showLocatorStatus = showLocatorStatus;
        // Passing null makes this provider refresh the viewer itself.
        this.handler = (handler != null ? handler : this); // default if no handler specified
    }

    /**
     * Create a content provider that refreshes the viewer itself and shows no locator status.
     */
    public DeviceListContentProvider() {
        this.handler = this;
        this.showLocatorStatus = false;
    }

    /** Schedules an asynchronous refresh of the viewer on the UI thread, unless it is disposed. */
    @Override
    public void refresh(Viewer viewer) {
        // The refresh runs later on the UI thread, so the viewer is checked when it runs rather
        // than when it is queued. Until inputChanged has run, the field holds null.
        Display.getDefault().asyncExec(new Runnable() {
            @Override
            public void run() {
                // The control may have been disposed between queuing and running, and refreshing
                // it then would fail.
                if (viewer != null && !viewer.getControl().isDisposed()) {
                    viewer.refresh();
                }
            }
        });
    }

    @Override
    public void deviceAdded(final IDevice device) {
        // Passes the viewer field, which is null until inputChanged has run.
        handler.refresh(viewer);
    }

    @Override
    public void deviceRemoved(IDevice device) {
        handler.refresh(viewer);
    }

    @Override
    public void deviceUpdate(IDevice device) {
        handler.refresh(viewer);
    }

    @Override
    public void dispose() {
        // Deregister from the device manager, if any.
        if (dm != null) {
            dm.removeDeviceManagerListener(this);
        }
    }

    @Override
    public Object[] getElements(Object inputElement) {
        // Ignores inputElement and always lists the singleton manager's devices. The input only
        // decides which manager this provider listens to.
        return DeviceManager.instance().devices();
    }

    @Override
    public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
        this.viewer = viewer;
        // Moves the listener from the old manager to the new input. If the new input is not a
        // DeviceManager, no manager is listened to.
        if (dm != null) {
            // The old device manager is going away.
            dm.removeDeviceManagerListener(this);
        }
        if (newInput instanceof DeviceManager) {
            // Listen for devices being added, removed or updated.
            dm = (DeviceManager) newInput;
            dm.addDeviceManagerListener(this);
        }
    }

    /**
     * A flat list: no element has children or a parent, so a parent walk stops at once.
     */
    @Override
    public Object[] getChildren(Object parentElement) {
        return null;
    }

    @Override
    public Object getParent(Object element) {
        return null;
    }

    @Override
    public boolean hasChildren(Object element) {
        return false;
    }

}
