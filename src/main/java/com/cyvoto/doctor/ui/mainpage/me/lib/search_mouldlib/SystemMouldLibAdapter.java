/*
 * Row adapter for library entries, built on BaseRecyclerAdapter2. It shares the fragment's item
 * list by reference, creates a SelectFollowUpTempViewHolder per row, fills each row and reports
 * taps through the ItemClickListener. It has no header, and its empty state shows a fixed message
 * with an icon above it. The row count comes from the shared list, so the fragment only has to
 * change that list and notify.
 */
package com.cyvoto.doctor.ui.mainpage.me.lib.search_mouldlib;

import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.base.BaseRecyclerAdapter2;
import com.cyvoto.doctor.listener.ItemClickListener;
import com.cyvoto.doctor.model.pojo.QuestionnaireInfo;
import com.blankj.utilcode.utils.Utils;

import java.util.List;

class SystemMouldLibAdapter extends BaseRecyclerAdapter2 {
    private ItemClickListener<QuestionnaireInfo> listener;
    private List<QuestionnaireInfo> items;

    SystemMouldLibAdapter(ItemClickListener<QuestionnaireInfo> listener, List<QuestionnaireInfo> items) {
        this.listener = listener;
        // The list is kept by reference: the fragment clears and refills this same list, which is
        // how new results reach the adapter.
        this.items = items;
    }

    @Override
    protected void onHandlerViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Only holders made by getCreateViewHolder are filled here, and any other holder is left
        // as it is.
        if (holder instanceof SelectFollowUpTempViewHolder) {
            ((SelectFollowUpTempViewHolder) holder).bindInfo(items.get(position));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item is looked up again at click time by the captured position, so the
                    // listener gets whatever entry the list holds at that position then.
                    listener.onItemClick(v, items.get(position), position);
                }
            });
        }
    }

    @Override
    protected RecyclerView.ViewHolder getHeaderViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected CharSequence getEmptyStatusText() {
        return "没有您想要的结果";
    }

    @Override
    public RecyclerView.ViewHolder getCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_follow_up_template, parent, false);
        return new SelectFollowUpTempViewHolder(itemView);
    }

    @Override
    protected void onEmptyViewHolder(EmptyViewHolder holder) {
        super.onEmptyViewHolder(holder);
        Drawable drawable = ResourcesCompat.getDrawable(Utils.getContext().getResources(), R.mipmap.icon_wqss, null);
        // setCompoundDrawables draws nothing without bounds, so the bounds are set to the
        // drawable's minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        holder.tvEmptyView.setCompoundDrawables(null, drawable, null, null);
    }

    @Override
    public int getDataItemCount() {
        // A null list counts as zero rows instead of failing.
        return items != null ? items.size() : 0;
    }

    @Override
    public View getHeaderView() {
        return null;
    }
}
