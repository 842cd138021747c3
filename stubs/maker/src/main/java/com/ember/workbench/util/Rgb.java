// Stand-in for the maker's workbench utilities, which can't be had: the members its callers use.
package com.ember.workbench.util;

import java.util.Objects;

/** A colour value; its String constructor parses its own toString(). */
public final class Rgb {
    public final int r;
    public final int g;
    public final int b;

    public Rgb(int r, int g, int b) {
        this.r = r;
        this.g = g;
        this.b = b;
    }

    /** Parses "Rgb(r,g,b)". */
    public Rgb(String text) {
        String[] parts = text.substring(text.indexOf('(') + 1, text.lastIndexOf(')')).split(",");
        this.r = Integer.parseInt(parts[0].trim());
        this.g = Integer.parseInt(parts[1].trim());
        this.b = Integer.parseInt(parts[2].trim());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Rgb && ((Rgb) o).r == r && ((Rgb) o).g == g && ((Rgb) o).b == b;
    }

    @Override
    public int hashCode() {
        return Objects.hash(r, g, b);
    }

    @Override
    public String toString() {
        return "Rgb(" + r + "," + g + "," + b + ")";
    }
}
