/*
 * RecyclerView adapter listing UserInfo patients with one row type. Each row inflates
 * item_patients_adapter and is wrapped in a PatientItemViewHolder. onBindViewHolder delegates
 * filling the row to bindUser and attaches a tap handler, which forwards to an optional
 * ItemClickListener.
 */
package com.cyvoto.doctor.ui.common.patient_adapter_viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.listener.ItemClickListener;
import com.cyvoto.doctor.model.pojo.UserInfo;

import java.util.List;

public class PatientAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<UserInfo> items;

    private ItemClickListener<UserInfo> itemClickListener;

    /**
     * The adapter keeps the given list object itself, and getItemCount reads its size each time.
     */
    public PatientAdapter(List<UserInfo> items) {
        this.items = items;
    }

    public void setOnItemClickListener(ItemClickListener<UserInfo> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_patients_adapter, parent, false);
        return new PatientItemViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever returns PatientItemViewHolder.
        PatientItemViewHolder vh = (PatientItemViewHolder) holder;
        vh.bindUser(items.get(position));
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is checked when the tap happens, so setting it after binding still
                // takes effect, and a null listener simply ignores taps.
                if (itemClickListener != null) {
                    itemClickListener.itemClick(view, items.get(position), position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder is never asked to index into it.
        return items != null ? items.size() : 0;
    }
}
