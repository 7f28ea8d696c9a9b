/*
 * Turns the activity's shared entry list and new-patient report into up to three kinds of row. A
 * single empty row appears when the list is empty and the empty state is set. Otherwise an
 * optional header sits at position 0 whenever the report count is nonzero, and item rows fill the
 * rest, shifted down by one when the header is present. The adapter reads both objects only when
 * it counts or binds rows, so the caller must notify after changing them. Row clicks are passed to
 * ItemListener.
 */
package com.cyvoto.doctor.ui.follow_up.fuv_manage;

import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.util.ImageLoader;
import com.cyvoto.doctor.listener.ItemClickListener;
import com.cyvoto.doctor.model.pojo.NewPatientReport;
import com.cyvoto.doctor.model.pojo.flup.FlupStatisticsDetailInfo;
import com.blankj.utilcode.utils.Utils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

class FuvManageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * getItemViewType chooses among these values. onCreateViewHolder uses the header layout for
     * any type other than item or empty.
     */
    private static final int VIEW_TYPE_HEADER = 0x01;
    private static final int VIEW_TYPE_ITEM = 0x02;
    private static final int VIEW_TYPE_EMPTY = 0x03;

    /**
     * The same list and report objects the activity owns and changes. This adapter only reads
     * them.
     */
    private List<FlupStatisticsDetailInfo> items;
    private NewPatientReport report;

    private ItemListener listener;
    /**
     * Set through setEmptyState. While it is false, an empty list shows no rows, or only the
     * header if the report count is nonzero.
     */
    private boolean emptyState;

    FuvManageAdapter(List<FlupStatisticsDetailInfo> items,
                     NewPatientReport report,
                     ItemListener listener) {
        this.items = items;
        this.listener = listener;
        this.report = report;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder v;
        if (viewType == VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fuv_manage_layout, parent, false);
            v = new ItemViewHolder(view);
        } else if (viewType == VIEW_TYPE_EMPTY) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fuv_manage_empty, parent, false);
            v = new EmptyViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fuv_manage_header, parent, false);
            v = new HeaderViewHolder(view);
        }
        return v;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Item positions shift by one when a header holds position 0. Example: a report count of 3
        // with 5 items gives 6 rows, and position 2 binds items.get(1).
        if (holder instanceof ItemViewHolder) {
            if (report.getCount() != 0) {
                position -= 1;
            }
            ItemViewHolder vh = (ItemViewHolder) holder;
            final FlupStatisticsDetailInfo item = items.get(position);
            // pos is the index into items, not the adapter position, and it is what the listener
            // callbacks receive.
            final int pos = position;

            ImageLoader.setImage(item.getAvatar(), vh.sdvLogo);
            vh.tvTitle.setText(item.getName());

            if (item.getProjectCount() == 0) {
                vh.tvDate.setText("暂无随访计划进行中");
            } else {
                vh.tvDate.setText(item.getProjectCount() + "个随访计划正在进行中");
            }
            // The 4x size span stops before the final unit character. For a total of 12 the string
            // has three characters and the span runs from 0 to 2, enlarging only the digits 12.
            String str = item.getStatistics().getTotalCount() + "人";
            SpannableString spanStr = new SpannableString(str);
            RelativeSizeSpan rss = new RelativeSizeSpan(4f);
            spanStr.setSpan(rss, 0, str.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            vh.tvTotolCount.setText(spanStr);

            str = "本周新增患者" + item.getStatistics().getAdditionCount() + "人";
            spanStr = new SpannableString(str);
            // The blue span starts right after the fixed prefix and stops before the final unit
            // character, so only the addition count is coloured. With a count of 4 it covers just
            // the 4.
            spanStr.setSpan(new ForegroundColorSpan(ResourcesCompat.getColor(Utils.getContext().getResources(), R.color.blue, null)), "本周新增患者".length(), str.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            vh.tvNewCreate.setText(spanStr);

            str = "随访中" + item.getStatistics().getNormalCount() + "人 | 已失访"
                  + item.getStatistics().getLoseCount() + "人";
            vh.tvSummary.setText(str);
            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(v, item, pos);
                }
            });

            vh.layoutWait.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onWaitClick(v, item, pos);
                }
            });
            vh.ivAwait.setImageResource(item.getStatistics().getTodoCount() == 0 ? R.mipmap.icon_daiban : R.mipmap.icon_wodedaiban);
            vh.layoutWait.setEnabled(item.getStatistics().getTodoCount() == 0 ? false : true);

        }

        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder vh = (HeaderViewHolder) holder;
            // The text uses report.getCount(), so the count must be set before the header is
            // notified.
            vh.tv.setText(report.getCount() + "名新患者报到");
            vh.cv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onNewPatientClick();
                }
            });
        }

        if (holder instanceof EmptyViewHolder) {
            EmptyViewHolder vh = (EmptyViewHolder) holder;
            vh.tvCreate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.toCreate(v);
                }
            });
        }
    }

    /**
     * The caller must notify afterwards, because this flag changes both getItemCount and the view
     * types.
     */
    public void setEmptyState(boolean state) {
        this.emptyState = state;
    }

    @Override
    public int getItemViewType(int position) {
        // 空视图优先级最高
        int viewType;
        // Example: with items empty and emptyState true, position 0 is the empty row and
        // getItemCount returns 1.
        if (items.size() == 0 && emptyState) {
            viewType = VIEW_TYPE_EMPTY;
        } else {
            if (report.getCount() != 0 && position == 0) {
                viewType = VIEW_TYPE_HEADER;
            } else {
                viewType = VIEW_TYPE_ITEM;
            }
        }
        return viewType;
    }

    @Override
    public int getItemCount() {
        // 空状态只显示一个空视图；有新患者时多出一个头部
        if (items.size() == 0 && emptyState) {
            return 1;
        } else {
            // Example: 5 items with a report count of 3 give 6 rows, and a report count of 0 gives
            // 5.
            return report.getCount() == 0 ? items.size() : items.size() + 1;
        }
    }

    /**
     * Static, unlike the header and empty holders, which are inner classes that hold a reference
     * to the adapter instance.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.sdv_logo) SimpleDraweeView sdvLogo;
        @BindView(R.id.tv_title) TextView tvTitle;
        @BindView(R.id.tv_date) TextView tvDate;
        @BindView(R.id.tv_person_count) TextView tvTotolCount;
        @BindView(R.id.tv_new_create) TextView tvNewCreate;
        @BindView(R.id.tv_summary) TextView tvSummary;
        @BindView(R.id.tv_await) ImageView ivAwait;
        @BindView(R.id.layout_wait) FrameLayout layoutWait;

        ItemViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills every @BindView field through
            // FuvManageItemViewHolderUnbinder. The returned Unbinder is not kept.
            ButterKnife.bind(this, itemView);
        }
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv) TextView tv;
        @BindView(R.id.cv) CardView cv;

        HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class EmptyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_empty) TextView tvEmptyView;
        @BindView(R.id.btn_create) TextView tvCreate;

        public EmptyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Implemented by FuvManageActivity. onItemClick comes from ItemClickListener and is called by
     * the item row.
     */
    interface ItemListener extends ItemClickListener<FlupStatisticsDetailInfo> {

        void onTargetClick(View view, FlupStatisticsDetailInfo item, int position);

        /**
         * Called by the header card.
         */
        void onNewPatientClick();

        void onWaitClick(View view, FlupStatisticsDetailInfo item, int position);

        /**
         * Called by the empty-state create button.
         */
        void toCreate(View view);

    }
}
