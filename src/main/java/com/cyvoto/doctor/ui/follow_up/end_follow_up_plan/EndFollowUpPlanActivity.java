/*
 * Lets the user stop a patient's follow-up plan by choosing one of four reasons, then submits it
 * through EndFollowUpPresenter. The radio group's listener keeps stopInfo in step with the checked
 * button. The toolbar's right button sends it with the plan id and the patient uid from the intent
 * extras. On success three events are posted and the screen closes.
 */
package com.cyvoto.doctor.ui.follow_up.end_follow_up_plan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.base.BaseMvpActivity;
import com.cyvoto.doctor.common.base.BasePresenter;
import com.cyvoto.doctor.model.pojo.UserInfo;
import com.cyvoto.doctor.ui.follow_up.fuv_manage_panel.FuvManageEvent;
import com.cyvoto.doctor.ui.patient.patient_personal_information.PatientInfoEvent;

import org.greenrobot.eventbus.EventBus;

public class EndFollowUpPlanActivity extends BaseMvpActivity implements EndFollowUpView {
  @BindView(R.id.rb_shifang)
  RadioButton mRbShifang;
  @BindView(R.id.rb_die)
  RadioButton mRbDie;
  @BindView(R.id.rb_return_hosipital)
  RadioButton mRbReturnHosipital;
  @BindView(R.id.rb_other)
  RadioButton mRbOther;
  @BindView(R.id.radio_group)
  RadioGroup mRadioGroup;

  /**
   * Keys read in onCreate; start writes each one only when its value is present.
   */
  public static final String EXTRA_INFOS = "PARAM_INFOS";
  public static final String EXTRA_FUV_ID = "PARAM_FUVID";

  private UserInfo patientInfo;

  private String fuvId;

  /**
   * Current stop code and reason; it is replaced, not edited, each time the checked button
   * changes.
   */
  private FuvStopInfo stopInfo;

  @Override
  public BasePresenter createPresenter() {
    return newPresenter();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_end_follow_up_plan);
    setToolbarTitle(R.string.title_activity_end_follow_up_plan);

    patientInfo =
      (UserInfo) getIntent().getSerializableExtra(EXTRA_INFOS);
    fuvId = getIntent().getStringExtra(EXTRA_FUV_ID);
    initView();
  }

  @Override
  public void initView() {
    // Starts as LOST, so a submission before any change in the radio group still carries a code
    // and reason.
    stopInfo =
      new FuvStopInfo("LOST", getString(R.string.radiogroup_shifang));

    mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

      @Override
      public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps each button id to a code and its string resource; for example, rb_die gives DEAD.
        // An id matching none keeps the previous choice.
        if (checkedId == R.id.rb_die) {

          stopInfo = new FuvStopInfo("DEAD", getString(R.string.radiogroup_die));

        } else if (checkedId == R.id.rb_return_hosipital) {
          stopInfo = new FuvStopInfo("HOSPITALIZED", getString(R.string.radiogroup_return_hospital));

        } else if (checkedId == R.id.rb_other) {
          stopInfo = new FuvStopInfo("OTHER", getString(R.string.radiogroup_other_reason));

        } else if (checkedId == R.id.rb_shifang) {
          stopInfo = new FuvStopInfo("LOST", getString(R.string.radiogroup_shifang));

        }
      }
    });

    getToolbar().setMainTitleRightColor(
      ResourcesCompat.getColor(getResources(), R.color.blue, null));
    getToolbar().setMainTitleRightText("终止");
  }

  @Override
  public void onRightIconClickListener(View v) {
    // Without patient info from the intent nothing is submitted.
    if (patientInfo == null) {
      return;
    }
    ((EndFollowUpPresenter) mPresenter).submitEndPlan(fuvId, patientInfo.getUid(), stopInfo);
  }

  public EndFollowUpPresenter newPresenter() {
    return new EndFollowUpPresenter();
  }

  public static void start(Context context, UserInfo patientInfo, String fuvId) {
    Intent intent = new Intent(context, EndFollowUpPlanActivity.class);
    if (patientInfo != null) {
      intent.putExtra(EXTRA_INFOS, patientInfo);
    }
    // An empty or null plan id is left out, so onCreate reads null for it.
    if (!TextUtils.isEmpty(fuvId)) {
      intent.putExtra(EXTRA_FUV_ID, fuvId);
    }
    context.startActivity(intent);
  }

  @Override
  public void onEndSuccess() {
    // Posts three separate events, one per event class, and then closes this screen.
    EventBus.getDefault().post(new PatientInfoEvent());
    EventBus.getDefault().post(new PlanEndedEvent());
    EventBus.getDefault().post(new FuvManageEvent());
    finish();
  }
}
