/*
 * A single callback, posted on the main looper once for each refresh the frame starts.
 */
package com.cyvoto.doctor.common.widget.ptr;

/**
 * Told when a refresh starts, either by a pull released past the header or by autoRefresh().
 * The handler ends it with {@link PtrFrameLayout#refreshComplete()}.
 */
public interface PtrHandler {

    void onRefreshBegin(PtrFrameLayout frame);
}
