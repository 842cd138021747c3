/*
 * Panel that edits one locator's settings through an optional preference site, working on a copy
 * so that changes reach the locator only through applySettings. The constructor keeps the
 * locator's settings, makes a working copy and shows it in the site's control. defaultSettings and
 * resetSettings swap in a new copy and redraw it, and applySettings reads the control back into
 * the copy and copies that into the locator. Without a site, a fixed message is shown and those
 * three methods do nothing.
 */
package com.pelnelio.foundation.device.ui.preference;

import com.pelnelio.foundation.device.DeviceTokenMap;
import com.pelnelio.foundation.device.locator.IDeviceLocator;

import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class DeviceLocatorPreferenceProviderComposite extends Composite {

	public DeviceLocatorPreferenceProviderComposite(Composite parent, int style, IDeviceLocator locator, IDeviceLocatorPreferenceProvider prov) {
		super(parent, style);
		this.locator = locator;
		
		if (prov != null) {
			// With no provider the site stays null and the message label is shown instead.
			this.preferenceSite = prov.createPreferenceSite(locator);
		}
		// Kept as returned by settings(); resetSettings copies from this reference.
		this.origSettings = locator.settings();
		this.editedSettings = locator.settings().copy();
		
		GridLayoutFactory.fillDefaults().applyTo(this);
		
		if (preferenceSite != null) {
			// The site's control may already exist, so it is created only once.
			if (!preferenceSite.isControlCreated())
				preferenceSite.createControl(this, 0);
			preferenceSite.writeSettings(editedSettings);
		} else {
			Label l = new Label(this, 0);
			l.setText("No settings are available for this locator.");
		}
		 
		// Lays out all descendants now that the children exist.
		layout(true,true);
	}
	

	public void applySettings() {	
		// Only apply the settings if the control was created.
		if (preferenceSite != null && preferenceSite.isControlCreated() && editedSettings != null) {
			// Reads the widget values into the working copy first, then copies them into the
			// locator's live settings.
			preferenceSite.readSettings(editedSettings);
			locator.settings().copyFrom(editedSettings);
		}
	}

	
	public void defaultSettings() {
		if (preferenceSite != null) {
			// Edits act on a copy, not on the map returned by defaults().
			DeviceTokenMap defaults = preferenceSite.defaults().copy();
			editedSettings = defaults;
			if (preferenceSite.isControlCreated())
				preferenceSite.writeSettings(defaults);
		}
	}
	
	
	public void resetSettings() {
		if (preferenceSite != null) {
			DeviceTokenMap defaults = origSettings.copy();
			editedSettings = defaults;
			if (preferenceSite.isControlCreated())
				preferenceSite.writeSettings(defaults);
		}
	}
	
	
	/**
	 * Always the locator passed to the constructor.
	 */
	public IDeviceLocator getSelectedLocator() {
		return locator;
	}
	
	// --------------------------------------------------------------------------
	// Privates
	// --------------------------------------------------------------------------
	
	private IPreferenceProviderSite preferenceSite;
	private DeviceTokenMap origSettings;
	private DeviceTokenMap editedSettings;
	private IDeviceLocator locator;

}
