// Stand-in for the maker's extension utilities, which can't be had: the members its callers use.
package com.ember.workbench.extension;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.RegistryFactory;
import org.osgi.framework.Bundle;

import com.ember.workbench.core_rcp.Log;

/** Reads extension points of the Eclipse extension registry through parsers. */
public class ExtensionDriver {
    private static final ExtensionDriver INSTANCE = new ExtensionDriver();

    public static ExtensionDriver instance() {
        return INSTANCE;
    }

    /**
     * Hands every configuration element of the point, with its contributing bundle, to the parser.
     * An element whose parsing throws is logged and skipped; null results are dropped.
     */
    public <T> T[] getExtensions(String pointId, IExtensionParser<T> parser) {
        List<T> result = new ArrayList<>();
        for (IConfigurationElement element : RegistryFactory.getRegistry().getConfigurationElementsFor(pointId)) {
            try {
                Bundle bundle = Platform.getBundle(element.getContributor().getName());
                T t = parser.readObject(bundle, element);
                if (t != null) {
                    result.add(t);
                }
            } catch (RuntimeException e) {
                Log.warning("Bad contribution to " + pointId + " from " + element.getContributor().getName(), e);
            }
        }
        return result.toArray(parser.storageArray());
    }

    /** Loads a class through the bundle; a missing class gives IllegalArgumentException. */
    @SuppressWarnings("unchecked")
    public <T> Class<T> loadClass(Bundle bundle, String className) {
        try {
            return (Class<T>) bundle.loadClass(className);
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException("No such class: " + bundle.getSymbolicName() + '/' + className, e);
        }
    }
}
