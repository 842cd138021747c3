/*
 * Builds actions for the device views. Running the refresh action schedules a background job that
 * calls scheduleLocators on the locator manager, so that call happens off the UI thread.
 */
package com.pelnelio.foundation.device.ui.view;

import com.pelnelio.foundation.device.locator.DeviceLocatorManager;
import com.pelnelio.foundation.device.ui.DeviceManagerIcon;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;

/**
 * Factory class for creating device actions.
 *
 */
public class DeviceActionFactory {
	private DeviceActionFactory() {}
	public static IAction refreshAction() {
		return new Action("Refresh", DeviceManagerIcon.REFRESH_SMALL.imageDescriptor()) {
			public void run() {
				Job job= new Job("Refreshing devices...") {
					protected IStatus run(IProgressMonitor monitor) {
						DeviceLocatorManager.instance().scheduleLocators();
						return Status.OK_STATUS;
					}
				};
				job.schedule();
			}
		};
	}
}
