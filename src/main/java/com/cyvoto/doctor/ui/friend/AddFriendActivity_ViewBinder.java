/*
 * Binding entry point. It casts the target to AddFriendActivity, which throws for any other type,
 * and returns a new AddFriendBinder built from the target, finder and source.
 */
package com.cyvoto.doctor.ui.friend;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AddFriendActivity_ViewBinder implements ViewBinder {

  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return bindTarget(finder, (AddFriendActivity) target, source);
  }

  public Unbinder bindTarget(Finder finder, AddFriendActivity target,
      Object source) {
    return new AddFriendBinder<>(target, finder, source);
  }
}
