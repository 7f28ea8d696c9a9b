/*
 * Binds ApplyCashActivity for ButterKnife: bind hands off to bindViews, which builds an
 * ApplyCashActivity_Unbinder from the target, finder and source and returns it.
 */
package com.cyvoto.doctor.ui.mainpage.me.income;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ApplyCashActivity_ViewBinder implements ViewBinder<ApplyCashActivity> {
  @Override
  public Unbinder bind(Finder finder, ApplyCashActivity target, Object source) {
    return bindViews(finder, target, source);
  }

  public Unbinder bindViews(Finder finder, ApplyCashActivity target, Object source) {
    return new ApplyCashActivity_Unbinder<>(target, finder, source);
  }
}
