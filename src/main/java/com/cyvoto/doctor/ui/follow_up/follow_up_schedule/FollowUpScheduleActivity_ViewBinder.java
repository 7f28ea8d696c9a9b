/*
 * Both bind and bindActivity create a new FollowUpScheduleActivityUnbinder. Its constructor has
 * already set the activity's view fields and click listeners, and it is returned for a later
 * unbind.
 */
package com.cyvoto.doctor.ui.follow_up.follow_up_schedule;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class FollowUpScheduleActivity_ViewBinder implements ViewBinder<FollowUpScheduleActivity> {
  @Override public Unbinder bind(Finder finder, FollowUpScheduleActivity target, Object source) {
    return new FollowUpScheduleActivityUnbinder<>(target, finder, source);
  }

  public Unbinder bindActivity(Finder finder, FollowUpScheduleActivity target, Object source) {
    return new FollowUpScheduleActivityUnbinder<>(target, finder, source);
  }
}
