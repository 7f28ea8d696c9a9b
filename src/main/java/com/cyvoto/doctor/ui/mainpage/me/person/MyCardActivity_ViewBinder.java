/*
 * Routes ButterKnife's untyped bind call to bindActivity, which casts the target and returns a new
 * MyCardBinder built from the activity, finder and source as the Unbinder.
 */
package com.cyvoto.doctor.ui.mainpage.me.person;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyCardActivity_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return bindActivity(finder, (MyCardActivity)target, source);
  }

  public Unbinder bindActivity(Finder finder, MyCardActivity target, Object context) {
    return new MyCardBinder<>(target, finder, context);
  }
}
