package com.pelnelio.foundation.device.widget;

import com.pelnelio.foundation.device.DeviceGroup;
import com.pelnelio.foundation.device.DeviceManager;
import com.pelnelio.foundation.device.IDevice;
import com.pelnelio.foundation.device.identifier.DeviceIdentifier;
import com.pelnelio.foundation.device.ui.DeviceViewerConfiguration;
import com.pelnelio.ide.internal.api.core.ListenerList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.jface.viewers.CheckboxTreeViewer;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.eclipse.jface.viewers.ICheckable;
import org.eclipse.jface.viewers.IOpenListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.OpenEvent;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * This class is a base implementation of Composite for displaying device and groups.
 * It contains a structured viewer.
 * It also contains buttons for setting a selection.
 */
public abstract class BaseDeviceComposite extends Composite {
	
	private DeviceViewerConfiguration configuration;
	protected ListenerList<IDeviceSelectionListener> listeners;
	protected Composite selectorComposite;
	protected StructuredViewer deviceViewer;
	protected Composite buttonsComposite;
	protected Button selectAllButton;
	protected Button selectNoneButton;
	/**
	 * This is the widget's model of the selection. Its order matters: in single-selection mode
	 * only index 0 survives restrictSelectedDevices.
	 */
	protected List<IDevice> selectedDevices;
	protected DeviceContextMenuHandler contextMenuHandler;
	
	/**
	 * Constructor for a composite of device and device groups.
	 * The parent composite control manages the layout.
	 * @param parent
	 * @param style
	 */
	public BaseDeviceComposite(Composite parent, int style) {
		super(parent, style);
		
		listeners = new ListenerList<>();
		
		GridLayoutFactory.fillDefaults().margins(0, 0).spacing(0, 0).applyTo(this);
		
		// This is created here, before the subclass constructor runs createUI, because the hooks
		// and update methods read it.
		selectedDevices = new ArrayList<>();
	}

	/**
	 * Used by subclasses to create the {@link DeviceViewerConfiguration}. 
	 * @return a configuration specific to the type of viewer that the subclass wants to use.
	 */
	protected abstract DeviceViewerConfiguration createConfiguration();
	
	/**
	 * The subclass must call this in its constructor. 
	 * It creates the viewer controls and lays them out .
	 * @param style for the viewer
	 */
	protected void createUI(int style) {
		// set the configuration
		configuration = createConfiguration();
		
		// Create the parent
		selectorComposite = new Composite(this, SWT.NONE);
		// There are two columns: the viewer on the left and the button column on the right.
		GridLayoutFactory.fillDefaults().margins(0, 0).numColumns(2).applyTo(selectorComposite);
		GridDataFactory.fillDefaults().grab(true, true).applyTo(selectorComposite);
		
		// create the viewer
		deviceViewer = createSelectorViewer(selectorComposite, style);
		
		// configure the viewer - providers etc.
		configuration.configure(deviceViewer);
		
		GridDataFactory.fillDefaults().grab(true, true).applyTo(deviceViewer.getControl());
		
		// Add the buttons
		buttonsComposite = new Composite(selectorComposite, SWT.NONE);
		GridLayoutFactory.fillDefaults().applyTo(buttonsComposite);
		// The button column takes no extra width and is at least 64 pixels wide.
		GridDataFactory.swtDefaults().grab(false, true).minSize(64, -1).applyTo(buttonsComposite);		
		// This runs after buttonsComposite exists, so overrides can place controls in it.
		configureUI();
	
		// configure the context menu handler
		contextMenuHandler = createContextMenuHandler();
		
		// Listeners are hooked only after the viewer and context menu handler exist, because the
		// hooks cast and listen on deviceViewer.
		hookDeviceEvents();
		
		// set the initial input
		deviceViewer.setInput(DeviceManager.instance());
	}

	/**
	 * Used by subclasses to create the viewer, such as
	 * a DeviceTreeViewer or a DeviceListViewer.
	 * 
	 * @param viewerComposite
	 * @param viewerStyle
	 * @return
	 */
	protected abstract StructuredViewer createSelectorViewer(Composite viewerComposite, int viewerStyle);

	public void addDeviceSelectionListener(IDeviceSelectionListener listener) {
		listeners.add(listener);
	}
	
	public void removeDeviceSelectionListener(IDeviceSelectionListener listener) {
		listeners.remove(listener);
	}
	
	protected abstract boolean isMultiSelection();

