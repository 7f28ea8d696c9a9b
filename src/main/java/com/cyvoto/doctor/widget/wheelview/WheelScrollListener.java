package com.cyvoto.doctor.widget.wheelview;

/**
 * Start and end of a touch scroll (including the fling and the settling onto an item).
 */
public interface WheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
