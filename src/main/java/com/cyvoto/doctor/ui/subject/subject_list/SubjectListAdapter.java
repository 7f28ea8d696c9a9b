/*
 * Renders subject rows for the list screen on top of BaseRecyclerAdapter2, with an optional header
 * row supplied by the activity. The base class asks for the item count, the header view and the
 * view holders, and calls onHandlerViewHolder to fill each row. This class maps the adapter
 * position to an index in the shared data list by subtracting one when a header is set. Each row
 * shows a banner image, a description, a status label and colour from the Status enum, and up to
 * two PI names.
 */
package com.cyvoto.doctor.ui.subject.subject_list;

import android.support.v4.content.res.ResourcesCompat;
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
import com.cyvoto.doctor.model.pojo.UserInfo;
import com.cyvoto.doctor.model.pojo.subject.SubjectInfo;
import com.blankj.utilcode.utils.Utils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class SubjectListAdapter extends BaseRecyclerAdapter2 {
    /**
     * Owned and changed by the activity; this adapter only reads it.
     */
    private List<SubjectInfo>        data;
    private ItemClickListener<SubjectInfo> itemClickListener;
    private View      headerView;

    public SubjectListAdapter(List<SubjectInfo> data, ItemClickListener<SubjectInfo> itemClickListener) {
        this.data = data;
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected void onHandlerViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // With a header set, adapter position 3 maps to data index 2; without a header it stays 3.
        // The instanceof check skips the header holder, which is a plain RecyclerView.ViewHolder.
        final int p = headerView != null ? position - 1 : position;
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;

            SubjectInfo subjectInfo = data.get(p);

            ImageLoader.setImage(subjectInfo.getBannerUrl(), viewHolder.sdvLogo);
            viewHolder.tvSubjectIntro.setText(subjectInfo.getDescription());
            // Status.valueOf needs getStatus to be exactly PREPARE, PROGRESS or END; any other
            // string, or null, throws.
            viewHolder.tvStatus.setText(Status.valueOf(subjectInfo.getStatus()).getName());
            viewHolder.tvStatus.setTextColor(
                    ResourcesCompat.getColor(Utils.getContext().getResources(),
                            Status.valueOf(subjectInfo.getStatus()).getColor(), null));

            // Builds at most two names joined by the Chinese enumeration comma. For example, a
            // list of A, B, C gives A、B, and a null or empty list gives an empty label.
            StringBuilder builder = new StringBuilder();
            final List<UserInfo> piList = subjectInfo.getPiList();
            if (piList != null && piList.size() != 0) {
                UserInfo userInfo = piList.get(0);
                builder.append(userInfo.getName());
                if (piList.size() > 1) {
                    userInfo = piList.get(1);
                    builder.append("、").append(userInfo.getName());
                }
            }

            viewHolder.tvName.setText(builder);

            // A new listener is set on each bind, so the captured p matches the row this recycled
            // holder is showing now.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.itemClick(v, data.get(p), p);
                }
            });

        }
    }

    public View getStickyHeader() {
        return headerView;
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    @Override
    protected CharSequence getEmptyStatusText() {
        return "暂无数据";
    }

    @Override
    public RecyclerView.ViewHolder getCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_subject_lib, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getDataItemCount() {
        // Counts only the data rows in the shared list.
        return data.size();
    }

    @Override
    public View getHeaderView() {
        return headerView;
    }

    @Override
    protected RecyclerView.ViewHolder getHeaderViewHolder(ViewGroup parent, int headerViewType) {
        // Wraps the same header view each time. That view must have no parent, which is why the
        // activity detaches it before setting it.
        return new RecyclerView.ViewHolder(headerView) {
        };
    }

    /**
     * The constant names match the strings SubjectInfo.getStatus returns and the filter strings
     * the activity sends. Each constant carries a display label and a colour resource id.
     */
    public enum Status {
        PREPARE("启动中", R.color.orange),
        PROGRESS("在研", R.color.blue),
        END("结题", R.color.secondary_text);

        private String name;
        private int    color;

        public int getColor() {
            return color;
        }

        public String getName() {
            return name;
        }

        Status(String name, int color) {
            this.name = name;
            this.color = color;
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.sdv_logo)
        SimpleDraweeView sdvLogo;
        @BindView(R.id.tv_subject_intro)
        TextView         tvSubjectIntro;
        @BindView(R.id.tv_name)
        TextView         tvName;
        @BindView(R.id.tv_status)
        TextView         tvStatus;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
