/*
 * Entry point for binding PatientRecordActivity. bind() hands off to bindActivity(), which returns
 * a PatientRecordActivityUnbinder whose constructor does the binding itself.
 */
package com.cyvoto.doctor.ui.patient.patient_record;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PatientRecordActivity_ViewBinder implements ViewBinder<PatientRecordActivity> {
  @Override
  public Unbinder bind(Finder finder, PatientRecordActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, PatientRecordActivity target, Object source) {
    return new PatientRecordActivityUnbinder<>(target, finder, source);
  }
}
