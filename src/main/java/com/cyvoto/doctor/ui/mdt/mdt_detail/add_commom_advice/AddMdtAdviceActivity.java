/*
 * Screen for submitting MDT advice on one follow-up, with the follow-up id, patient name and
 * leader id taken from the intent. It compares the current user's uid2 with the leader id and puts
 * either the leader form or the expert form into the fragment container. The toolbar's right text
 * acts as the submit button, and its click is passed to the submit method of whichever form was
 * created. TAG also serves as the prefix of the signature cache key in AddAdviceByExpertFragment.
 */
package com.cyvoto.doctor.ui.mdt.mdt_detail.add_commom_advice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.view.View;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.api.config.UserSession;
import com.cyvoto.doctor.common.base.BaseActivity;

/**
 * 医生发表意见
 */
public class AddMdtAdviceActivity extends BaseActivity {

    /**
     * Equals "AddMdtAdviceActivity", and AddAdviceByExpertFragment uses it as a Hawk key prefix.
     */
    public static final String TAG = AddMdtAdviceActivity.class.getSimpleName();

    public static final String EXTRA_FUVID    = "PARAM_FUVID";
    public static final String EXTRA_NAME     = "PARAM_NAME";
    public static final String EXTRA_LEADERID = "PARAM_LEADERID";
    private             String fuvId;
    private             String patientName;
    private             String leaderId;
    private AddAdviceByExpertFragment      expertFragment;
    private AddMdtAdviceByLeaderFragment   leaderFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_expert_advice);
        fuvId = getIntent().getStringExtra(EXTRA_FUVID);
        patientName = getIntent().getStringExtra(EXTRA_NAME);
        leaderId = getIntent().getStringExtra(EXTRA_LEADERID);
        // The patient name is placed into the format_sb_mdt string.
        setToolbarTitle(String.format(getString(R.string.format_sb_mdt), patientName));
        initView();
    }

    @Override
    public void initView() {
        String currentUid = UserSession.getInstance().getUid2();
        getToolbar().isShowRightIcon(true);
        getToolbar().setMainTitleRightText(getString(R.string.commom_commit));
        getToolbar().setMainTitleRightColor(ResourcesCompat.getColor(getResources(), R.color.blue, null));

        // uid2 must be non-null here because equals is called on it; a null leaderId selects the
        // expert form.
        if (currentUid.equals(leaderId)) {
            leaderFragment = AddMdtAdviceByLeaderFragment.newInstance(fuvId, "");
            getSupportFragmentManager().beginTransaction()
                                       .replace(R.id.fragment_container, leaderFragment).commitAllowingStateLoss();
        } else {
            expertFragment = AddAdviceByExpertFragment.newInstance(fuvId, "");
            getSupportFragmentManager().beginTransaction()
                                       .replace(R.id.fragment_container, expertFragment).commitAllowingStateLoss();
        }
    }


    @Override
    public void onRightIconClickListener(View v) {
        String currentUid = UserSession.getInstance().getUid2();
        // The role is checked again on every click, and a form that is missing or not yet added is
        // skipped, so a click can do nothing.
        if (currentUid.equals(leaderId)) {
            if (leaderFragment != null && leaderFragment.isAdded()) {
                leaderFragment.submitAdvice();
            }
        } else {
            if (expertFragment != null && expertFragment.isAdded()) {
                expertFragment.submit();
            }
        }
    }


    /**
     * Every extra is put even when null; onCreate reads all three without checks.
     */
    public static void start(Context context, String fuvId, String patientName, String leaderId) {
        Intent intent = new Intent(context, AddMdtAdviceActivity.class);
        intent.putExtra(EXTRA_FUVID, fuvId);
        intent.putExtra(EXTRA_NAME, patientName);
        intent.putExtra(EXTRA_LEADERID, leaderId);
        context.startActivity(intent);
    }
}
