/*
 * Shows the signed-in user's phone number with four digits hidden, and opens the password edit
 * flow on tap.
 */
package com.cyvoto.doctor.ui.mainpage.me.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.api.config.UserSession;
import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.model.pojo.UserInfo;
import com.cyvoto.doctor.ui.login.RegisterActivity;

public class AccountActivity extends BaseActivity {
  @BindView(R.id.account_tv_phone)
  TextView mTvPhone;
  @BindView(R.id.account_tv_editpwd)
  TextView mTvEditpwd;

  public static void start(Context context) {
    context.startActivity(new Intent(context, AccountActivity.class));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentViewWithRoot(R.layout.activity_account);
  }

  @Override
  public void initView() {
    setToolbarTitle(getString(R.string.account_title));
    UserInfo user = UserSession.getInstance().getUser();
    // Masking runs only for a session user whose phone has more than six characters, so positions
    // 3 to 6 all exist. Otherwise the phone view keeps its layout text.
    if (user != null && !TextUtils.isEmpty(user.getPhone()) && user.getPhone().length() > 6) {
      String phone = user.getPhone();
      StringBuilder contentStr = new StringBuilder();
      // mask the digits at positions 3 to 6
      for (int i = 0; i < phone.length(); i++) {
        char ch = phone.charAt(i);
        // Example: "0123456789" becomes "012****789"; characters before index 3 and after index 6
        // pass through unchanged.
        if (i < 3 || i > 6) {
          contentStr.append(ch);
        } else {
          contentStr.append('*');
        }
      }
      mTvPhone.setText(contentStr.toString());
    }
  }

  @OnClick(R.id.account_tv_editpwd)
  public void onClick() {
    // Tapping the edit-password view opens RegisterActivity with 4 as its int argument.
    RegisterActivity.start(mContext, 4);
  }
}
