/*
 * Shows one patient's profile and routes the doctor's actions on it. onCreate reads the patient id
 * from the intent and paints any cached PatientPersonalInfo at once. It then asks
 * PatientPersonalInfoPresenter for fresh data, which comes back through showPatientInfo; that
 * method stores it in patientInfo, fills the views and upserts the patient into InfoDao. onClick
 * and toPatientFile ignore taps until patientInfo is set. A PatientInfoEvent on EventBus, a saved
 * follow-up plan or a saved follow-up time each trigger a reload, and label edits come back
 * through onActivityResult.
 */
package com.cyvoto.doctor.ui.patient.patient_personal_information;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.api.config.UserSession;
import com.cyvoto.doctor.api.database.InfoDao;
import com.cyvoto.doctor.common.base.BaseMvpActivity;
import com.cyvoto.doctor.common.util.ImageLoader;
import com.cyvoto.doctor.model.pojo.CallResponse;
import com.cyvoto.doctor.model.pojo.PatientPersonalInfo;
import com.cyvoto.doctor.model.pojo.UserInfo;
import com.cyvoto.doctor.model.pojo.flup.FlupStatisticsDetailInfo;
import com.cyvoto.doctor.ui.common.UserCache;
import com.cyvoto.doctor.ui.follow_up.fuv_manage_panel.FuvManageEvent;
import com.cyvoto.doctor.ui.follow_up.fuv_patient_info.FuvPatientInfoActivity;
import com.cyvoto.doctor.ui.mainpage.patient.label.PatientPresonalLabelActivity;
import com.cyvoto.doctor.ui.mdt.initiated_mdt_team.InitiatedMdtActivity;
import com.cyvoto.doctor.ui.patient.patient_case.PatientCaseActivity;
import com.cyvoto.doctor.ui.patient.patient_record.PatientRecordActivity;
import com.cyvoto.doctor.util.DialogHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hyphenate.chatuidemo.ui.ChatActivity;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 患者个人信息界面
 */
