// Stand-in for AndroidUtilCode 1.3.x (com.blankj:utilcode), not served: PinyinUtils, only
// ccs2Pinyin, written from the app's callers; the conversion uses the platform ICU transliterator.
package com.blankj.utilcode.utils;

import android.icu.text.Transliterator;

public final class PinyinUtils {

    private static Transliterator hanToAscii;

    private PinyinUtils() {
    }

    /**
     * Chinese characters to toneless pinyin, joined without separator ("张三" gives "zhangsan");
     * other characters are kept as they are. null or "" gives null.
     */
    public static String ccs2Pinyin(CharSequence ccs) {
        if (ccs == null || ccs.length() == 0) {
            return null;
        }
        if (hanToAscii == null) {
            hanToAscii = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0, len = ccs.length(); i < len; i++) {
            char ch = ccs.charAt(i);
            if (ch >= 0x4E00 && ch <= 0x9FA5) {
                // Readings come from ICU's Han-Latin rules, not from AndroidUtilCode's own pinyin
                // table, so some characters may read differently.
                sb.append(hanToAscii.transliterate(String.valueOf(ch)).trim());
            } else {
                sb.append(ch);
            }
        }
        return sb.toString();
    }
}
