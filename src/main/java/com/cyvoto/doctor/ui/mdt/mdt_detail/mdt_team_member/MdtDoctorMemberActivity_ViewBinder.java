/*
 * Connects MdtDoctorMemberActivity to its Butterknife unbinder: bind casts the untyped target to
 * that activity and passes it on with the finder and source to a new
 * MdtDoctorMemberActivityUnbinder. A target of another class throws ClassCastException.
 */
package com.cyvoto.doctor.ui.mdt.mdt_detail.mdt_team_member;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MdtDoctorMemberActivity_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return createUnbinder(finder, (MdtDoctorMemberActivity) target, source);
  }

  public Unbinder createUnbinder(Finder finder, MdtDoctorMemberActivity target,
      Object source) {
    return new MdtDoctorMemberActivityUnbinder<>(target, finder, source);
  }
}
