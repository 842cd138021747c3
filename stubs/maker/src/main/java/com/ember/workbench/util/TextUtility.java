// Stand-in for the maker's workbench utilities, which can't be had: the members its callers use.
package com.ember.workbench.util;

import java.lang.reflect.Array;
import java.util.Map;

public final class TextUtility {
    private TextUtility() {
    }

    /** "ADAPTER_NAME" gives "Adapter Name". */
    public static String defineStringToTitleCaseReadableString(String s) {
        StringBuilder sb = new StringBuilder();
        for (String word : words(s)) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1).toLowerCase());
        }
        return sb.toString();
    }

    /** "CHECKBOX_TABLE" gives "Checkbox table". */
    public static String defineStringToSentenceCaseReadableString(String s) {
        String lower = String.join(" ", words(s)).toLowerCase();
        return lower.isEmpty() ? lower : Character.toUpperCase(lower.charAt(0)) + lower.substring(1);
    }

    private static String[] words(String s) {
        String trimmed = s == null ? "" : s.replace('_', ' ').trim();
        return trimmed.isEmpty() ? new String[0] : trimmed.split("\\s+");
    }

    /** Null-safe readable text; arrays and maps list their entries. */
    public static String print(Object o) {
        if (o == null) {
            return "null";
        }
        if (o.getClass().isArray()) {
            StringBuilder sb = new StringBuilder("[");
            for (int i = 0; i < Array.getLength(o); i++) {
                sb.append(i == 0 ? "" : ", ").append(print(Array.get(o, i)));
            }
            return sb.append(']').toString();
        }
        if (o instanceof Map) {
            StringBuilder sb = new StringBuilder("{");
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                sb.append(sb.length() == 1 ? "" : ", ").append(print(e.getKey())).append('=').append(print(e.getValue()));
            }
            return sb.append('}').toString();
        }
        return String.valueOf(o);
    }
}
