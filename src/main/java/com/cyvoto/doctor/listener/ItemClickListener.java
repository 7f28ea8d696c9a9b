package com.cyvoto.doctor.listener;

import android.view.View;

/**
 * 监听列表项点击事件
 */
public interface ItemClickListener<T> {
    /**
     * Single-callback variant for lists that need only click handling.
     */
    default void itemClick(View view, T data, int position) { onItemClick(view, data, position); }
    /** The same callback under its other name; an implementer overrides one of the two. */
    default void onItemClick(View view, T data, int position) { itemClick(view, data, position); }
}
