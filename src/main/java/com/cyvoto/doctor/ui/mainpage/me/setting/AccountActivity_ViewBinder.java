/*
 * Casts the untyped target to AccountActivity and hands it to AccountActivityUnbinder, whose
 * constructor performs the bindings and whose unbind releases them.
 */
package com.cyvoto.doctor.ui.mainpage.me.setting;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AccountActivity_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target,
      Object source) {
    // ClassCastException here if bind is given any other target type.
    return bindActivity(finder, (AccountActivity)target, source);
  }

  public Unbinder bindActivity(Finder finder, AccountActivity target,
      Object source) {
    return new AccountActivityUnbinder<>(target, finder, source);
  }
}
