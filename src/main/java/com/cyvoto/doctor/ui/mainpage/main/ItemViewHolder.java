/*
 * Row holder for a home page task item: bindItem sets the type icon and creation date through
 * bindEvent, then the title and description. Event types are matched by name as in
 * HeaderViewHolder.getIconRes, with WORK_ORDER and SET_FUV_PROJECT also covered.
 */
package com.cyvoto.doctor.ui.mainpage.main;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.model.pojo.HomePageTaskItemInfo;
import com.blankj.utilcode.utils.TimeUtils;

class ItemViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.iv_type)
    ImageView ivType;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_desc)
    TextView tvDesc;

    public ItemViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * 绑定任务事件信息
     */
    public void bindEvent(String type, long createTime) {
        // Eleven exact name matches; an unmatched or null type sets no image, so the view keeps
        // what it showed before, which for a recycled row is the previous item's icon.
        if (MainTaskAdapter.TaskEventType.CONSULT_INFO.name().equals(type)) {
            ivType.setImageResource(R.mipmap.icon_rwkhjx);
        } else if (MainTaskAdapter.TaskEventType.FUV_WRITE_QUESTION.name().equals(type)) {
            ivType.setImageResource(R.mipmap.icon_rwsf);
        } else if (MainTaskAdapter.TaskEventType.FUV_SETTIME.name().equals(type)) {
            ivType.setImageResource(R.mipmap.icon_rwsfsj);
        } else if (MainTaskAdapter.TaskEventType.MDT_ADVICE.name().equals(type)) {
            ivType.setImageResource(R.mipmap.icon_rwmdt);
        } else if (MainTaskAdapter.TaskEventType.DOCTOR_AUTH.name().equals(type)) {
            ivType.setImageResource(R.mipmap.icon_rwrz);
        } else if (MainTaskAdapter.TaskEventType.PATIENT_REPORT.name().equals(type)) {
            ivType.setImageResource(R.mipmap.icon_rwbd);
        } else if (MainTaskAdapter.TaskEventType.CREATE_FUV_PROJECT.name().equals(type)) {
            ivType.setImageResource(R.mipmap.icon_rwsf);
        } else if (MainTaskAdapter.TaskEventType.CREATE_MDT.name().equals(type)) {
            ivType.setImageResource(R.mipmap.icon_rwmdt);
        } else if (MainTaskAdapter.TaskEventType.CREATE_CONSULT.name().equals(type)) {
            ivType.setImageResource(R.mipmap.icon_rwkhjx);
        } else if (MainTaskAdapter.TaskEventType.WORK_ORDER.name().equals(type)) {
            ivType.setImageResource(R.mipmap.icon_rwsf);
        } else if (MainTaskAdapter.TaskEventType.SET_FUV_PROJECT.name().equals(type)) {
            ivType.setImageResource(R.mipmap.icon_rwbd);
        }
        // createTime is epoch milliseconds, shown as two-digit month and day followed by 24-hour
        // hour and minute.
        tvDate.setText(TimeUtils.milliseconds2String(createTime, "MM月dd日 HH:mm"));
    }

    /**
     * 绑定任务内容
     */
    public void bindItem(HomePageTaskItemInfo task) {
        // Icon and date are set first through bindEvent; tvType, the type text field, receives the
        // task title.
        bindEvent(task.getEventType(), task.getCreateTime());
        tvType.setText(task.getTitle());
        tvDesc.setText(task.getDesc());
    }
}
