/*
 * Hands ButterKnife a GroupMemberDeleteActivityUnbinder built from the target activity, finder and
 * source; the untyped overload casts the target and delegates to the typed one.
 */
package com.cyvoto.doctor.ui.im.chatgroup;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GroupMemberDeleteActivity_ViewBinder implements ViewBinder {
  public Unbinder bind(Finder finder, GroupMemberDeleteActivity target, Object source) {
    return new GroupMemberDeleteActivityUnbinder<>(target, finder, source);
  }

  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return bind(finder, (GroupMemberDeleteActivity) target, source);
  }
}
