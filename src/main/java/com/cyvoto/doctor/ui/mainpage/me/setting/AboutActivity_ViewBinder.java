/*
 * Bridges ButterKnife's untyped bind call to AboutActivityUnbinder by casting the target and
 * constructing the unbinder, which does the view lookups.
 */
package com.cyvoto.doctor.ui.mainpage.me.setting;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AboutActivity_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target,
      Object source) {
    // A target that is not an AboutActivity throws ClassCastException here.
    return bindActivity(finder, (AboutActivity)target, source);
  }

  public Unbinder bindActivity(Finder finder, AboutActivity target,
      Object source) {
    return new AboutActivityUnbinder<>(target, finder, source);
  }
}
