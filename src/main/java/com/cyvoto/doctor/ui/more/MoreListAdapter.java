/*
 * Adapter for the grouped item list: an optional header at position 0, then one row per
 * MoreListInfo, each row holding a nested grid built from a new MoreItemAdapter. Edit mode and the
 * header can change at any time, and either change triggers a full rebind. Taps in a nested grid
 * reach the outer listener with the group row's position, not the item's.
 */
package com.cyvoto.doctor.ui.more;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.constants.AppConstants;
import com.cyvoto.doctor.listener.ItemEventListener;
import com.cyvoto.doctor.model.pojo.more.MoreItemInfo;
import com.cyvoto.doctor.model.pojo.more.MoreListInfo;

import java.util.ArrayList;
import java.util.List;

public class MoreListAdapter extends RecyclerView.Adapter {
    List<MoreListInfo> listInfos = new ArrayList<>();
    private View headerView;
    private boolean editMode = false;
    private ItemEventListener<MoreItemInfo> itemClickListener;

    Context context;

    /**
     * View types; the header type is used only at position 0 while a header is set.
     */
    private final int TYPE_HEADER = 0;
    private final int TYPE_ITEM = 1;

    public MoreListAdapter(Context context, View headerView, List<MoreListInfo> infos) {
        this.listInfos = infos;
        this.headerView = headerView;
        this.context = context;
    }

    public void setItemClickListener(ItemEventListener<MoreItemInfo> listener) {
        itemClickListener = listener;
    }

    public void setEditMode(boolean flag) {
        editMode = flag;
        notifyDataSetChanged();
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // The header holder wraps the one shared header view, and the empty subclass is needed
        // because ViewHolder is abstract. The headerView check sends a TYPE_HEADER request made
        // after the header was cleared to the group layout.
        if (headerView != null && viewType == TYPE_HEADER) {
            holder = new RecyclerView.ViewHolder(headerView) {
            };
        } else {
            View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_moreselect_layout, parent, false);
            holder = new MyHolder(rootView);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MyHolder) {
            final MyHolder myHolder = (MyHolder) holder;
            // With a header, row positions run one ahead of group indices: position 3 shows group
            // 2.
            int index = headerView != null ? position - 1 : position;
            MoreListInfo listInfo = listInfos.get(index);
            // A new nested adapter on each bind picks up the current edit mode and the group's
            // items; editMode is set before setAdapter, so no extra rebind is needed.
            MoreItemAdapter itemAdapter = new MoreItemAdapter(context, listInfo.getItemInfos());
            itemAdapter.editMode = editMode;
            // Three columns when AppConstants.TEXT_SIZE is above 2.0, four otherwise.
            if(AppConstants.TEXT_SIZE>2.0f){
                myHolder.mRvGrid.setLayoutManager(new GridLayoutManager(context, 3));
            }else{
                myHolder.mRvGrid.setLayoutManager(new GridLayoutManager(context, 4));
            }

            myHolder.mRvGrid.setAdapter(itemAdapter);
            myHolder.mTvTitle.setText(listInfo.getTitle());
            itemAdapter.setItemClickListener(new ItemEventListener<MoreItemInfo>() {
                @Override
                public void itemClick(View view, MoreItemInfo itemInfo, int itemPos) {
                    if (itemClickListener != null) {
                        // position is the row's bind-time position, which MoreActivity uses to
                        // refresh this row.
                        itemClickListener.itemClick(view, itemInfo, position);
                    }
                }

                @Override
                public void itemLongClick(View view, MoreItemInfo itemInfo, int itemPos) {
                    if (itemClickListener != null) {
                        itemClickListener.itemLongClick(view, itemInfo, position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The header counts as one extra row: 5 groups with a header gives 6, and with no header a
        // null list gives 0.
        return headerView != null ? listInfos.size() + 1 : listInfos == null ? 0 : listInfos.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (headerView != null && position == 0) {
            return TYPE_HEADER;
        }
        return TYPE_ITEM;
    }

    class MyHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ims_tv_title)
        TextView mTvTitle;
        @BindView(R.id.ims_rv_grid)
        RecyclerView mRvGrid;

        public MyHolder(View rootView) {
            super(rootView);
            ButterKnife.bind(this, rootView);
        }
    }
}
