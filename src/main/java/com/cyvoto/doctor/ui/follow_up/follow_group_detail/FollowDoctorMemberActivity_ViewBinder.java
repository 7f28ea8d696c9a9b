/*
 * Binds views for FollowDoctorMemberActivity: bind casts the target and delegates to bindTarget,
 * which returns a FollowDoctorMemberUnbinder built from the target, finder and source.
 */
package com.cyvoto.doctor.ui.follow_up.follow_group_detail;

import butterknife.Unbinder;

public final class FollowDoctorMemberActivity_ViewBinder implements butterknife.internal.ViewBinder {
  @Override
  public Unbinder bind(butterknife.internal.Finder finder, Object target, Object source) {
    return bindTarget(finder, (FollowDoctorMemberActivity) target, source);
  }

  public Unbinder bindTarget(butterknife.internal.Finder finder, FollowDoctorMemberActivity target, Object source) {
    return new FollowDoctorMemberUnbinder<>(target, finder, source);
  }
}
