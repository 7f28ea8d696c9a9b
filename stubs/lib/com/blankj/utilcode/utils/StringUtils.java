// Stand-in for AndroidUtilCode 1.3.x (com.blankj:utilcode), not served: StringUtils, only isEmpty,
// written from the app's caller.
package com.blankj.utilcode.utils;

public final class StringUtils {

    private StringUtils() {
    }

    /** True for null or a zero-length text. */
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
