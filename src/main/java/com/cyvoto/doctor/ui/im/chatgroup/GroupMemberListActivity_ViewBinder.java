/*
 * Connects GroupMemberListActivity to Butter Knife's ViewBinder: bind casts the target to that
 * activity and passes it, with the finder and source, to a new GroupMemberListActivityUnbinder.
 */
package com.cyvoto.doctor.ui.im.chatgroup;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GroupMemberListActivity_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return bindActivity(finder, (GroupMemberListActivity) target, source);
  }

  public Unbinder bindActivity(Finder finder, GroupMemberListActivity target,
      Object source) {
    return new GroupMemberListActivityUnbinder<>(target, finder, source);
  }
}
