/*
 * Embeds BasicMdtResultFragment as a child and adds a commit action that submits the
 * DoctorAdviceInfo from its arguments through AddMdtAdvicePresenter. newInstance stores the id and
 * advice in the argument bundle, onCreate restores them, and initView embeds the child. On success
 * the presenter calls onSubmitSuccess, which posts two IntPair events on the default EventBus and
 * then opens the task list or the main page.
 */
package com.cyvoto.doctor.ui.mdt.mdt_detail.mdt_result;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.OnClick;

import com.cyvoto.doctor.BdApplication;
import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.base.BaseMvpFragment;
import com.cyvoto.doctor.common.base.BasePresenter;
import com.cyvoto.doctor.model.pojo.DoctorAdviceInfo;
import com.cyvoto.doctor.ui.common.business_dynamic.IntPair;
import com.cyvoto.doctor.ui.mainpage.MainPageActivity;
import com.cyvoto.doctor.ui.mdt.mdt_detail.add_commom_advice.AddMdtAdvicePresenter;
import com.cyvoto.doctor.ui.mdt.mdt_detail.add_commom_advice.AddMdtAdviceView;
import com.cyvoto.doctor.ui.mdt.mdt_detail.mdt_result.basic.BasicMdtResultFragment;
import com.cyvoto.doctor.ui.mdt.mdt_task_list.MdtTaskListActivity;

import org.greenrobot.eventbus.EventBus;

public class MdtResultFragment extends BaseMvpFragment implements AddMdtAdviceView {

	private static final String ARG_FUVID = "param1";
	private static final String ARG_DOCTOR_ADVICE = "param2";
	private DoctorAdviceInfo doctorAdvice;
	private String fuvId;
	private String extraParam;

	private BasicMdtResultFragment basicFragment;

	@Override
	public BasePresenter createPresenter() {
		// The base class keeps the returned presenter in mPresenter, and commitAdvice casts it
		// back to AddMdtAdvicePresenter, so this must keep returning that type.
		return createAdvicePresenter();
	}

	public static MdtResultFragment newInstance(String fuvId, DoctorAdviceInfo doctorAdvice) {
		MdtResultFragment fragment = new MdtResultFragment();
		Bundle args = new Bundle();
		args.putString(ARG_FUVID, fuvId);
		args.putSerializable(ARG_DOCTOR_ADVICE, doctorAdvice);
		fragment.setArguments(args);
		return fragment;
	}

	public AddMdtAdvicePresenter createAdvicePresenter() {
		return new AddMdtAdvicePresenter();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			fuvId = getArguments().getString(ARG_FUVID);
			doctorAdvice = (DoctorAdviceInfo) getArguments().getSerializable(ARG_DOCTOR_ADVICE);
		}
	}

	@Override
	public View onCreateFragmentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_mdt_result, container, false);
	}

	@Override
	public void initView() {
		basicFragment = BasicMdtResultFragment.newInstance(fuvId, doctorAdvice);
		// The child manager ties the embedded fragment to this fragment's lifecycle, and the same
		// id and advice are forwarded so both work on one record.
		getChildFragmentManager().beginTransaction().replace(R.id.fragment_container, basicFragment)
				.commitAllowingStateLoss();
	}

	@OnClick(R.id.tv_commit)
	public void commitAdvice() {
		// Without an advice object the click does nothing. Each text field goes through
		// emptyIfNull, so the presenter receives "" and never null.
		if (doctorAdvice != null) {
			((AddMdtAdvicePresenter) mPresenter).submit(
					this.fuvId,
					emptyIfNull(this.doctorAdvice.getDiagnosis()),
					emptyIfNull(this.doctorAdvice.getSuggestion()),
					emptyIfNull(this.doctorAdvice.getSign()),
					emptyIfNull(this.doctorAdvice.getHospitalizePlan()),
					emptyIfNull(this.doctorAdvice.getExtrainfo())
			);
		}
	}

	@Override
	public void onSubmitSuccess() {
		showToast("提交成功");
		// Two events are posted in order, IntPair(2, 2) and then IntPair(2, 3), for subscribers
		// registered elsewhere on the default bus.
		EventBus.getDefault().post(new IntPair(2, 2));


		EventBus.getDefault().post(new IntPair(2, 3));
		// When the application's lookup by class name finds an MdtTaskListActivity, the user is
		// sent to the task list. Otherwise they go to the main page.
		if (BdApplication.getInstance2().getActivity(MdtTaskListActivity.class.getName()) != null) {
			MdtTaskListActivity.start(getContext());
		} else {
			MainPageActivity.start2(getContext());
		}
	}

	/**
	 * TextUtils.isEmpty treats both null and "" as empty, so the result is never null: null gives
	 * "", and "abc" gives "abc".
	 */
	public String emptyIfNull(String s) {
		return TextUtils.isEmpty(s) ? "" : s;
	}
}