public class PatientPersonalInfoActivity extends BaseMvpActivity<PatientPersonalInfoPresenter>
    implements PatientPersonalInfoView {

  // 标签设置activity传递过来的serializable extra
  public static final String PATIENT_PERSONAL_EXTRA = "patient_presonal";

  // 此页面需要传递过来的对象
  public static final String PARAM_INFOS_EXTRA = "PARAM_INFOS";

  /**
   * Request code for the label editor opened from onClick; onActivityResult reads a returned
   * patient only when the result carries this code.
   */
  public static final int REQUEST_CODE_LABEL = 10;

  /**
   * Taken from the PARAM_INFOS_EXTRA extra; it forms the cache key and is passed to every request
   * and screen opened from here. A null or empty id makes loadPatientInfo skip the request.
   */
  private String patientId;

  /**
   * Last shown patient data, null until showPatientInfo runs; onActivityResult may replace it with
   * the object returned by the label editor.
   */
  private PatientPersonalInfo patientInfo;

  @BindView(R.id.tv_relationship)
  TextView mTvRelationship;

  @BindView(R.id.layout_relationship)
  RelativeLayout mLyRelationship;

  @BindView(R.id.tv_apply_mdt)
  TextView tvApplyMdt;
  @BindView(R.id.sdv_logo)
  SimpleDraweeView mSdvLogo;
  @BindView(R.id.tv_name)
  TextView mTvName;
  @BindView(R.id.tv_age)
  TextView mTvAge;
  @BindView(R.id.tv_mobile)
  TextView mTvMobile;
  @BindView(R.id.tv_label)
  TextView mTvLabel;
  @BindView(R.id.layout_label)
  RelativeLayout mLayoutLabel;
  @BindView(R.id.tv_fluplan)
  TextView mTvFluplan;
  @BindView(R.id.layout_fluplan)
  RelativeLayout mLayoutFluplan;
  @BindView(R.id.tv_rehabilitation)
  TextView mTvRehabilitation;
  @BindView(R.id.patient_personal_tv_jibing)
  TextView mTvJibing;

  @Override
  public PatientPersonalInfoPresenter createPresenter() {
    return newPresenter();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_patient_personal_info);
    setToolbarTitle(R.string.title_activity_patient_personal_info);
    // Cached data is keyed by class name plus id, e.g. id 42 gives this class's full name followed
    // by "_42". It is painted before the network request so the screen is not blank while loading,
    // and the later showPatientInfo overwrites it.
    patientId = getIntent().getStringExtra(PARAM_INFOS_EXTRA);
    PatientPersonalInfo info =
        (PatientPersonalInfo) UserCache.get(getClass().getName() + "_" + patientId);
    if (info != null) {
      showPatientInfo(info);
    }
    mPresenter.loadPatientInfo(patientId);
    // Registered after the first load is requested and kept until onDestroy unregisters it.
    EventBus.getDefault().register(this);
    initView();
  }

  /**
   * Any PatientInfoEvent posted on the default bus re-fetches the patient on the main thread; the
   * event carries no data.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(PatientInfoEvent event) {
    mPresenter.loadPatientInfo(patientId);
  }

  /**
   * Unregistering before super.onDestroy stops the bus from holding or calling into a destroyed
   * activity.
   */
  @Override protected void onDestroy() {
    EventBus.getDefault().unregister(this);
    super.onDestroy();
  }

  /**
   * 使用该方法创建presenter，不传递参数
   */
  public PatientPersonalInfoPresenter newPresenter() {
    return new PatientPersonalInfoPresenter();
  }

  @Override
  public void initView() {

  }

  /**
   * The card (cv_) id and the text (tv_) id of an action reach the same branch; nothing happens
   * while patientInfo is null.
   */
  @OnClick({
      R.id.cv_patient_case, R.id.tv_patient_dynamic,   // 患者动态
      R.id.cv_apply_mdt, R.id.tv_apply_mdt, // 发起mdt
      R.id.cv_communicate_online, R.id.tv_communicate_online, // 在线沟通
      R.id.layout_label,
      R.id.layout_fluplan,
      R.id.tv_rehabilitation})
  public void onClick(View view) {
    if (patientInfo != null) {
      switch (view.getId()) {
        case R.id.cv_patient_case:
        case R.id.tv_patient_dynamic:
          setUmengEvent("MDTHZZYHZBL");
          PatientCaseActivity.startWithDefaultDoctor(this, patientId);
          break;
        case R.id.cv_apply_mdt:
        case R.id.tv_apply_mdt:
          setUmengEvent("MDTHZZYFQMDT");
          startMdtApply();
          break;
        case R.id.cv_communicate_online:
        case R.id.tv_communicate_online:
          setUmengEvent("MDTHZZYZXGT");
          // Opens the chat with the patient id and the patient's own role id, so info.getPatient()
          // must be non-null by this point.
          ChatActivity.toActivity(mContext, 1, patientId, patientInfo.getPatient().getRoleId());
          break;
        case R.id.layout_label:
          setUmengEvent("MDTHZSYBQ");
          // The edited patient comes back through onActivityResult under REQUEST_CODE_LABEL.
          PatientPresonalLabelActivity.start(this, patientInfo, REQUEST_CODE_LABEL);
          break;
        case R.id.layout_fluplan: // 随访计划
          // The follow-up screen gets the project id from the loaded info, not from the displayed
          // text.
          FuvPatientInfoActivity.start(mContext, patientId, patientInfo.getFuvProjectId());
          break;
        case R.id.tv_rehabilitation:
          setUmengEvent("MDTHZZYKFRZ");
          mPresenter.openPatientWebPage(this, patientId);
          break;
      }
    }
  }

  private void startMdtApply() {
    int roleId = UserSession.getInstance().getUser().getRoleId();
    // Role ids of 2100 and above open InitiatedMdtActivity with the patient's UserInfo; lower ids
    // only run DialogHelper.checkDoctorCertified.
    if (roleId >= 2100) {
      InitiatedMdtActivity.start(this, patientInfo.getPatient());
    } else {
      if (DialogHelper.checkDoctorCertified(this)) {
      }
    }
  }

  /**
   * Not guarded by patientInfo, so the call prompt works before any data loads. The message and
   * the cancel label are tinted over their full length. Only the confirm button sends the call
   * request, whose result arrives in showCallTip or as a toast.
   */
  @OnClick({R.id.tv_call_by_free, R.id.cv_call_by_free})
  public void callPatient() {
    setUmengEvent("患者主页-联系患者");
    String format = getString(R.string.call_remind);
    SpannableString message = new SpannableString(format);
    ForegroundColorSpan primaryText = new ForegroundColorSpan(
        ResourcesCompat.getColor(getResources(), R.color.primary_text, null));
    message.setSpan(primaryText, 0, format.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    SpannableString cancel = new SpannableString("取消");
    ForegroundColorSpan secondaryText = new ForegroundColorSpan(
        ResourcesCompat.getColor(getResources(), R.color.secondary_text, null));
    cancel.setSpan(secondaryText, 0, "取消".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    DialogHelper.showTwoButtonDialog(
        this, "温馨提示", message,
        cancel, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
          }
        },
        "确定", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            mPresenter.requestCall(patientId);
          }
        });
  }

  @OnClick(R.id.layout_patient_file)
  public void toPatientFile() {
    if (patientInfo != null) {
      PatientRecordActivity.start(mContext, patientId);
    }
  }

  @Override
  public void showPatientInfo(PatientPersonalInfo info) {
    // Stored before the null check on the patient, so the click actions unlock even when the
    // patient part is missing and no view is filled.
    this.patientInfo = info;
    UserInfo patient = info.getPatient();
    if (patient != null) {
      // Concatenating with "" turns a null avatar into the text "null" instead of passing null to
      // the loader.
      ImageLoader.setImage(patient.getAvatar() + "", mSdvLogo);
      mTvName.setText(patient.getName());
      mTvAge.setText(String.format(getString(R.string.format_age), patient.getAge()));
      // Only the exact value LADY selects icon_nv and any other value takes icon_nan, but a null
      // or UNKNOWN gender then drops the icon altogether.
      int genderIcon = "LADY".equals(patient.getGender()) ? R.mipmap.icon_nv : R.mipmap.icon_nan;
      Drawable drawable =
          ResourcesCompat.getDrawable(getResources(), genderIcon, null);
      // setCompoundDrawables draws nothing for a drawable without bounds, so the icon's minimum
      // size is applied first.
      drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
      Drawable genderDrawable;
      if (patient.getGender() == null ||
          "UNKNOWN".equals(patient.getGender())) {
        genderDrawable = null;
      } else {
        genderDrawable = drawable;
      }
      mTvAge.setCompoundDrawables(genderDrawable, null, null, null);
      mTvMobile.setText(patient.getPhone());
      // The label row is shown only when getIsReportPatient() is non-zero; the label text is
      // refreshed either way.
      mLayoutLabel.setVisibility(patientInfo.getIsReportPatient() == 0 ? View.GONE : View.VISIBLE);
      refreshLabels();
      // A null or empty relationship hides its whole row instead of showing a blank value.
      if (!TextUtils.isEmpty(patientInfo.getRelationship())) {
        mLyRelationship.setVisibility(View.VISIBLE);
        mTvRelationship.setText(patientInfo.getRelationship());
      } else {
        mLyRelationship.setVisibility(View.GONE);
      }
      // 患者疾病
      if (TextUtils.isEmpty(patient.getDiseasesName())) {
        mTvJibing.setVisibility(View.GONE);
      } else {
        mTvJibing.setVisibility(View.VISIBLE);
        mTvJibing.setText(patient.getDiseasesName());
      }
      mTvFluplan.setText(info.getFuvProjectName());
      // Upsert by uid: an existing local row for the patient is updated, otherwise a new one is
      // inserted.
      InfoDao instance = InfoDao.getInstance();
      if (instance.queryUser(patient.getUid()) != null) {
        instance.updateUser(patient);
      } else {
        instance.insertUser(patient);
      }
    }
  }

  @Override
  public void showCallTip(CallResponse response) {
    // Tells the doctor to expect the incoming call once the call request succeeds; the button only
    // dismisses.
    DialogHelper.showAlertWithButton(this, "温馨提示", "请注意接听", "确定", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
      }
    });
  }

  @Override
  public void showFlupPlanSaved(FlupStatisticsDetailInfo info) {
    showToast("设置随访计划成功");
    // Reloads the patient and posts FuvManageEvent so screens subscribed to it refresh too.
    mPresenter.loadPatientInfo(patientId);
    EventBus.getDefault().post(new FuvManageEvent());
  }

  /**
   * Opens a date picker set to today. The picked date goes with fuvId to presenter.saveFlupTime,
   * whose success lands in showFlupTimeSaved.
   */
  private void showFlupDatePicker(final String fuvId) {
    showToast("请为患者设置随访计划开始时间");
    Calendar calendar = Calendar.getInstance();
    DatePickerDialog dialog = new DatePickerDialog(this, R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {
      @Override
      public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // The picker's month is zero-based, so 1 is added, and no part is zero-padded; for
        // example, year Y, month 0, day 7 becomes "Y-1-7".
        String date = year + "-" + (month + 1) + "-" + dayOfMonth;
        mPresenter.saveFlupTime(fuvId, patientId, date);
      }
    }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
    // The dialog acts as its own button listener: positive runs the OnDateSetListener above, and
    // negative cancels the dialog.
    dialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", dialog);
    SpannableString cancel = new SpannableString("取消");
    cancel.setSpan(new ForegroundColorSpan(ResourcesCompat.getColor(getResources(), R.color.blue, null)), 0, cancel.length(),
        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    dialog.setButton(DialogInterface.BUTTON_NEGATIVE, cancel, dialog);
    dialog.show();
  }

  @Override
  public void showFlupTimeSaved() {
    showToast("设置随访时间成功");
    // Reloads so the follow-up plan text reflects the saved time.
    mPresenter.loadPatientInfo(patientId);
  }

  /**
   * 跳转到此activity
   *
   * @param context   上下文信息
   * @param patientId 患者id
   */
  public static void start(Context context, String patientId) {
    Intent intent = new Intent(context, PatientPersonalInfoActivity.class);
    intent.putExtra(PARAM_INFOS_EXTRA, patientId);
    // NEW_TASK lets callers pass a non-Activity context such as the application context.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only a RESULT_OK from the label editor with non-null data is used; every other result is
    // ignored.
    switch (resultCode) {
      case Activity.RESULT_OK:
        if (requestCode == REQUEST_CODE_LABEL) {
          if (data == null) {
            return;
          }
          PatientPersonalInfo personalInfo = (PatientPersonalInfo) data.getSerializableExtra(PATIENT_PERSONAL_EXTRA);
          if (personalInfo != null) {
            // The returned object replaces patientInfo wholesale, but only the label text is
            // redrawn; the other views keep their earlier values.
            patientInfo = personalInfo;
            refreshLabels();
          }
        }
        break;
      default:
        break;
    }
  }

  /**
   * 刷新labels
   */
  private void refreshLabels() {
    // Joins label names with bare commas, e.g. [A, B, C] gives "A,B,C". An empty list clears the
    // text, while a null list leaves the old text in place.
    if (patientInfo != null && patientInfo.getLabelNames() != null) {
      StringBuilder labels = new StringBuilder();
      for (int i = 0; i < patientInfo.getLabelNames().size(); i++) {
        labels.append(patientInfo.getLabelNames().get(i));
        if (i != patientInfo.getLabelNames().size() - 1) {
          labels.append(",");
        }
      }
      mTvLabel.setText(labels);
    }
  }
}
