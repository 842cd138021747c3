/*
 * Groups a free-text comment, a CompositionData and a MemoryConfiguration and serializes them as a
 * three-entry map, nesting each part's own marshall output under its key. unmarshall walks the
 * same keys and feeds the nested maps back to the parts it already holds.
 */
package com.pelnelio.foundation.bluetooth_common.bluetooth_mesh.model;

import com.pelnelio.java.utils.TextUtils;
import com.pelnelio.java.utils.api.IYamlSerializable;
import lombok.Getter;
import lombok.experimental.Accessors;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

@Getter
@Accessors(fluent = true)
public class MeshModel implements IYamlSerializable {

    public static final String COMMENT_KEY = "COMMENT";
    private String comment = "";

    /**
     * Replaces the comment only when the stored one is null or differs from the argument.
     */
    public void setComment(String comment) {
        if (this.comment == null || !this.comment.equals(comment)) {
            this.comment = comment;
        }
    }

    public static final String COMPOSITION_DATA_KEY = "Composition Data";
    private final CompositionData compositionData = new CompositionData();

    public static final String MEMORY_CONFIGURATION_KEY = "Memory configuration";
    private final MemoryConfiguration memoryConfiguration;

    /**
     * The flag goes straight to the MemoryConfiguration, which then decides on its own whether the
     * device-key limit is serialized.
     */
    public MeshModel(boolean ignoreMaxDevKeys){
        memoryConfiguration = new MemoryConfiguration(ignoreMaxDevKeys);
    }

    @Override
    public Map<?, ?> marshall() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put(COMMENT_KEY, comment);
        map.put(COMPOSITION_DATA_KEY, compositionData.marshall());
        map.put(MEMORY_CONFIGURATION_KEY, memoryConfiguration.marshall());
        return map;
    }

    @Override
    public void unmarshall(Map<?, ?> map) throws IOException {
        try {
            if (map.containsKey(COMMENT_KEY)) {
                setComment(TextUtils.print(map.get(COMMENT_KEY)));
            } else {
                // An absent comment key resets the comment to "", whereas absent composition or
                // memory keys leave those parts as they were.
                setComment("");
            }
            if (map.containsKey(COMPOSITION_DATA_KEY)) {
                compositionData.unmarshall((Map<?, ?>) map.get(COMPOSITION_DATA_KEY));
            }
            if (map.containsKey(MEMORY_CONFIGURATION_KEY)) {
                memoryConfiguration.unmarshall((Map<?, ?>) map.get(MEMORY_CONFIGURATION_KEY));
            }
        } catch (Exception ex) {
            // Every exception, including a ClassCastException from a non-map value or an
            // IOException from a part, is wrapped in a new IOException; parts updated before the
            // failure keep their new values.
            throw new IOException(ex);
        }
    }
}
