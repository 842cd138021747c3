// Stand-in for the maker's workbench core, which can't be had: the member its callers use.
package com.ember.workbench.core_rcp;

import org.eclipse.core.runtime.ILog;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public final class Log {
    private Log() {
    }

    /** Writes a warning to the platform log. */
    public static void warning(String message, Throwable t) {
        ILog.of(Log.class).log(new Status(IStatus.WARNING, "com.pelnelio.stubs", message, t));
    }
}
