package com.pelnelio.foundation.device.ui.preference;

import com.pelnelio.foundation.device.DeviceTokenMap;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.swt.widgets.Composite;

/**
 * A single "page" of site-specific preferences
 *
 */
public interface IPreferenceProviderSite {
	/**
	 * @return the default values to use for this site
	 */
	DeviceTokenMap defaults();
	/**
	 * @return true if this site's control has been created, false otherwise
	 */
	boolean isControlCreated();
	/**
	 * Create a control that can be used to hold the editing widgets.
	 * 
	 * @param parent the parent for this control
	 * @param style a SWT style
	 */
	void createControl(Composite parent, int style);
	/**
	 * Write the given settings into the edit controls; the control must have
	 * been created.
	 * 
	 * @param settings the settings to show
	 */
	void writeSettings(DeviceTokenMap settings); 
	/**
	 * If this control has been created, validate the values currently held by
	 * the edit controls and provide a status indicating if they're valid.
	 * 
	 * @return a status object indicating whether or not the settings are
	 * 		valid.  Status will very rarely be a 'warning', where we're
	 * 		refusing to accept a value but not considering this a user
	 * 		error.  Only OK, ERROR, and CANCEL are allowed.
	 */
	IStatus validate();
	/**
	 * If this control has been created, read the values of the edit controls
	 * into the given map.
	 * 
	 * @param settings the map to receive this page's preferences
	 */
	void readSettings(DeviceTokenMap settings);
}
