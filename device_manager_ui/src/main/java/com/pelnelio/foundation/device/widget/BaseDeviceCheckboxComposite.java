package com.pelnelio.foundation.device.widget;

import com.pelnelio.foundation.device.IDevice;
import com.pelnelio.ide.internal.api.core.ListenerList;

import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.eclipse.jface.viewers.ICheckable;
import org.eclipse.swt.widgets.Composite;

/**
 * This class is a base implementation of a {@link BaseDeviceComposite} that allows
 * multiple device selection using checkboxes.
 */
public abstract class BaseDeviceCheckboxComposite extends BaseDeviceComposite {

	/**
	 * @see BaseDeviceComposite
	 * @param parent
	 * @param style
	 */
	public BaseDeviceCheckboxComposite(Composite parent, int style) {
		super(parent, style);
	}
	
	protected void hookDeviceEvents() {
		super.hookDeviceEvents();
		
		// The cast requires the subclass's createSelectorViewer to return an ICheckable viewer.
		// Otherwise createUI fails here with a ClassCastException.
		final ICheckable checkViewer = (ICheckable)deviceViewer;
		checkViewer.addCheckStateListener(new ICheckStateListener() {
			@Override
			public void checkStateChanged(CheckStateChangedEvent event) {
				// Only devices are tracked. Checking or unchecking a group element leaves
				// selectedDevices unchanged.
				if ( event.getElement() instanceof IDevice ) {
					IDevice device = (IDevice)event.getElement();
					if ( event.getChecked() ) {
						// This adds to the existing list without checking for duplicates. No
						// IDeviceSelectionListener is notified from this listener.
						selectedDevices.add(device);
					} else {
						selectedDevices.remove(device);
					}
				}
			}
		});
	}
	
	/**
	 * Returns the list of checked elements in the viewer.
	 * This will just be a list of {@link IDevice} objects or
	 * the combination of {@link IDevice}  objects and {@link DeviceGroup} objects.
	 * @return list of checked elements
	 */
	protected abstract Object[] getCheckedElements();
	
	/**
	 * Sets the elements in the viewer to be checked.
	 * This will just be a list of {@link IDevice} objects or
	 * the combination of {@link IDevice}  objects and {@link DeviceGroup} objects.
	 * @param elements
	 */
	protected abstract void setCheckedElements(Object[] elements);
	
	/* (non-Javadoc)
	 * @see com.pelnelio.foundation.device.widget.BaseDeviceComposite#updateSelectedDevicesFromViewer()
	 */
	protected void updateSelectedDevicesFromViewer() {
		// The list is rebuilt entirely from the viewer's checked state, and group elements are
		// dropped.
		selectedDevices.clear();		
		for ( Object el : getCheckedElements() ) {
			if ( el instanceof IDevice ) {
				selectedDevices.add((IDevice)el);
			}
		}
		// Every listener gets the same snapshot, so later changes to selectedDevices do not alter
		// what they received.
		final IDevice[] devicesArray = selectedDevices.toArray(new IDevice[selectedDevices.size()]);
		listeners.fire(new ListenerList.IFire<IDeviceSelectionListener>() {			
			@Override
			public void fire(IDeviceSelectionListener listener) {
				listener.selectionChanged(devicesArray);			
			}
		});
	}

	/* (non-Javadoc)
	 * @see com.pelnelio.foundation.device.widget.BaseDeviceComposite#updateViewerFromSelectedDevices()
	 */
	protected void updateViewerFromSelectedDevices() {
		// selectedDevices() hands over a fresh array copy of the current list.
		setCheckedElements(selectedDevices());
	}
	
}
