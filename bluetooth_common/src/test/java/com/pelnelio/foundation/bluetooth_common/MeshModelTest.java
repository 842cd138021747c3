/*
 * JUnit tests for reading and writing MeshModel and its parts. read turns YAML text into a map
 * with SnakeYAML and unmarshalls it into a new model, so most tests start from text. The tests
 * cover a round trip of the sample file, the SIG and vendor model lists of an element, element
 * equality and copying, the device key flag of the memory configuration, and the error raised for
 * a malformed section.
 */
package com.pelnelio.foundation.bluetooth_common;

import com.pelnelio.foundation.bluetooth_common.bluetooth_mesh.data.AccessModelId;
import com.pelnelio.foundation.bluetooth_common.bluetooth_mesh.model.CDElement;
import com.pelnelio.foundation.bluetooth_common.bluetooth_mesh.model.MemoryConfiguration;
import com.pelnelio.foundation.bluetooth_common.bluetooth_mesh.model.MeshModel;
import com.pelnelio.foundation.bluetooth_common.bluetooth_mesh.model.VendorModel;
import org.junit.jupiter.api.Test;
import org.yaml.snakeyaml.Yaml;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

class MeshModelTest {

    /**
     * The cast requires the text to load as a YAML mapping; ignoreMaxDevKeys goes straight to the
     * MeshModel constructor.
     */
    private static MeshModel read(String yamlText, boolean ignoreMaxDevKeys) throws IOException {
        MeshModel model = new MeshModel(ignoreMaxDevKeys);
        model.unmarshall((Map<?, ?>) new Yaml().load(yamlText));
        return model;
    }

    /** The sample document read through snakeyaml, written back and read again is the same model. */
    @Test
    void yamlRoundTripKeepsTheModel() throws Exception {
        MeshModel model = new MeshModel(false);
        // The sample file is looked up under example/ relative to the working directory, so the
        // test must run from the module folder.
        try (Reader in = new FileReader("example/mesh-model.yaml")) {
            model.unmarshall((Map<?, ?>) new Yaml().load(in));
        }
        assertEquals("Light switch node", model.comment());
        assertEquals(2, model.compositionData().elements().length);
        assertEquals(4, model.compositionData().modelCount());
        assertArrayEquals(new AccessModelId[]{AccessModelId.ACCESS_MODEL_CONFIGURATION_SERVER, AccessModelId.ACCESS_MODEL_GENERIC_ONOFF_SERVER},
                model.compositionData().elements()[0].sigModels());

        // Dumping the marshalled map to text and reading it back checks that marshall produces
        // what unmarshall accepts.
        MeshModel again = read(new Yaml().dump(model.marshall()), false);
        assertEquals(model.comment(), again.comment());
        assertEquals(model.compositionData().cid(), again.compositionData().cid());
        assertArrayEquals(model.compositionData().elements(), again.compositionData().elements());
        assertEquals("1", again.memoryConfiguration().maxDevKeys());
        assertEquals(model.memoryConfiguration().marshall(), again.memoryConfiguration().marshall());
    }

    @Test
    void sigIdsAreReadWithAndWithoutPrefixAndOddVendorListGetsEmptyName() throws IOException {
        CDElement element = new CDElement();
        Map<String, Object> map = new LinkedHashMap<>();
        // SIG models come as a flat list in which only every other entry is read as an id.
        // "0x1000" and the unprefixed "1001" give the generic OnOff server and client, while "x"
        // and "y" are not taken as models.
        map.put(CDElement.ELEMENT_SIG_MODELS_KEY, new ArrayList<>(List.of("0x1000", "x", "1001", "y")));
        // Vendor models alternate id and name. This list has an odd length, so the last id has no
        // name and gets the empty string.
        map.put(CDElement.VENDOR_MODELS_KEY, new ArrayList<>(List.of("0x00010002", "Vendor A", "0x00030004")));
        element.unmarshall(map);
        assertArrayEquals(new AccessModelId[]{AccessModelId.ACCESS_MODEL_GENERIC_ONOFF_SERVER, AccessModelId.ACCESS_MODEL_GENERIC_ONOFF_CLIENT},
                element.sigModels());
        VendorModel[] vendors = element.vendorModels();
        assertEquals(2, vendors.length);
        assertEquals("Vendor A", vendors[0].name());
        assertEquals("0x00030004", vendors[1].id());
        assertEquals("", vendors[1].name());
        // No name key was given, so the element keeps its empty default name.
        assertEquals("", element.name());
    }

    @Test
    void elementEqualityIgnoresOrderAndDeepCopyIsIndependent() {
        CDElement a = new CDElement();
        a.setName("n");
        // b gets the same SIG models in the opposite order and a separate but equal vendor model,
        // so the asserts require equals and hashCode to ignore SIG model order.
        a.addSigModel(AccessModelId.ACCESS_MODEL_GENERIC_ONOFF_SERVER, AccessModelId.ACCESS_MODEL_GENERIC_ONOFF_CLIENT);
        VendorModel v = new VendorModel();
        v.setId("0x1");
        v.setName("v");
        a.setVendorModels(new VendorModel[]{v});
        CDElement b = new CDElement();
        b.setName("n");
        b.addSigModel(AccessModelId.ACCESS_MODEL_GENERIC_ONOFF_CLIENT, AccessModelId.ACCESS_MODEL_GENERIC_ONOFF_SERVER);
        b.setVendorModels(new VendorModel[]{v.deepCopy()});
        assertEquals(a, b);
        assertEquals(a.hashCode(), b.hashCode(), "equal elements with models in another order hash alike");

        CDElement copy = a.deepCopy();
        assertEquals(a, copy);
        assertEquals(a.hashCode(), copy.hashCode());
        // Renaming the copy's vendor model must leave a's alone, so deepCopy must copy the vendor
        // models themselves and not only the array.
        copy.vendorModels()[0].setName("changed");
        assertEquals("v", a.vendorModels()[0].name());
        copy.setLocation("0x0100");
        assertNotEquals(a, copy);
    }

    @Test
    void memoryConfigurationWithAndWithoutDevKeys() throws IOException {
        // The YAML holds numbers, but the asserts show they are read back as strings, and the
        // absent RPL_SIZE reads as the empty string.
        String yaml = "Memory configuration: {MAX_NETKEYS: 2, MAX_APPKEYS: 5, MAX_DEVKEYS: 7}";
        MeshModel with = read(yaml, false);
        assertEquals("2", with.memoryConfiguration().maxNetworks());
        assertEquals("5", with.memoryConfiguration().maxApplications());
        assertEquals("7", with.memoryConfiguration().maxDevKeys());
        assertEquals("", with.memoryConfiguration().rplSize());
        Map<?, ?> written = with.memoryConfiguration().marshall();
        assertEquals("2", written.get(MemoryConfiguration.MAX_NETKEYS_KEY));
        assertEquals("5", written.get(MemoryConfiguration.MAX_APPKEYS_KEY));

        MeshModel without = read(yaml, true);
        // With ignoreMaxDevKeys true, the 7 in the text is replaced by "0", and marshall leaves
        // MAX_DEVKEYS out.
        assertEquals("0", without.memoryConfiguration().maxDevKeys());
        assertFalse(without.memoryConfiguration().marshall().containsKey(MemoryConfiguration.MAX_DEVKEYS_KEY));
    }

    @Test
    void badSectionIsReportedAsIOException() {
        // A section whose value is plain text instead of a map must make unmarshall throw
        // IOException.
        assertThrows(IOException.class, () -> read("Composition Data: just text", false));
    }
}
