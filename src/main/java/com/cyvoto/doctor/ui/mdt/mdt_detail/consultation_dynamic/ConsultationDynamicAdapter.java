/*
 * Feeds a RecyclerView with one header row followed by one row per DoctorAdviceInfo in the list
 * given to the constructor, which is held by reference. Its overrides supply the header view and
 * its holder, inflate an mdt_result_item row for each data item, and bind advice position minus
 * one into it. The header therefore sits at adapter position 0, and getDataItemCount reports only
 * the advices.
 */
package com.cyvoto.doctor.ui.mdt.mdt_detail.consultation_dynamic;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.base.BaseRecyclerAdapter2;
import com.cyvoto.doctor.model.pojo.DoctorAdviceInfo;

import java.util.List;

/**
 * @描述: 会诊动态
 */
public class ConsultationDynamicAdapter extends BaseRecyclerAdapter2 {

    private View headerView;
    private List<DoctorAdviceInfo> advices;

    public ConsultationDynamicAdapter(View headerView, List<DoctorAdviceInfo> advices) {
        this.headerView = headerView;
        this.advices = advices;
    }

    @Override
    protected void onHandlerViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ConsultationDynamicViewHolder) {
            ConsultationDynamicViewHolder consultationDynamicViewHolder = (ConsultationDynamicViewHolder) holder;
            // Adapter position 0 is the header, so position 3 binds advices.get(2). The holder
            // type check keeps the header holder away from this cast.
            consultationDynamicViewHolder.bindAdvice(advices.get(position - 1));//除开head
        }
    }

    @Override
    protected CharSequence getEmptyStatusText() {
        // No empty-status text is supplied for this list.
        return null;
    }

    @Override
    public RecyclerView.ViewHolder getCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mdt_result_item, parent, false);
        return new ConsultationDynamicViewHolder(itemView);
    }

    @Override
    public int getDataItemCount() {
        return advices.size();
    }

    @Override
    public View getHeaderView() {
        return headerView;
    }

    @Override
    protected RecyclerView.ViewHolder getHeaderViewHolder(ViewGroup parent, int viewType) {
        // Wraps the single headerView passed to the constructor. An anonymous subclass is used
        // because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(headerView) {
        };
    }


}
