/*
 * Hosts the MDT result screen. start() puts a follow-up id and an optional DoctorAdviceInfo into
 * the intent, onCreate reads them back, and initView places one fragment into
 * R.id.content_mdt_preview. When an advice object arrived, the screen gets MdtResultFragment,
 * which shows the result and offers a commit button. Otherwise it gets BasicMdtResultFragment
 * alone.
 */
package com.cyvoto.doctor.ui.mdt.mdt_detail.mdt_result;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.model.pojo.DoctorAdviceInfo;
import com.cyvoto.doctor.ui.mdt.mdt_detail.mdt_result.basic.BasicMdtResultFragment;

public class MdtResultActivity extends BaseActivity {

	public static final String EXTRA_FUVID = "PARAM_FUVID";
	public static final String EXTRA_DOCTOR_ADVICE = "PARAM_DOCTOR_ADVICE";
	public static final String EXTRA_TYPE = "PARAM_TYPE";

	public static final int MODE_BASIC = 1;
	public static final int MODE_EXPERT = 2;
	private DoctorAdviceInfo doctorAdvice;
	private String fuvId;

	private BasicMdtResultFragment basicFragment;
	private MdtResultFragment resultFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mdt_preview);
		this.setToolbarTitle(R.string.title_activity_mdt_preview);
		fuvId = getIntent().getStringExtra(EXTRA_FUVID);
		// The advice extra is optional. Without it doctorAdvice stays null, and initView uses that
		// null to pick the fragment without a commit button.
		if (getIntent().hasExtra(EXTRA_DOCTOR_ADVICE)) {
			doctorAdvice = (DoctorAdviceInfo) getIntent().getSerializableExtra(EXTRA_DOCTOR_ADVICE);
		}
		initView();
	}

	@Override
	public void initView() {
		if (doctorAdvice != null) {
			resultFragment = MdtResultFragment.newInstance(fuvId, doctorAdvice);
			// commitAllowingStateLoss lets the transaction run even after the activity state was
			// saved, but the change can be lost if that state is later restored.
			getSupportFragmentManager().beginTransaction().replace(R.id.content_mdt_preview, resultFragment)
					.commitAllowingStateLoss();
		} else {
			basicFragment = BasicMdtResultFragment.newInstance(fuvId, doctorAdvice);
			getSupportFragmentManager().beginTransaction().replace(R.id.content_mdt_preview, basicFragment)
					.commitAllowingStateLoss();
		}
	}

	public static void start(Context context, String fuvId, DoctorAdviceInfo doctorAdvice) {
		Intent intent = new Intent(context, MdtResultActivity.class);
		intent.putExtra(EXTRA_FUVID, fuvId);
		// A null advice is left out of the intent entirely, so hasExtra in onCreate returns false
		// for it.
		if (doctorAdvice != null) {
			intent.putExtra(EXTRA_DOCTOR_ADVICE, doctorAdvice);
		}
		context.startActivity(intent);
	}


	public static void start(Context context, String fuvId) {
		start(context, fuvId, null);
	}
}
