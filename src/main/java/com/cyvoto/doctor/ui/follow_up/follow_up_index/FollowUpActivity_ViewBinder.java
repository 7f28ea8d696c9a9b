/*
 * bind forwards to bindActivity, which returns a FollowUpActivityUnbinder; that unbinder does the
 * view lookups in its constructor and later clears them.
 */
package com.cyvoto.doctor.ui.follow_up.follow_up_index;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FollowUpActivity_ViewBinder implements ViewBinder<FollowUpActivity> {
  @Override
  public Unbinder bind(Finder finder, FollowUpActivity target, Object source) {
    return bindActivity(finder, target, source);
  }
  public Unbinder bindActivity(Finder finder, FollowUpActivity target, Object source) {
    return new FollowUpActivityUnbinder<>(target, finder, source);
  }
}
