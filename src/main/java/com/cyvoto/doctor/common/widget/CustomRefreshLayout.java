/*
 * Wires a self-built header into PtrFrameLayout: the constructor creates a RefreshHeader, installs
 * it as the header view and registers it as a UI handler, so the frame both lays it out and
 * reports pull states to it. All constructors end in the three-argument one, so the header exists
 * however the layout is created or inflated. The header only changes its spinner visibility and
 * its text; starting the refresh and marking it complete are left to the frame and its callers.
 */
package com.cyvoto.doctor.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyvoto.doctor.common.widget.ptr.PtrFrameLayout;
import com.cyvoto.doctor.common.widget.ptr.PtrUIHandler;
import com.cyvoto.doctor.common.widget.ptr.indicator.PtrIndicator;

/**
 * The app's pull-to-refresh layout: a PtrFrameLayout with a text-and-spinner header. Put the
 * scrolling content inside it as its only child.
 */
public class CustomRefreshLayout extends PtrFrameLayout {

    public CustomRefreshLayout(Context context) {
        this(context, null);
    }

    public CustomRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        RefreshHeader header = new RefreshHeader(context);
        // setHeaderView places the view, and addPtrUIHandler makes it receive state changes; the
        // header needs both.
        setHeaderView(header);
        addPtrUIHandler(header);
    }

    /**
     * Header text follows the state: pull, release, refreshing, done. The spinner only turns
     * invisible, so the header keeps one height.
     */
    private static class RefreshHeader extends LinearLayout implements PtrUIHandler {
        private final ProgressBar mProgress;
        private final TextView mTitle;

        RefreshHeader(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER);
            // 15 dp above and below; half of it also separates the spinner from the text.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15,
                    context.getResources().getDisplayMetrics());
            setPadding(0, padding, 0, padding);

            int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                    context.getResources().getDisplayMetrics());
            mProgress = new ProgressBar(context);
            mProgress.setIndeterminate(true);
            mProgress.setVisibility(INVISIBLE);
            LayoutParams progressParams = new LayoutParams(size, size);
            // E.g. at density 3 the padding is 45 px and the gap 45 / 2 = 22 px.
            progressParams.rightMargin = padding / 2;
            addView(mProgress, progressParams);

            mTitle = new TextView(context);
            mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            mTitle.setTextColor(Color.parseColor("#999999"));
            // Starts with the pull text, the same text onUIReset sets.
            mTitle.setText("下拉刷新");
            addView(mTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }

        @Override
        public void onUIReset(PtrFrameLayout frame) {
            mProgress.setVisibility(INVISIBLE);
            mTitle.setText("下拉刷新");
        }

        @Override
        public void onUIRefreshPrepare(PtrFrameLayout frame) {
            // Runs as a new pull starts, clearing the done text left from the last refresh.
            mProgress.setVisibility(INVISIBLE);
            mTitle.setText("下拉刷新");
        }

        @Override
        public void onUIRefreshBegin(PtrFrameLayout frame) {
            // The spinner shows only between refresh begin and refresh complete.
            mProgress.setVisibility(VISIBLE);
            mTitle.setText("正在刷新...");
        }

        @Override
        public void onUIRefreshComplete(PtrFrameLayout frame) {
            mProgress.setVisibility(INVISIBLE);
            // The spinner hides, but the done text stays until the next reset or prepare.
            mTitle.setText("刷新完成");
        }

        @Override
        public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
            // Only while the finger is down and before release; after release the refresh texts
            // take over. The text switches between release and pull each time the pull crosses the
            // refresh offset, in either direction.
            if (isUnderTouch && status == PTR_STATUS_PREPARE) {
                mTitle.setText(ptrIndicator.isOverOffsetToRefresh() ? "释放立即刷新" : "下拉刷新");
            }
        }
    }
}
