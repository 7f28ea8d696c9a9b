/*
 * Backs the template picker list. Each row inflates item_follow_up_template, is bound to one
 * FollowUpDetailInfo from the templates list, and reports a tap through the supplied
 * ItemClickListener with the item and its position. The base adapter gets the row count, an
 * empty-state text and a null header.
 */
package com.cyvoto.doctor.ui.follow_up.select_follow_up_template;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.base.BaseRecyclerAdapter2;
import com.cyvoto.doctor.listener.ItemClickListener;
import com.cyvoto.doctor.model.pojo.FollowUpDetailInfo;

import java.util.List;

class SelectFollowUpTempAdapter extends BaseRecyclerAdapter2{
    private ItemClickListener<FollowUpDetailInfo> itemClickListener;

    private List<FollowUpDetailInfo> templates;

    /**
     * The list is kept by reference, not copied. Rows reflect whatever the caller's list holds at
     * the time they are bound.
     */
    SelectFollowUpTempAdapter(ItemClickListener<FollowUpDetailInfo> itemClickListener, List<FollowUpDetailInfo> templates){
        this.itemClickListener=itemClickListener;
        this.templates=templates;
    }

    @Override
    protected void onHandlerViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof SelectFollowUpTempViewHolder){
            ((SelectFollowUpTempViewHolder) holder).bind(templates.get(position));
            // The listener looks the item up again on each tap, using the position captured when
            // the row was bound.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(v,templates.get(position),position);
                }
            });

        }
    }

    @Override
    protected CharSequence getEmptyStatusText() {
        return "没有找到相应的模板";
    }

    @Override
    protected RecyclerView.ViewHolder getHeaderViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder getCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_follow_up_template, parent, false);
        return new SelectFollowUpTempViewHolder(view);
    }

    @Override
    public int getDataItemCount() {
        // A null list counts as zero rows, the same as an empty one.
        return templates != null ? templates.size() : 0;
    }

    @Override
    public View getHeaderView() {
        return null;
    }
}
