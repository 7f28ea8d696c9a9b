/*
 * Shows an MDT patient's basic data in one of two modes read from the launch intent. Initiated
 * mode shows the bottom bar, and review mode hides it and sets a different title. onCreate binds
 * views with ButterKnife before initView runs, because initView touches mTvBottom. The patient
 * data comes from UserCache under a key built from this class name and the fuvid, and goes with
 * the fuvid to a BasicPatientDataFragment placed in the content container.
 */
package com.cyvoto.doctor.ui.mdt.patient_review;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.model.pojo.MdtInfo;
import com.cyvoto.doctor.ui.common.UserCache;
import com.cyvoto.doctor.ui.mdt.mdt_detail.basic_patient_info.BasicPatientDataFragment;

/**
 * MDT患者资料
 */

public class MdtPatientInfoAcitivty extends BaseActivity {
    public static final String PARAM_FUVID_EXTRA = "PARAM_FUVID";
    public static final String PARAM_TYPE_EXTRA = "PARAM_TYPE";
    public static final int TYPE_INITIATED = 1; //发起MDT
    public static final int TYPE_REVIEW = 2;
    private BasicPatientDataFragment mFragment;
    private int mType;

    @BindView(R.id.tv_bottom)
    TextView mTvBottom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient_review);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void initView() {
        // A missing type extra falls back to review mode. A value other than the two constants
        // leaves the title and bottom bar as the layout set them.
        mType = getIntent().getIntExtra(PARAM_TYPE_EXTRA, TYPE_REVIEW);
        if (mType == TYPE_INITIATED) {
            setToolbarTitle(R.string.title_activity_initiated_mdt);
            mTvBottom.setVisibility(View.VISIBLE);
        } else if (mType == TYPE_REVIEW) {
            setToolbarTitle(R.string.title_activity_patient_review);
            mTvBottom.setVisibility(View.GONE);
        }
        // The caller must have cached an MdtInfo under this class's runtime name plus "_" plus the
        // fuvid, so fuvid "42" gives the key "...MdtPatientInfoAcitivty_42". Any other stored type
        // makes this cast throw ClassCastException.
        MdtInfo mdtInfo = (MdtInfo) UserCache.get(getClass().getName() + "_" + getIntent().getStringExtra(PARAM_FUVID_EXTRA));
        mFragment = BasicPatientDataFragment.newInstance(getIntent().getStringExtra(PARAM_FUVID_EXTRA), mdtInfo);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_patient_review, mFragment).commitAllowingStateLoss();
    }

    public static void start(Context context, String fuvid, int type) {
        Intent intent = new Intent(context, MdtPatientInfoAcitivty.class);
        intent.putExtra(PARAM_FUVID_EXTRA, fuvid);
        intent.putExtra(PARAM_TYPE_EXTRA, type);
        context.startActivity(intent);
    }
}
