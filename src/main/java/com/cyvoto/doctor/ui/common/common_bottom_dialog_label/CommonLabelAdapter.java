/*
 * Feeds a list of LabelItem objects to a RecyclerView, one text row per item showing its label.
 * Each bound row gets a click handler that passes the view, the item and its position to the
 * optional listener.
 */
package com.cyvoto.doctor.ui.common.common_bottom_dialog_label;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.listener.ItemClickListener;

import java.util.List;

public class CommonLabelAdapter<T extends LabelItem> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<T> items;
    private ItemClickListener<T> listener;

    CommonLabelAdapter(List<T> items, ItemClickListener<T> listener) {
        this.items = items;
        this.listener = listener;
    }

    /**
     * Replaces only the list reference, so callers must notify the adapter themselves before the
     * rows redraw.
     */
    public void setItems(List<T> items) {
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_common_label, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tv.setText(items.get(position).getLabel());
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener a tap does nothing, while the row still shows its label.
                if (listener != null) {
                    listener.itemClick(v, items.get(position), position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so an adapter built before data arrives reports zero rows
        // instead of crashing.
        return items != null ? items.size() : 0;
    }

    /**
     * Binds tv in its constructor, so each holder can be filled as soon as it is created.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv)
        TextView tv;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
