/*
 * Inflates the report layout with the RecyclerView as parent but unattached, then binds the
 * doctor, date, suggestion and signature views with ButterKnife. Like the patient holder, it is a
 * plain class whose itemView is handed to MdtResultAdapter.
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

class MdtReportViewHolder {
	View itemView;
	@BindView(R.id.sdv_avatar)
	SimpleDraweeView sdvAvatar;
	@BindView(R.id.tv_DocName)
	TextView tvDocName;
	@BindView(R.id.tv_job_title)
	TextView tvJobTitle;
	@BindView(R.id.tv_hospital)
	TextView tvHospital;
	@BindView(R.id.tv_department)
	TextView tvDepartment;
	@BindView(R.id.tv_jiuyianpai)
	TextView tvJiuyiAnpai;
	@BindView(R.id.tv_desc)
	TextView tvDesc;

	@BindView(R.id.tv_diagno_date)
	TextView tvDiagnoDate;
	@BindView(R.id.tv_diagno_except)
	TextView tvDiagnoExcept;
	@BindView(R.id.tv_other)
	TextView tvOther;
	@BindView(R.id.tv_suggest)
	TextView tvSuggest;
	@BindView(R.id.sdv_sign)
	SimpleDraweeView sdvSign;

	public MdtReportViewHolder(RecyclerView recyclerView) {
		// Giving the RecyclerView as parent lets the XML root's layout params apply, and false
		// keeps the view from being added to the RecyclerView here.
		itemView = LayoutInflater.from(recyclerView.getContext())
				.inflate(R.layout.item_mdt_preview_mdtreport, recyclerView, false);
		ButterKnife.bind(this, itemView);
	}
}
