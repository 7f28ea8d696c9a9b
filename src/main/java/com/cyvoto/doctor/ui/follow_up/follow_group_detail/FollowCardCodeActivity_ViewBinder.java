package com.cyvoto.doctor.ui.follow_up.follow_group_detail;

import butterknife.Unbinder;

public final class FollowCardCodeActivity_ViewBinder implements butterknife.a.g_2 {
  @Override
  public Unbinder bind(butterknife.a.b_2 finder, Object target, Object source) {
    return bindTarget(finder, (FollowCardCodeActivity) target, source);
  }

  public Unbinder bindTarget(butterknife.a.b_2 finder, FollowCardCodeActivity target, Object source) {
    return new FollowCardCodeUnbinder<>(target, finder, source);
  }
}
