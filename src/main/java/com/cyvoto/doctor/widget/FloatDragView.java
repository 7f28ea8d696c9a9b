package com.cyvoto.doctor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * Floating window content that follows the finger. It moves by updating the WindowManager layout
 * params handed in through setWindowManagerLayoutParams (the ones it was added with); a touch that
 * does not move beyond the touch slop counts as a click.
 */
public class FloatDragView extends FrameLayout {

    private WindowManager.LayoutParams windowParams;
    private final int touchSlop;
    private float downRawX;
    private float downRawY;
    private int downParamX;
    private int downParamY;
    private boolean dragging;

    public FloatDragView(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public FloatDragView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setWindowManagerLayoutParams(WindowManager.LayoutParams params) {
        this.windowParams = params;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Children keep their taps; a drag is taken over here.
        handleDrag(event);
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        handleDrag(event);
        if (event.getActionMasked() == MotionEvent.ACTION_UP && !dragging) {
            performClick();
        }
        return true;
    }

    private void handleDrag(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                if (windowParams != null) {
                    downParamX = windowParams.x;
                    downParamY = windowParams.y;
                }
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                if (!dragging && (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop)) {
                    dragging = true;
                }
                if (dragging && windowParams != null) {
                    windowParams.x = downParamX + (int) dx;
                    windowParams.y = downParamY + (int) dy;
                    WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
                    if (windowManager != null && getParent() != null) {
                        windowManager.updateViewLayout(this, windowParams);
                    }
                }
                break;
            default:
                break;
        }
    }
}
