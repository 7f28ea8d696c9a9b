// Stand-in for the EaseUI chat UI module of the Easemob SDK (not served): smiley text; no emoji images are bundled here, so the text stays as written.
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;

public class EaseSmileUtils {
    public static Spannable getSmiledText(Context context, CharSequence text) {
        return new SpannableString(text == null ? "" : text);
    }
}
