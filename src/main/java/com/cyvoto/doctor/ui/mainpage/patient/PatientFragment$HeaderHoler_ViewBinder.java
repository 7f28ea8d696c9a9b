/*
 * Supplies the ButterKnife binder for PatientFragment.HeaderHoler; bind passes the target, finder
 * and source to a new PatientHeaderUnbinder and returns it.
 */
package com.cyvoto.doctor.ui.mainpage.patient;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PatientFragment$HeaderHoler_ViewBinder implements ViewBinder<PatientFragment.HeaderHoler> {
  @Override public Unbinder bind(Finder finder,
      PatientFragment.HeaderHoler target, Object source) {
    return new PatientHeaderUnbinder<>(target, finder, source);
  }
}
