/*
 * Item click listener whose extra callback also receives the Dialog that showed the item.
 */
package com.cyvoto.doctor.ui.common.common_bottom_dialog_label;

import android.app.Dialog;
import android.view.View;

import com.cyvoto.doctor.listener.ItemClickListener;

public interface DialogItemClickListener<T> extends ItemClickListener<T> {
    void onItemClick(View view, T data, int position, Dialog dialog);
}
