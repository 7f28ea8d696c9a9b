/*
 * Supplies the ButterKnife binder for PatientFragment; bind passes the target, finder and source
 * to a new PatientFragmentUnbinder and returns it.
 */
package com.cyvoto.doctor.ui.mainpage.patient;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PatientFragment_ViewBinder implements ViewBinder<PatientFragment> {
  @Override public Unbinder bind(Finder finder, PatientFragment target,
      Object source) {
    return new PatientFragmentUnbinder<>(target, finder, source);
  }
}
