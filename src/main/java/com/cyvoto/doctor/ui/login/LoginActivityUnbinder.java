/*
 * Wires LoginActivity's layout into its fields and click handlers. It looks up each view by id,
 * stores the typed references on the activity, and gives five views debounced click listeners that
 * each call their own no-argument method. The clickable views are also kept in private fields so
 * unbind() can detach their listeners. unbind() clears the target's fields and these private
 * references, and may run only once.
 */
package com.cyvoto.doctor.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.widget.ClearEditText;

public class LoginActivityUnbinder<T extends LoginActivity> implements Unbinder {
  protected T target;

  private View loginView;

  private View checkCodeView;

  private View switchView;

  private View registerView;

  private View findPwView;

  public LoginActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Lookup and type check happen in one call. A view missing from the layout, or one of another
    // type, makes construction throw, so the layout must contain every id used here.
    target.mEtPhone = finder.findRequiredViewAsType(source, R.id.login_et_phone, "field 'mEtPhone'", EditText.class);
    // When a view is both a field and a click target, the untyped view is found first. The same
    // object is then cast for the field and kept for listener removal.
    view = finder.findRequiredView(source, R.id.login_btn_lg, "field 'mBtnLogin' and method 'onBtnLogin'");
    target.mBtnLogin = finder.castView(view, R.id.login_btn_lg, "field 'mBtnLogin'", Button.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnLogin();
      }
    });
    target.mEtCheckCode = finder.findRequiredViewAsType(source, R.id.login_et_checkCode, "field 'mEtCheckCode'", ClearEditText.class);
    target.mEtPwd = finder.findRequiredViewAsType(source, R.id.login_et_pwd, "field 'mEtPwd'", ClearEditText.class);
    view = finder.findRequiredView(source, R.id.login_btn_checkCode, "field 'mBtnCheckCode' and method 'onBtnCheckCode'");
    target.mBtnCheckCode = finder.castView(view, R.id.login_btn_checkCode, "field 'mBtnCheckCode'", TextView.class);
    checkCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnCheckCode();
      }
    });
    target.mLyUser = finder.findRequiredViewAsType(source, R.id.login_ly_user, "field 'mLyUser'", LinearLayout.class);
    target.mLyPw = finder.findRequiredViewAsType(source, R.id.login_ly_pw, "field 'mLyPw'", LinearLayout.class);
    target.mLyCheckCode = finder.findRequiredViewAsType(source, R.id.login_layout_checkcode, "field 'mLyCheckCode'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.login_btn_switch, "field 'mBtnSwitch' and method 'onBtnSwitch'");
    target.mBtnSwitch = finder.castView(view, R.id.login_btn_switch, "field 'mBtnSwitch'", TextView.class);
    switchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnSwitch();
      }
    });
    // Register and find-password are click targets only, so no activity field is set for them.
    view = finder.findRequiredView(source, R.id.login_register, "method 'onRegister'");
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegister();
      }
    });
    view = finder.findRequiredView(source, R.id.login_findpw, "method 'onFindpw'");
    findPwView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFindpw();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws if unbind() already ran, since target is the only marker of bound state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtPhone = null;
    target.mBtnLogin = null;
    target.mEtCheckCode = null;
    target.mEtPwd = null;
    target.mBtnCheckCode = null;
    target.mLyUser = null;
    target.mLyPw = null;
    target.mLyCheckCode = null;
    target.mBtnSwitch = null;

    // Listeners are removed as well as references dropped, because each anonymous listener
    // captures the activity through target.
    loginView.setOnClickListener(null);
    loginView = null;
    checkCodeView.setOnClickListener(null);
    checkCodeView = null;
    switchView.setOnClickListener(null);
    switchView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    findPwView.setOnClickListener(null);
    findPwView = null;

    this.target = null;
  }
}
