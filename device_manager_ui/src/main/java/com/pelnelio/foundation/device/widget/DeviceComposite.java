package com.pelnelio.foundation.device.widget;

import com.pelnelio.foundation.device.ui.DeviceViewerConfiguration;
import com.pelnelio.foundation.device.widget.DeviceCompositeConfiguration.Type;

import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.jface.viewers.CheckboxTreeViewer;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.ListViewer;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;

/**
 * This composite contains a device selector and a button area.
 * It is used for defining a selection of devices for an operation.
 * The selection can be single or multiple.
 * The content of the selector is a combo, list, table or tree.
 * The appearance and the behavior of the selector is defined by a {@link DeviceCompositeConfiguration}
 * which is passed to the constructor.
 * 
 */
public class DeviceComposite extends BaseDeviceComposite {
	
	private final DeviceCompositeConfiguration config;
	
	/**
	 * Constructor for Composite that manages device selection.
	 * The parent composite control manages the layout.
	 * @param parent composite containing this composite
	 * @param style style of this composite
	 * @param config configuration of the viewer and behavior
	 */
	public DeviceComposite(Composite parent, int style, DeviceCompositeConfiguration config) {
		super(parent, style);
		// The super constructor does not read config, so it is checked only after super runs.
		if ( config == null ) {
			throw new IllegalArgumentException();
		}
		this.config = config;
		// This must follow the assignment, because createConfiguration, createSelectorViewer and
		// hookDeviceEvents all read config.
		createUI(config.viewerStyle());
	}
	
	/**
	 * Returns true if the viewer allows multiple device selection
	 * @return true if multiple device selection is allowed; false if only single device selection is allowed
	 */
	@Override
	protected boolean isMultiSelection() {
		return config.isMultiSelection();
	}
	
	@Override
	protected DeviceViewerConfiguration createConfiguration() {
		// Tree types need the tree configuration. All flat types share the list configuration, and
		// so does any unknown type.
		switch ( config.type() ) {
		case TREE:
		case CHECKBOX_TREE:
			return DeviceViewerConfiguration.asTree();				
		
		case LIST:
		case CHECKBOX_TABLE:			
		case TABLE:
		case COMBO:
		default:
			return DeviceViewerConfiguration.asList();
		}
	}

	/**
	 * Creates the structured viewer. It will be a combo, list, table or tree viewer,
	 * depending on the configured type.
	 * 
	 * @param viewerStyle
	 * @return the created viewer
	 */
	protected StructuredViewer createSelectorViewer(Composite parent, int viewerStyle) {		
		switch ( config.type() ) {
		case COMBO:
			return new ComboViewer(parent, viewerStyle);
			
		case LIST:
			return new ListViewer(parent, viewerStyle);

		case TABLE:
			TableViewer viewer = new TableViewer(parent, viewerStyle);
			viewer.getTable().setLinesVisible(true);
			return viewer;

		case TREE:
			return new TreeViewer(parent, viewerStyle);

		case CHECKBOX_TABLE:
			// strip the check style bit from the viewer style
			int tableStyle = viewerStyle & ~SWT.CHECK;
			CheckboxTableViewer checkTableViewer = CheckboxTableViewer.newCheckList(parent, tableStyle);
			checkTableViewer.getTable().setLinesVisible(true);
			return checkTableViewer;

		case CHECKBOX_TREE:
			// strip the check style bit from the viewer style
			int treeStyle = viewerStyle & ~SWT.CHECK;
			CheckboxTreeViewer checkTreeViewer = new CheckboxTreeViewer(parent, treeStyle);
			// This expands three levels deep so that devices inside groups are shown along with
			// their checkboxes.
			checkTreeViewer.setAutoExpandLevel(3);
			return checkTreeViewer;

		default:
			// With assertions disabled, an unhandled type falls through, and null is returned.
			assert(false);
		}
		
		return null;
	}
		
	/* (non-Javadoc)
	 * @see com.pelnelio.foundation.device.widget.BaseDeviceComposite#hookDeviceEvents()
	 */
	protected void hookDeviceEvents() {
		
		// Checkbox viewers track check state, and all other types track the viewer's selection.
		if ( config.type() == Type.CHECKBOX_TABLE ) {
			hookCheckboxTableEvents();
		} else if ( config.type() == Type.CHECKBOX_TREE ) {
			hookCheckboxTreeEvents();
		} else {
			// If this is not a checkbox viewer, then listen for selection events.
			// Checkbox viewers are handled by the CheckStateListener set up above.
			hookSelectionViewerEvents();
		}
		
		// double click event
		hookOpenEvent();
	
		// custom columns handled by subclasses
		if ( !config.isCustomColumns() && deviceViewer instanceof ColumnViewer ) {
			// When the subclass supplies no custom columns, a single untitled column is added. It
			// is resized to the full client width on every resize, so the labels span the control.
			final Composite parent = (Composite)deviceViewer.getControl();
			final ColumnViewer columnViewer = (ColumnViewer)deviceViewer;
			if ( columnViewer.getControl() instanceof Table ) {
				final TableColumn column = new TableColumn((Table)columnViewer.getControl(), SWT.LEFT);
				parent.addControlListener(new ControlAdapter() {
					@Override
					public void controlResized(ControlEvent e) {
				    	column.setWidth(parent.getClientArea().width);
					}
				});
			} else  if ( columnViewer.getControl() instanceof Tree  ) {
				final TreeColumn column = new TreeColumn((Tree)columnViewer.getControl(), SWT.LEFT);
				parent.addControlListener(new ControlAdapter() {
					@Override
					public void controlResized(ControlEvent e) {
				    	column.setWidth(parent.getClientArea().width);
					}
				});			
			}
		}
	}
	
	/* (non-Javadoc)
	 * @see com.pelnelio.foundation.device.widget.BaseDeviceComposite#updateViewerFromSelectedDevices()
	 */
	@Override
	protected void updateViewerFromSelectedDevices() {
		// This trims first. restrictSelectedDevices may call back into this method, but only after
		// trimming to one device, so the nested call stops.
		restrictSelectedDevices();
		
		if ( config.type() == Type.CHECKBOX_TABLE ) {
			updateCheckboxTableViewerFromDevices();
		} else if ( config.type() == Type.CHECKBOX_TREE ) {
			updateCheckboxTreeViewerFromDevices();
		} else {
			deviceViewer.setSelection(new StructuredSelection(selectedDevices));			
		}

	}
	
	/* (non-Javadoc)
	 * @see com.pelnelio.foundation.device.widget.BaseDeviceComposite#updateSelectedDevicesFromViewer()
	 */
	@Override
	protected void updateSelectedDevicesFromViewer() {
		// Checkbox types derive the model from check marks, and other types derive it from the
		// viewer's selection.
		if ( config.type() == Type.CHECKBOX_TABLE || config.type() == Type.CHECKBOX_TREE ) {
			updateSelectedDevicesFromCheckboxViewer();
		} else {
			updateSelectedDevicesFromSelection();
		}
	}
	
}
