/*
 * Lets the user pick a start date for a follow-up plan that a patient is being bound to, then
 * submits it through BindPatientPresenter. The patient and plan id arrive as intent extras written
 * by start. The picker dialog reports the date to onDateSet, which stores it in selectedTime, and
 * the toolbar's right button sends it. On success a PatientInfoEvent is posted and the patient's
 * personal info screen opens.
 */
package com.cyvoto.doctor.ui.follow_up.bind_patient;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.base.BaseMvpActivity;
import com.cyvoto.doctor.common.base.BasePresenter;
import com.cyvoto.doctor.model.pojo.UserInfo;
import com.cyvoto.doctor.ui.patient.patient_personal_information.PatientInfoEvent;
import com.cyvoto.doctor.ui.patient.patient_personal_information.PatientPersonalInfoActivity;
import com.blankj.utilcode.utils.TimeUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.Calendar;

/**
 * 绑定患者给随访计划-选择计划开始时间
 */
public class BindPatientWithPlanActivity extends BaseMvpActivity implements
  DatePickerDialog.OnDateSetListener, BindPatientView {

  @BindView(R.id.tv_select_time)
  TextView mTvSelectTime;

  /**
   * Extra keys shared by start and onCreate, so both sides read and write the same names.
   */
  public static final String EXTRA_PATIENT_INFO = "PARAM_PATIENTINFO";
  public static final String EXTRA_FUV_ID = "PARAM_FUVID";

  private UserInfo patientInfo;
  private String fuvId;

  /**
   * Empty until onDateSet runs; the right toolbar button refuses to submit while it is empty.
   */
  private String selectedTime;

  /**
   * mPresenter is later cast to BindPatientPresenter, which holds because this returns one.
   */
  @Override
  public BasePresenter createPresenter() {
    return newPresenter();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_bind_patient_with_plan);

    patientInfo = (UserInfo) getIntent().getSerializableExtra(EXTRA_PATIENT_INFO);
    fuvId = getIntent().getStringExtra(EXTRA_FUV_ID);
    // With either extra missing the method stops here, skipping the right-button setup, the title
    // and initView.
    if (patientInfo == null || TextUtils.isEmpty(fuvId)) {
      return;
    }

    getToolbar().isShowRightIcon(true);
    getToolbar().setMainTitleRightText("确定");
    getToolbar().setMainTitleRightColor(
      ResourcesCompat.getColor(getResources(), R.color.blue, null));
    setToolbarTitle(patientInfo.getName() + "的随访计划");
    initView();
  }

  @Override
  public void onRightIconClickListener(View v) {
    // Submission needs a picked date; without one only a prompt toast is shown.
    if (TextUtils.isEmpty(selectedTime)) {
      showToast("请选择开始时间");
    } else {
      ((BindPatientPresenter) mPresenter).bindPatientToPlan(patientInfo.getUid(), fuvId, selectedTime);
    }
  }

  @Override
  public void initView() {

  }

  public BindPatientPresenter newPresenter() {
    return new BindPatientPresenter();
  }

  @OnClick(R.id.tv_select_time)
  public void onSelect() {
    // The picker opens on today's date from the default Calendar.
    Calendar cal = Calendar.getInstance();
    DatePickerDialog dialog = new DatePickerDialog(this, R.style.DialogTheme,
      this, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
      cal.get(Calendar.DAY_OF_MONTH));

    // The dialog itself is the button listener, so its own positive-button handling passes the
    // chosen date to onDateSet.
    dialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", dialog);

    SpannableString cancelText = new SpannableString("取消");
    ForegroundColorSpan colorSpan = new ForegroundColorSpan(
      ResourcesCompat.getColor(getResources(), R.color.blue, null));
    // The blue span covers the whole cancel label, from index 0 to its length.
    cancelText.setSpan(colorSpan, 0, cancelText.length(),
      Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    dialog.setButton(DialogInterface.BUTTON_NEGATIVE, cancelText, dialog);
    dialog.show();
  }

  @Override
  public void onDateSet(DatePicker view, int year, int monthOfYear,
                        int dayOfMonth) {
    // DatePicker months are zero-based, so a picked index of 0 becomes 1 here.
    monthOfYear++;
    // The built text has no zero padding; for example, month 3 and day 7 give year-3-7, which the
    // next line reparses.
    String time = year + "-" + monthOfYear + "-" + dayOfMonth;
    // The stored value is the text that the two TimeUtils calls return for the pattern
    // "yyyy-MM-dd". This exact string is displayed and sent to bindPatientToPlan.
    selectedTime = TimeUtils.milliseconds2String(TimeUtils.string2Milliseconds(time, "yyyy-MM-dd"), "yyyy-MM-dd");
    mTvSelectTime.setText(selectedTime);

    // Sets the label to the primary text colour once a date is shown.
    mTvSelectTime.setTextColor(ResourcesCompat.getColor(getResources(), R.color.primary_text, null));
  }

  /**
   * Both extras are always put, so a null userInfo or empty fuvId passed here makes onCreate stop
   * early.
   */
  public static void start(Context context, UserInfo userInfo, String fuvId) {
    Intent intent = new Intent(context, BindPatientWithPlanActivity.class);
    intent.putExtra(EXTRA_PATIENT_INFO, userInfo);
    intent.putExtra(EXTRA_FUV_ID, fuvId);
    context.startActivity(intent);
  }

  @Override
  public void onBindSuccess() {
    EventBus.getDefault().post(new PatientInfoEvent());
    PatientPersonalInfoActivity.start(this, patientInfo.getUid());
  }
}
