// Stand-in for the maker's IDE API, which can't be had: the members its callers use.
package com.pelnelio.ide.internal.api.core;

import org.eclipse.core.runtime.ILog;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.osgi.framework.Bundle;

/** Writes a bundle's statuses to the platform log. */
public class StatusReporter {
    private final Bundle bundle;

    public StatusReporter(Bundle bundle) {
        this.bundle = bundle;
    }

    public void logError(String message) {
        logError(message, null);
    }

    public void logError(String message, Throwable t) {
        log(IStatus.ERROR, message, t);
    }

    public void logException(Throwable t) {
        logError(String.valueOf(t.getMessage()), t);
    }

    public void logInfo(String message) {
        log(IStatus.INFO, message, null);
    }

    private void log(int severity, String message, Throwable t) {
        ILog.of(bundle).log(new Status(severity, bundle.getSymbolicName(), message, t));
    }
}
