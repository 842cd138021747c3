/*
 * Supplies the locator table's rows: inputChanged keeps a ManagedLocator array input, and
 * getElements returns it.
 */
package com.pelnelio.foundation.device.ui.preference;

import com.pelnelio.foundation.device.locator.ManagedLocator;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;

class LocatorContentProvider implements IStructuredContentProvider {

	private ManagedLocator[] locators;
	
	@Override
	public Object[] getElements(Object inputElement) {
		// Before any array input, or after dispose, gives an empty array so the table shows no
		// rows.
		return locators == null ? new Object[0] : locators;
	}

	@Override
	public void dispose() {
		locators = null;
	}

	@Override
	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		// Other input types are ignored, leaving the previous array in place.
		if (newInput instanceof ManagedLocator[]) {
			locators = (ManagedLocator[]) newInput;
		}
	}

}
