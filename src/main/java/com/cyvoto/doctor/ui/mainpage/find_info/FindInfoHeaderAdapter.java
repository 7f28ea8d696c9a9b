/*
 * Adapter for the outer list of the find screen: position 0 shows the header view handed in at
 * construction, and the other positions each inflate item_find_info. onBindViewHolder binds
 * nothing, so every item row shows its layout exactly as inflated.
 */
package com.cyvoto.doctor.ui.mainpage.find_info;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvoto.doctor.R;

public class FindInfoHeaderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private View              headerView;
    public static final int   TYPE_HEADER = 1;
    public static final int   TYPE_ITEM   = 2;

    public FindInfoHeaderAdapter(View header) {
        this.headerView = header;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_HEADER) {
            // ViewHolder is abstract, hence the empty anonymous subclass; since the header is a
            // single View, it can have only one parent at a time.
            holder = new RecyclerView.ViewHolder(headerView) {};
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_find_info, parent, false);
            holder = new RecyclerView.ViewHolder(view) {};
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemViewType(int position) {
        // Example: position 0 gives TYPE_HEADER (1) and position 5 gives TYPE_ITEM (2).
        return position == 0 ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // A fixed count: one header row plus ten item rows.
        return 11;
    }
}
