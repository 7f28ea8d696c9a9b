/*
 * Shows the doctor's inquiry screen, with a BusinessDynamicFragment filling the content area. A
 * text on the right of the toolbar and a prompt dialog both lead to ConsultationActivity. The
 * prompt appears on every initView call while the session holds no open flag for
 * PersonalServerInfo.ID_RECURE.
 */
package com.cyvoto.doctor.ui.inquiry.inquiry_list;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import butterknife.ButterKnife;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.api.config.UserSession;
import com.cyvoto.doctor.util.DialogHelper;
import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.model.pojo.PersonalServerInfo;
import com.cyvoto.doctor.ui.common.business_dynamic.BusinessDynamicClickHandler;
import com.cyvoto.doctor.ui.common.business_dynamic.BusinessDynamicFragment;
import com.cyvoto.doctor.ui.mainpage.me.myservice.ConsultationActivity;

/**
 * 我的问诊
 */
public class MyInquiryActivity extends BaseActivity {

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_my_inquiry);
    ButterKnife.bind(this);
    setToolbarTitle(R.string.title_activity_my_inquiry);
    initView();
  }

  @Override
  public void initView() {
    getToolbar().setMainTitleRightColor(getResources().getColor(R.color.common_font_gray));
    getToolbar().setMainTitleRightText("设置");

    PersonalServerInfo serverInfo =
        UserSession.getInstance().getPersonalServerByBusinessId(PersonalServerInfo.ID_RECURE);
    // A missing session entry counts as flag 0, so the dialog also shows when no service info has
    // been saved yet.
    int openFlag = 0;
    if (serverInfo != null) {
      openFlag = serverInfo.getOpenFlat();
    }
    if (openFlag == 0) {
      showEnableDialog();
    }

    // replace removes whatever fragment the container already holds, so only one fragment stays in
    // it; the first argument passed is 1.
    getSupportFragmentManager().beginTransaction()
        .replace(R.id.my_inquiry_ly_content,
            BusinessDynamicFragment.newInstance(1,
                new BusinessDynamicClickHandler(MyInquiryActivity.this))).commit();

  }

  private void showEnableDialog() {
    SpannableString buttonText = new SpannableString("立即前往");
    SpannableString negativeText = new SpannableString("忽略");

    // Only the negative button text gets a color span, across its full length from index 0; the
    // positive button text stays unstyled.
    negativeText.setSpan(
        new ForegroundColorSpan(
            ResourcesCompat.getColor(getResources(), R.color.secondary_text, null)), 0,
        negativeText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

    DialogHelper.showTwoButtonDialog(this, null, "您还未开启康复咨询,是否需要打开?", buttonText,
        new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            // From the positive button, the new activity is started first and the dialog is
            // dismissed afterwards.
            MyInquiryActivity.this.openConsultation();
            dialog.dismiss();
          }
        }, negativeText, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
          }
        });
  }

  @Override
  public void onRightIconClickListener(View view) {
    super.onRightIconClickListener(view);
    // Clicking the right-hand toolbar text opens the same screen as the dialog's positive button.
    openConsultation();
  }

  public void openConsultation() {
    Intent intent = new Intent(this, ConsultationActivity.class);
    // Type 0 is passed on both paths, from the toolbar and from the dialog.
    intent.putExtra(ConsultationActivity.EXTRA_TYPE, 0);
    startActivity(intent);
  }
}
