/*
 * Shows one row per item in a shared list, then a final row with an add button and an optional
 * more button. getItemViewType marks the last position as the button row, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder fills the row and sends taps to the
 * OnItemActionListener. The owner toggles the more button through setShowMore and must then notify
 * so that the button row is rebound.
 */
package com.cyvoto.doctor.ui.mainpage.me.lib.mould_lib;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.listener.ItemClickListener;
import com.cyvoto.doctor.model.pojo.QuestionnaireInfo;

import java.util.List;

public class MyCommonMouldLibAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Shared with the owner and read live, so rows follow in-place changes after a notify.
     */
    private List<QuestionnaireInfo> questionnaires;
    private OnItemActionListener listener;
    public static final int TYPE_EMPTY = 1;
    public static final int TYPE_LIB = 2;
    public static final int TYPE_BTN_ADD = 3;
    private int entryType;
    /**
     * Starts false, so the more button stays hidden until setShowMore(true) is followed by a
     * notify.
     */
    private boolean showMore;

    public MyCommonMouldLibAdapter(int entryType, List<QuestionnaireInfo> questionnaires,
                                   OnItemActionListener listener) {
        this.questionnaires = questionnaires;
        this.entryType = entryType;
        this.listener = listener;
    }

    /**
     * One listener covers row taps through itemClick plus the add and more buttons of the last
     * row.
     */
    public interface OnItemActionListener extends ItemClickListener<QuestionnaireInfo> {

        void onBtnClickListener(View view);

        void onLoadMore(View view);
    }

    public void setShowMore(boolean showMore) {
        this.showMore = showMore;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A view type other than the three constants leaves the holder null.
        RecyclerView.ViewHolder holder = null;

        if (viewType == TYPE_EMPTY) {
            View v = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_empty_view, parent, false);
            holder = new EmptyViewHolder(v);

        } else if (viewType == TYPE_LIB) {
            View v = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_my_followup_plan, parent, false);
            holder = new LibViewHolder(v);
        } else if (viewType == TYPE_BTN_ADD) {
            View v = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_my_follow_up_btn_add, parent, false);
            holder = new BtnAddViewHolder(v);
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof LibViewHolder) {
            LibViewHolder libViewHolder = (LibViewHolder) holder;
            // The click handler reads the list at tap time, using the position captured when the
            // row was bound.
            libViewHolder.tvTitle.setText(questionnaires.get(position).getName());
            libViewHolder.itemView
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            listener.itemClick(view,
                                    questionnaires.get(position), position);
                        }
                    });

        }
        if (holder instanceof EmptyViewHolder) {
            ((EmptyViewHolder) holder).tvEmptyView.setText("暂无数据");
        }

        if (holder instanceof BtnAddViewHolder) {
            BtnAddViewHolder btnAddViewHolder = (BtnAddViewHolder) holder;
            btnAddViewHolder.layoutAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onBtnClickListener(v);
                }
            });
            ((BtnAddViewHolder) holder).tvMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onLoadMore(v);
                }
            });
            // When showMore is false the button is disabled as well as hidden, so no load-more
            // call can come from it.
            btnAddViewHolder.tvMore.setEnabled(showMore);
            btnAddViewHolder.tvMore.setVisibility(showMore ? View.VISIBLE : View.GONE);

            // Entry type 0 gets the questionnaire wording on the add button; any other type gets
            // the patient-education wording.
            if (entryType == 0) {
                btnAddViewHolder.tvAdd.setText("+ 获取更多问卷");
            } else {
                btnAddViewHolder.tvAdd.setText("+ 获取更多患教");
            }
        }
    }

    @Override
    public int getItemCount() {
        // One more than the list size, to make room for the button row, so an empty list still
        // shows that row. For example, 3 items give 4 rows.
        return questionnaires.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The position equal to the list size is the last row, such as position 3 with 3 items;
        // every earlier position is an item row.
        if (position == questionnaires.size()) {
            return TYPE_BTN_ADD;
        } else {
            return TYPE_LIB;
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


    /**
     * ButterKnife fills tvTitle from tv_title when the holder is constructed.
     */
    static class LibViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_title)
        TextView tvTitle;

        public LibViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * ButterKnife fills all three views in the constructor, and onBindViewHolder attaches new
     * click listeners to the add layout and the more button on every bind.
     */
    class BtnAddViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.layout_add)
        FrameLayout layoutAdd;

        @BindView(R.id.tv_add)
        TextView tvAdd;

        @BindView(R.id.tv_more)
        TextView tvMore;

        public BtnAddViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


}
