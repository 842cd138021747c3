// Stand-in for the maker's IDE API, which can't be had: the members its callers use.
package com.pelnelio.ide.internal.api.core;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/** Runs the runnable at most once a period while an event is pending. */
public class PooledRunnableScheduler {
    private final String name;
    private final int periodMs;
    private final Runnable runnable;
    private final AtomicBoolean pending = new AtomicBoolean();
    private ScheduledExecutorService executor;

    public PooledRunnableScheduler(String name, int periodMs, Runnable runnable) {
        this.name = name;
        this.periodMs = periodMs;
        this.runnable = runnable;
    }

    public synchronized void start(int delay) {
        if (executor != null) {
            return;
        }
        executor = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, name);
            t.setDaemon(true);
            return t;
        });
        executor.scheduleAtFixedRate(() -> {
            try {
                if (pending.get()) {
                    runnable.run();
                }
            } catch (RuntimeException e) {
                com.ember.workbench.core_rcp.Log.warning(name + " failed", e);
            }
        }, delay, periodMs, TimeUnit.MILLISECONDS);
    }

    public void eventOccurred() {
        pending.set(true);
    }

    /** Clears the pending event. */
    public void cancel() {
        pending.set(false);
    }

    public synchronized void dispose() {
        if (executor != null) {
            executor.shutdownNow();
        }
    }
}