	/**
	 * Each button replaces the whole selection and then notifies the listeners.
	 */
	public void createButtons(Composite buttonsComposite) {
		// Select All
		selectAllButton = createButton(buttonsComposite, "Select All");
		selectAllButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				selectAll();
			}
		});

		// Select None
		selectNoneButton = createButton(buttonsComposite, "Select None");
		selectNoneButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				selectNone();
			}
		});
	}

	protected Button createButton(Composite buttonsComposite, String label) {
		Button button = new Button(buttonsComposite, SWT.PUSH);
		button.setText(label);

		GridDataFactory.fillDefaults().grab(true, false).applyTo(button);
		
		return button;
	}
	
	public void selectAll() {
		// In single-selection mode only the first device returned by the manager stays selected.
		setSelectedDevices(DeviceManager.instance().devices());
		fireDeviceSelection();
	}

	public void selectNone() {
		// An empty array clears the selection. restrictSelectedDevices has nothing to trim.
		setSelectedDevices(new IDevice[0]);
		fireDeviceSelection();
	}
	
	protected void fireDeviceSelection() {
		// One array is built and shared by all listeners, so each one sees the same selection.
		final IDevice[] devicesArray = selectedDevices.toArray(new IDevice[selectedDevices.size()]);
		listeners.fire(new ListenerList.IFire<IDeviceSelectionListener>() {			
			@Override
			public void fire(IDeviceSelectionListener listener) {
				listener.selectionChanged(devicesArray);			
			}
		});
	}
	
	/**
	 * Subclasses can override this method to configure the UI.
	 */
	protected void configureUI() {
		
	}
	
	/**
	 * This method is used to create a context menu handler.
	 * It can be overridden by subclasses.  The default
	 * implementation returns an instance of DeviceContextMenuHandler.
	 * @return the context menu handler
	 */
	protected DeviceContextMenuHandler createContextMenuHandler() {
		return new DeviceContextMenuHandler(deviceViewer);
	}
	
	/**
	 * Attach listeners for events.
	 * This can be overridden by subclasses that need different events hooked up.
	 */
	protected void hookDeviceEvents() {
		
	}
	
	/**
	 * Returns the selected devices.
	 * @return array of IDevice objects.  A length 0 array indicates nothing is selected.
	 */
	public IDevice[] selectedDevices() {
		// This returns a new array each time, so changing it does not affect the widget. An empty
		// selection gives a length-0 array, never null.
		return selectedDevices.toArray(new IDevice[selectedDevices.size()]);
	}
	
	/**
	 * Sets the selction to the given list of devices. 
	 * If multi-selection is not allowed, only the first device in the list is selected, or if the array is empty,
	 * then the selection is cleared.
	 * @param devices list of devices to be set as the selection
	 */
	public void setSelectedDevices(IDevice[] devices) {
		// A null array throws a NullPointerException from Arrays.asList. Duplicates are kept as
		// given. Listeners are not notified here.
		selectedDevices.clear();
		selectedDevices.addAll(Arrays.asList(devices));
		restrictSelectedDevices();
		updateViewerFromSelectedDevices();
	}

	/**
	 * If multi-selection is not allowed, make sure only the first device in the list is selected.
	 */
	protected void restrictSelectedDevices() {
		// This keeps only element 0. For example, [A, B, C] becomes [A]. The viewer is resynced
		// only when something was trimmed. Any nested call sees size 1 and stops.
		if ( !isMultiSelection() && selectedDevices.size() > 1) {
			selectedDevices.subList(1, selectedDevices.size()).clear();
			updateViewerFromSelectedDevices();
		}
	}
	
	/**
	 * Subclasses will update the selectedDevices by extracting the information from the viewer.
	 */
	protected abstract void updateSelectedDevicesFromViewer();

	/**
	 * Subclasses will update the viewer by extracting the information from the selectedDevices.
	 */
	protected abstract void updateViewerFromSelectedDevices();
		
	public Control getControl() {
		return deviceViewer.getControl();
	}
	
	/**
	 * Returns the structured viewer for the selector.
	 * @return structured viewer
	 */
	public StructuredViewer getViewer() {
		return deviceViewer;
	}
	
	/**
	 * Attaches event listeners to the device viewer assuming it
	 * is a CheckboxTableViewer.
	 */
	protected void hookCheckboxTableEvents() {
		// This requires deviceViewer to be ICheckable.
		final ICheckable deviceCheckable = (ICheckable)deviceViewer;
		deviceCheckable.addCheckStateListener(new ICheckStateListener() {
			@Override
			public void checkStateChanged(CheckStateChangedEvent event) {
				fireDeviceStateFromCheckEvent(event);
			}
		});
	}
	
	/**
	 * Attaches event listeners to the device viewer assuming it is a CheckboxTreeViewer.
	 */
	protected void hookCheckboxTreeEvents() {
		final ICheckable deviceCheckable = (ICheckable)deviceViewer;
		deviceCheckable.addCheckStateListener(new ICheckStateListener() {
			@Override
			public void checkStateChanged(CheckStateChangedEvent event) {
				// The cast assumes the viewer is a CheckboxTreeViewer.
				CheckboxTreeViewer deviceTreeViewer = (CheckboxTreeViewer)deviceViewer;
				
				if ( event.getElement() instanceof DeviceGroup ) {
					// If this is a device group, then check all of it's children devices too.
					deviceTreeViewer.setSubtreeChecked(event.getElement(), event.getChecked());
				} else if ( !event.getChecked() ){
					// Otherwise it is a device, and if it has a parent, then uncheck the parent.
					ITreeContentProvider treeProvider = (ITreeContentProvider)deviceTreeViewer.getContentProvider();
					// A device with no parent group, such as a top-level device, returns null
					// here.
					Object group = treeProvider.getParent(event.getElement());
					if ( group != null ) {
						// Unchecking any member unchecks its group, so a checked group always
						// means all of its members are checked. Checking a device never checks its
						// group.
						deviceTreeViewer.setChecked(group, false);
					}
				}				
				// This runs after the tree's check marks have been adjusted, so the state read
				// back includes the subtree changes.
				fireDeviceStateFromCheckEvent(event);
			}
		});
	}

	/**
	 * Attaches an open event listener to the viewer that notifies listeners of a double-clicked device.
	 */
	protected void hookOpenEvent() {
		deviceViewer.addOpenListener(new IOpenListener() {
			@Override
			public void open(OpenEvent event) {
			
		      IStructuredSelection sel = (IStructuredSelection)event.getSelection();
		      // Only the first element is reported. Opening a group or any other non-device
		      // element does nothing.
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

	/**
	 * Updates the device state and fires the event to listeners.
	 * Subclass have to call this from whatever they've hooked for the proper
	 * events.  It is not automatically called.
	 * 
	 * @param event
	 */
	protected void fireDeviceStateFromCheckEvent(CheckStateChangedEvent event) {
		
		// This reads the checked state before reordering. The order from the viewer does not say
		// which device was just checked.
		updateSelectedDevicesFromViewer();
		if ( !isMultiSelection() && event.getChecked() && event.getElement() instanceof IDevice ) {
			// The newly checked device is moved to the front so that it is the one kept. For
			// example, with A checked, the user checks B: the viewer gives [A, B], this prepends B
			// to give [B, A, B], and restrict trims to [B] and unchecks A.
			selectedDevices.add(0, (IDevice)event.getElement());
		}
		restrictSelectedDevices();
		
		fireDeviceSelection();
	}
	
	/**
	 * Attaches listeners for selection viewers
	 */
	protected void hookSelectionViewerEvents() {
		deviceViewer.addSelectionChangedListener(new ISelectionChangedListener() {
			@Override
			public void selectionChanged(SelectionChangedEvent event) {
				updateSelectedDevicesFromViewer();
				// For selection viewers this keeps only the first selected device when
				// multi-selection is off.
				restrictSelectedDevices();
				fireDeviceSelection();
			}		
		});
	}
	
	/**
	 * Helper method for CheckboxTableViewer to update the viewer based on 
	 * the selected devices.
	 */
	protected void updateCheckboxTableViewerFromDevices() {
		((CheckboxTableViewer)deviceViewer).setCheckedElements(selectedDevices());		
	}
	
	/**
	 * Helper method for CheckboxTreeViewer to update the viewer based on 
	 * the selected devices.
	 */
	protected void updateCheckboxTreeViewerFromDevices() {
		// setup an array of checked items.
		// both the IDevice and DeviceGroup items are added.
		
		List<Object> checked = new ArrayList<>(selectedDevices);
		// This list is reused for each group and cleared at the start of every pass.
		List<IDevice> groupDevices = new ArrayList<>();
		
		// loop through all of the existing device groups
		for ( DeviceGroup group : DeviceManager.instance().deviceGroups() ) {
			// create a list of the devices of the group
			groupDevices.clear();
			for ( DeviceIdentifier id : group.deviceIds() ) {
				IDevice dev = DeviceManager.instance().findDevice(id);
				// Identifiers that resolve to no device are skipped. A group counts as checked
				// when all of its resolvable devices are selected. A group with none resolvable is
				// never checked, because containsAll of an empty list is always true and the
				// emptiness test excludes it.
				if ( dev != null ) {
					groupDevices.add(dev);
				}
			}
			
			// if all of the devices in the group are in the selected list
			if ( !groupDevices.isEmpty() && selectedDevices.containsAll(groupDevices) ) {
				// then this must be a checked group
				checked.add(group);
			}
		}		
		
		// now update the viewer
		((CheckboxTreeViewer)deviceViewer).setCheckedElements(checked.toArray());				
	}
	
	/**
	 * Updates the selectedDevices from the viewer
	 */
	protected void updateSelectedDevicesFromSelection() {
		selectedDevices.clear();
		
		// Only IDevice elements count. A selected group contributes nothing.
		for ( Object el : ((IStructuredSelection)deviceViewer.getSelection()).toArray() ) {
			if ( el instanceof IDevice ) {
				selectedDevices.add((IDevice)el);
			}
		}
	}
	
	/**
	 * Updates the selectedDevices from the viewer
	 */
	protected void updateSelectedDevicesFromCheckboxViewer() {		
		selectedDevices.clear();		
		Object[] checked;
		// Any viewer that is not a CheckboxTableViewer is cast to CheckboxTreeViewer, so other
		// viewer types throw a ClassCastException here.
		if ( deviceViewer instanceof CheckboxTableViewer ) {
			checked = ((CheckboxTableViewer)deviceViewer).getCheckedElements();
		} else {
			checked = ((CheckboxTreeViewer)deviceViewer).getCheckedElements();
		}
		
		for ( Object el : checked ) {
			if ( el instanceof IDevice ) {
				selectedDevices.add((IDevice)el);
			}
		}
	}
	
}
