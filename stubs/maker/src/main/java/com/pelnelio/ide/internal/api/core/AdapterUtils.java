// Stand-in for the maker's IDE API, which can't be had: the member its callers use.
package com.pelnelio.ide.internal.api.core;

import org.eclipse.core.runtime.Platform;

public final class AdapterUtils {
    private AdapterUtils() {
    }

    /** The platform adapter manager's adapter of the object, or null. */
    public static <T> T getAdapter(Object object, Class<T> adapter) {
        return adapter.cast(Platform.getAdapterManager().getAdapter(object, adapter));
    }
}
