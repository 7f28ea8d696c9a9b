/*
 * Collects free-text feedback and an optional phone number, submits them through DoctorApi2, and
 * closes on success. The launch type extra selects the mode: in follow-up mode the phone field is
 * hidden and the title shows the session user's phone instead. The toolbar's right text acts as
 * the submit button by calling onRightIconClickListener, which validates the input and hands it to
 * submitFeedback. Loading is shown until the callback returns.
 */
package com.cyvoto.doctor.ui.mainpage.me.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.api.config.UserSession;
import com.cyvoto.doctor.api.followup.DoctorApi2;
import com.cyvoto.doctor.api.followup.DoctorApiImpl2;
import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.model.pojo.UserInfo;

public class FeedBackActivity extends BaseActivity {

  /**
   * The value passed to start to select follow-up mode; any other value, including the default 0,
   * gives plain feedback.
   */
  public static final int TYPE_FOLLOW_UP = 1;
  private static final String EXTRA_TYPE = "type";

  @BindView(R.id.feedback_et_content)
  EditText mEtContent;
  @BindView(R.id.feedback_et_phone)
  EditText mEtPhone;
  @BindView(R.id.feedback_tv_title)
  TextView mTvTitle;


  private DoctorApi2 feedbackApi;
  private int feedbackType = 0;

  public static void start(Context context, int type) {
    Intent intent = new Intent(context, FeedBackActivity.class);
    intent.putExtra(EXTRA_TYPE, type);
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentViewWithRoot(R.layout.activity_feedback);
  }

  @Override
  public void initView() {
    feedbackApi = new DoctorApiImpl2();
    // A missing extra yields 0, the plain feedback mode.
    feedbackType = getIntent().getIntExtra(EXTRA_TYPE, 0);
    String title = getString(R.string.feedback_title);
    if (feedbackType == TYPE_FOLLOW_UP) {
      title = getString(R.string.follow_msg_title);
      mEtPhone.setVisibility(View.GONE);
      UserInfo user = UserSession.getInstance().getUser();
      // In this mode the shown phone comes from the session user rather than from input.
      mTvTitle.setText(getString(R.string.feedback_phone_tv, user.getPhone()));
    }
    setToolbarTitle(title);
    getToolbar().setMainTitleRightColor(getResources().getColor(R.color.common_font_blue));
    getToolbar().setMainTitleRightText(getString(R.string.commom_commit));
    // Registers this activity for toolbar clicks, which is how the right-side commit text reaches
    // onRightIconClickListener.
    getToolbar().setListener(this);
  }

  @Override
  public void onRightIconClickListener(View view) {
    super.onRightIconClickListener(view);
    String feedback = mEtContent.getText().toString();
    // Only the phone is trimmed, so content made of spaces still passes the empty check. In
    // follow-up mode the hidden phone field still supplies whatever text it holds.
    String phone = mEtPhone.getText().toString().trim();

    // Empty content shows a prompt and returns without sending a request.
    if (feedback.length() == 0) {
      showToast("请输入你的宝贵意见");
      return;
    }
    submitFeedback(feedback, phone);

  }

  private void submitFeedback(String feedback, String phone) {
    showLoading();
    // The feedback type goes with the request. Both callback paths hide the loading indicator,
    // only success finishes the screen, and failure shows the message from the callback.
    feedbackApi.submitSuggestion(feedback, phone, feedbackType, new TypedCallback() {

      @Override
      public void onSuccess(Object holder, String oldMessageId, String newMessageId) {
        hideLoading();
        FeedBackActivity.this.showToast("提交信息成功");
        finish();

      }

      @Override
      public void onFailed(String oldMessageId, String newMessageId, String messageInfo) {
        hideLoading();
        showToast(messageInfo);
      }
    });
  }
}
