/*
 * Adapts ItemTouchHelper's callback for a RecyclerView. The allowed drag and swipe directions
 * follow the layout manager, and each move is handed to a listener that decides whether it
 * happens. Long-press drag and swipe can each be switched off through setters; both are on by
 * default.
 */
package com.cyvoto.doctor.ui.more;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

public class ItemTouchCallback extends ItemTouchHelper.Callback {

    /**
     * ItemTouchHelper treats a true result as the item having moved to the target's position.
     */
    public interface ItemMoveListener{
        boolean onMove(RecyclerView recyclerView,RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder);
    }
    ItemMoveListener moveListener;
    public ItemTouchCallback(ItemMoveListener itemMoveListener) {
        moveListener=itemMoveListener;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int  dragFlags = 0;
        int  swipeFlags = 0;
        RecyclerView.LayoutManager layoutManager=recyclerView.getLayoutManager();
        // GridLayoutManager is checked first because it extends LinearLayoutManager. Grid items
        // may be dragged in all four directions and cannot be swiped. Any other layout manager
        // gets no flags, so its items can be neither dragged nor swiped.
        if (layoutManager instanceof GridLayoutManager) {
            // 网格
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        } else if(layoutManager instanceof LinearLayoutManager) {
            // 列表
            int orientation=((LinearLayoutManager) (layoutManager)).getOrientation();
            // In a linear list, drag runs along the list's axis and swipe runs across it. A
            // horizontal list drags left/right and swipes up/down; a vertical list does the
            // reverse.
            if(orientation== LinearLayoutManager.HORIZONTAL){
                dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                swipeFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            } else {
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                swipeFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            }

        }
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
    return moveListener.onMove(recyclerView,viewHolder,target);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public boolean isLongPressDragEnabled(){
        return longPressDragEnabled;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return swipeEnabled;
    }

    public void setLongPressDragEnabled(boolean longPressDragEnabled) {
        this.longPressDragEnabled = longPressDragEnabled;
    }

    public void setSwipeEnabled(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
    }
    /**
     * ItemTouchHelper reads these flags through isLongPressDragEnabled and isItemViewSwipeEnabled
     * each time it checks for a gesture.
     */
    private boolean longPressDragEnabled = true;
    private boolean swipeEnabled = true;
}
