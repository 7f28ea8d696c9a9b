/*
 * Adapts a list of DoctorTaskInfo to rows inflated from item_inquiry_consulation_task, each bound
 * by BusinessDynamicViewHolder, and forwards row taps to an optional ItemClickListener. The list
 * is held by reference, not copied, so the owning fragment edits it and then notifies. No header
 * is supplied, and getEmptyStatusText gives the text for the empty state.
 */
package com.cyvoto.doctor.ui.common.business_dynamic;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.base.BaseRecyclerAdapter2;
import com.cyvoto.doctor.listener.ItemClickListener;
import com.cyvoto.doctor.model.pojo.DoctorTaskInfo;

import java.util.List;

/**
 * 业务动态adapter
 */

public class BusinessDynamicAdapter extends BaseRecyclerAdapter2 {

    // 数据
    private List<DoctorTaskInfo> tasks;

    /**
     * May stay null; taps are then ignored.
     */
    private ItemClickListener<DoctorTaskInfo> itemClickListener;

    public void setItemClickListener(ItemClickListener<DoctorTaskInfo> listener) {
        itemClickListener = listener;
    }

    public BusinessDynamicAdapter(List<DoctorTaskInfo> tasks) {
        this.tasks = tasks;
    }

    @Override
    protected void onHandlerViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof BusinessDynamicViewHolder) {
            BusinessDynamicViewHolder vh = (BusinessDynamicViewHolder) holder;
            vh.bind(tasks.get(position));
            //设置点击事件
            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        // The item is read from the shared list again when the tap happens, using
                        // the position captured at bind time.
                        itemClickListener.itemClick(v, tasks.get(position), position);
                    }
                }
            });

        }
    }

    @Override
    protected CharSequence getEmptyStatusText() {
        return "暂无患者向您咨询";
    }

    @Override
    public RecyclerView.ViewHolder getCreateViewHolder(ViewGroup parent, int viewType) {
        //item
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_inquiry_consulation_task, parent, false);
        //包装holder
        BusinessDynamicViewHolder vh = new BusinessDynamicViewHolder(itemView);
        return vh;
    }

    @Override
    public View getHeaderView() {
        return null;
    }

    @Override
    protected RecyclerView.ViewHolder getHeaderViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public int getDataItemCount() {
        // Reads the shared list, so the count follows the fragment's edits at once, even before it
        // notifies.
        return tasks.size();
    }
}
