/*
 * Routes ButterKnife's untyped bind call to bindActivity, which casts the target and returns a new
 * MyInformationBinder built from the activity, finder and source as the Unbinder.
 */
package com.cyvoto.doctor.ui.mainpage.me.person;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyInformationActivity_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return bindActivity(finder, (MyInformationActivity)target, source);
  }

  public Unbinder bindActivity(Finder finder, MyInformationActivity target, Object context) {
    return new MyInformationBinder<>(target, finder, context);
  }
}
