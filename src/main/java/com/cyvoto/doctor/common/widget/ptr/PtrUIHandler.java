/*
 * Receives every status change and offset from PtrFrameLayout, in the order the handlers were
 * added; onUIPositionChange fires on every move, with isUnderTouch true only while the finger
 * drags.
 */
package com.cyvoto.doctor.common.widget.ptr;

import com.cyvoto.doctor.common.widget.ptr.indicator.PtrIndicator;

/**
 * Follows the header through one refresh: prepare (pull starts), begin, complete, reset (back at
 * the top), and every position change in between.
 */
public interface PtrUIHandler {

    void onUIReset(PtrFrameLayout frame);

    void onUIRefreshPrepare(PtrFrameLayout frame);

    void onUIRefreshBegin(PtrFrameLayout frame);

    void onUIRefreshComplete(PtrFrameLayout frame);

    void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator);
}
