/*
 * Lets ButterKnife bind a MyServiceActivity: bind hands off to createBinder, which returns a new
 * MyServiceBinder for the target as the Unbinder.
 */
package com.cyvoto.doctor.ui.mainpage.me.myservice;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyServiceActivity_ViewBinder implements ViewBinder<MyServiceActivity> {
  @Override public Unbinder bind(Finder finder, MyServiceActivity target, Object source) {
    return createBinder(finder, target, source);
  }

  /**
   * This public method is the one place that picks the binder class, so it is where that choice
   * can be changed.
   */
  public Unbinder createBinder(Finder finder, MyServiceActivity target, Object source) {
    return new MyServiceBinder<MyServiceActivity>(target, finder, source);
  }
}
