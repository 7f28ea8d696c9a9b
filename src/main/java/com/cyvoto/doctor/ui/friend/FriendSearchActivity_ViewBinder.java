/*
 * Binds FriendSearchActivity for ButterKnife: bind delegates to bindActivity, which returns a new
 * FriendSearchBinder made from the target, finder and source as the Unbinder.
 */
package com.cyvoto.doctor.ui.friend;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FriendSearchActivity_ViewBinder implements ViewBinder<FriendSearchActivity> {
  @Override
  public Unbinder bind(Finder finder, FriendSearchActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, FriendSearchActivity target,
      Object source) {
    return new FriendSearchBinder<>(target, finder, source);
  }
}
