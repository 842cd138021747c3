/*
 * Shows the registered devices in a view split vertically into a device tree on top and an
 * advanced properties section below, each getting half the height. The tree is an anonymous
 * DeviceComposite whose hooks store its TreeViewer in tv, attach selection and double-click
 * listeners, group label editing and drag and drop, and then build the toolbar, view menu and
 * context menu. Selecting in the tree re-packs and refreshes the properties section, and
 * double-clicking opens a text dialog of details. The view menu opens selection dialogs that start
 * from the tree's selected devices and, on OK, copy their selection back into the tree.
 */
package com.pelnelio.foundation.device.ui.view;

import com.ember.workbench.ui.GUIUtilities;
import com.ember.workbench.ui.dialog.ShowTextFileDialog;
import com.ember.workbench.util.TextUtility;
import com.pelnelio.foundation.device.DeviceGroup;
import com.pelnelio.foundation.device.DeviceManager;
import com.pelnelio.foundation.device.IDevice;
import com.pelnelio.foundation.device.ui.Activator;
import com.pelnelio.foundation.device.ui.DeviceGroupActionFactory;
import com.pelnelio.foundation.device.ui.DeviceGroupDndSupport;
import com.pelnelio.foundation.device.ui.DeviceGroupEditingSupport;
import com.pelnelio.foundation.device.ui.DeviceManagerIcon;
import com.pelnelio.foundation.device.ui.DeviceViewerComparator;
import com.pelnelio.foundation.device.ui.DeviceViewerConfiguration;
import com.pelnelio.foundation.device.widget.BaseDeviceComposite;
import com.pelnelio.foundation.device.widget.DeviceComposite;
import com.pelnelio.foundation.device.widget.DeviceCompositeConfiguration;
import com.pelnelio.foundation.device.widget.DeviceContextMenuHandler;
import com.pelnelio.foundation.device.widget.IDeviceSelectionListener;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.dialogs.PreferencesUtil;
import org.eclipse.ui.part.ViewPart;

public class DeviceView extends ViewPart
{
	/**
	 * Useful for extracting the label-related content in a DeviceTreeViewer.
	 */
	private static final int LABEL_COLUMN = 0;
	
//--- UI stuff ---
	
	private DeviceComposite tree;
	/**
	 * Lower half of the sash, created only after the tree, so the tree's selection listener
	 * depends on it being assigned before any selection event arrives.
	 */
	AdvancedPropertiesSection advancedPropertiesSection;
	/**
	 * Assigned inside the tree's configureUI override rather than after construction, so
	 * hookDeviceEvents, hookupActions and the code right after the constructor can all use it.
	 */
	protected TreeViewer tv;
	
	public DeviceView() {
	}

	@Override
	public void setFocus() {
		// tree exists only after createPartControl has run, so focus requests depend on the part
		// control being created first.
		tree.getControl().setFocus();
	}

	@Override
	public void createPartControl(Composite parent) {
		final SashForm sash = new SashForm(parent, SWT.VERTICAL);
		
		// A tree-style composite with a bordered viewer and multi-selection; the anonymous
		// subclass adjusts its configuration and event hooks.
		tree = new DeviceComposite(sash, 0, DeviceCompositeConfiguration.as(DeviceCompositeConfiguration.Type.TREE).withViewerStyle(SWT.BORDER).multiSelection()) {
			// Configure Device Viewer
			// Use lazy refresh
			@Override
			protected DeviceViewerConfiguration createConfiguration() {
				return DeviceViewerConfiguration.asTree().lazyRefresh();
			}
			
			@Override
			protected void configureUI() {
				super.configureUI();
				// The cast holds because both the composite and the viewer configuration were
				// requested as trees.
				DeviceView.this.tv = (TreeViewer) deviceViewer;
			}
			
			// Add in remainder of stuff for device viewer.
			@Override
			protected void hookDeviceEvents() {
				super.hookDeviceEvents();
				
				deviceViewer.addSelectionChangedListener(new ISelectionChangedListener() {
					@Override
					public void selectionChanged(SelectionChangedEvent event) {
						// Only re-packs the column widths; the section's own refresher, added
						// after construction, changes which device it shows.
						advancedPropertiesSection.pack();
					}
				});
				
				deviceViewer.addDoubleClickListener(new IDoubleClickListener() {
				    @Override
				    public void doubleClick(DoubleClickEvent event){
				        // Devices get the manager's formatted printout, and any other selected
				        // object falls back to TextUtility's generic print.
				        Object o = GUIUtilities.getSelectedObject(deviceViewer.getSelection());
				        
				        StringBuilder sb = new StringBuilder();
				        if (o instanceof IDevice) {
				            IDevice d = (IDevice) o;
				            
				            // Use the device manager's print method
				            sb.append(DeviceManager.printDevice(d));
				        } else {
				            sb.append(TextUtility.print(o));
				        }
				        ShowTextFileDialog.open(getShell(), sb.toString(), "Device details", false);
				    }
				});
				
				// Group labels become editable in column 0, the same column the rename and
				// new-group actions use.
				DeviceGroupEditingSupport.setupGroupLabelEditing(tv, LABEL_COLUMN);
				
				// DnD On
				DeviceGroupDndSupport.setupDragAndDrop(tv);
				
				// Actions are hooked from here, during device hook-up, so tv is already set when
				// the group actions capture it.
				hookupActions();
			}
		};
		
		advancedPropertiesSection = new AdvancedPropertiesSection(sash);
		// A second listener on the same tree, which swaps the device shown in the properties
		// section.
		tv.addSelectionChangedListener(advancedPropertiesSection.getSelectionRefresher());

		GridDataFactory.fillDefaults().grab(true, true).applyTo(tree.getControl());
		GridDataFactory.fillDefaults().grab(true, true).applyTo(advancedPropertiesSection.getControl());
		
		// Equal weights give the tree and the properties section half the height each.
		sash.setWeights(new int[] {50,50});
	}
	
