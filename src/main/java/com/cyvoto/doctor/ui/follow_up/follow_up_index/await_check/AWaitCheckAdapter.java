/*
 * Supplies the rows for the pending list. The adapter reads the list passed in by the fragment for
 * its count and each position. Each row is inflated from the task layout and filled by
 * AWaitCheckViewHolder. A tap on a row is passed to the listener with the item and its index. The
 * fragment changes that same list and then notifies, so the adapter keeps no copy of its own.
 */
package com.cyvoto.doctor.ui.follow_up.follow_up_index.await_check;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.base.BaseRecyclerAdapter2;
import com.cyvoto.doctor.listener.ItemClickListener;
import com.cyvoto.doctor.model.pojo.FollowUpPlanTaskInfo;

import java.util.List;

public class AWaitCheckAdapter extends BaseRecyclerAdapter2 {

    /**
     * The same list object the fragment fills; if it is null, getDataItemCount returns zero.
     */
    private List<FollowUpPlanTaskInfo> items;
    private ItemClickListener<FollowUpPlanTaskInfo> itemClickListener;

    public AWaitCheckAdapter(List<FollowUpPlanTaskInfo> items,
                             ItemClickListener<FollowUpPlanTaskInfo> listener) {
        this.items = items;
        this.itemClickListener = listener;
    }

    /**
     * Only AWaitCheckViewHolder instances are filled; any other holder passed in is left
     * untouched.
     */
    @Override protected void onHandlerViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof AWaitCheckViewHolder) {
            final AWaitCheckViewHolder holder = (AWaitCheckViewHolder) viewHolder;
            final FollowUpPlanTaskInfo item = items.get(position);
            holder.bindData(item);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    // With a null listener, taps do nothing.
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(view, items.get(position), position);
                    }
                }
            });
        }
    }

    /**
     * There is no header row: this method and getHeaderView both return null.
     */
    @Override protected RecyclerView.ViewHolder getHeaderViewHolder(ViewGroup parent,
                                                                    int viewType) {
        return null;
    }

    /**
     * Text for the empty state, which the fragment selects with setStatus(1) when no rows are
     * left.
     */
    @Override protected CharSequence getEmptyStatusText() {
        return "暂无数据";
    }

    @Override public RecyclerView.ViewHolder getCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_inquiry_consulation_task, parent, false);
        return new AWaitCheckViewHolder(view);
    }

    @Override public int getDataItemCount() {
        // Null-safe count: a null list gives zero rows.
        return items != null ? items.size() : 0;
    }

    @Override public View getHeaderView() {
        return null;
    }
}
