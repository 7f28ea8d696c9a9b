/*
 * Renders DoctorTaskInfo rows on top of BaseRecyclerAdapter, which is given the data list, the
 * MdtTaskViewHolder class and the row layout. The adapter overrides the base's onHandlerViewHolder
 * and onEmptyViewHolder hooks. Each row shows the name, creation time, a status label, the leader,
 * the latest message and an avatar. Row clicks go to the ItemClickListener passed in, which here
 * is the activity. The empty view gets its own text and a button that starts InitiatedMdtActivity.
 */
package com.cyvoto.doctor.ui.mdt.mdt_task_list;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.base.BaseRecyclerAdapter;
import com.cyvoto.doctor.common.util.ImageLoader;
import com.cyvoto.doctor.listener.ItemClickListener;
import com.cyvoto.doctor.model.pojo.DoctorTaskInfo;
import com.cyvoto.doctor.ui.mdt.initiated_mdt_team.InitiatedMdtActivity;
import com.blankj.utilcode.utils.TimeUtils;
import com.blankj.utilcode.utils.Utils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class MdtTaskListAdapter extends BaseRecyclerAdapter {
    private ItemClickListener<DoctorTaskInfo> itemClickListener;
    private Context context;

    @Override
    protected void onHandlerViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because the constructor passes MdtTaskViewHolder.class to the base.
        bindItem((MdtTaskViewHolder) holder, position);
    }

    public MdtTaskListAdapter(Context context, List<DoctorTaskInfo> list, ItemClickListener<DoctorTaskInfo> itemClickListener) {
        super(list, MdtTaskViewHolder.class, R.layout.mdt_task_list_item);
        // emptyStr is inherited from the base and sets the empty-state text, which reads that no
        // consultation has been started yet.
        emptyStr = "您还未发起过会诊";
        this.itemClickListener = itemClickListener;
        this.context = context;
    }

    protected void bindItem(MdtTaskViewHolder holder, final int position) {
        final DoctorTaskInfo info = (DoctorTaskInfo) mInfos.get(position);
        // A null entry is skipped entirely, so a recycled holder keeps the text and listener from
        // its previous row.
        if (info != null) {
            holder.mTvTitle.setText(info.getName());
            // createTime must be a decimal string of epoch milliseconds. Null or non-numeric text
            // makes Long.parseLong throw NumberFormatException during binding.
            holder.mTvTime.setText(TimeUtils.milliseconds2String(Long.parseLong(info.getCreateTime()), "MM月dd日 HH:mm"));
            // Only status 4 gets the in-progress label in dark blue. Every other value, including
            // unexpected ones, is shown as completed in gray.
            if (info.getStatus() == 4) {
                holder.mTvState.setText("进行中");
                holder.mTvState.setTextColor(Utils.getContext().getResources().getColor(R.color.common_font_dark_blue));
            } else {
                holder.mTvState.setText("已完成");
                holder.mTvState.setTextColor(Utils.getContext().getResources().getColor(R.color.common_font_gray));
            }
            holder.mTvGroup.setText("会诊组长:" + info.getLeaderName());
            holder.mTvDynamic.setText("动态:" + info.getMessage());
            ImageLoader.setImage(info.getAvatar(), holder.mImgAvatar);
            // A fresh listener replaces the recycled one on each bind. It captures info and the
            // position as of this bind.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener may be null, in which case clicks do nothing.
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v, info, position);
                    }
                }
            });
        }
    }

    @Override
    protected void onEmptyViewHolder(BaseRecyclerAdapter.EmptyViewHolder holder) {
        super.onEmptyViewHolder(holder);
        // The empty state reveals a button labelled to start a consultation. It opens
        // InitiatedMdtActivity with null, the same call the activity's toolbar icon makes.
        holder.layoutBtn.setVisibility(View.VISIBLE);
        holder.btn.setText("发起会诊");
        holder.btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InitiatedMdtActivity.start(context, null);
            }
        });
    }

    /**
     * ButterKnife.bind in the constructor fills these fields as soon as the holder is created, so
     * bindItem can use them directly.
     */
    public class MdtTaskViewHolder extends RecyclerView.ViewHolder {
        @BindView(value = R.id.mdt_task_img_avatar)
        SimpleDraweeView mImgAvatar;
        @BindView(value = R.id.mdt_task_tv_title)
        TextView mTvTitle;
        @BindView(value = R.id.mdt_task_tv_time)
        TextView mTvTime;
        @BindView(value = R.id.mdt_task_tv_state)
        TextView mTvState;
        @BindView(value = R.id.mdt_task_tv_group)
        TextView mTvGroup;
        @BindView(value = R.id.mdt_task_tv_dynamic)
        TextView mTvDynamic;

        public MdtTaskViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
