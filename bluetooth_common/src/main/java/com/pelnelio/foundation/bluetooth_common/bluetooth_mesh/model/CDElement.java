/*
 * Models one composition-data element: a name, a location, an ordered set of SIG model ids and a
 * list of vendor models, converted to and from a string-keyed map through IYamlSerializable.
 * marshall writes the name, the location, the two model counts and two flat string arrays in which
 * every model takes two slots, an id followed by a title or name. unmarshall reads those slots
 * back two at a time, ignores the counts and rebuilds each SIG model from its hex id alone.
 * deepCopy, equals and hashCode treat the models as unordered, so two elements listing the same
 * models in a different order compare equal and hash alike.
 */
package com.pelnelio.foundation.bluetooth_common.bluetooth_mesh.model;

import com.pelnelio.foundation.bluetooth_common.bluetooth_mesh.data.AccessModelId;
import com.pelnelio.java.utils.TextUtils;
import com.pelnelio.java.utils.api.IYamlSerializable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Composition Data Element providing element name, location, implemented SIG models & vendor models.<br>
 */
public class CDElement implements IYamlSerializable {
    // Keys for (de-)serialization
    private static final String ELEMENT_NAME_KEY = "Name";               // Name
    private static final String ELEMENT_LOCATION_KEY = "Loc";            // Location
    /**
     * The two counts are written by marshall but never read by unmarshall, which takes the model
     * numbers from the array lengths instead.
     */
    private static final String ELEMENT_NUM_OF_SIG_MODELS_KEY = "NumS";  // Number of SIG Models
    private static final String ELEMENT_NUM_OF_VENDOR_MODELS_KEY = "NumV";// Number of Vendor Models

    /**
     * Slot 2k holds the id as 0x plus four upper-case hex digits and slot 2k+1 holds its title;
     * unmarshall reads only the even slots, so an edited title in the stored form has no effect.
     */
    public static final String ELEMENT_SIG_MODELS_KEY = "SIG Models";  // array of SIG Models: alternating "0x%04X" id and title
    /**
     * Uses the same two-slot layout with the vendor id first and the name second; a trailing id
     * without a name is read back with an empty name.
     */
    public static final String VENDOR_MODELS_KEY = "Vendor Models";     // array of Vendor Models: alternating id and name

    /**
     * Both default to empty, and unmarshall resets them to empty when their key is absent, so a
     * read never leaves a previous value behind.
     */
    private String name = "";
    private String location = "";
    /**
     * The LinkedHashSet drops duplicate SIG models and keeps insertion order. That order is used
     * for marshall output; equals and hashCode ignore it.
     */
    private final Set<AccessModelId> sigModels = new LinkedHashSet<>();
    /**
     * Unlike the SIG set, this list keeps duplicates, so the same vendor model can appear more
     * than once.
     */
    private final List<VendorModel> vendorModels = new ArrayList<>();

    public String name() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String location() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    /**
     * Returns all supported SIG Models of Element.<br>
     *
     * @return Array of supported SIG models.
     */
    public AccessModelId[] sigModels() {
        // Each call builds a new array in insertion order; changing it does not change this
        // element.
        return sigModels.toArray(new AccessModelId[0]);
    }

    public void clearSigModels() {
        this.sigModels.clear();
    }

    /**
     * Add supported SIG_MODELS.<br>
     *
     * @param accessModelIds SIG_MODELS supported by current Element.
     */
    public void addSigModel(AccessModelId... accessModelIds) {
        // A null array adds nothing, and the set skips an id already present, so adding the same
        // ids twice leaves one copy of each.
        if (accessModelIds != null) {
            for (AccessModelId accessModelId : accessModelIds) {
                this.sigModels.add(accessModelId);
            }
        }
    }

    public void applySigModels(AccessModelId[] sigModels) {
        // Clearing first makes this a replace rather than a merge; passing null leaves the element
        // with no SIG models.
        clearSigModels();
        addSigModel(sigModels);
    }

    /**
     * Returns all supported Vendor Models of Element.<br>
     *
     * @return Array of supported Vendor models.
     */
    public VendorModel[] vendorModels() {
        return vendorModels.toArray(new VendorModel[0]);
    }

    public void setVendorModels(VendorModel[] vendorModels) {
        // The list is cleared before Arrays.asList runs, so the array must not be null.
        this.vendorModels.clear();
        this.vendorModels.addAll(Arrays.asList(vendorModels));
    }

