/*
 * ButterKnife entry point that casts the target to DoctorPersonalInfoActivity and returns a
 * DoctorPersonalInfoUnbinder for it.
 */
package com.cyvoto.doctor.ui.doctor;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DoctorPersonalInfoActivity_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return createUnbinder(finder, (DoctorPersonalInfoActivity) target, source);
  }

  public Unbinder createUnbinder(Finder finder, DoctorPersonalInfoActivity target,
      Object source) {
    // Passes the cast target, finder and source to DoctorPersonalInfoUnbinder and returns it as
    // this binding's Unbinder.
    return new DoctorPersonalInfoUnbinder<>(target, finder, source);
  }
}
