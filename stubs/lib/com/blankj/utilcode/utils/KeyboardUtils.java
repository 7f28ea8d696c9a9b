// Stand-in for AndroidUtilCode 1.3.x (com.blankj:utilcode), not served: KeyboardUtils, only
// showSoftInput, written from the app's caller.
package com.blankj.utilcode.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public final class KeyboardUtils {

    private KeyboardUtils() {
    }

    /** Focuses the edit text and opens the soft keyboard for it. */
    public static void showSoftInput(EditText edit) {
        edit.setFocusable(true);
        edit.setFocusableInTouchMode(true);
        edit.requestFocus();
        InputMethodManager imm = (InputMethodManager) Utils.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(edit, 0);
        }
    }
}