    @Override
    public Map<?, ?> marshall() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put(ELEMENT_NAME_KEY, name);
        map.put(ELEMENT_LOCATION_KEY, location);
        map.put(ELEMENT_NUM_OF_SIG_MODELS_KEY, TextUtils.print(sigModels.size()));
        map.put(ELEMENT_NUM_OF_VENDOR_MODELS_KEY, TextUtils.print(vendorModels.size()));
        List<String> sigModelsSerialized = new ArrayList<>();
        for (AccessModelId sigModel : sigModels) {
            // Masking with 0xFFFF keeps the low 16 bits, so the id always prints as exactly four
            // hex digits: 0x1000 gives "0x1000" and -1 gives "0xFFFF".
            sigModelsSerialized.add(String.format("0x%04X", sigModel.id() & 0xFFFF));
            sigModelsSerialized.add(sigModel.title());
        }
        map.put(ELEMENT_SIG_MODELS_KEY, sigModelsSerialized.toArray(new String[0]));
        List<String> values = new ArrayList<>();
        for (VendorModel vendorModel : vendorModels) {
            values.add(vendorModel.id());
            values.add(vendorModel.name());
        }
        map.put(VENDOR_MODELS_KEY, values.toArray(new String[0]));
        return map;
    }

    @Override
    public void unmarshall(Map<?, ?> input) throws IOException {
        if (input.containsKey(ELEMENT_NAME_KEY)) {
            this.name = TextUtils.print(input.get(ELEMENT_NAME_KEY));
        } else {
            this.name = "";
        }
        if (input.containsKey(ELEMENT_LOCATION_KEY)) {
            this.location = TextUtils.print(input.get(ELEMENT_LOCATION_KEY));
        } else {
            this.location = "";
        }

        // ELEMENT_SIG_MODELS_KEY
        {
            // The set is cleared before the key check, so a missing or non-list value leaves the
            // element with no SIG models.
            sigModels.clear();
            if (input.containsKey(ELEMENT_SIG_MODELS_KEY)) {
                Object obj = input.get(ELEMENT_SIG_MODELS_KEY);
                // Only an ArrayList is read; any other value, including the String array that
                // marshall stores, is skipped.
                if (obj instanceof ArrayList) {
                    ArrayList<?> list = (ArrayList<?>) obj;
                    // The index moves by two so that each title slot is stepped over.
                    for (int idx = 0; idx < list.size(); idx += 2) {
                        // Get Model Identifier
                        String sigModelId = ((String) list.get(idx)).trim();
                        // Only a lower-case 0x prefix is removed before the hex parse: "0x1000"
                        // becomes "1000" and parses to 4096. Any other non-hex text makes parseInt
                        // throw NumberFormatException out of unmarshall, after the name, the
                        // location and the set have already changed.
                        if (sigModelId.startsWith("0x")) {
                            sigModelId = sigModelId.substring(2);
                        }
                        // The title is never parsed; the model object comes from
                        // AccessModelId.resolve, given only the numeric id.
                        AccessModelId sigModel = AccessModelId.resolve(Integer.parseInt(sigModelId, 16));
                        sigModels.add(sigModel);
                    }
                }
            }
        }

        // VENDOR_MODELS_KEY
        {
            vendorModels.clear();
            if (input.containsKey(VENDOR_MODELS_KEY)) {
                Object obj = input.get(VENDOR_MODELS_KEY);
                if (obj instanceof ArrayList) {
                    ArrayList<?> list = (ArrayList<?>) obj;
                    for (int i = 0; i < list.size(); i += 2) {
                        String id = (String) list.get(i);
                        String name = "";
                        // Guards an odd-length list, whose last id gets an empty name.
                        if (i + 1 < list.size()) {
                            name = (String) list.get(i + 1);
                        }
                        VendorModel vendorModel = new VendorModel();
                        vendorModel.setId(id);
                        vendorModel.setName(name);
                        vendorModels.add(vendorModel);
                    }
                }
            }
        }
    }

    public CDElement deepCopy() {
        CDElement copyElement = new CDElement();
        // new String gives the copy its own string objects.
        copyElement.setName(new String(name()));
        copyElement.setLocation(new String(location()));
        // The copy holds the same AccessModelId instances as this element, while each vendor model
        // is copied through VendorModel.deepCopy.
        copyElement.addSigModel(sigModels());
        for (VendorModel vendorModel : vendorModels) {
            copyElement.vendorModels.add(vendorModel.deepCopy());
        }
        return copyElement;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this)
            return true;
        if (!(obj instanceof CDElement))
            return false;
        CDElement otherCDElement = (CDElement) obj;
        // Model comparison ignores order. The counts must match, each of the other element's
        // models must be contained here, and each vendor model here in the other element.
        if (otherCDElement.name().equals(name()) &&
                otherCDElement.location().equals(location()) &&
                otherCDElement.sigModels().length == sigModels().length &&
                Arrays.stream(otherCDElement.sigModels()).allMatch(i -> sigModels.contains(i)) &&
                otherCDElement.vendorModels().length == vendorModels().length &&
                Arrays.stream(otherCDElement.vendorModels()).allMatch(i -> vendorModels.contains(i)) &&
                vendorModels.stream().allMatch(i -> otherCDElement.vendorModels.contains(i))) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        int hash = 3;
        // Name and location are folded in with multiplier 53, so their positions matter to the
        // hash, unlike the models added afterwards.
        hash = 53 * hash + (name() != null ? name().hashCode() : 0);
        hash = 53 * hash + (location() != null ? location().hashCode() : 0);
        // Models are summed, each distinct one once, so the hash ignores their order as equals does
        for (AccessModelId modelId : sigModels()) {
            hash += modelId.hashCode();
        }
        // Copying into a LinkedHashSet counts each distinct vendor model once: equals accepts [A,
        // A, B] and [A, B, B] as equal, and without the copy they would hash differently.
        for (VendorModel vendorModel : new LinkedHashSet<>(vendorModels)) {
            hash += vendorModel.hashCode();
        }
        return hash;
    }

    @Override
    public String toString() {
        // Shows only the model counts, not the models themselves.
        return String.format("%s %s (SigModels: %s - VendorModels: %s)", name(), location(), sigModels().length, vendorModels().length);
    }
}
