package com.teldenex.hypp.util;

import java.util.Collection;

public class EmptyUtil {

    /**
     * A null collection counts as empty.
     */
    public static boolean isEmpty(Collection<?> collection) {
        // Null is checked first, so isEmpty is never called on null.
        return collection == null || collection.isEmpty();
    }
}
