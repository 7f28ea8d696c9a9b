/*
 * Hosts a single ConsultationDynamicFragment for the MDT id and type taken from the start intent,
 * titled with the patient's name when one is given. start writes the three extras and initView
 * reads them back with the same keys.
 */
package com.cyvoto.doctor.ui.patient.patient_case;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.ui.mdt.mdt_detail.consultation_dynamic.ConsultationDynamicFragment;

/**
 * 患者会诊详情: one MDT of a patient, opened from the patient's timeline and records. It shows the
 * MDT's consultation dynamics (ConsultationDynamicFragment) under the patient's name; the type is
 * the fragment's (ConsultationDynamicFragment.TYPE_ADVICE or TYPE_MDT_INFO).
 */
public class PatientMdtDetailActivity extends BaseActivity {
    public static final String EXTRA_MDT_ID = "PARAM_MDT_ID";
    public static final String EXTRA_PATIENT_NAME = "PARAM_PATIENT_NAME";
    public static final String EXTRA_TYPE = "PARAM_TYPE";

    /**
     * type must be a ConsultationDynamicFragment type constant; it is passed to newInstance
     * unchanged.
     */
    public static void start(Context context, String mdtId, String patientName, int type) {
        Intent intent = new Intent(context, PatientMdtDetailActivity.class);
        intent.putExtra(EXTRA_MDT_ID, mdtId);
        intent.putExtra(EXTRA_PATIENT_NAME, patientName);
        intent.putExtra(EXTRA_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient_mdt_detail);
        // initView runs right after the layout is set, because the fragment transaction needs
        // fragment_container to exist.
        initView();
    }

    @Override
    public void initView() {
        String patientName = getIntent().getStringExtra(EXTRA_PATIENT_NAME);
        // With no name, the toolbar keeps its default title.
        if (!TextUtils.isEmpty(patientName)) {
            setToolbarTitle(patientName);
        }
        // A missing type extra falls back to TYPE_MDT_INFO.
        ConsultationDynamicFragment fragment = ConsultationDynamicFragment.newInstance(
                getIntent().getStringExtra(EXTRA_MDT_ID),
                getIntent().getIntExtra(EXTRA_TYPE, ConsultationDynamicFragment.TYPE_MDT_INFO));
        // replace rather than add, so running initView again leaves one fragment;
        // commitAllowingStateLoss does not throw if the state is already saved, at the cost of the
        // change being lost on restore.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commitAllowingStateLoss();
    }
}
