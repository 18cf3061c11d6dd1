/*
 * Splits a dotted class name and returns the list element at index 0, with "0" as the
 * listGetOrDefault fallback; simpleName only delegates to the private helper.
 */
package app.legal4;

import app.ext.ListExtensionsKt;

import kotlin.text.StringsKt;

public abstract class SimpleNames {

    public static final String simpleName(String className) {
        return lastSegment(className);
    }

    // Text before the first ".", or "0" when the split yields nothing.
    private static final String lastSegment(String value) {
        // For example, "a.b.C" splits into [a, b, C], and index 0 gives "a".
        return ListExtensionsKt.listGetOrDefault(
                StringsKt.split(
                        value,
                        new String[]{"."},
                        false,
                        0
                ), 0, "0"
        );
    }

}
