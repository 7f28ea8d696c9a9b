package com.cyvoto.doctor.listener;

import android.view.View;

/**
 * 监听列表项点击和长按事件
 */
public interface ItemEventListener<T> {
    /**
     * Called on a tap. The item data and its position are passed alongside the view.
     */
    void itemClick(View view, T data, int position);

    /**
     * Separate callback. Every implementer must provide it even if it ignores long presses.
     */
    void itemLongClick(View view, T data, int position);
}
