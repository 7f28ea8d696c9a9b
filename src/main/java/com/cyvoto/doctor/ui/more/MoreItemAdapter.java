/*
 * Shows MoreItemInfo entries as icon cells and switches their look and click behaviour by mode. In
 * edit mode, each cell shows an operation icon chosen from the item's state and removeMode, and
 * only that icon reports clicks. Outside edit mode, the whole cell reports clicks and a new badge
 * may show. Clicks go to one ItemEventListener with a null view and the cell's current adapter
 * position. MoreActivity uses this adapter for the chosen-items grid, and MoreListAdapter uses it
 * for each group's nested grid.
 */
package com.cyvoto.doctor.ui.more;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.util.ViewUtils;
import com.cyvoto.doctor.listener.ItemEventListener;
import com.cyvoto.doctor.model.pojo.more.MoreItemInfo;

import java.util.List;

public class MoreItemAdapter extends RecyclerView.Adapter {
    private List<MoreItemInfo> items;

    private ItemEventListener<MoreItemInfo> itemClickListener;

    /**
     * When true, chosen items show the remove icon in edit mode instead of the already-chosen
     * mark.
     */
    private boolean removeMode = false;
    /**
     * Public so MoreListAdapter can set it on a fresh adapter before attaching it; on an adapter
     * that is already shown, setEditMode changes it and rebinds.
     */
    public boolean editMode = false;
    private Context context;

    public MoreItemAdapter(Context context, List<MoreItemInfo> items) {
        this.items = items;
        this.context = context;
    }

    public void setItemClickListener(ItemEventListener<MoreItemInfo> listener) {
        itemClickListener = listener;
    }

    public void setRemoveMode(boolean flag) {
        removeMode = flag;
    }

    public void setEditMode(boolean flag) {
        editMode = flag;
        // Every cell rebinds so icons and click targets switch.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_more_layout, parent, false);
        return new MyHolder(rootView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A null list binds nothing, matching getItemCount returning 0.
        if (null != items) {
            final MyHolder itemHolder = (MyHolder) holder;
            final MoreItemInfo info = items.get(position);
            itemHolder.mTvTitle.setText(info.getAppName());
            // The icon resource is looked up by name among the mipmap resources.
            int resId = context.getResources().getIdentifier(info.getAppIcon(), "mipmap", context.getPackageName());
            itemHolder.mIvIcon.setImageResource(resId);
            // Reset first because holders are reused; only the normal branch may show it again.
            itemHolder.mTvNew.setVisibility(View.GONE);
            if (editMode) {
                itemHolder.mIvOpt.setVisibility(View.VISIBLE);
                // NORMAL gets the add icon and EDIT_ADDED gets either remove or the chosen mark;
                // any other state keeps the icon from the previous bind.
                if (info.getState() == MoreItemInfo.State.NORMAL) {
                    itemHolder.mIvOpt.setImageResource(R.mipmap.icon_tj);
                } else if (info.getState() == MoreItemInfo.State.EDIT_ADDED) {
                    itemHolder.mIvOpt.setImageResource(removeMode ? R.mipmap.icon_sc : R.mipmap.icon_yx);
                }
                //包裹添加或移除图标
                ViewUtils.addToView(itemHolder.mCvItem, itemHolder.mLyItem);
                itemHolder.mCvItem.setVisibility(View.VISIBLE);

            } else {
                itemHolder.mIvOpt.setVisibility(View.GONE);
                itemHolder.mCvItem.setVisibility(View.GONE);
                // mLyItem goes to ViewUtils.addToView with mLy here and with mCvItem in edit mode;
                // making the call on every bind keeps reused holders in step with the current
                // mode.
                ViewUtils.addToView(itemHolder.mLy, itemHolder.mLyItem);
                if (info.isNewItem()) {
                    itemHolder.mTvNew.setVisibility(View.VISIBLE);
                }
            }
            // Listeners are rebuilt on each bind and read getAdapterPosition at click time, so
            // positions stay correct after removals or moves without a rebind.
            final RecyclerView.ViewHolder itemHolderFinal = holder;
            itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Whole-cell taps count only outside edit mode; the operation icon below
                    // counts only inside it.
                    if (itemClickListener != null && !editMode) {
                        itemClickListener.itemClick(null, info, itemHolderFinal.getAdapterPosition());
                    }
                }
            });

            itemHolder.mIvOpt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null && editMode) {
                        itemClickListener.itemClick(null, info, itemHolderFinal.getAdapterPosition());
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.more_item_tv_title)
        TextView mTvTitle;
        @BindView(R.id.more_item_iv_icon)
        ImageView mIvIcon;
        @BindView(R.id.more_item_tv_new)
        TextView mTvNew;
        @BindView(R.id.more_item_iv_opt)
        ImageView mIvOpt;
        @BindView(R.id.more_item_ly)
        LinearLayout mLy;
        @BindView(R.id.more_item_cv_item)
        CardView mCvItem;
        @BindView(R.id.more_item_ly_item)
        LinearLayout mLyItem;

        public MyHolder(View rootView) {
            super(rootView);
            ButterKnife.bind(this, rootView);
        }
    }
}