	/**
	 * Hook up some toolbar actions.
	 */
	final void hookupActions()
	{
		//fill in the toolBar
		IToolBarManager tbm = getViewSite().getActionBars().getToolBarManager();
		// Toolbar order: refresh, random refresh, then new, delete and rename group, then
		// preferences.
		tbm.add(DeviceActionFactory.refreshAction());
		
		// randomly refresh
		IAction refreshRandomAction = new Action("Refresh Randomly", DeviceManagerIcon.REFRESH_RANDOM.imageDescriptor()){
			@Override
			public void run() {
				randomlyRefresh();
			}
		};
		tbm.add(refreshRandomAction);
		
		// Group maintenance actions
		tbm.add(DeviceGroupActionFactory.newGroupAction(tv, LABEL_COLUMN));
		// Delete and rename are kept in variables because they are also registered below as global
		// handlers.
		IAction deleteGroupAction = DeviceGroupActionFactory.deleteGroupAction(tv);
		tbm.add(deleteGroupAction);
		IAction renameGroupAction = DeviceGroupActionFactory.renameGroupAction(tv, LABEL_COLUMN);
		tbm.add(renameGroupAction);
		// Registering them under their action definition ids lets the workbench's key bindings for
		// those commands reach these actions while the view is active.
		getViewSite().getActionBars().setGlobalActionHandler(
		        deleteGroupAction.getActionDefinitionId(), deleteGroupAction);
		getViewSite().getActionBars().setGlobalActionHandler(
		        renameGroupAction.getActionDefinitionId(), renameGroupAction);

		addDeviceSelectionMenus();
		
		IAction preferencesAction = new Action("Preferences", DeviceManagerIcon.PREFERENCES.imageDescriptor()) {
			@Override
			public void run()
			{
				// Opens the preference dialog on this plugin's page, with the tree's shell as the
				// parent.
				PreferenceDialog dialog = PreferencesUtil.createPreferenceDialogOn(tv.getControl().getShell(), Activator.PREFERENCE_PAGE_ID, null, null);
				dialog.open();
			}
		};
		tbm.add(preferencesAction);
		
		// Define custom context menu handler (only used here).
		new DeviceContextMenuHandler(tv) {
			@Override
			protected void fillContextMenu() {
				// If user is clicking on a group, then create special context
				if (menuContext != null && menuContext.object instanceof DeviceGroup) {
					// Each time the menu is filled, new group action instances are created,
					// separate from the toolbar ones, and placed above the standard device
					// entries.
					menuManager.add(DeviceGroupActionFactory.newGroupAction(tv, LABEL_COLUMN));
					menuManager.add(DeviceGroupActionFactory.deleteGroupAction(tv));
					menuManager.add(DeviceGroupActionFactory.renameGroupAction(tv, LABEL_COLUMN));
					menuManager.add(DeviceGroupActionFactory.setGroupColorAction(tv));
					menuManager.add(DeviceGroupActionFactory.clearGroupColorAction(tv));
				}
				
				// Append to standard device context menu
				super.fillContextMenu();
			}
		};
	}
	
	/**
	 * Refresh about a tenth of the devices, picked at random, in a background job.
	 */
	protected void randomlyRefresh() {
		// Runs as a background job, so the loop and the refresh calls stay off the UI thread.
		Job job = new Job("Refreshing random devices...") {
			
			@Override
			protected IStatus run(IProgressMonitor monitor) {
				for (IDevice device : DeviceManager.instance().devices()) {
					// Each device is picked independently with a 10% chance, so 50 devices give
					// about 5 refreshes on average, but any number from 0 to 50 is possible.
					if (Math.random() < 0.1) {
						DeviceManager.instance().refresh(device);
					}
				}
				return Status.OK_STATUS;
			}
		};
		job.schedule();
	}

