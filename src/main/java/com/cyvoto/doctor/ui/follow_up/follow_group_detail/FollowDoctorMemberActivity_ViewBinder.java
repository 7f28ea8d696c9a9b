package com.cyvoto.doctor.ui.follow_up.follow_group_detail;

import butterknife.Unbinder;

public final class FollowDoctorMemberActivity_ViewBinder implements butterknife.a.g_2 {
  @Override
  public Unbinder bind(butterknife.a.b_2 finder, Object target, Object source) {
    return bindTarget(finder, (FollowDoctorMemberActivity) target, source);
  }

  public Unbinder bindTarget(butterknife.a.b_2 finder, FollowDoctorMemberActivity target, Object source) {
    return new FollowDoctorMemberUnbinder<>(target, finder, source);
  }
}
