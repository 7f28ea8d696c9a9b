/*
 * Butter Knife view binder for MyFreeDaysActivity. bind delegates to createBinding, which returns
 * a MyFreeDaysBinder built from the target, finder and source as the Unbinder.
 */
package com.cyvoto.doctor.ui.mainpage.me.myservice;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyFreeDaysActivity_ViewBinder implements ViewBinder<MyFreeDaysActivity> {
  @Override
  public Unbinder bind(Finder finder, MyFreeDaysActivity target, Object source) {
    Unbinder c = createBinding(finder, target, source);
    return c;
  }

  public Unbinder createBinding(Finder finder,
      final MyFreeDaysActivity target, Object source) {
    return new MyFreeDaysBinder<>(target, finder, source);
  }
}
