// Stand-in for AndroidUtilCode 1.3.x (com.blankj:utilcode), not served: ToastUtils, only
// showShortToast and showLongToast, written from the app's callers; shows an android.widget.Toast
// with the context kept by Utils.
package com.blankj.utilcode.utils;

import android.widget.Toast;

public final class ToastUtils {

    private ToastUtils() {
    }

    public static void showShortToast(CharSequence text) {
        Toast.makeText(Utils.getContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(CharSequence text) {
        Toast.makeText(Utils.getContext(), text, Toast.LENGTH_LONG).show();
    }
}
