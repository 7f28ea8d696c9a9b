/*
 * Shows a list of DoctorInfo rows in a RecyclerView, with an optional header view placed ahead of
 * them. Each row is bound through SelectExpertViewHolder, and a tap on the row or its select
 * button goes to a single ItemClickListener. The adapter keeps the caller's list object rather
 * than a copy.
 */
package com.cyvoto.doctor.ui.mdt.initiated_mdt_team.select_expert;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.base.BaseRecyclerAdapter2;
import com.cyvoto.doctor.listener.ItemClickListener;
import com.cyvoto.doctor.model.pojo.DoctorInfo;

import java.util.List;

/**
 * 选择专家列表 Adapter
 */
public class SelectExpertAdapter extends BaseRecyclerAdapter2 {

    private List<DoctorInfo> dataList;
    private View headerView;

    /**
     * May stay null, in which case clicks do nothing; it is read at click time, so setting it
     * after rows are bound still works.
     */
    private ItemClickListener<DoctorInfo> listener;

    public void setListener(ItemClickListener<DoctorInfo> listener) {
        this.listener = listener;
    }

    public SelectExpertAdapter(View headerView, List<DoctorInfo> dataList) {
        this.headerView = headerView;
        this.dataList = dataList;
    }

    @Override
    protected void onHandlerViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof SelectExpertViewHolder) {

            final int dataIndex = (headerView == null ? position : (position - 1));

            final SelectExpertViewHolder holder = (SelectExpertViewHolder) viewHolder;
            DoctorInfo data = dataList.get(dataIndex);
            holder.bind(data);

            // The button and the whole row report the same event: the row view, the item read from
            // dataList at click time, and the adapter position that still counts the header.
            holder.mBtnSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.itemClick(((SelectExpertViewHolder) holder).itemView, dataList.get(dataIndex), position);
                    }
                }
            });

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.itemClick(((SelectExpertViewHolder) holder).itemView, dataList.get(dataIndex), position);
                    }
                }
            });
        }
    }

    @Override
    protected CharSequence getEmptyStatusText() {
        // Message for an empty list: no doctors found.
        return "暂无找到医生";
    }

    @Override
    public RecyclerView.ViewHolder getCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_select_doctor_adapter, parent, false);
        return new SelectExpertViewHolder(view);
    }

    @Override
    public View getHeaderView() {
        return headerView;
    }

    @Override
    protected RecyclerView.ViewHolder getHeaderViewHolder(ViewGroup parent, int viewType) {
        // A fresh holder wraps the same headerView each call; the anonymous subclass exists
        // because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(headerView) {
        };
    }

    @Override
    public int getDataItemCount() {
        // Counts data rows only; the header is not included.
        return dataList.size();
    }

}
