/*
 * Gives ButterKnife the binder for FollowGroupDetailActivity: bind passes the finder, target and
 * source to bindActivity, which wraps them in a new FollowGroupDetailUnbinder and returns it to
 * the caller.
 */
package com.cyvoto.doctor.ui.follow_up.follow_group_detail;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FollowGroupDetailActivity_ViewBinder implements ViewBinder<FollowGroupDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, FollowGroupDetailActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, FollowGroupDetailActivity target, Object source) {
    return new FollowGroupDetailUnbinder<FollowGroupDetailActivity>(target, finder, source);
  }
}
