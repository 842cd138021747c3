// Stand-in for the maker's workbench UI library, which can't be had: the member its callers use.
package com.ember.workbench.ui;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Display;

import com.ember.workbench.util.Rgb;

/** One SWT colour per value, kept for the life of the display. */
public final class ColorPool {
    private static final Map<Rgb, Color> COLORS = new HashMap<>();

    private ColorPool() {
    }

    public static synchronized Color color(Rgb rgb) {
        return COLORS.computeIfAbsent(rgb, c -> new Color(Display.getDefault(), c.r, c.g, c.b));
    }
}
