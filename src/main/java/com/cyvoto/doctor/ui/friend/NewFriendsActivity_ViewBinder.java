/*
 * Binds NewFriendsActivity for ButterKnife: bind delegates to bindActivity, which returns a new
 * NewFriendsBinder made from the target, finder and source as the Unbinder.
 */
package com.cyvoto.doctor.ui.friend;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NewFriendsActivity_ViewBinder implements ViewBinder<NewFriendsActivity> {
  @Override
  public Unbinder bind(Finder finder, NewFriendsActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, NewFriendsActivity target,
      Object source) {
    return new NewFriendsBinder<>(target, finder, source);
  }
}
