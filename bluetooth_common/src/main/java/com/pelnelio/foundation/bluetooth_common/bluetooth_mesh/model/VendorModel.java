/*
 * Holds one vendor model of a composition data element as two text fields, id and name, both
 * starting as empty strings. deepCopy, equals and hashCode all work on that same pair, so a copy
 * is equal to its source and hashes like it.
 */
package com.pelnelio.foundation.bluetooth_common.bluetooth_mesh.model;

import java.util.Objects;

/**
 * Vendor Model of a Composition Data Element: its id and name, both kept as text.
 */
public class VendorModel {
    private String id = "";
    private String name = "";

    public String id() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String name() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Both strings are immutable, so setting a field on the copy never changes this instance.
     */
    public VendorModel deepCopy() {
        VendorModel copy = new VendorModel();
        copy.setId(id);
        copy.setName(name);
        return copy;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this)
            return true;
        if (!(obj instanceof VendorModel))
            return false;
        VendorModel other = (VendorModel) obj;
        return Objects.equals(id, other.id) && Objects.equals(name, other.name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, name);
    }

    @Override
    public String toString() {
        return id + " " + name;
    }
}
