/*
 * Binds this activity's views by building an EndFollowUpPlanUnbinder, whose constructor does the
 * lookups. The returned Unbinder is what later clears them.
 */
package com.cyvoto.doctor.ui.follow_up.end_follow_up_plan;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class EndFollowUpPlanActivity_ViewBinder implements ViewBinder<EndFollowUpPlanActivity> {
  @Override public Unbinder bind(Finder finder,
      EndFollowUpPlanActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(
      Finder finder, EndFollowUpPlanActivity target, Object source) {
    return new EndFollowUpPlanUnbinder<>(target, finder, source);
  }
}
