/*
 * Shows a short toast through the BaseApplication instance, so callers need no Context of their
 * own.
 */
package com.cyvoto.doctor.common.util;

import android.widget.Toast;

import com.cyvoto.doctor.common.base.BaseApplication;

/**
 * Short toasts on the application context, so a toast may outlive the screen that showed it.
 */
public class ToastUtil {

    public static void showToast(CharSequence text) {
        Toast.makeText(BaseApplication.getInstance(), text, Toast.LENGTH_SHORT).show();
    }
}
