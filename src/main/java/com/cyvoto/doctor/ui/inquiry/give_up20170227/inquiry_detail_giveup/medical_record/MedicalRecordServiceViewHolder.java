/*
 * Draws one DoctorTaskInfo as a timeline row of the patient-record list. bind first sets the dot's
 * visibility from the adapter position. It then sets the background and enabled state, the status
 * label, the date and content text, and the round badge's border colour. Each of these depends on
 * the task's type or status.
 */
package com.cyvoto.doctor.ui.inquiry.give_up20170227.inquiry_detail_giveup.medical_record;

import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.model.pojo.DoctorTaskInfo;
import com.blankj.utilcode.utils.TimeUtils;
import com.blankj.utilcode.utils.Utils;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.Date;

public class MedicalRecordServiceViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.layout_bg)
    View mBg;

    @BindView(R.id.line)
    View mLine;

    @BindView(R.id.sdv_round)
    SimpleDraweeView mSdvRound;

    @BindView(R.id.sdv_dot)
    SimpleDraweeView mSdvDot;

    @BindView(R.id.tv_status)
    TextView mTvStatus;

    @BindView(R.id.tv_date)
    TextView mTvDate;

    @BindView(R.id.tv_content)
    TextView mTvContent;

    public MedicalRecordServiceViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bind(DoctorTaskInfo taskInfo) {
        // The dot shows only for the row at adapter position 1. Every other row hides it, which
        // also resets a holder that is reused for another position.
        if (getAdapterPosition() != 1) {
            mSdvDot.setVisibility(View.GONE);
        } else {
            mSdvDot.setVisibility(View.VISIBLE);
        }
        bindBackground(taskInfo);
        bindStatus(taskInfo);
        bindDate(taskInfo);
        bindContent(taskInfo);
        applyRoundColor(taskInfo);
    }

    /**
     * Type 1 gives a red border and type 3 the secondary_text colour; type 4 and any other value
     * give blue.
     */
    private void applyRoundColor(DoctorTaskInfo taskInfo) {
        RoundingParams params = mSdvRound.getHierarchy().getRoundingParams();
        if (taskInfo.getType() == 1) {
            params.setBorderColor(ResourcesCompat.getColor(mSdvRound.getContext().getResources(), R.color.red, null));
        }else if (taskInfo.getType() == 3) {
            params.setBorderColor(ResourcesCompat.getColor(mSdvRound.getContext().getResources(), R.color.secondary_text, null));
        }else if (taskInfo.getType() == 4) {
            params.setBorderColor(ResourcesCompat.getColor(mSdvRound.getContext().getResources(), R.color.blue, null));
        } else {
            params.setBorderColor(ResourcesCompat.getColor(mSdvRound.getContext().getResources(), R.color.blue, null));
        }
        // Setting the params back on the hierarchy is what makes it apply the changed border
        // colour.
        mSdvRound.getHierarchy().setRoundingParams(params);
    }

    /**
     * 设置内容
     */
    private void bindContent(DoctorTaskInfo taskInfo) {
        mTvContent.setText(taskInfo.getDescription() + "");
    }

    private void bindDate(DoctorTaskInfo taskInfo) {
        // lastUpdateTime is parsed with TimeUtils' default pattern and shown as two-digit month
        // and day joined by a dash.
        Date date = TimeUtils.string2Date(taskInfo.getLastUpdateTime());
        mTvDate.setText(TimeUtils.date2String(date, "MM-dd"));
    }

    private void bindStatus(DoctorTaskInfo taskInfo) {
        // Status 2 shows the in-progress text in red and status 3 the finished text in
        // secondary_text colour; any other status hides the label.
        if (taskInfo.getStatus() == 2) {
            mTvStatus.setVisibility(View.VISIBLE);
            mTvStatus.setText(R.string.inquiry_consultation_follow_status_doing);
            mTvStatus.setTextColor(ResourcesCompat.getColor(Utils.getContext().getResources(), R.color.red, null));
        } else if (taskInfo.getStatus() == 3) {
            mTvStatus.setVisibility(View.VISIBLE);
            mTvStatus.setText(R.string.inquiry_consultation_follow_status_finish);
            mTvStatus.setTextColor(ResourcesCompat.getColor(Utils.getContext().getResources(), R.color.secondary_text, null));
        } else {
            mTvStatus.setVisibility(View.GONE);
        }
    }

    private void bindBackground(DoctorTaskInfo taskInfo) {
        // Types 1 and 3 get a gray background and an enabled row; every other type gets white and
        // disabled. Both branches set both values because holders are reused between rows.
        if (taskInfo.getType() == 1 || taskInfo.getType() == 3) {
            mBg.setBackgroundColor(ResourcesCompat.getColor(mSdvRound.getContext().getResources(), R.color.common_bg_gray, null));
            itemView.setEnabled(true);
        } else {
            mBg.setBackgroundColor(ResourcesCompat.getColor(mSdvRound.getContext().getResources(), R.color.white, null));
            itemView.setEnabled(false);
        }
    }
}
