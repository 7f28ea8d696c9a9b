/*
 * Shows any list of SelectItemInterface items as one-line rows, colours each row by its select
 * flag, and reports taps to an ItemClickListener. The adapter keeps the caller's list by reference
 * and never changes it. The owner therefore changes flags or contents itself and then calls
 * notifyDataSetChanged. SelectViewHolder binds its row's TextView through ButterKnife when it is
 * created.
 */
package com.cyvoto.doctor.ui.mdt.initiated_mdt_team.seach_doctor.search_by_condition;

import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.listener.ItemClickListener;
import com.cyvoto.doctor.model.pojo.SelectItemInterface;
import com.blankj.utilcode.utils.Utils;

import java.util.List;

public class SelectItemAdapter<T extends SelectItemInterface> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * This is the caller's list, not a copy, and a null list gives zero rows.
     */
    private List<T> mItems;
    private ItemClickListener<T> mClickListener;

    public SelectItemAdapter(List<T> items, ItemClickListener<T> clickListener) {
        mItems = items;
        mClickListener = clickListener;
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_commom_select_layout, parent, false);
        return new SelectViewHolder(view);
    }

    /**
     * A selected row gets a blue background with white text, and any other row a transparent
     * background with primary_text colour. Both branches set both colours, because a recycled
     * holder keeps whatever colours a previous row gave it.
     */
    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof SelectViewHolder) {
            SelectViewHolder selectViewHolder = ((SelectViewHolder) holder);
            selectViewHolder.mTvName.setText(mItems.get(position).getName());
            if (mItems.get(position).isSelect()) {
                selectViewHolder.mTvName.setBackgroundColor(ResourcesCompat.getColor(Utils.getContext().getResources(), R.color.blue, null));
                selectViewHolder.mTvName.setTextColor(ResourcesCompat.getColor(Utils.getContext().getResources(), R.color.white, null));
            } else {
                selectViewHolder.mTvName.setBackgroundColor(ResourcesCompat.getColor(Utils.getContext().getResources(), R.color.transparent, null));
                selectViewHolder.mTvName.setTextColor(ResourcesCompat.getColor(Utils.getContext().getResources(), R.color.primary_text, null));
            }
            // Each bind sets a new listener that captures this bind's position and looks the item
            // up at tap time. With a null listener, taps do nothing.
            selectViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    if (mClickListener != null) {
                        mClickListener.itemClick(v, mItems.get(position), position);
                    }
                }
            });
        }
    }

    @Override public int getItemCount() {
        return mItems != null ? mItems.size() : 0;
    }


    public static class SelectViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name) TextView mTvName;

        public SelectViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills mTvName from the inflated row, so the field is ready before
            // onBindViewHolder uses it.
            ButterKnife.bind(this, itemView);
        }
    }
}
