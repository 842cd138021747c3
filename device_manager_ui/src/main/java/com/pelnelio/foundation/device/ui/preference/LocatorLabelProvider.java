package com.pelnelio.foundation.device.ui.preference;

import com.pelnelio.foundation.device.locator.ManagedLocator;

import org.eclipse.jface.viewers.LabelProvider;

/**
 * Labels a {@link ManagedLocator} in the locator table with its description.
 */
public class LocatorLabelProvider extends LabelProvider {

	@Override
	public String getText(Object element) {
		if (element instanceof ManagedLocator) {
			return ((ManagedLocator) element).description();
		}
		return super.getText(element);
	}
}
