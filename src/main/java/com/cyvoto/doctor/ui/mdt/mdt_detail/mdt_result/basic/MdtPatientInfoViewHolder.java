/*
 * Inflates the patient header layout with the RecyclerView as parent, without attaching it, and
 * binds its child views. It is a plain holder rather than a RecyclerView.ViewHolder, and
 * BasicMdtResultFragment fills its fields and passes its itemView to the adapter.
 */
package com.cyvoto.doctor.ui.mdt.mdt_detail.mdt_result.basic;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvoto.doctor.R;
import com.facebook.drawee.view.SimpleDraweeView;

class MdtPatientInfoViewHolder {
	View itemView;
	@BindView(R.id.sdv_logo)
	SimpleDraweeView sdvLogo;
	@BindView(R.id.tv_name)
	TextView tvName;
	@BindView(R.id.tv_age)
	TextView tvAge;
	@BindView(R.id.tv_mobile)
	TextView tvMobile;

	@BindView(R.id.tv_disease)
	TextView tvDisease;
	@BindView(R.id.tv_inquiry_expect)
	TextView tvInquiryExpect;

	public MdtPatientInfoViewHolder(RecyclerView recyclerView) {
		itemView = LayoutInflater.from(recyclerView.getContext())
				.inflate(R.layout.item_mdt_preview_patientinfo, recyclerView, false);
		ButterKnife.bind(this, itemView);
	}
}
