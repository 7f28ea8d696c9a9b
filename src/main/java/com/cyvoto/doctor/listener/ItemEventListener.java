package com.cyvoto.doctor.listener;

import android.view.View;

/**
 * 监听列表项点击和长按事件
 */
public interface ItemEventListener<T> {
    /**
     * Called on a tap. The item data and its position are passed alongside the view.
     */
    default void itemClick(View view, T data, int position) { onItemClick(view, data, position); }
    /** The same callback under its other name; an implementer overrides one of the two. */
    default void onItemClick(View view, T data, int position) { itemClick(view, data, position); }

    /**
     * Separate callback. Every implementer must provide it even if it ignores long presses.
     */
    default void itemLongClick(View view, T data, int position) { onItemLongClick(view, data, position); }
    /** The same callback under its other name; an implementer overrides one of the two. */
    default void onItemLongClick(View view, T data, int position) { itemLongClick(view, data, position); }
}
