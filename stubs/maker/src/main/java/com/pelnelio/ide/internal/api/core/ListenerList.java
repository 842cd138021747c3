// Stand-in for the maker's IDE API, which can't be had: the members its callers use.
package com.pelnelio.ide.internal.api.core;

import java.util.concurrent.CopyOnWriteArrayList;

/** Listeners notified over a snapshot, so they may add or remove listeners while fired. */
public class ListenerList<T> {
    public interface IFire<T> {
        void fire(T listener);
    }

    private final CopyOnWriteArrayList<T> listeners = new CopyOnWriteArrayList<>();

    public void add(T listener) {
        listeners.addIfAbsent(listener);
    }

    public void remove(T listener) {
        listeners.remove(listener);
    }

    public boolean isEmpty() {
        return listeners.isEmpty();
    }

    public void fire(IFire<T> fire) {
        for (T listener : listeners) {
            fire.fire(listener);
        }
    }
}
