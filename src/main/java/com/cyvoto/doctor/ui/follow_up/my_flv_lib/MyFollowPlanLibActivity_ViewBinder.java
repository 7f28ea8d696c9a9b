/*
 * Casts the bind source to MyFollowPlanLibActivity and returns a MyFollowPlanLibActivityBinder
 * built from it, passing the finder and the third argument on to that binder.
 */
package com.cyvoto.doctor.ui.follow_up.my_flv_lib;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyFollowPlanLibActivity_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object source, Object unbinder) {
    return createUnbinder(finder, (MyFollowPlanLibActivity) source, unbinder);
  }

  public Unbinder createUnbinder(Finder finder, MyFollowPlanLibActivity activity, Object unbinder) {
    return new MyFollowPlanLibActivityBinder<MyFollowPlanLibActivity>(activity, finder, unbinder);
  }
}
