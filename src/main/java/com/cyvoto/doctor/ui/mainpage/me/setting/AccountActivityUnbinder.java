/*
 * Binds AccountActivity's phone and change-password text views to its fields and forwards clicks
 * on the password view to its no-argument onClick(). unbind clears both fields and the listener,
 * and it may run only once.
 */
package com.cyvoto.doctor.ui.mainpage.me.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;

public class AccountActivityUnbinder<T extends AccountActivity> implements Unbinder {
  protected T target;

  private View editPwdView;

  public AccountActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.mTvPhone = finder.findRequiredViewAsType(source, R.id.account_tv_phone, "field 'mTvPhone'", TextView.class);
    View view;
    view = finder.findRequiredView(source, R.id.account_tv_editpwd, "field 'mTvEditpwd' and method 'onClick'");
    target.mTvEditpwd = finder.castView(view, R.id.account_tv_editpwd, "field 'mTvEditpwd'", TextView.class);
    editPwdView = view;
    // target.onClick() takes no view, so the clicked view is dropped; this is the only click
    // source bound here.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvPhone = null;
    target.mTvEditpwd = null;

    editPwdView.setOnClickListener(null);
    editPwdView = null;

    this.target = null;
  }
}
