/*
 * Shows a full-screen call screen for one patient and asks the presenter to place a call as soon
 * as the screen opens. The patient comes in as a serializable extra written by start, and initView
 * fills the avatar and name and requests the call with the patient's uid. The presenter reports
 * back through onCallResponse, which stores the response, or through closeView when the request
 * fails. Leaving by the cancel text or the back key cancels the call only when a response has
 * already been stored.
 */
package com.cyvoto.doctor.ui.patient.call_patient;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.base.BaseMvpActivity;
import com.cyvoto.doctor.common.base.BasePresenter;
import com.cyvoto.doctor.common.util.ImageLoader;
import com.cyvoto.doctor.model.pojo.CallResponse;
import com.cyvoto.doctor.model.pojo.UserInfo;
import com.blankj.utilcode.utils.BarUtils;
import com.facebook.drawee.view.SimpleDraweeView;

public class CallPatientByFreeActivity extends BaseMvpActivity implements CallPatientView {
    /**
     * Intent key shared by start, which writes the patient, and onCreate, which reads it back.
     */
    public static final String EXTRA_USER_INFO = "PARAM_FUVID";
    @BindView(R.id.sdv_logo)
    SimpleDraweeView mSdvLogo;
    @BindView(R.id.tv_name)
    TextView mTvName;
    private UserInfo userInfo;
    /**
     * Stays null until the presenter delivers a response; onBackPressed uses it to decide whether
     * there is a call id to cancel.
     */
    private CallResponse callResponse;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BarUtils.hideStatusBar(this);
        setContentView(R.layout.activity_call_patient_by_free);
        getWindow().setBackgroundDrawableResource(R.color.bg_call);
        // Null when the activity is started without the extra; initView then leaves the views
        // empty and places no call.
        userInfo = (UserInfo) getIntent().getSerializableExtra(EXTRA_USER_INFO);
        hideToolbar();
        // Must come after the extra is read, because initView decides from userInfo whether to
        // call at all.
        initView();

    }

    @Override
    public void initView() {
        if (userInfo != null) {
            ImageLoader.setImage(userInfo.getAvatar(), mSdvLogo);
            mTvName.setText(userInfo.getName());
            ((CallPatientPresenter) mPresenter).requestCall(userInfo.getUid());
        }
    }

    public CallPatientPresenter newPresenter() {
        return new CallPatientPresenter();
    }


    public static void start(Context context, UserInfo userInfo) {
        Intent intent = new Intent(context, CallPatientByFreeActivity.class);
        intent.putExtra(EXTRA_USER_INFO, userInfo);
        context.startActivity(intent);
    }

    @OnClick(R.id.tv_cancel)
    public void onClick() {
        // Routes the cancel text through onBackPressed so both ways out share the same
        // cancel-then-close logic.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // A back press before the server has answered has no call id, so nothing is cancelled and
        // the screen simply closes.
        if (callResponse != null) {
            ((CallPatientPresenter) mPresenter).cancelCall(callResponse.getResp().getCallback().getCallId());
        }
        super.onBackPressed();
    }

    @Override
    public void onCallResponse(CallResponse response) {
        // Kept so that a later back press can cancel this call by its call id.
        this.callResponse = response;
        showToast("正在拨通，请稍后...");
    }

    @Override
    public void closeView() {
        // Called by the presenter after a failed call request, once the reason has been shown.
        finish();
    }
}
