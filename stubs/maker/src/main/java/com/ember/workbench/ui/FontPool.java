// Stand-in for the maker's workbench UI library, which can't be had: the member its callers use.
package com.ember.workbench.ui;

import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.graphics.Font;

public final class FontPool {
    private FontPool() {
    }

    /** The italic variant of the dialog font. */
    public static Font italicFont() {
        return JFaceResources.getFontRegistry().getItalic(JFaceResources.DIALOG_FONT);
    }
}
