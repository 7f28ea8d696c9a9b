/*
 * A plain holder that PtrFrameLayout's layout, touch and animation code all share; the frame
 * writes both values, and UI handlers read them through onUIPositionChange.
 */
package com.cyvoto.doctor.common.widget.ptr.indicator;

/**
 * Position of the pulled content, in pixels from the top, and the header height that a pull has
 * to reach to start a refresh.
 */
public class PtrIndicator {
    private int mCurrentPos;
    private int mHeaderHeight;

    public void setHeaderHeight(int headerHeight) {
        mHeaderHeight = headerHeight;
    }

    public int getHeaderHeight() {
        return mHeaderHeight;
    }

    public void setCurrentPos(int currentPos) {
        mCurrentPos = currentPos;
    }

    public int getCurrentPosY() {
        return mCurrentPos;
    }

    /**
     * 1 when the content is pulled down exactly by the header height, 0 at rest or before the
     * header has been measured.
     */
    public float getCurrentPercent() {
        // Example: 60 px pulled of a 120 px header gives 0.5; a pull past the header gives more
        // than 1.
        return mHeaderHeight == 0 ? 0 : mCurrentPos * 1f / mHeaderHeight;
    }

    public boolean isOverOffsetToRefresh() {
        // The height check keeps an unmeasured header from starting a refresh at offset 0.
        return mHeaderHeight > 0 && mCurrentPos >= mHeaderHeight;
    }
}
