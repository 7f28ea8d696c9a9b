/*
 * Binds one DoctorTaskInfo row: title, description, a relative time, and a state label whose text
 * and color depend on the status. Butter Knife looks up the views in the constructor.
 */
package com.cyvoto.doctor.ui.common.business_dynamic;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.util.TimeFormatter;
import com.cyvoto.doctor.model.pojo.DoctorTaskInfo;
import com.blankj.utilcode.utils.Utils;

public class BusinessDynamicViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_content)
    TextView tvContent;

    @BindView(R.id.tv_time)
    TextView tvTime;

    @BindView(R.id.tv_state)
    TextView tvState;

    public BusinessDynamicViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);

    }

    public void bind(DoctorTaskInfo task) {
        // Any exception stops binding at that point and is only printed, so a recycled row can
        // keep fields from its previous task; for example, a non-numeric lastUpdateTime leaves the
        // old time and state.
        try {
            tvTitle.setText(task.getTitle());

            tvContent.setText(task.getDescription());

            // lastUpdateTime is a String that is parsed as a long before it is formatted.
            tvTime.setText(TimeFormatter.formatRelativeTime(Long.parseLong(task.getLastUpdateTime())));

            // Only status 2 shows as ongoing; every other value shows as ended.
            if (task.getStatus() == 2) {
                tvState.setText("进行中");
                tvState.setTextColor(Utils.getContext().getResources().getColor(R.color.common_font_blue));
            } else {
                tvState.setText("已结束");
                tvState.setTextColor(Utils.getContext().getResources().getColor(R.color.common_font_light_gray));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
