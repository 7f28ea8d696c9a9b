/*
 * A ViewPager whose swipe paging stays off until setPagingEnabled(true). While it is off, both
 * touch hooks return false without reaching ViewPager, so pages change only from code. It also
 * holds a reflection helper that swaps ViewPager's private scroller for one that runs every scroll
 * in 500 ms with linear interpolation.
 */
package com.cyvoto.doctor.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

public class IndexViewPager extends ViewPager {

    private boolean pagingEnabled = false;

    public IndexViewPager(Context context) {
        super(context);
    }

    public IndexViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Short-circuit: when paging is disabled, super is never called, so ViewPager sees no
        // drag.
        return pagingEnabled && super.onTouchEvent(event);

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return pagingEnabled && super.onInterceptTouchEvent(event);

    }

    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }

    //替换Scroller
    private void replaceScroller() {
        try {
            // Reflection on the private mScroller field; if the field is missing or cannot be set,
            // the exception is swallowed and the default scroller stays.
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            scroller.set(this, new FixedSpeedScroller(getContext(), new LinearInterpolator()));
        } catch (NoSuchFieldException | IllegalArgumentException | IllegalAccessException e) {

        }
    }


     class FixedSpeedScroller extends Scroller {

        private int scrollDuration = 500;

        public FixedSpeedScroller(Context context) {
            super(context);
        }

        public FixedSpeedScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        public FixedSpeedScroller(Context context, Interpolator interpolator, boolean flywheel) {
            super(context, interpolator, flywheel);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // Ignores the requested duration, so every page change takes scrollDuration, 500 ms.
            super.startScroll(startX, startY, dx, dy, scrollDuration);
        }


        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, scrollDuration);
        }

    }
}
