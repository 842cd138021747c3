package com.pelnelio.foundation.device.locator;

import com.pelnelio.foundation.device.DeviceManagerLog;
import com.pelnelio.foundation.device.DeviceManagerPreference;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

/**
 * One recurring worker per locator. It locates, sleeps, and repeats until canceled, then shuts the
 * locator down.
 */
public class DeviceLocatorJob extends Job {
    
    private final ManagedLocator locator;
    private final IDeviceLocatorListener listener;
    private volatile boolean isSleeping = false;
    private volatile boolean isPoked = false;

    public DeviceLocatorJob(ManagedLocator locator, IDeviceLocatorListener listener) {
        super(locator.description());
        this.locator = locator;
        this.listener = listener;
        // Runs as a system job, hidden from progress feedback, unless the feedback preference is
        // set.
        setSystem(!DeviceManagerPreference.LOCATOR_THREADS_FEEDBACK.booleanValue());
    }

    @Override
    protected void canceling() {
        // Interrupts only while sleeping, so a running locate call is never interrupted.
        if (isSleeping) getThread().interrupt();
    }
    
    public void poke() {
        // The flag is set before the interrupt, so a poke landing after locate but before sleep
        // still skips the sleep.
        isPoked = true;
        if (isSleeping) getThread().interrupt();
    }

    @Override
    protected IStatus run(IProgressMonitor monitor) {
        DeviceManagerLog.log("Recurring locator job started: " + locator.description());
        monitor.beginTask(locator.description(), IProgressMonitor.UNKNOWN);
        while (!monitor.isCanceled()) {
            try {
                
                // Run the locator
                DeviceManagerLog.log("Locating: " + locator.description());
                // Cleared before locating, so a poke during locate triggers an immediate rerun.
                isPoked = false;
                locator.locator().locate(listener);
                DeviceManagerLog.log("Locating done: " + locator.description());
                int interval = locator.locator().repeatIntervalMs();
                
                // Don't snooze if we're canceled
                if (monitor.isCanceled()) break;
                
                isSleeping = true;

                // A zero interval sleeps until interrupted by a poke or cancel
                if (interval == 0) {
                    // Any interrupt ends this sleep. A poke or cancel that came before isSleeping
                    // was set is seen here instead. The continue re-checks cancellation.
                    if (!isPoked && !monitor.isCanceled()) Thread.sleep(Long.MAX_VALUE);
                    continue;
                } else if (interval < 500) {
                    // ensure at least 500ms between locator runs
                    interval = 500;
                }
                
                // Sleep the requested amount, but don't sleep if poked in poke() or canceled
                if (!isPoked && !monitor.isCanceled()) Thread.sleep(interval);
            } catch (InterruptedException ex) {
            } catch (Exception ex) {
                DeviceManagerLog.log("Locating error: " + getName(), ex);
            } finally {
                // Cleared in every path so that canceling() and poke() stop interrupting once
                // locate runs again.
                isSleeping = false;
            }
        }
        locator.locator().shutdown();
        monitor.done();
        DeviceManagerLog.log("Recurring locator job finished: " + locator.description());
        return Status.OK_STATUS;
    }
}
