/*
 * Entry point the binding library calls for FuvPatientInfoActivity. bind delegates to
 * createUnbinder, whose FuvPatientInfoActivityUnbinder constructor performs the binding, and the
 * returned Unbinder later reverses it.
 */
package com.cyvoto.doctor.ui.follow_up.fuv_patient_info;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FuvPatientInfoActivity_ViewBinder implements ViewBinder<FuvPatientInfoActivity> {
  @Override
  public Unbinder bind(Finder finder, FuvPatientInfoActivity target,
      Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(
      Finder finder, FuvPatientInfoActivity target, Object source) {
    return new FuvPatientInfoActivityUnbinder<FuvPatientInfoActivity>(target, finder, source);
  }
}
