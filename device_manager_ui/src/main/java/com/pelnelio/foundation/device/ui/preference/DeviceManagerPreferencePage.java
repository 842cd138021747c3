/*
 * Builds the device manager preference page: createContents lays out scan, logging,
 * locator-enablement, disable-behaviour and advanced widgets, seeding each from its
 * DeviceManagerPreference value or from each locator's current enabled state. The widgets only
 * hold pending edits until performOk copies them back to the preferences, finds the listed devices
 * that lose all their checked locators, applies the new enablement, removes those devices as the
 * disable option dictates, reschedules locators and saves. performDefaults resets the widgets
 * without saving anything. createContents must run before performOk or performDefaults, because
 * both read the widget fields it fills.
 */
package com.pelnelio.foundation.device.ui.preference;

import com.ember.workbench.ui.FontPool;
import com.pelnelio.foundation.device.DeviceManager;
import com.pelnelio.foundation.device.DeviceManagerLog;
import com.pelnelio.foundation.device.DeviceManagerPreference;
import com.pelnelio.foundation.device.DeviceManagerPreference.DisableOption;
import com.pelnelio.foundation.device.IDevice;
import com.pelnelio.foundation.device.locator.DeviceLocatorManager;
import com.pelnelio.foundation.device.locator.IDeviceLocator;
import com.pelnelio.foundation.device.locator.IDeviceLocatorInfo;
import com.pelnelio.foundation.device.locator.ManagedLocator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.jface.preference.IPreferenceNode;
import org.eclipse.jface.preference.PreferenceManager;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.preferences.IWorkbenchPreferenceContainer;

public class DeviceManagerPreferencePage extends PreferencePage implements IWorkbenchPreferencePage {

	private Button scanAtStartup, scanRecurrently, logEnable;
	private Text logFile;
	private CheckboxTableViewer locatorEnablement;
	/**
	 * Locator behind the first selected table row, set by the selection listener in
	 * createContents; null when the selection holds no ManagedLocator, which makes the configure
	 * button's handler return without opening anything.
	 */
	protected IDeviceLocator selectedLocator;
	private Button editPrefsButton, advConsolidate, advFeedback;
	/**
	 * Pending choice for devices whose locators are turned off: loaded from DISABLE_OPTION in
	 * createDisableOptions, changed by radio clicks, stored by performOk and read by
	 * handleRemovedDevices.
	 */
	protected DisableOption disableOption;
	/**
	 * Keeps one radio per DisableOption so performDefaults can reach the buttons, which are
	 * otherwise created in a loop without being kept.
	 */
	private HashMap<DisableOption,Button> disableButtons;

