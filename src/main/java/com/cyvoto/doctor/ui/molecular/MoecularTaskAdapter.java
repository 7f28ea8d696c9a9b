/*
 * Lists molecular test items in a RecyclerView, with an optional header view that is set before
 * binding. BaseRecyclerAdapter2 drives the callbacks: getDataItemCount reports only the data rows,
 * and header and item holders are created separately. onHandlerViewHolder maps adapter positions
 * back to list indices. Each row shows a title, a banner image and prices, and a tap reports the
 * item and its list index to the click listener.
 */
package com.cyvoto.doctor.ui.molecular;

import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.base.BaseRecyclerAdapter2;
import com.cyvoto.doctor.common.util.ImageLoader;
import com.cyvoto.doctor.listener.ItemClickListener;
import com.cyvoto.doctor.model.pojo.molecular.MolecularInfo;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class MoecularTaskAdapter extends BaseRecyclerAdapter2 {

    /**
     * Held by reference, not copied, so later changes to the caller's list show up once the
     * adapter is notified.
     */
    private List<MolecularInfo> mItems;

    private ItemClickListener<MolecularInfo> mItemClickListener;
    private View mHeaderView;

    public void setHeaderView(View view) {
        mHeaderView = view;
    }

    public void setOnItemClickListener(ItemClickListener<MolecularInfo> listener) {
        this.mItemClickListener = listener;
    }

    public MoecularTaskAdapter(List<MolecularInfo> items) {
        mItems = items;
    }

    @Override
    protected void onHandlerViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // With a header, adapter position 0 is the header, so position 3 maps to list index 2.
        // Without a header the two numbers match.
        int realPosition = position;
        if (mHeaderView != null) {
            realPosition = position - 1;
        }
        // Holders other than MoecularViewHolder, such as the header's plain holder, are left
        // untouched.
        if (viewHolder instanceof MoecularViewHolder) {
            MoecularViewHolder holder = (MoecularViewHolder) viewHolder;
            final MolecularInfo item = mItems.get(realPosition);
            if (item != null) {
                holder.mTvTitle.setText(item.getName());
                holder.mTvPrice.setText("￥" + item.getActualPrice());
                holder.mTvCostprice.setText("￥" + item.getOriginPrice());
                ImageLoader.downImage(item.getBannerUrl(), holder.mImgAvatar);
                double originPrice = Double.valueOf(item.getOriginPrice());
                // Both branches set visibility because holders are recycled. An original price of
                // 0 or less hides the struck-through price and its label, and a positive one shows
                // them again.
                if (originPrice > 0) {
                    holder.mTvCostprice.setVisibility(View.VISIBLE);
                    holder.mTvStrPrice.setVisibility(View.VISIBLE);
                } else {
                    holder.mTvCostprice.setVisibility(View.GONE);
                    holder.mTvStrPrice.setVisibility(View.GONE);
                }
                // The click hands back the list index, not the adapter position: 2 for adapter
                // position 3 when a header is shown.
                final int itemPosition = realPosition;
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mItemClickListener != null)
                            mItemClickListener.itemClick(view, item, itemPosition);
                    }
                });
            }
            // The strike-through is applied on every bind, so every recycled holder has it.
            holder.mTvCostprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

    @Override
    protected CharSequence getEmptyStatusText() {
        return "暂无数据";
    }

    @Override
    public RecyclerView.ViewHolder getCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.fragment_molecular_task_item, parent, false);
        return new MoecularViewHolder(view);
    }

    @Override
    public int getDataItemCount() {
        // Counts data rows only; the header is not included here.
        return mItems.size();
    }

    @Override
    public View getHeaderView() {
        return mHeaderView;
    }

    @Override
    protected RecyclerView.ViewHolder getHeaderViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass wrapping the
        // header view.
        return new RecyclerView.ViewHolder(mHeaderView) {
        };
    }

    class MoecularViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.task_item_img_avatar)
        SimpleDraweeView mImgAvatar;
        @BindView(R.id.task_item_tv_title)
        TextView mTvTitle;
        @BindView(R.id.task_item_tv_price)
        TextView mTvPrice;
        @BindView(R.id.task_item_tv_costprice)
        TextView mTvCostprice;
        @BindView(R.id.task_item_tv_str)
        TextView mTvStrPrice;

        public MoecularViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
