// Stand-in for AndroidUtilCode 1.3.x (com.blankj:utilcode), not served: RegexUtils, only
// isMobileExact, written from the app's callers.
package com.blankj.utilcode.utils;

import java.util.regex.Pattern;

public final class RegexUtils {

    /** 11 digits with a mainland China mobile prefix (13x, 145-149, 15x but 154, 16x, 17x, 18x, 19x). */
    private static final Pattern MOBILE_EXACT =
            Pattern.compile("^1(3\\d|4[5-9]|5[0-35-9]|6[2567]|7[0-8]|8\\d|9[0-35-9])\\d{8}$");

    private RegexUtils() {
    }

    public static boolean isMobileExact(CharSequence input) {
        return input != null && input.length() > 0 && MOBILE_EXACT.matcher(input).matches();
    }
}
