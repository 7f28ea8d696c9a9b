/*
 * Binds views for FollowCardCodeActivity: bind casts the target and delegates to bindTarget, which
 * returns a FollowCardCodeUnbinder built from the target, finder and source.
 */
package com.cyvoto.doctor.ui.follow_up.follow_group_detail;

import butterknife.Unbinder;

public final class FollowCardCodeActivity_ViewBinder implements butterknife.internal.ViewBinder {
  @Override
  public Unbinder bind(butterknife.internal.Finder finder, Object target, Object source) {
    return bindTarget(finder, (FollowCardCodeActivity) target, source);
  }

  public Unbinder bindTarget(butterknife.internal.Finder finder, FollowCardCodeActivity target, Object source) {
    return new FollowCardCodeUnbinder<>(target, finder, source);
  }
}
