/*
 * Connects MdtCardActivity to its Butterknife unbinder: bind casts the untyped target to
 * MdtCardActivity and passes it on with the finder and source to a new MdtCardActivityUnbinder.
 */
package com.cyvoto.doctor.ui.mdt.mdt_detail.mdt_team_member;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MdtCardActivity_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    // A target of any other class throws ClassCastException here.
    return createUnbinder(finder, (MdtCardActivity) target, source);
  }

  public Unbinder createUnbinder(Finder finder, MdtCardActivity target, Object source) {
    return new MdtCardActivityUnbinder<>(target, finder, source);
  }
}
