/*
 * Computes positions from three sources: a header present when getHeaderView() returns a view, the
 * data count from getDataItemCount(), and mStatus. Every count and type is recomputed on each
 * call, so the subclass's header and count methods must agree with what was last notified.
 */
package com.cyvoto.doctor.common.base;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * List adapter with an optional header view and an empty view. The header, when getHeaderView()
 * is not null, takes position 0; the data rows follow, or, with no data, one empty view showing
 * getEmptyStatusText(). onHandlerViewHolder gets the adapter position, so with a header the data
 * index is position - 1.
 */
public abstract class BaseRecyclerAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_HEADER = 10002;
    private static final int TYPE_EMPTY = 10003;
    /**
     * Only 1 is special; 0, 2 or any other value shows the data.
     */
    private static final int STATUS_EMPTY = 1;

    private int mStatus;

    /**
     * 1: no data, the empty view is shown; 2: the rows are shown (as in BaseRecyclerAdapter).
     */
    public void setStatus(int status) {
        mStatus = status;
    }

    private int getShownDataCount() {
        // Status 1 counts as no data even when getDataItemCount() is above 0.
        return mStatus == STATUS_EMPTY ? 0 : getDataItemCount();
    }

    private int getHeaderCount() {
        return getHeaderView() != null ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        int dataCount = getShownDataCount();
        // Never fewer rows than the header plus one: with a header, 3 data rows give 4, and none
        // gives 2 (header, empty view); without a header and no data it is 1.
        return getHeaderCount() + (dataCount == 0 ? 1 : dataCount);
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 can be the header, since getHeaderCount() is 0 or 1.
        if (position < getHeaderCount()) {
            return TYPE_HEADER;
        }
        // With no data every other position is the single empty row.
        return getShownDataCount() == 0 ? TYPE_EMPTY : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return getHeaderViewHolder(parent, viewType);
        }
        if (viewType == TYPE_EMPTY) {
            return new EmptyViewHolder(parent.getContext());
        }
        return getCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == TYPE_HEADER) {
            // The header is not bound; its holder shows whatever view it was created with.
            return;
        }
        if (viewType == TYPE_EMPTY) {
            onEmptyViewHolder((EmptyViewHolder) holder);
        } else {
            // Adapter position, not data index: with a header the first data row comes as 1.
            onHandlerViewHolder(holder, position);
        }
    }

    /**
     * Binds a data row at the given adapter position.
     */
    protected abstract void onHandlerViewHolder(RecyclerView.ViewHolder holder, int position);

    /**
     * Sets the empty text; subclasses may add an icon or change the text afterwards.
     */
    protected void onEmptyViewHolder(EmptyViewHolder holder) {
        holder.tvEmptyView.setText(getEmptyStatusText());
    }

    protected abstract CharSequence getEmptyStatusText();

    public abstract RecyclerView.ViewHolder getCreateViewHolder(ViewGroup parent, int viewType);

    /**
     * Number of data rows, not counting the header.
     */
    public abstract int getDataItemCount();

    /**
     * The header view, or null for none.
     */
    public abstract View getHeaderView();

    protected abstract RecyclerView.ViewHolder getHeaderViewHolder(ViewGroup parent, int viewType);

    /**
     * Empty view: one centred text, with room above it for an icon set as a compound drawable.
     */
    public static class EmptyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvEmptyView;

        EmptyViewHolder(Context context) {
            super(new TextView(context));
            float density = context.getResources().getDisplayMetrics().density;
            tvEmptyView = (TextView) itemView;
            tvEmptyView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            tvEmptyView.setGravity(Gravity.CENTER);
            // Same 80 dp and 40 dp padding as BaseRecyclerAdapter's empty view, so both lists look
            // alike when empty.
            tvEmptyView.setPadding(0, (int) (80 * density), 0, (int) (40 * density));
            tvEmptyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tvEmptyView.setTextColor(Color.parseColor("#999999"));
        }
    }
}
