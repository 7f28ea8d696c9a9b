/*
 * Shows a vertical timeline of DeliveryInfo entries in a RecyclerView, one row per entry, built on
 * BaseRecyclerAdapter2. getCreateViewHolder inflates each row, and OrderViewHolder binds the row's
 * views through ButterKnife. onHandlerViewHolder then fills the row's text and styles it by
 * position: it highlights the first row and hides the connecting line on the last. The data row
 * count comes straight from the list given to the constructor, and no header view is supplied.
 */
package com.cyvoto.doctor.ui.molecular.order.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.base.BaseRecyclerAdapter2;
import com.cyvoto.doctor.model.pojo.molecular.DeliveryInfo;
import com.blankj.utilcode.utils.TimeUtils;
import com.blankj.utilcode.utils.Utils;

import java.util.List;

public class OrderDetailAdapter extends BaseRecyclerAdapter2 {
    List<DeliveryInfo> items;


    public OrderDetailAdapter(List<DeliveryInfo> items) {
        this.items = items;
    }

    @Override
    protected void onHandlerViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only OrderViewHolder rows are filled; any other holder the base class passes in is left
        // untouched.
        if (holder instanceof OrderViewHolder) {
            OrderViewHolder mHolder = (OrderViewHolder) holder;
            DeliveryInfo item = items.get(position);
            // Text is set only for a non-null entry, while the dot and colour styling below depend
            // on position alone.
            if (item != null) {
                mHolder.mTvTitle.setText(item.description);
                mHolder.mTvTime.setText(TimeUtils.milliseconds2String(item.createTime));
            }
            // Both branches set the icon and both colours because holders are recycled: a row once
            // shown at position 0 would otherwise keep the blue style when reused at another
            // position.
            if (position == 0) {
                mHolder.mImgDot.setImageResource(R.mipmap.icon_yuanliang);
                mHolder.mTvTime.setTextColor(Utils.getContext().getResources().getColor(R.color.common_font_light_blue));
                mHolder.mTvTitle.setTextColor(Utils.getContext().getResources().getColor(R.color.common_font_light_blue));
            } else {
                mHolder.mImgDot.setImageResource(R.mipmap.icon_yuan);
                mHolder.mTvTime.setTextColor(Utils.getContext().getResources().getColor(R.color.common_font_dark_black));
                mHolder.mTvTitle.setTextColor(Utils.getContext().getResources().getColor(R.color.common_font_dark_black));
            }
            // The line joining the dots is hidden on the final row. For example, with
            // getItemCount() of 3, positions 0 and 1 show it and position 2 hides it.
            if (position >= getItemCount() - 1) {
                mHolder.mViewline.setVisibility(View.GONE);
            } else {
                mHolder.mViewline.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected CharSequence getEmptyStatusText() {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder getCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.molecular_order_detail_item, parent, false);
        return new OrderViewHolder(v);
    }

    @Override
    public int getDataItemCount() {
        return items.size();
    }

    @Override
    public View getHeaderView() {
        return null;
    }

    @Override
    protected RecyclerView.ViewHolder getHeaderViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    class OrderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.line)
        View mViewline;
        @BindView(R.id.sdv_dot)
        ImageView mImgDot;
        @BindView(R.id.molecular_item_tv_title)
        TextView mTvTitle;
        @BindView(R.id.molecular_item_tv_time)
        TextView mTvTime;

        public OrderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
