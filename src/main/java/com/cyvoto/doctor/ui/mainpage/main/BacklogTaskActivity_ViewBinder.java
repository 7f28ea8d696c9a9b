/*
 * ButterKnife entry point for BacklogTaskActivity: bind hands off to bindActivity, which returns a
 * BacklogTaskActivityUnbinder built from the target, finder and source.
 */
package com.cyvoto.doctor.ui.mainpage.main;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BacklogTaskActivity_ViewBinder implements ViewBinder<BacklogTaskActivity> {
  @Override
  public Unbinder bind(Finder finder, BacklogTaskActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, BacklogTaskActivity target, Object source) {
    return new BacklogTaskActivityUnbinder<>(target, finder, source);
  }
}