	@Override
	protected Control createContents(Composite parent) {
		Composite c = new Composite(parent, SWT.NONE);
		GridLayout gl = new GridLayout(2, false);
		gl.marginBottom = 0; gl.marginTop = 0; gl.marginRight = 0; gl.marginLeft = 0;
		c.setLayout(gl);
		createScanOptions(c, gl);
		createLogOptions(c, gl);
		Label spacer = new Label(c, SWT.NONE);
		// Empty label spanning both columns, giving a blank row between the logging controls and
		// the locator table.
		GridDataFactory.swtDefaults().span(gl.numColumns, 1).applyTo(spacer);
		createLocatorTable(c, gl);
		createDisableOptions(c, gl);
		
		Group advanced = new Group(c, SWT.SHADOW_ETCHED_IN);
		advanced.setText("Advanced preferences");
		advanced.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, gl.numColumns, 1));
		advanced.setLayout(new GridLayout(1, false));
		advFeedback = new Button(advanced, SWT.CHECK);
		advFeedback.setSelection(DeviceManagerPreference.LOCATOR_THREADS_FEEDBACK.booleanValue());
		advFeedback.setText("Show feedback from locator jobs");
		advConsolidate = new Button(advanced, SWT.CHECK);
		advConsolidate.setSelection(DeviceManagerPreference.CONSOLIDATE_DEVICES.booleanValue());
		advConsolidate.setText("Consolidate devices from multiple locators");
		
		// Registered here rather than in createLocatorTable, after all widgets exist; the
		// configure button is enabled only when the selected locator adapts to
		// IDeviceLocatorPreferenceRedirect.
		locatorEnablement.addSelectionChangedListener(new ISelectionChangedListener() {
			@Override
			public void selectionChanged(SelectionChangedEvent event) {
				// An empty selection yields null, which fails the instanceof test and clears
				// selectedLocator while leaving the button's enabled state as it was.
				Object o = ((IStructuredSelection) event.getSelection()).getFirstElement();
				if (o instanceof ManagedLocator) {
					selectedLocator = ((ManagedLocator) o).locator();
					editPrefsButton.setEnabled(selectedLocator.getAdapter(IDeviceLocatorPreferenceRedirect.class) != null);
				} else {
					selectedLocator = null;
				}
			}
		});
		return c;
	}
	protected void createScanOptions(Composite c, GridLayout gl) {
		scanAtStartup = new Button(c, SWT.CHECK);
		scanAtStartup.setSelection(DeviceManagerPreference.SCAN_AT_STARTUP.booleanValue());
		scanAtStartup.setText("Locate devices at startup");
		// Spanning every column puts each checkbox on its own row.
		scanAtStartup.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, gl.numColumns, 1));
		scanRecurrently = new Button(c, SWT.CHECK);
		scanRecurrently.setText("Locate devices recurrently at defined intervals");
		scanRecurrently.setSelection(DeviceManagerPreference.SCAN_RECURRENTLY.booleanValue());
		scanRecurrently.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, gl.numColumns, 1));
		// Hidden and excluded from layout so it takes no space, yet performOk still writes its
		// unchanged selection back to SCAN_RECURRENTLY.
		scanRecurrently.setVisible(false);
		((GridData)scanRecurrently.getLayoutData()).exclude = true;
	}
	protected void createLogOptions(Composite c, GridLayout gl) {
		logEnable = new Button(c, SWT.CHECK);
		logEnable.setText("Log device manager activity to file at: ");
		logEnable.setSelection(DeviceManagerPreference.ENABLE_LOGGING.booleanValue());
		logFile = new Text(c, SWT.BORDER | SWT.SINGLE);
		// The path field is editable only while logging is on; the listener below keeps this in
		// step with user clicks.
		logFile.setEnabled(DeviceManagerPreference.ENABLE_LOGGING.booleanValue());
		logFile.setText(DeviceManagerPreference.LOG_FILE.stringValue());
	    
		logEnable.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				logFile.setEnabled(logEnable.getSelection());
			}
		});
	}

	protected void createLocatorTable(Composite c, GridLayout gl) {
		Composite t = new Composite(c, SWT.NONE);
		// Two columns: the checkbox table on the left and a column of buttons on the right.
		GridLayoutFactory.fillDefaults().numColumns(2).applyTo(t);
		GridDataFactory.fillDefaults().grab(true, true).span(gl.numColumns, 1).applyTo(t);

		Label l = new Label(t, SWT.LEFT);
		l.setText("Enable individual device locators:");
		l.setFont(FontPool.italicFont());
		GridDataFactory.swtDefaults().align(SWT.LEFT, SWT.CENTER).span(2, 1).applyTo(l);
		
		locatorEnablement = CheckboxTableViewer.newCheckList(t, SWT.BORDER);
	    locatorEnablement.getControl().setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
	    locatorEnablement.setContentProvider(new LocatorContentProvider());
	    locatorEnablement.setLabelProvider(new LocatorLabelProvider());
	    // This same array becomes the content provider's element list, so rows follow the
	    // manager's locator order.
	    ManagedLocator[] allLocators = DeviceLocatorManager.instance().locators();
	    locatorEnablement.setInput(allLocators);
	    // Checks are applied after setInput because setChecked can only mark elements the viewer
	    // already shows.
	    setEnabledLocators();
	    
	    Composite buttons = new Composite(t, SWT.NONE);
	    GridLayoutFactory.fillDefaults().applyTo(buttons);
	    // The width hint of 140 fixes the button column's width so the table takes the remaining
	    // space.
	    GridDataFactory.swtDefaults().align(SWT.LEFT, SWT.TOP).hint(140, -1).applyTo(buttons);
	    Button selectAllButton = new Button(buttons, SWT.PUSH);
	    selectAllButton.setText("Select &All");
	    selectAllButton.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false));
	    Button selectNoneButton = new Button(buttons, SWT.PUSH);
	    selectNoneButton.setText("Select &None");
	    selectNoneButton.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false));
		Label spacer = new Label(buttons, SWT.NONE);
		// The spacer grabs vertical space, pushing the configure button to the bottom of the
		// column.
		spacer.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
	    editPrefsButton = new Button(buttons, SWT.PUSH);
	    editPrefsButton.setEnabled(false);
	    editPrefsButton.setText("&Configure Selected...");
	    editPrefsButton.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false));
	    
	    selectAllButton.addSelectionListener(new SelectionAdapter() {
	    	@Override
	    	public void widgetSelected(SelectionEvent e) {
	    		selectAllLocators();
	    	}
	    });
	    selectNoneButton.addSelectionListener(new SelectionAdapter() {
	    	@Override
	    	public void widgetSelected(SelectionEvent e) {
	    		selectNoLocators();
	    	}
	    });
		editPrefsButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// The adapter is looked up again on click rather than relying on the button's
				// enabled state.
				IDeviceLocatorPreferenceRedirect redirect = selectedLocator != null ?  selectedLocator.getAdapter(IDeviceLocatorPreferenceRedirect.class) : null;
				if (redirect == null) {
					return;
				}
				String preferencePageId = redirect.getPreferencePageId(selectedLocator);
				// The page opens only when the redirect's id matches a registered preference node;
				// an unknown id makes the click do nothing.
				IPreferenceNode node = getPrefNode(preferencePageId);
				if (node != null) {
					((IWorkbenchPreferenceContainer) getContainer()).openPage(preferencePageId, null);
				}
			}
		});
	}
	protected void createDisableOptions(Composite c, GridLayout gl) {
		Composite radios = new Composite(c, SWT.NONE);
		radios.setLayout(new GridLayout());
		radios.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false, gl.numColumns, 1));
		
	    Label label = new Label(radios, SWT.NONE);
	    label.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false));
	    label.setText("When a locator is turned off:");

	    try {
	    	// valueOf throws IllegalArgumentException for a stored name that matches no constant,
	    	// so the preference's default name is used instead.
	    	disableOption = DisableOption.valueOf(DeviceManagerPreference.DISABLE_OPTION.stringValue());
	    }
	    catch (IllegalArgumentException iae) {
	    	disableOption = DisableOption.valueOf(DeviceManagerPreference.DISABLE_OPTION.defaultStringValue());
	    }
	    disableButtons = new HashMap<DisableOption,Button>();
	    // One radio per enum constant; each listener captures its own final option and stores it
	    // when clicked.
	    for (final DisableOption option : DisableOption.values()) {
	    	Button button = new Button(radios, SWT.RADIO);
	    	button.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false));
	    	button.setText(option.label());
	    	button.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					disableOption = option;
				}
			});
	    	// Only the radio matching the loaded option starts selected.
	    	if (disableOption == option) {
	    		button.setSelection(true);
	    	}
	    	disableButtons.put(option, button);
	    }
	}

    /**
     * Walks every node of the workbench preference tree in pre-order and returns the first whose
     * id equals prefId, or null when none does.
     */
    protected IPreferenceNode getPrefNode(String prefId) {
        final PreferenceManager prefMgr = PlatformUI.getWorkbench().getPreferenceManager();
        for (Object node : prefMgr.getElements(PreferenceManager.PRE_ORDER)) {
            if (((IPreferenceNode)node).getId().equals(prefId)) {
                return (IPreferenceNode)node;
            }
        }
        return null;
    }
	
	@Override
	public void init(IWorkbench workbench) {
	}

	@Override
	public boolean performOk() {
		// Each widget's state is written back to its preference, including the hidden
		// recurrent-scan checkbox.
		DeviceManagerPreference.SCAN_AT_STARTUP.set(scanAtStartup.getSelection());
		DeviceManagerPreference.SCAN_RECURRENTLY.set(scanRecurrently.getSelection());
		DeviceManagerPreference.ENABLE_LOGGING.set(logEnable.getSelection());
		// Logging is shut down once it is turned off here, not as soon as defaults are restored.
		if (!logEnable.getSelection()) {
			DeviceManagerLog.shutdown();
		}
		DeviceManagerPreference.LOG_FILE.set(logFile.getText());
		DeviceManagerPreference.CONSOLIDATE_DEVICES.set(advConsolidate.getSelection());
		DeviceManagerPreference.LOCATOR_THREADS_FEEDBACK.set(advFeedback.getSelection());

		// Falls back to PROMPT when no option was ever set.
		if (disableOption == null) {
			disableOption = DisableOption.PROMPT;
		}
		DeviceManagerPreference.DISABLE_OPTION.set(disableOption.toString());
		
		// Enabled holds every checked locator; disabled holds only unchecked locators that are
		// enabled now, so locators already off and staying off are in neither set.
		Set<IDeviceLocator> enabledLocators = new HashSet<IDeviceLocator>();
		Set<IDeviceLocator> disabledLocators = new HashSet<IDeviceLocator>();
		
		// Both sets are built from isEnabled before the loop below changes it, which is what lets
		// disabled mean "being turned off now".
		for (ManagedLocator l: DeviceLocatorManager.instance().locators()) {
			if (locatorEnablement.getChecked(l)) {
				enabledLocators.add(l.locator());
			} else if (l.isEnabled()) {
				disabledLocators.add(l.locator());
			}
		}
		
		Collection<IDevice> removed = gatherRemovedDevices(enabledLocators,disabledLocators);
		
		for (ManagedLocator l: DeviceLocatorManager.instance().locators()) {
			// Applies the checkbox state to every managed locator.
			l.setEnabled(locatorEnablement.getChecked(l));
		}
		
		if (!removed.isEmpty()) {
			// Devices are removed only after enablement changes, and only when some device lost
			// all its checked locators.
			handleRemovedDevices(removed);
		}

		// Locators are rescheduled so the new enablement takes effect, then DeviceManager saves
		// its preferences.
		DeviceLocatorManager.instance().scheduleLocators();
		
		DeviceManager.instance().savePrefs();

		// Returning true lets the dialog accept and close.
		return true;
	}

	/**
	 * Search the list of devices that are currently in the list for
	 * devices whose locator support is being shut off.  We need to be
	 * careful here to only remove if no other locators that are still
	 * enabled are associated with the devices.  This can happen if the
	 * user has a device, say a bluegiga device, that is reachable by 
	 * multiple locators, such as bluetooth device locator or serial 
	 * device locator.
	 */
	private Collection<IDevice> gatherRemovedDevices(Collection<IDeviceLocator> enabledLocators, Set<IDeviceLocator> disabledLocators) {
		// Example: device D listed under locators A and B, with A unchecked and B checked, appears
		// in both lists below, so removeAll drops it and D is kept; with B also unchecked, D is
		// returned. A device with no locator infos lands in both lists and is never returned.
		List<IDevice> current = Arrays.asList(DeviceManager.instance().devices());
		Collection<IDevice> devicesForEnabledLocators = devicesForLocators(current, enabledLocators);
		Collection<IDevice> devicesForDisabledLocators = devicesForLocators(current, disabledLocators);
		devicesForDisabledLocators.removeAll(devicesForEnabledLocators);
		return devicesForDisabledLocators;
	}
	
	/**
	 * A device is kept when any of its locator infos names a locator in the given collection, or
	 * when it has no locator infos at all.
	 */
	private Collection<IDevice> devicesForLocators(Collection<IDevice> devices, Collection<IDeviceLocator> locators) {
		List<IDevice> forLocator = new ArrayList<IDevice>();
		for (IDevice device: devices) {
			/*
			 * Skip devices whose locators are all outside the given list
			 */
			boolean matchedLocators = false;
			boolean matchedOthers = false;
			for (IDeviceLocatorInfo info: device.locatorInfos()) {
				if (locators.contains(info.locator())){
					matchedLocators = true;
				} else {
					matchedOthers = true;
				}
			}
			// Skips only devices that matched some other locator and none in the collection.
			if (matchedOthers && !matchedLocators) {
				continue;
			}
			forLocator.add(device);
		}
		return forLocator;
	}

	private void handleRemovedDevices(Collection<IDevice> removeable) {
		// RETAIN keeps every device, PROMPT asks first, and any other option removes without
		// asking.
		if (disableOption == DisableOption.RETAIN) {
			return;
		}
		if (disableOption == DisableOption.PROMPT) {
			/*
			 * Ask whether to remove
			 */
			StringBuilder sb = new StringBuilder();
			for (IDevice dev: removeable) {
				// Builds a bulleted list, one device label per line, for the question dialog.
				sb.append("\u2022 ").append(dev.label()).append('\n');
			}
			boolean remove = MessageDialog.openQuestion(
					getShell(), 
					"Remove Devices?",
					"One or more devices belongs to locator(s) you have turned" +
					" off:\n\n" + sb + "\nRemove them now?");
			if (!remove) {
				return;
			}
		}
		for (IDevice dev: removeable) {
			// Reached either after the user confirms or when the option removes without asking.
			DeviceManager.instance().removeDevice(dev);
		}
	}

	@Override
	protected void performDefaults() {
		scanAtStartup.setSelection(DeviceManagerPreference.SCAN_AT_STARTUP.defaultBooleanValue());
		scanRecurrently.setSelection(DeviceManagerPreference.SCAN_RECURRENTLY.defaultBooleanValue());
		logEnable.setSelection(DeviceManagerPreference.ENABLE_LOGGING.defaultBooleanValue());
		logFile.setText(DeviceManagerPreference.LOG_FILE.defaultStringValue());
		// Set explicitly because programmatic setSelection on the checkbox does not fire its
		// listener.
		logFile.setEnabled(DeviceManagerPreference.ENABLE_LOGGING.defaultBooleanValue());
		// Only the checks change here; the locators themselves stay unchanged until performOk.
		setDefaultEnabledLocators();

		// The old radio is cleared by hand because programmatic setSelection on an SWT radio does
		// not deselect its siblings; the default is PROMPT itself rather than the preference's
		// stored default.
		disableButtons.get(disableOption).setSelection(false);
		disableOption = DisableOption.PROMPT;
		disableButtons.get(disableOption).setSelection(true);
		
		advConsolidate.setSelection(DeviceManagerPreference.CONSOLIDATE_DEVICES.defaultBooleanValue());
		advFeedback.setSelection(DeviceManagerPreference.LOCATOR_THREADS_FEEDBACK.defaultBooleanValue());

	}
	/**
	 * Seeds each row's check from the locator's current enabled state.
	 */
	private void setEnabledLocators() {
		for (ManagedLocator l: DeviceLocatorManager.instance().locators()) {
			locatorEnablement.setChecked(l, l.isEnabled());
		}
	}
	/**
	 * Seeds checks from each locator's default enablement, used by performDefaults.
	 */
	private void setDefaultEnabledLocators() {
		for (ManagedLocator l: DeviceLocatorManager.instance().locators()) {
			locatorEnablement.setChecked(l, l.isEnabledDefault());
		}
	}
	/**
	 * Checks every row without touching the locators until performOk.
	 */
	private void selectAllLocators() {
		for (ManagedLocator l: DeviceLocatorManager.instance().locators()) {
			locatorEnablement.setChecked(l, true);
		}
	}
	/**
	 * Clears every row's check; locators change only in performOk.
	 */
	private void selectNoLocators() {
		for (ManagedLocator l: DeviceLocatorManager.instance().locators()) {
			locatorEnablement.setChecked(l, false);
		}
	}

}
