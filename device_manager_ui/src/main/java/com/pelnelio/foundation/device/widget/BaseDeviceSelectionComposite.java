/*
 * Keeps the shared selectedDevices list in step with the viewer's structured selection rather than
 * with check states. Any viewer selection change, including those made by selectAll and
 * selectNone, rebuilds the list from the selection. setSelectedDevices in the base class pushes
 * the list back into the viewer through updateViewerFromSelectedDevices. Double-clicking a device
 * sends doubleClicked to registered listeners.
 */
package com.pelnelio.foundation.device.widget;

import com.pelnelio.foundation.device.DeviceManager;
import com.pelnelio.foundation.device.IDevice;
import com.pelnelio.ide.internal.api.core.ListenerList;

import org.eclipse.jface.viewers.IOpenListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.OpenEvent;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.widgets.Composite;

/**
 * This class is an implementation of a {@link BaseDeviceComposite} that tracks
 * the device selection through the viewer selection.
 */
public abstract class BaseDeviceSelectionComposite extends BaseDeviceComposite {

	/**
	 * @see BaseDeviceComposite
	 * @param parent
	 * @param style
	 */
	public BaseDeviceSelectionComposite(Composite parent, int style) {
		super(parent, style);
	}
	
	@Override
	public void selectAll() {
		deviceViewer.setSelection(new StructuredSelection(DeviceManager.instance().devices()));
		// Rebuilding from the viewer, not from the devices array, leaves the list equal to what
		// the viewer accepted; no selectionChanged is sent to device listeners here.
		updateSelectedDevicesFromViewer();
	}
	
	@Override
	public void selectNone() {
		deviceViewer.setSelection(new StructuredSelection());
		updateSelectedDevicesFromViewer();
	}
	
	protected void hookDeviceEvents() {
		super.hookDeviceEvents();
		
		deviceViewer.addSelectionChangedListener(new ISelectionChangedListener() {
			@Override
			public void selectionChanged(SelectionChangedEvent event) {
				updateSelectedDevicesFromViewer();
			}		
		});

		deviceViewer.addOpenListener(new IOpenListener() {
			@Override
			public void open(OpenEvent event) {
		      // Only the first selected element counts, and it must be a device, so
		      // double-clicking a group does nothing.
		      IStructuredSelection sel = (IStructuredSelection)event.getSelection();
		      Object obj = sel.getFirstElement();
		      if ( obj instanceof IDevice ) {
		    	final IDevice device = (IDevice)obj;
				listeners.fire(new ListenerList.IFire<IDeviceSelectionListener>() {			
					@Override
					public void fire(IDeviceSelectionListener listener) {
						listener.doubleClicked(device);						
					}
				});
		      }
			}
		});
	}
	
	/* (non-Javadoc)
	 * @see com.pelnelio.foundation.device.widget.BaseDeviceComposite#updateSelectedDevicesFromViewer()
	 */
	protected void updateSelectedDevicesFromViewer() {
		// Clearing first makes the list mirror the selection exactly: an empty selection yields an
		// empty list, and groups are skipped.
		selectedDevices.clear();
		for ( Object el : ((IStructuredSelection)deviceViewer.getSelection()).toArray() ) {
			if ( el instanceof IDevice ) {
				selectedDevices.add((IDevice)el);
			}
		}
	}

	/* (non-Javadoc)
	 * @see com.pelnelio.foundation.device.widget.BaseDeviceComposite#updateViewerFromSelectedDevices()
	 */
	protected void updateViewerFromSelectedDevices() {
		// setSelectedDevices runs restrictSelectedDevices before this, so in single-selection mode
		// at most one device is selected.
		deviceViewer.setSelection(new StructuredSelection(selectedDevices));	
	}

}
