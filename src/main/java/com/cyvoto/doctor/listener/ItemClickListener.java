package com.cyvoto.doctor.listener;

import android.view.View;

/**
 * 监听列表项点击事件
 */
public interface ItemClickListener<T> {
    /**
     * Single-callback variant for lists that need only click handling.
     */
    void itemClick(View view, T data, int position);
}
