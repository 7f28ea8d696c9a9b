/*
 * Builds a column of MyItemView rows inside a parent from parallel arrays of string and drawable
 * ids, giving each row its index as view id and a shared click listener.
 */
package com.cyvoto.doctor.widget.viewloader;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class MyItemViewBuilder {

    public int[] leftImageIds;
    public int[] leftTextIds;
    public boolean showNext;
    public MyItemView[] items;

    /**
     * Non-null id arrays need at least count entries. A text id of 0 yields an empty label, and
     * the click listener can tell rows apart by getId(), which runs from 0 to count - 1.
     */
    public void createItems(Context context, ViewGroup parent, int count,
        View.OnClickListener listener) {
        items = new MyItemView[count];
        for (int i = 0; i < count; i++) {
            MyItemView item = new MyItemView(context);
            if (leftTextIds != null && leftTextIds[i] != 0) {
                item.setLeftText(context.getString(leftTextIds[i]));
            } else {
                item.setLeftText("");
            }
            if (leftImageIds != null) {
                item.setLeftImage(leftImageIds[i]);
            }
            if (showNext) {
                item.setNext(true);
            }
            parent.addView(item);
            item.setId(i);
            item.setOnClickListener(listener);
            items[i] = item;
        }
    }
}
