// Stand-in for AndroidUtilCode 1.3.x (com.blankj:utilcode), not served: SizeUtils, only dp2px and
// forceGetViewSize with its listener, written from the app's callers.
package com.blankj.utilcode.utils;

import android.view.View;

public final class SizeUtils {

    private SizeUtils() {
    }

    /** dp to px with the display density, rounded. */
    public static int dp2px(float dpValue) {
        float scale = Utils.getContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Reports the view once it has been laid out: the listener runs from the view's message queue,
     * after the pending layout pass, so getWidth/getMeasuredWidth are then known.
     */
    public static void forceGetViewSize(final View view, final onGetSizeListener listener) {
        view.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetSize(view);
                }
            }
        });
    }

    public interface onGetSizeListener {
        void onGetSize(View view);
    }
}
