/*
 * Connects MyGroupActivity to Butter Knife's ViewBinder: bind casts the target to that activity
 * and passes it to a new MyGroupActivityUnbinder.
 */
package com.cyvoto.doctor.ui.im.chatgroup;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyGroupActivity_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return bindActivity(finder, (MyGroupActivity) target, source);
  }

  public Unbinder bindActivity(Finder finder, MyGroupActivity target,
      Object source) {
    return new MyGroupActivityUnbinder<>(target, finder, source);
  }
}
