/*
 * bind and bindHolder each return a new FollowUpScheduleViewHolder_ViewBinder2, built from the
 * holder, the finder and the source, as the Unbinder for that holder.
 */
package com.cyvoto.doctor.ui.follow_up.follow_up_schedule;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class FollowUpScheduleViewHolder_ViewBinder implements ViewBinder<FollowUpScheduleViewHolder> {
  @Override public Unbinder bind(Finder finder, FollowUpScheduleViewHolder target, Object source) {
    return new FollowUpScheduleViewHolder_ViewBinder2<>(target, finder, source);
  }

  public Unbinder bindHolder(Finder finder, FollowUpScheduleViewHolder target, Object source) {
    return new FollowUpScheduleViewHolder_ViewBinder2<>(target, finder, source);
  }
}
