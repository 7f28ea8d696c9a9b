/*
 * Casts the untyped target to FeedBackActivity and hands it to FeedBackActivityUnbinder, whose
 * constructor performs the bindings and whose unbind releases them.
 */
package com.cyvoto.doctor.ui.mainpage.me.setting;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FeedBackActivity_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target,
      Object source) {
    // ClassCastException here if bind is given any other target type.
    return bindActivity(finder, (FeedBackActivity)target, source);
  }

  public Unbinder bindActivity(Finder finder, FeedBackActivity target,
      Object source) {
    return new FeedBackActivityUnbinder<>(target, finder, source);
  }
}
