/*
 * Shows an MDT record as a list. initView builds the patient, notes and report header views, hands
 * them and two lists to MdtResultAdapter, and asks BasicMdtResultPresenter to load the record for
 * fuvId. The presenter calls back showMdtDetail, which caches the record, fills the patient header
 * and notes, toggles the add-advice entry and refreshes the adapter. Clicking that entry reads the
 * stored record, so it depends on showMdtDetail having run first.
 */
package com.cyvoto.doctor.ui.mdt.mdt_detail.mdt_result.basic;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.base.BaseMvpFragment;
import com.cyvoto.doctor.common.base.BasePresenter;
import com.cyvoto.doctor.common.util.ImageLoader;
import com.cyvoto.doctor.model.pojo.DoctorAdviceInfo;
import com.cyvoto.doctor.model.pojo.DoctorInfo;
import com.cyvoto.doctor.model.pojo.UserInfo;
import com.cyvoto.doctor.model.pojo.mdt.MdtDetailInfo;
import com.cyvoto.doctor.ui.common.UserCache;
import com.cyvoto.doctor.ui.mdt.mdt_detail.add_commom_advice.AddMdtAdviceActivity;
import com.cyvoto.doctor.widget.note.NotesView;

import java.util.ArrayList;
import java.util.List;

public class BasicMdtResultFragment extends BaseMvpFragment implements BasicMdtResultView {
	private static final String ARG_FUVID = "param1";
	private static final String ARG_DOCTOR_ADVICE = "param2";
	/**
	 * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
	 */
	Unbinder unbinder;
	private String fuvId;
	private String extraParam;
	private List<DoctorAdviceInfo> adviceList;
	private MdtResultAdapter adapter;
	private MdtReportViewHolder reportHolder;
	private MdtPatientInfoViewHolder patientHolder;
	private DoctorAdviceInfo doctorAdvice;
	private NotesView notesView;
	private MdtDetailInfo detailInfo;
	private List<DoctorInfo> doctorList;

	@BindView(R.id.layout_add_inquiry_record)
	FrameLayout mLyAddInquiryRecord;

	@BindView(R.id.recycler_view)
	RecyclerView mRecyclerView;

	public static BasicMdtResultFragment newInstance(String fuvId, DoctorAdviceInfo doctorAdvice) {
		BasicMdtResultFragment fragment = new BasicMdtResultFragment();
		Bundle args = new Bundle();
		args.putString(ARG_FUVID, fuvId);
		args.putSerializable(ARG_DOCTOR_ADVICE, doctorAdvice);
		fragment.setArguments(args);
		return fragment;
	}

	public BasicMdtResultPresenter createBasicPresenter() {
		return new BasicMdtResultPresenter();
	}

	@Override
	public BasePresenter createPresenter() {
		return createBasicPresenter();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			fuvId = getArguments().getString(ARG_FUVID);
			doctorAdvice = (DoctorAdviceInfo) getArguments().getSerializable(ARG_DOCTOR_ADVICE);
		}
		// Created here, before initView runs, so the adapter built there receives existing list
		// objects and keeps these same references.
		adviceList = new ArrayList<>();
		doctorList = new ArrayList<>();
	}

	@Override
	public View onCreateFragmentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_basic_mdt_preview, container, false);
	}

	@Override
	public void initView() {
		mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		// Each holder inflates its layout with mRecyclerView as parent but unattached. Only the
		// itemView roots go to the adapter, while the holders keep the child views that
		// showMdtDetail fills later.
		reportHolder = new MdtReportViewHolder(mRecyclerView);
		patientHolder = new MdtPatientInfoViewHolder(mRecyclerView);
		// The notes view is built in code rather than inflated, so its orientation and full-width,
		// wrap-height size are set here by hand.
		notesView = new NotesView(getContext());
		notesView.setOrientation(LinearLayout.VERTICAL);
		notesView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
				.LayoutParams.WRAP_CONTENT));
		notesView.setShowMode(true);
		adapter = new MdtResultAdapter(patientHolder.itemView, notesView, reportHolder.itemView, doctorList,
				adviceList);
		// The adapter is attached first, then the load starts, and its result arrives in
		// showMdtDetail.
		mRecyclerView.setAdapter(adapter);
		((BasicMdtResultPresenter) mPresenter).loadMdtDetail(fuvId);
	}

	@Override
	public void showMdtDetail(MdtDetailInfo info) {
		// A null record returns at once and leaves the views and the cache untouched.
		if (info != null) {
			// The cache key is the full class name plus fuvId. For fuvId "42" it is
			// "com.cyvoto.doctor.ui.mdt.mdt_detail.mdt_result.basic.BasicMdtResultFragment_42".
			UserCache.put(getClass().getName() + "_" + fuvId, info);
		} else {
			return;
		}
		// Kept for onViewClicked, which reads the patient name and leader id from it.
		this.detailInfo = info;

		// Only showAdd == 1 shows the add-advice entry. Any other value hides it with GONE, so it
		// takes no space.
		if (info.getShowAdd() == 1) {
			mLyAddInquiryRecord.setVisibility(View.VISIBLE);
		} else {
			mLyAddInquiryRecord.setVisibility(View.GONE);
		}

		notesView.setInfos(info.getDescription());
		// 患者信息
		UserInfo patient = info.getPatient();
		// Concatenating with "" turns a null avatar into the text "null" rather than passing null
		// to ImageLoader.
		ImageLoader.setImage("" + patient.getAvatar(), patientHolder.sdvLogo);
		patientHolder.tvName.setText(patient.getName());
		patientHolder.tvAge.setText(
				String.format(
						getString(R.string.format_age),
						patient.getAge()));

		// Any gender other than "LADY", including null and "UNKNOWN", first picks icon_nan. The
		// check below then drops the icon for null and "UNKNOWN", so "LADY" shows icon_nv, any
		// other string shows icon_nan, and those two show none.
		boolean isMan = !"LADY".equals(patient.getGender());
		int resId;
		if (isMan) {
			resId = R.mipmap.icon_nan;
		} else {
			resId = R.mipmap.icon_nv;
		}

		Drawable drawable = ResourcesCompat.getDrawable(getResources(), resId, null);
		// setCompoundDrawables draws using the bounds already set on the drawable, so they are set
		// to its minimum size first or the icon would not appear.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		Drawable dr;
		if (patient.getGender() == null || "UNKNOWN".equals(patient.getGender())) {
			dr = null;
		} else {
			dr = drawable;
		}
		patientHolder.tvAge.setCompoundDrawables(
				dr, null, null, null
		);

		patientHolder.tvMobile.setText(patient.getPhone());
		// The adapter holds these header views, so it is notified to rebind after they change.
		adapter.notifyDataSetChanged();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		unbinder = ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Unbinding clears mRecyclerView and mLyAddInquiryRecord, so nothing may use them after
		// this point.
		unbinder.unbind();
	}

	@OnClick(R.id.layout_add_inquiry_record)
	public void onViewClicked() {
		detailInfo.getLeaderId();
		// 跳转到 添加会诊建议
		AddMdtAdviceActivity.start(getContext(), fuvId, detailInfo.getPatient().getName(), detailInfo.getLeaderId());
	}
}
