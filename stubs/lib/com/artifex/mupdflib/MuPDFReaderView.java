// Stand-in for the MuPDF Android library (native PDF renderer, not served): shows the adapter's view for the displayed page. A drag is document motion and a drag over a quarter of the width turns the page; a tap is a tap on the document. Pages carry no links, so the OnPdfEventListener is kept but never called.
package com.artifex.mupdflib;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.FrameLayout;

public class MuPDFReaderView extends FrameLayout {

    private final int touchSlop;
    private Adapter adapter;
    private int current;
    private View shown;
    private float scale = 1f;
    private OnPdfEventListener pdfEventListener;
    private float downX;
    private float downY;
    private boolean moved;

    public MuPDFReaderView(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        if (adapter == null || current >= adapter.getCount()) {
            current = 0;
        }
        showCurrent();
    }

    public int getDisplayedViewIndex() {
        return current;
    }

    /** Shows page i (0-based) and reports it to onMoveToChild; an index out of range is ignored. */
    public void setDisplayedViewIndex(int i) {
        if (i < 0 || (adapter != null && i >= adapter.getCount())) {
            return;
        }
        current = i;
        if (adapter != null) {
            showCurrent();
            onMoveToChild(i);
        }
    }

    public void setOnPdfEventListener(OnPdfEventListener listener) {
        pdfEventListener = listener;
    }

    public void setScale(float scale) {
        this.scale = scale;
        if (shown != null) {
            shown.setScaleX(scale);
            shown.setScaleY(scale);
        }
    }

    protected void onMoveToChild(int i) {
    }

    protected void onTapMainDocArea() {
    }

    protected void onDocMotion() {
    }

    private void showCurrent() {
        View old = shown;
        shown = null;
        if (adapter != null && adapter.getCount() > 0) {
            shown = adapter.getView(current, old, this);
            shown.setScaleX(scale);
            shown.setScaleY(scale);
        }
        if (old != null && old != shown) {
            removeView(old);
        }
        if (shown != null && shown.getParent() == null) {
            addView(shown, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                moved = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!moved && (Math.abs(event.getX() - downX) > touchSlop || Math.abs(event.getY() - downY) > touchSlop)) {
                    moved = true;
                    onDocMotion();
                }
                return true;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - downX;
                if (!moved) {
                    onTapMainDocArea();
                } else if (Math.abs(dx) > getWidth() / 4f) {
                    // Pages turn only on release after a drag wider than a quarter of the view;
                    // MuPDF's ReaderView scrolls the page with the finger and zooms with a pinch,
                    // which this view never does.
                    setDisplayedViewIndex(dx < 0 ? current + 1 : current - 1);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