	private void addDeviceSelectionMenus() {
		IMenuManager menuManager = getViewSite().getActionBars().getMenuManager();
		
		for (DeviceCompositeConfiguration.Type t : DeviceCompositeConfiguration.Type.values()) {
			// Each composite type gets a submenu titled with its enum name converted to sentence
			// case.
			IMenuManager typeMenu = new MenuManager(TextUtility.defineStringToSentenceCaseReadableString(t.name()));
			typeMenu.add(createOpenDeviceDialogAction("Select one device", SWT.NONE, t));
			// COMBO gets only the single-device entry; every other type also gets a
			// multiple-selection entry.
			if (t != DeviceCompositeConfiguration.Type.COMBO) {
				typeMenu.add(createOpenDeviceDialogAction("Select multiple devices", SWT.MULTI, t));
			}
			menuManager.add(typeMenu);
		}
	}
	
	private final class StockSelectionListener implements IDeviceSelectionListener {

		@Override
		public void selectionChanged(IDevice[] devices) {
			StringBuilder sb = new StringBuilder();
			sb.append("New device selection: ");
			boolean first = true;
			// Labels are joined with ", " and no separator before the first, so an empty selection
			// logs only the prefix.
			for (IDevice dev : devices) {
				if (first) {
					first = false;
				} else {
					sb.append(", ");
				}
				sb.append(dev.label());
			}
			Activator.reporter.logInfo(sb.toString());
		}

		@Override
		public void doubleClicked(IDevice device) {
			// Logs the double-clicked device's label.
			Activator.reporter.logInfo("*** double-click on " + device.label());
		}
	}

	private final class ViewDeviceDialog extends Dialog
	{
		private final int style;
		private BaseDeviceComposite comp;
		private final DeviceCompositeConfiguration config;

		private ViewDeviceDialog(Shell parentShell, int style, DeviceCompositeConfiguration config) {
			super(parentShell);
			this.style = style;
			this.config = config;
			// Adds resizing to the default dialog shell style.
			setShellStyle(getShellStyle() | SWT.RESIZE);
		}

		@Override
		protected Control createDialogArea(Composite parent) {
			Composite c = (Composite) super.createDialogArea(parent);
			// The caller's style, SWT.NONE or SWT.MULTI, is combined with a border and vertical
			// scrolling, and the viewer is given a comparator for sorting.
			comp = new DeviceComposite(c, SWT.NONE, config.withViewerStyle(style | SWT.BORDER | SWT.V_SCROLL)) {
				@Override
				protected DeviceViewerConfiguration createConfiguration() {
					return super.createConfiguration().withComparator(new DeviceViewerComparator());
				}
			};
			GridDataFactory.fillDefaults().grab(true, true).applyTo(comp);
			
			// Set up to allow dnd.
			DeviceGroupDndSupport.setupDragAndDrop(comp.getViewer());
			
			comp.addDeviceSelectionListener(new StockSelectionListener());
			
			// Supply the selected devices
			comp.setSelectedDevices(getSelectedDevices());
			
			// In multi-selection mode, one more grid column is added to the composite to hold its
			// extra buttons; the cast requires comp to use a GridLayout.
			if ((style & SWT.MULTI) != 0) {
                GridLayout layout = (GridLayout) comp.getLayout();
                layout.horizontalSpacing = 5;
                layout.numColumns += 1;
				final Composite buttonsComposite = new Composite(comp, SWT.NONE);
                GridLayoutFactory.fillDefaults().applyTo(buttonsComposite);
				comp.createButtons(buttonsComposite);
			}
			
			return c;
		}
		
		@Override
		protected void okPressed() {
			// Closes the dialog through the base class and then copies its final selection into
			// the main tree, whose listeners then update the properties section.
			super.okPressed();
			
			// Keep the tree selection in sync with the dialog's selection.
			tv.setSelection(new StructuredSelection(comp.selectedDevices()));
		}

	}
	
	private IAction createOpenDeviceDialogAction(String label, final int style, final DeviceCompositeConfiguration.Type type)
	{
		return new Action(label) {
			@Override
			public void run() {
				
				DeviceCompositeConfiguration config = DeviceCompositeConfiguration.as(type);
				// The SWT.MULTI bit selects multi- or single-selection in the new configuration,
				// matching the style passed to the dialog.
				if ((style & SWT.MULTI) != 0) {
					config = config.multiSelection();
				} else {
					config = config.singleSelection();
				}
				// The dialog is parented on the view site's shell.
				Dialog dialog = new ViewDeviceDialog(getSite().getShell(), style, config);
				dialog.open();
			}
		};
	}
	
	/**
	 * Get list of selected devices from tree.
	 * @return the selected devices
	 */
	protected IDevice[] getSelectedDevices() {
		List<IDevice> devices = new ArrayList<IDevice>();
		// Non-device elements such as groups are skipped, so an empty selection or one with only
		// groups gives an empty array.
		for (Object s : ((IStructuredSelection) tv.getSelection()).toArray()) {
			if (s instanceof IDevice) {
				devices.add((IDevice) s);		
			}
		}
		return devices.toArray(new IDevice[devices.size()]);
	}
}
