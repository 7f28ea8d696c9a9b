/*
 * An ItemTouchHelper preset with an ItemTouchCallback that passes moves to the given listener.
 */
package com.cyvoto.doctor.ui.more;

import android.support.v7.widget.helper.ItemTouchHelper;

public class MoreItemTouchHelper extends ItemTouchHelper {
    public MoreItemTouchHelper(ItemTouchCallback.ItemMoveListener listener) {
        super(new ItemTouchCallback(listener));
    }
}
