/*
 * Butter Knife view binder for MyFollowActivity. bind delegates to createBinding, which returns a
 * MyFollowBinder for the target, finder and source as the Unbinder.
 */
package com.cyvoto.doctor.ui.mainpage.me.myservice;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyFollowActivity_ViewBinder implements ViewBinder<MyFollowActivity> {
  @Override
  public Unbinder bind(Finder finder, MyFollowActivity target, Object source) {
    Unbinder c = createBinding(finder, target, source);
    return c;
  }

  public Unbinder createBinding(Finder finder,
      final MyFollowActivity target, Object source) {
    return new MyFollowBinder<>(target, finder, source);
  }
}
