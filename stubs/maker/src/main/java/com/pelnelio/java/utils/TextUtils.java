// Stand-in for the maker's Java utilities, which can't be had: the members its callers use.
package com.pelnelio.java.utils;

import com.ember.workbench.util.TextUtility;

public final class TextUtils {
    private TextUtils() {
    }

    /** Readable text of any value; null gives "null". */
    public static String print(Object o) {
        return TextUtility.print(o);
    }
}
