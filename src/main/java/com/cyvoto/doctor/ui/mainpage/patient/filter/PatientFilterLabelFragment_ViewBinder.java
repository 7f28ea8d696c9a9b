/*
 * Creates the unbinder that fills in the label fragment's bound view.
 */
package com.cyvoto.doctor.ui.mainpage.patient.filter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PatientFilterLabelFragment_ViewBinder implements ViewBinder<PatientFilterLabelFragment> {
  @Override
  public Unbinder bind(Finder finder, PatientFilterLabelFragment target, Object source) {
    return new PatientFilterLabelFragmentUnbinder<>(target, finder, source);
  }
}
