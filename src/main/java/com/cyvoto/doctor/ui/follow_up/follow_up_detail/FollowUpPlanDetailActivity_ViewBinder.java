/*
 * Binds a FollowUpPlanDetailActivity by handing it to a new FollowUpPlanDetailBinder; the returned
 * Unbinder releases those bindings and may be unbound only once.
 */
package com.cyvoto.doctor.ui.follow_up.follow_up_detail;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FollowUpPlanDetailActivity_ViewBinder implements ViewBinder<FollowUpPlanDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, FollowUpPlanDetailActivity target,
      Object source) {
    return createBinding(finder, (FollowUpPlanDetailActivity) target, source);
  }

  public Unbinder createBinding(Finder finder,
      FollowUpPlanDetailActivity target, Object source) {
    return new FollowUpPlanDetailBinder<>(target, finder, source);
  }
}
