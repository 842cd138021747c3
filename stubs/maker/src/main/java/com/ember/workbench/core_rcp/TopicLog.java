// Stand-in for the maker's workbench core, which can't be had: the members its callers use.
package com.ember.workbench.core_rcp;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.time.LocalDateTime;

import org.eclipse.core.runtime.Platform;

/**
 * Appends time-stamped lines to the file its control names, only while the control enables
 * logging. "{workspace}" in the path is the instance location.
 */
public class TopicLog {
    private final ITopicLogControl control;

    public TopicLog(ITopicLogControl control) {
        this.control = control;
    }

    public synchronized void log(String text) {
        if (!control.isLoggingEnabled()) {
            return;
        }
        File file = getPrimaryLogFile();
        if (file == null) {
            return;
        }
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (FileWriter w = new FileWriter(file, true)) {
            w.write(LocalDateTime.now() + " " + text + System.lineSeparator());
        } catch (IOException e) {
            Log.warning("Could not write " + file, e);
        }
    }

    public void log(Throwable t) {
        StringWriter sw = new StringWriter();
        t.printStackTrace(new PrintWriter(sw));
        log(sw.toString());
    }

    /** Nothing is held open between writes. */
    public void shutdown() {
    }

    public File getPrimaryLogFile() {
        String path = control.logFilePath();
        if (path == null || path.isEmpty()) {
            return null;
        }
        if (path.contains("{workspace}") && Platform.getInstanceLocation() != null) {
            path = path.replace("{workspace}", new File(Platform.getInstanceLocation().getURL().getFile()).getPath());
        }
        return new File(path);
    }

    public File getBackupLogFile() {
        File primary = getPrimaryLogFile();
        return primary == null ? null : new File(primary.getPath() + ".bak");
    }
}
