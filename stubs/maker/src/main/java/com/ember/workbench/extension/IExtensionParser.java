// Stand-in for the maker's extension utilities, which can't be had: the members its callers use.
package com.ember.workbench.extension;

import org.eclipse.core.runtime.IConfigurationElement;
import org.osgi.framework.Bundle;

/** Turns one configuration element of an extension into an object. */
public interface IExtensionParser<T> {
    T readObject(Bundle bundle, IConfigurationElement configElement);

    /** An empty array of the parsed type. */
    T[] storageArray();
}
