/*
 * Holds Composition Data page 0: five header values kept as strings, and an ordered list of
 * CDElement objects. marshall writes the header values under fixed keys and then each element's
 * own map, in list order. unmarshall reads the header values back, replaces the element list and
 * passes every element map to a new CDElement. modelCount totals the SIG and vendor models across
 * all elements.
 */
package com.pelnelio.foundation.bluetooth_common.bluetooth_mesh.model;

import com.pelnelio.java.utils.TextUtils;
import com.pelnelio.java.utils.api.IYamlSerializable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CompositionData implements IYamlSerializable {
    // Composition Data Page 0 -> Cid, Pid, Vid, Crpl, Features, Elements
    public static final String CID_KEY = "CID";                 // [16 bit Company Identifier assigned by Bluetooth SIG]
    public static final String PID_KEY = "PID";                 // [16 bit Product Identifier assigned by its vendor]
    public static final String VID_KEY = "VID";                 // [16 bit Vendor specific Product Version Identifier]
    public static final String CRPL_KEY = "CRPL";               // [16 bit minimum number of replay protection list entries ]
    public static final String FEATURES_KEY = "Features";       // [16 bit bit field]
    public static final String ELEMENTS_KEY = "Elements";

    /**
     * Header values are plain text with no parsing or range check, so whatever is set is written
     * out as is. They start as "0x0000", but unmarshall sets a value whose key is missing to an
     * empty string instead.
     */
    private String cid = "0x0000";
    private String pid = "0x0000";
    private String vid = "0x0000";
    private String crpl = "0x0000";
    private String features = "0x0000";

    /**
     * Element order is kept through both marshall and unmarshall.
     */
    private final List<CDElement> elements = new ArrayList<>();

    public String cid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String pid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String vid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String crpl() {
        return crpl;
    }

    public void setCrpl(String crpl) {
        this.crpl = crpl;
    }

    public String features() {
        return features;
    }

    public void setFeatures(String features) {
        this.features = features;
    }

    public CDElement[] elements() {
        // Returns a new array, so editing it does not change this object, though the CDElement
        // objects in it are shared.
        return elements.toArray(new CDElement[0]);
    }

    public void setElements(CDElement[] elements) {
        this.elements.clear();
        // The list is cleared first, so the array must not be null.
        this.elements.addAll(Arrays.asList(elements));
    }

    public int modelCount() {
        // Counts every model of every element. For example, an element with 3 SIG and 1 vendor
        // model plus an element with 2 SIG and no vendor models gives 6. A vendor model listed
        // twice counts twice, while SIG models are already distinct.
        return elements.stream().mapToInt(i -> i.vendorModels().length + i.sigModels().length).sum();
    }

    @Override
    public Map<?, ?> marshall() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put(CID_KEY, cid);
        map.put(PID_KEY, pid);
        map.put(VID_KEY, vid);
        map.put(CRPL_KEY, crpl);
        map.put(FEATURES_KEY, features);
        List<Map<?, ?>> elementsSerialized = new ArrayList<>();
        for (CDElement element : elements) {
            // Each element produces its own map, nested under the elements key.
            elementsSerialized.add(element.marshall());
        }
        // Stored as an array of maps, yet unmarshall accepts only an ArrayList here, so reading an
        // array value yields no elements.
        map.put(ELEMENTS_KEY, elementsSerialized.toArray(new Map[0]));
        return map;
    }

    @Override
    public void unmarshall(Map<?, ?> input) throws IOException {
        // CID
        {
            if (input.containsKey(CID_KEY)) {
                this.cid = TextUtils.print(input.get(CID_KEY));
            } else {
                this.cid = "";
            }
        }
        // PID
        {
            if (input.containsKey(PID_KEY)) {
                this.pid = TextUtils.print(input.get(PID_KEY));
            } else {
                this.pid = "";
            }
        }
        // VID
        {
            if (input.containsKey(VID_KEY)) {
                this.vid = TextUtils.print(input.get(VID_KEY));
            } else {
                this.vid = "";
            }
        }
        // CRPL
        {
            if (input.containsKey(CRPL_KEY)) {
                this.crpl = TextUtils.print(input.get(CRPL_KEY));
            } else {
                this.crpl = "";
            }
        }
        // FEATURES
        {
            if (input.containsKey(FEATURES_KEY)) {
                this.features = TextUtils.print(input.get(FEATURES_KEY));
            } else {
                this.features = "";
            }
        }
        // ELEMENTS
        {
            // The list is cleared before the key check, so a missing key or a non-list value
            // leaves no elements.
            elements.clear();
            if (input.containsKey(ELEMENTS_KEY)) {
                Object obj = input.get(ELEMENTS_KEY);
                if (obj instanceof ArrayList) {
                    ArrayList<?> list = (ArrayList<?>) obj;
                    for (Object subObj : list) {
                        // Entries that are not maps are skipped without error.
                        if (subObj instanceof Map) {
                            CDElement element = new CDElement();
                            // A failure while reading one element stops unmarshall there, leaving
                            // the earlier elements added and all header values already replaced.
                            element.unmarshall((Map<?, ?>) subObj);
                            elements.add(element);
                        }
                    }
                }
            }
        }
    }
}
