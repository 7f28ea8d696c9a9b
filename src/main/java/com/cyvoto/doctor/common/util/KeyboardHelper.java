/*
 * Detects the soft keyboard opening and closing by reading the root view's visible window frame on
 * every global layout, and can shift views up so an anchor stays above the keyboard. The first
 * frame bottom seen is kept in maxBottom as the keyboard-hidden baseline. A smaller bottom reports
 * a show once; a return to the baseline reports a hide after mDelay ms. setRootView must be called
 * before removeRootView, adjuctView or recoveryView, which all use mRootView.
 */
package com.cyvoto.doctor.common.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

/**
 * <p>description:键盘辅助类<BR>
 * </p>
 */
public class KeyboardHelper {

    public static interface KeyboardListener {
        void onKeyboardShow(int height);

        void onKeyboardHiden(int height);
    }

    /**
     * Milliseconds to wait after the frame returns to the baseline before confirming the keyboard
     * is hidden.
     */
    public int mDelay = 300;
    /**
     * 屏幕高度
     */
    public int mScreenHeight;
    /**
     * 页面根布局
     */
    public View mRootView;

    /**
     * True from a reported show until the next return to the baseline, so repeated layouts do not
     * fire onKeyboardShow again.
     */
    public boolean isShow;

    private KeyboardListener listener;

    public void setKeyboardListener(KeyboardListener listener) {
        this.listener = listener;
    }

    /**
     * @param activity
     * @see #setRootView(View)
     */
    public void setRootView(Activity activity) {
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        ViewGroup decorView = (ViewGroup) window.getDecorView();
        if (decorView != null) {
            // The decor view's first child becomes the root whose layouts are observed.
            setRootView(decorView.getChildAt(0));
        }
        WindowManager manager = activity.getWindowManager();
        Display defaultDisplay = manager.getDefaultDisplay();
        // mScreenHeight is set only here; with setRootView(View) alone it stays 0, and adjuctView
        // uses it as the bottom reference.
        mScreenHeight = defaultDisplay.getHeight();
    }

    /**
     * @param rootView 页面根布局
     */
    public void setRootView(View rootView) {
        if (rootView == null) {
            return;
        }
        mRootView = rootView;
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    public void removeRootView() {
        // mRootView is used directly, so this throws if no root was ever set.
        mRootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
    }


    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            //获取当前界面可视部分
            mRootView.getWindowVisibleDisplayFrame(r);
            //记录键盘未弹出时可视部分的底部
            if (maxBottom == 0) {
                maxBottom = r.bottom;
            }
            // Any bottom below the baseline counts as the keyboard being open, and the reported
            // height is the gap, e.g. 1920 - 1100 = 820. A bottom above the baseline matches
            // neither branch and never moves the baseline.
            if (r.bottom < maxBottom) {
                if (!isShow) {
                    isShow = true;
                    if (listener != null) {
                        listener.onKeyboardShow(maxBottom - r.bottom);
                    }
                }
                return;
            }
            if (r.bottom == maxBottom && isShow) {
                isShow = false;
                // The delayed recheck reports a hide only if the frame is still at the baseline,
                // so the height passed to onKeyboardHiden is always 0.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Rect r = new Rect();
                        mRootView.getWindowVisibleDisplayFrame(r);
                        if (listener != null && r.bottom == maxBottom) {
                            listener.onKeyboardHiden(maxBottom - r.bottom);
                        }
                    }
                }, mDelay);

            }

        }
    };
    private int maxBottom;


    /**
     * 根据参照视图调整根布局的纵向位置
     */
    public void adjuctView(View anchorView,  int margin, int diff){
        adjuctView(mRootView, anchorView, margin, diff);
    }

    /**
     * 根据参照视图调整目标视图的纵向位置
     */
    public void adjuctView(View targetView, View anchorView, int margin, int diff){
        // Moves targetView up so the anchor's bottom ends margin pixels above a keyboard of height
        // diff. Example: screen 1920, a full-screen target at Y 0, anchor bottom 1500, diff 800,
        // margin 20. Then bottom = 800 - 420 = 380, baseY = -380, anchorY = 20 and newY = -400.
        // The anchor ends at 1100, 20 above the keyboard top at 1120.
        int anchorBottom = ViewUtils.getLocation(anchorView).bottom;

        Rect rect = ViewUtils.getLocation(targetView);

        int bottom = diff - (rect.bottom - anchorBottom);
        int baseY = mScreenHeight - targetView.getHeight() - bottom;
        int startHeightMax = ((int) targetView.getY());

        int anchorY = rect.top - startHeightMax + margin;
        int newY = baseY - anchorY;
        // The view is only ever moved up; if newY is not above the current Y, it stays where it
        // is.
        if (newY < startHeightMax) {
            targetView.setY(newY);
        }
    }

    public void recoveryView() {
        // Puts the root back so its bottom meets the baseline; with maxBottom 1920 and a root 1920
        // high, that is Y 0.
        mRootView.setY(maxBottom - mRootView.getHeight());
    }

    /**
     * 设置键盘显示
     * @param e view
     * @param isShow 是否显示
     */
    public static void setKeyBoardState(View e, boolean isShow){

        if(isShow){
            // Focus is requested first so the input method has a focused view to show for.
            e.requestFocus();
            InputMethodManager imm = (InputMethodManager)e.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(e, 0);
            imm.toggleSoftInput(2, 1);
        }else{
            InputMethodManager imm = (InputMethodManager) e.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // 显示或者隐藏输入法
            imm.showSoftInput(e, 0);
            imm.hideSoftInputFromWindow(e.getApplicationWindowToken(), 0);
        }
    }
}
