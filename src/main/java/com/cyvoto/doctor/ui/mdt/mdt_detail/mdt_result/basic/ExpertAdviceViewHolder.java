/*
 * Holds one RecyclerView row for a single doctor's advice. The constructor binds the row's child
 * views with ButterKnife, and bindAdvice fills them from a DoctorAdviceInfo and its DoctorInfo.
 */
package com.cyvoto.doctor.ui.mdt.mdt_detail.mdt_result.basic;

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

public class ExpertAdviceViewHolder extends RecyclerView.ViewHolder {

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
	@BindView(R.id.mdt_result_ly_hospitalizePlan)
	LinearLayout mLyHospitalizePlan;
	@BindView(R.id.mdt_result_tv_hospitalizePlan)
	TextView mTvHospitalizePlan;
	@BindView(R.id.sdv_sign)
	SimpleDraweeView mImgSign;
	@BindView(R.id.tv_sign_date)
	TextView mTvSignDate;

	public ExpertAdviceViewHolder(View itemView) {
		super(itemView);
		ButterKnife.bind(this, itemView);
	}

	public void bindAdvice(DoctorAdviceInfo info) {
		// The doctor is read without a null check, so every advice passed here must carry a
		// doctor.
		DoctorInfo doctor = info.getDoctor();
		ImageLoader.setImage(doctor.getAvatar(), mImgAvatar);
		mTvName.setText(doctor.getName());
		mTvJob.setText(doctor.getTitleName());
		// Organisation and department are joined with " | ", so "City Hospital" and "Cardiology"
		// give "City Hospital | Cardiology". A null part shows as "null".
		mTvOrg.setText(
				doctor.getOrgName() + " | " +
						doctor.getDepartment());
		mTvTitle.setText(
				doctor.getName() + "的会诊建议");
		mTvDiagnosis.setText(info.getDiagnosis());
		mTvSuggestion.setText(info.getSuggestion());

		// An empty or null plan hides the whole plan block with GONE, not just its text, so no
		// bare label is left on screen.
		if (!TextUtils.isEmpty(info.getHospitalizePlan())) {
			mLyHospitalizePlan.setVisibility(View.VISIBLE);
			mTvHospitalizePlan.setText(info.getHospitalizePlan());
		} else {
			mLyHospitalizePlan.setVisibility(View.GONE);
		}

		mImgSign.setImageURI(info.getSign());
		// createTime is taken as milliseconds and shown in yyyy-MM-dd form, so the time of day is
		// dropped.
		mTvSignDate.setText(TimeUtils.milliseconds2String(info.getCreateTime(), "yyyy-MM-dd"));
	}
}
