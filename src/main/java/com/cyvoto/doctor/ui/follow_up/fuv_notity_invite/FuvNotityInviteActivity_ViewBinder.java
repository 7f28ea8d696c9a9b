/*
 * ButterKnife entry point for the invite activity: bind casts the target to the activity and
 * createUnbinder builds the unbinder that finds the views and attaches the click handler.
 */
package com.cyvoto.doctor.ui.follow_up.fuv_notity_invite;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FuvNotityInviteActivity_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return createUnbinder(finder, (FuvNotityInviteActivity) target, source);
  }

  public Unbinder createUnbinder(Finder finder, FuvNotityInviteActivity target,
      Object source) {
    return new FuvNotityInviteActivityUnbinder<>(target, finder, source);
  }
}
