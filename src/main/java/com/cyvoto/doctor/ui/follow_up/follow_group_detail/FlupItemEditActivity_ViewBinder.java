package com.cyvoto.doctor.ui.follow_up.follow_group_detail;

import butterknife.Unbinder;

public final class FlupItemEditActivity_ViewBinder implements butterknife.a.g_2 {
  @Override
  public Unbinder bind(butterknife.a.b_2 finder, Object target, Object source) {
    return bindTarget(finder, (FlupItemEditActivity) target, source);
  }

  public Unbinder bindTarget(butterknife.a.b_2 finder, FlupItemEditActivity target, Object source) {
    return new FlupItemEditUnbinder<>(target, finder, source);
  }
}
