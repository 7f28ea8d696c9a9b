/*
 * Holds the title, content and time views of one pending row and fills them from a
 * FollowUpPlanTaskInfo: the patient's name, the type name, and the feedback date as relative time.
 */
package com.cyvoto.doctor.ui.follow_up.follow_up_index.await_check;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.model.pojo.FollowUpPlanTaskInfo;
import com.cyvoto.doctor.util.TimeFormatter;

public class AWaitCheckViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_time)
    TextView tvTime;

    public AWaitCheckViewHolder(final View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bindData(FollowUpPlanTaskInfo data) {
        // Any exception, such as a null patient, is printed and stops the fields after it from
        // being set; the row is still shown.
        try {
            tvTitle.setText(data.getPatient().getName());
            tvContent.setText(data.getTypeName());
            tvTime.setText(TimeFormatter.formatRelativeTime(data.getFeedBackDate()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
