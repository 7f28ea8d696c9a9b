/*
 * Hosts a ConfirmCommitFragment that shows an MDT case waiting on the patient's payment, in unpaid
 * or paid mode chosen by the launch intent. The presenter is a BasicMdtResultPresenter made
 * through newPresenter. This activity registers itself as the fragment's ready listener. The
 * toolbar's right icon opens MdtPatientInfoAcitivty in review mode for the same fuvid.
 */
package com.cyvoto.doctor.ui.mdt.wait_for_patient_pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.base.BaseMvpActivity;
import com.cyvoto.doctor.common.base.BasePresenter;
import com.cyvoto.doctor.model.pojo.mdt.MdtDetailInfo;
import com.cyvoto.doctor.ui.mdt.initiated_mdt_team.confirm_commit.ConfirmCommitFragment;
import com.cyvoto.doctor.ui.mdt.mdt_detail.mdt_result.basic.BasicMdtResultPresenter;
import com.cyvoto.doctor.ui.mdt.mdt_detail.mdt_result.basic.BasicMdtResultView;
import com.cyvoto.doctor.ui.mdt.patient_review.MdtPatientInfoAcitivty;

/**
 * 待患者支付信息页
 */

public class WaitingPatientPayActivity extends BaseMvpActivity
        implements ConfirmCommitFragment.ReadyListener, BasicMdtResultView {

    public static final String FUVID_EXTRA = "PARAM_FUVID";
    public static final String TYPE_EXTRA = "PARAM_TYPE";
    private String mFuvid;
    public static final int TYPE_UNPAID = 1;
    public static final int TYPE_PAID = 2;
    private int mType;
    private ConfirmCommitFragment mConfirmFragment;
    @BindView(R.id.tv_commit)
    TextView mTvCommit;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waiting_patient_pay);
        setToolbarTitle(R.string.title_activity_waiting_patient_pay);
        initView();
    }

    public BasicMdtResultPresenter newPresenter() {
        return new BasicMdtResultPresenter();
    }

    @Override
    public void initView() {
        // Without a fuvid extra nothing is built, and the content container stays empty.
        if (getIntent().hasExtra(FUVID_EXTRA)) {
            mFuvid = getIntent().getStringExtra(FUVID_EXTRA);
            // A missing type extra counts as unpaid, and only the two type constants pick a
            // fragment.
            mType = getIntent().getIntExtra(TYPE_EXTRA, TYPE_UNPAID);
            if (mType == TYPE_UNPAID) {
                // Unpaid mode passes 2 to the fragment and hides the commit button. Paid mode
                // passes 3 and shows it.
                mConfirmFragment = ConfirmCommitFragment.newInstance(mFuvid, 2);
                mTvCommit.setVisibility(View.GONE);
            } else if (mType == TYPE_PAID) {
                mConfirmFragment = ConfirmCommitFragment.newInstance(mFuvid, 3);
                mTvCommit.setVisibility(View.VISIBLE);
            }
            mConfirmFragment.setListener(this);
            // commitAllowingStateLoss lets the commit go through even after the activity's state
            // is saved. If the activity is later restored, the transaction can be lost.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content_waiting_patient_pay, mConfirmFragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void showMdtDetail(MdtDetailInfo info) {

    }

    @Override
    public void onReady() {

    }

    @Override
    public void onRightIconClickListener(View v) {
        // Does nothing when the activity was started without a fuvid extra.
        if (getIntent().hasExtra(FUVID_EXTRA)) {
            MdtPatientInfoAcitivty.start(this, getIntent().getStringExtra(FUVID_EXTRA), MdtPatientInfoAcitivty.TYPE_REVIEW);
        }
    }

    /**
     * Type should be TYPE_UNPAID or TYPE_PAID. A null fuvid is still stored under its key, so
     * hasExtra reports it as present.
     */
    public static void start(Context context, String fuvid, int type) {
        Intent intent = new Intent(context, WaitingPatientPayActivity.class);
        intent.putExtra(FUVID_EXTRA, fuvid);
        intent.putExtra(TYPE_EXTRA, type);
        context.startActivity(intent);
    }
}
