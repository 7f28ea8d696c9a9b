/*
 * Shows each PatientEdusInfo as a key/value row, with the name as key and the frequency as value,
 * and forwards row taps to an optional listener. The list is held by reference, so the owner can
 * change it in place and then notify the adapter.
 */
package com.cyvoto.doctor.ui.follow_up.follow_up_detail.data;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.listener.ItemClickListener;
import com.cyvoto.doctor.model.pojo.PatientEdusInfo;

import java.util.List;

class PatientEdusAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * May be null; getItemCount then reports zero rows.
     */
    private List<PatientEdusInfo> items;
    private ItemClickListener<PatientEdusInfo> itemClickListener;

    public PatientEdusAdapter(List<PatientEdusInfo> items, ItemClickListener<PatientEdusInfo> itemClickListener) {
        this.items = items;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_patientedus, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tvKey.setText(items.get(position).getName());
        viewHolder.tvValue.setText(items.get(position).getFrequency());
        // A new click listener is set on every bind so a recycled row reports the item it now
        // shows.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener makes rows ignore taps.
                if (itemClickListener != null) itemClickListener.onItemClick(v, items.get(position), position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_key)
        TextView tvKey;
        @BindView(R.id.tv_value)
        TextView tvValue;

        ViewHolder(View view) {
            super(view);
            // Fills tvKey and tvValue from the inflated row; both ids must be present in
            // item_patientedus.
            ButterKnife.bind(this, view);
        }
    }

}
