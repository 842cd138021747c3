// Stand-in for the maker's Java utilities, which can't be had: the members its callers use.
package com.pelnelio.java.utils.api;

import java.io.IOException;
import java.util.Map;

/** An object that writes itself to a YAML-ready map and reads itself back from one. */
public interface IYamlSerializable {
    Map<?, ?> marshall();

    void unmarshall(Map<?, ?> map) throws IOException;
}
