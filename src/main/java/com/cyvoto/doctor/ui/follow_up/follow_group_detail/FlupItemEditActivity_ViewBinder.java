/*
 * Binds views for FlupItemEditActivity: bind casts the target and delegates to bindTarget, which
 * returns a FlupItemEditUnbinder built from the target, finder and source.
 */
package com.cyvoto.doctor.ui.follow_up.follow_group_detail;

import butterknife.Unbinder;

public final class FlupItemEditActivity_ViewBinder implements butterknife.internal.ViewBinder {
  @Override
  public Unbinder bind(butterknife.internal.Finder finder, Object target, Object source) {
    return bindTarget(finder, (FlupItemEditActivity) target, source);
  }

  public Unbinder bindTarget(butterknife.internal.Finder finder, FlupItemEditActivity target, Object source) {
    return new FlupItemEditUnbinder<>(target, finder, source);
  }
}
