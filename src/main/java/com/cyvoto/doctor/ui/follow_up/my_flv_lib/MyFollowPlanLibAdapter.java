/*
 * Shows QuestionnaireInfo rows in a RecyclerView, followed by one trailing row that holds an add
 * control and a load-more link. getItemViewType picks the trailing type only at position
 * items.size(), onCreateViewHolder inflates one layout per type, and onBindViewHolder fills
 * whichever holder arrives using instanceof checks. Clicks go to the OnPlanItemListener passed in.
 * selectMode and hasMore are read only at bind time, so after changing them the caller must notify
 * the adapter before visible rows show the change.
 */
package com.cyvoto.doctor.ui.follow_up.my_flv_lib;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.listener.ItemClickListener;
import com.cyvoto.doctor.model.pojo.QuestionnaireInfo;

import java.util.List;

public class MyFollowPlanLibAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes shared by getItemViewType and onCreateViewHolder.
     */
    public static final int TYPE_EMPTY = 0x01;
    public static final int TYPE_LIB = 0x02;
    public static final int TYPE_BTN_ADD = 0x03;

    /**
     * The list is stored as given, not copied, so changes made by the caller are seen on the next
     * bind or count.
     */
    private List<QuestionnaireInfo> items;

    private OnPlanItemListener listener;
    /**
     * When true, each plan row shows its checkbox; otherwise the checkbox is GONE.
     */
    private boolean selectMode;
    /**
     * Controls whether the trailing row's load-more link is shown and clickable.
     */
    private boolean hasMore;

    public MyFollowPlanLibAdapter(List<QuestionnaireInfo> items, OnPlanItemListener listener) {
        this.items = items;
        this.listener = listener;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;


        if (viewType == TYPE_EMPTY) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty_view, parent, false);
            viewHolder = new EmptyViewHolder(view);
        } else if (viewType == TYPE_LIB) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_followup_plan, parent, false);
            viewHolder = new LibViewHolder(view);
        } else if (viewType == TYPE_BTN_ADD) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_follow_up_btn_add, parent, false);
            viewHolder = new BtnAddViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof LibViewHolder) {
            LibViewHolder libHolder = (LibViewHolder) holder;
            QuestionnaireInfo item = items.get(position);
            libHolder.tvTitle.setText(item.getName());
            // The click reads the item again by the captured position, so it reports whatever the
            // list holds at that index when tapped.
            libHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.itemClick(v, items.get(position), position);
                }
            });

            if (selectMode) {
                libHolder.checkBoxSelect.setVisibility(View.VISIBLE);
            } else {
                libHolder.checkBoxSelect.setVisibility(View.GONE);
            }

            // Set on every bind so a recycled row never keeps the checked state of the item it
            // showed before.
            libHolder.checkBoxSelect.setChecked(item.isSelect());

        }

        if (holder instanceof EmptyViewHolder) {
            ((EmptyViewHolder) holder).tvEmptyView.setText("暂无数据");
        }

        if (holder instanceof BtnAddViewHolder) {
            BtnAddViewHolder addHolder = (BtnAddViewHolder) holder;
            addHolder.layoutAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onBtnClickListener(v);
                }
            });

            addHolder.tvMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onLoadMore(v);
                }
            });
            // With hasMore false the link is both disabled and GONE, so onLoadMore cannot fire
            // from it.
            addHolder.tvMore.setEnabled(hasMore);
            addHolder.tvMore.setVisibility(hasMore ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // one extra row at the end for the add button
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 items, positions 0 to 2 are plan rows and position 3 is the add row.
        return position == items.size() ? TYPE_BTN_ADD : TYPE_LIB;
    }

    /**
     * Static, so it holds no adapter reference, while the empty and add holders are inner classes
     * tied to an adapter instance.
     */
    static class LibViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView tvTitle;

        @BindView(R.id.iv_select)
        CheckBox checkBoxSelect;

        public LibViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields from itemView, so they are set before onBindViewHolder
            // uses them.
            ButterKnife.bind(this, itemView);
        }
    }

    class EmptyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_empty)
        TextView tvEmptyView;

        public EmptyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class BtnAddViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.layout_add)
        FrameLayout layoutAdd;

        @BindView(R.id.tv_more)
        TextView tvMore;

        public BtnAddViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Adds the load-more and add-button callbacks to the generic item click, and the adapter calls
     * all three without a null check on the listener.
     */
    public interface OnPlanItemListener extends ItemClickListener<QuestionnaireInfo> {
        void onLoadMore(View view);

        void onBtnClickListener(View view);
    }
}
