/*
 * Creates the unbinder that fills in the other-filter fragment's bound views.
 */
package com.cyvoto.doctor.ui.mainpage.patient.filter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PatientFilterOtherFragment_ViewBinder implements ViewBinder<PatientFilterOtherFragment> {
  @Override
  public Unbinder bind(Finder finder, PatientFilterOtherFragment target, Object source) {
    return new PatientFilterOtherFragmentUnbinder<>(target, finder, source);
  }
}
