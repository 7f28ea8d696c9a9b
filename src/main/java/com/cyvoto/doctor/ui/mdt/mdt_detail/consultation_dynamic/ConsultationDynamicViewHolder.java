/*
 * Shows one doctor's advice row: avatar, name, title, organisation and department, diagnosis,
 * suggestion, signature image and date. The constructor binds the views. bindAdvice fills them and
 * shows the group label and hospitalisation plan only for the leader's advice.
 */
package com.cyvoto.doctor.ui.mdt.mdt_detail.consultation_dynamic;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.util.ImageLoader;
import com.cyvoto.doctor.model.pojo.DoctorAdviceInfo;
import com.cyvoto.doctor.model.pojo.DoctorInfo;
import com.blankj.utilcode.utils.TimeUtils;
import com.facebook.drawee.view.SimpleDraweeView;

public class ConsultationDynamicViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.mdt_result_img_avatar)
    SimpleDraweeView mImgAvatar;
    @BindView(R.id.mdt_result_tv_name)
    TextView mTvName;
    @BindView(R.id.mdt_result_tv_job)
    TextView mTvJob;
    @BindView(R.id.mdt_result_tv_org)
    TextView mTvOrg;
    @BindView(R.id.mdt_result_tv_title)
    TextView mTvTitle;
    @BindView(R.id.mdt_result_tv_diagnosis)
    TextView mTvDiagnosis;
    @BindView(R.id.mdt_result_tv_suggestion)
    TextView mTvSuggestion;
    @BindView(R.id.mdt_result_tv_hospitalizePlan)
    TextView mTvHospitalizePlan;
    @BindView(R.id.mdt_result_ly_hospitalizePlan)
    LinearLayout mLyHospitalizePlan;
    @BindView(R.id.mdt_result_tv_group)
    TextView mTvGroup;

    @BindView(R.id.sdv_sign)
    SimpleDraweeView mImgSign;
    @BindView(R.id.tv_sign_date)
    TextView mTvSignDate;

    public ConsultationDynamicViewHolder(View itemView) {
        super(itemView);
        // Binding in the constructor sets every field before bindAdvice can be called.
        ButterKnife.bind(this, itemView);
    }

    public void bindAdvice(DoctorAdviceInfo advice) {
        DoctorInfo doctor = advice.getDoctor();

        // getDoctor is dereferenced throughout, so every advice passed in must carry a doctor.
        ImageLoader.setImage(doctor.getAvatar(), mImgAvatar);
        mTvName.setText(doctor.getName());
        mTvJob.setText(doctor.getTitleName());
        // An org of "A" and a department of "B" give "A | B"; a null part appears as "null".
        mTvOrg.setText(doctor.getOrgName() + " | " + doctor.getDepartment());

        // The doctor's name is followed by a suffix meaning "'s consultation advice".
        mTvTitle.setText(doctor.getName() + "的会诊建议");
        mTvDiagnosis.setText(advice.getDiagnosis());
        mTvSuggestion.setText(advice.getSuggestion());

        // The fragment sets isLeader to 1 only on the leader's advice. Both views are set on every
        // branch because holders are recycled, so an earlier leader row cannot leak its label or
        // plan into a team row.
        if(advice.getIsLeader() == 1) {
            mTvGroup.setVisibility(View.VISIBLE);
            if(!TextUtils.isEmpty(advice.getHospitalizePlan())) {
                mLyHospitalizePlan.setVisibility(View.VISIBLE);
                mTvHospitalizePlan.setText(advice.getHospitalizePlan());
            } else {
                mLyHospitalizePlan.setVisibility(View.GONE);
            }
        } else {
            mTvGroup.setVisibility(View.GONE);
            mLyHospitalizePlan.setVisibility(View.GONE);
        }
        mImgSign.setImageURI(advice.getSign());
        // createTime is treated as epoch milliseconds and shown as a year-month-day date.
        mTvSignDate.setText(TimeUtils.milliseconds2String(advice.getCreateTime(), "yyyy-MM-dd"));
    }
}
