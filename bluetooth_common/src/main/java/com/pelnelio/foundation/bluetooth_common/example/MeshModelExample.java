/*
 * Command-line tool that loads a mesh model from a YAML file with SnakeYAML, prints a text summary
 * and writes the model back as block-style YAML. main unmarshalls the loaded top-level map into a
 * MeshModel built with false and passes the model to summary. It then marshalls the model again
 * and dumps it to the second argument's file or, after a "---" line, to standard output.
 */
package com.pelnelio.foundation.bluetooth_common.example;

import com.pelnelio.foundation.bluetooth_common.bluetooth_mesh.data.AccessCompanyId;
import com.pelnelio.foundation.bluetooth_common.bluetooth_mesh.data.AccessModelId;
import com.pelnelio.foundation.bluetooth_common.bluetooth_mesh.model.CDElement;
import com.pelnelio.foundation.bluetooth_common.bluetooth_mesh.model.CompositionData;
import com.pelnelio.foundation.bluetooth_common.bluetooth_mesh.model.MemoryConfiguration;
import com.pelnelio.foundation.bluetooth_common.bluetooth_mesh.model.MeshModel;
import com.pelnelio.foundation.bluetooth_common.bluetooth_mesh.model.VendorModel;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

import java.io.FileReader;
import java.io.FileWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.Map;

/**
 * Reads a mesh model YAML file into a {@link MeshModel}, prints a summary and writes the model
 * back as YAML to stdout or to a second file.
 * <p>
 * Usage: {@code MeshModelExample <in.yaml> [out.yaml]}
 */
public class MeshModelExample {

    public static void main(String[] args) throws Exception {
        // Exits with status 2 when no input file is given; the output file is optional.
        if (args.length < 1) {
            System.err.println("usage: MeshModelExample <in.yaml> [out.yaml]");
            System.exit(2);
        }
        MeshModel model = new MeshModel(false);
        try (Reader in = new FileReader(args[0])) {
            // The loaded document is cast to a Map, so a YAML file whose top level is a list or
            // scalar fails here with a ClassCastException.
            model.unmarshall((Map<?, ?>) new Yaml().load(in));
        }
        System.out.print(summary(model));

        DumperOptions options = new DumperOptions();
        // Block style writes nested maps and lists one entry per line instead of the inline {…}
        // and […] form.
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        Yaml yaml = new Yaml(options);
        if (args.length > 1) {
            try (Writer out = new FileWriter(args[1])) {
                yaml.dump(model.marshall(), out);
            }
        } else {
            System.out.println("---");
            System.out.print(yaml.dump(model.marshall()));
        }
    }

    static String summary(MeshModel model) {
        StringBuilder sb = new StringBuilder();
        CompositionData cd = model.compositionData();
        sb.append("Comment: ").append(model.comment()).append('\n');
        // Integer.decode accepts decimal, 0x or # hex and leading-zero octal, so "0x02FF" gives
        // 767. Text that is no number throws NumberFormatException and ends the program, while a
        // number without an entry only prints "unknown".
        AccessCompanyId company = AccessCompanyId.resolve(Integer.decode(cd.cid()));
        sb.append("Company: ").append(cd.cid()).append(' ').append(company == null ? "unknown" : company.title()).append('\n');
        sb.append("Elements: ").append(cd.elements().length).append(", models: ").append(cd.modelCount()).append('\n');
        for (CDElement element : cd.elements()) {
            sb.append("  ").append(element.name()).append(" (location ").append(element.location()).append(")\n");
            for (AccessModelId sig : element.sigModels()) {
                // A null entry in the SIG model array prints as unknown instead of being
                // dereferenced.
                sb.append("    SIG ").append(sig == null ? "unknown" : sig.title()).append('\n');
            }
            for (VendorModel vendor : element.vendorModels()) {
                sb.append("    Vendor ").append(vendor.id()).append(' ').append(vendor.name()).append('\n');
            }
        }
        MemoryConfiguration mem = model.memoryConfiguration();
        sb.append("Memory: MAX_ELEMENTS=").append(mem.maxElements()).append(" MAX_MODELS=").append(mem.maxModels())
                .append(" MAX_NETKEYS=").append(mem.maxNetworks()).append(" MAX_APPKEYS=").append(mem.maxApplications())
                .append(" RPL_SIZE=").append(mem.rplSize()).append('\n');
        return sb.toString();
    }
}
